/*
 * read chooses a parser by the file name's extension, in any letter case, and each parser fills
 * one shared Info. Any other extension returns Info with nothing filled in. An IOException or
 * RuntimeException stops the parse but keeps the fields already set. durationMs stays -1 when no
 * duration is found, and durationMs(file) is just read(file).durationMs. WAV INFO entries and ID3
 * text frames both go through setTag, which ignores empty values. For year and track it keeps only
 * the leading digits, so "2004-05" gives 2004 and "abc" gives 0.
 */
package host.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the media scanner part of the Android host (which Robolectric lacks): reads what a
 * media file's own headers tell. WAV: duration from the fmt and data chunks, tags from LIST/INFO.
 * MP3: tags from ID3v2, duration from the first frame's bit rate. MP4/M4A/3GP: duration from mvhd.
 */
public final class MediaFiles {
    public static final class Info {
        public long durationMs = -1;
        public String title, artist, album, genre;
        public int year, track;
    }

    public static long durationMs(File file) {
        return read(file).durationMs;
    }

    public static Info read(File file) {
        Info info = new Info();
        String name = file.getName().toLowerCase(Locale.ROOT);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (name.endsWith(".wav")) readWav(in, info);
            else if (name.endsWith(".mp3")) readMp3(in, info);
            else if (name.endsWith(".mp4") || name.endsWith(".m4a") || name.endsWith(".3gp")) readMp4(in, 0, in.length(), info);
        } catch (IOException | RuntimeException e) {
            // unreadable headers leave what was read so far
        }
        return info;
    }

    private static int le32(RandomAccessFile in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static void readWav(RandomAccessFile in, Info info) throws IOException {
        in.seek(12);
        long byteRate = 0, dataSize = 0;
        while (in.getFilePointer() + 8 <= in.length()) {
            byte[] id = new byte[4];
            in.readFully(id);
            long size = le32(in) & 0xffffffffL;
            long next = in.getFilePointer() + size + (size & 1);
            String chunk = new String(id, StandardCharsets.US_ASCII);
            if (chunk.equals("fmt ")) {
                in.skipBytes(8);
                byteRate = le32(in) & 0xffffffffL;
            } else if (chunk.equals("data")) {
                dataSize = Math.min(size, in.length() - in.getFilePointer());
            } else if (chunk.equals("LIST")) {
                byte[] type = new byte[4];
                in.readFully(type);
                if (new String(type, StandardCharsets.US_ASCII).equals("INFO")) {
                    while (in.getFilePointer() + 8 <= next) {
                        in.readFully(id);
                        int len = le32(in);
                        byte[] text = new byte[len];
                        in.readFully(text);
                        if ((len & 1) == 1) in.skipBytes(1);
                        setTag(info, new String(id, StandardCharsets.US_ASCII),
                                new String(text, StandardCharsets.UTF_8).replace("\0", "").trim());
                    }
                }
            }
            in.seek(next);
        }
        if (byteRate > 0) info.durationMs = dataSize * 1000 / byteRate;
    }

    private static void setTag(Info info, String id, String value) {
        if (value.isEmpty()) return;
        switch (id) {
            case "INAM": case "TIT2": info.title = value; break;
            case "IART": case "TPE1": info.artist = value; break;
            case "IPRD": case "TALB": info.album = value; break;
            case "IGNR": case "TCON": info.genre = value; break;
            case "ICRD": case "TYER": case "TDRC": info.year = leadingNumber(value); break;
            case "ITRK": case "TRCK": info.track = leadingNumber(value); break;
            default:
        }
    }

    private static int leadingNumber(String value) {
        int end = 0;
        while (end < value.length() && Character.isDigit(value.charAt(end))) end++;
        return end == 0 ? 0 : Integer.parseInt(value.substring(0, end));
    }

    private static int syncSafe(byte[] b, int off) {
        return (b[off] & 0x7f) << 21 | (b[off + 1] & 0x7f) << 14 | (b[off + 2] & 0x7f) << 7 | (b[off + 3] & 0x7f);
    }

    private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private static void readMp3(RandomAccessFile in, Info info) throws IOException {
        byte[] head = new byte[10];
        in.readFully(head);
        long audioStart = 0;
        if (head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            int version = head[3];
            byte[] tag = new byte[syncSafe(head, 6)];
            in.readFully(tag);
            audioStart = 10 + tag.length;
            for (int p = 0; p + 10 <= tag.length && tag[p] != 0; ) {
                String id = new String(tag, p, 4, StandardCharsets.US_ASCII);
                int size = version >= 4 ? syncSafe(tag, p + 4)
                        : (tag[p + 4] & 0xff) << 24 | (tag[p + 5] & 0xff) << 16 | (tag[p + 6] & 0xff) << 8 | (tag[p + 7] & 0xff);
                if (id.startsWith("T") && size > 1 && p + 10 + size <= tag.length) {
                    setTag(info, id, text(tag, p + 10, size).replace("\0", "").trim());
                }
                p += 10 + size;
            }
        }
        in.seek(audioStart);
        byte[] frame = new byte[4];
        while (in.getFilePointer() + 4 <= in.length()) {
            in.readFully(frame);
            if ((frame[0] & 0xff) == 0xff && (frame[1] & 0xe0) == 0xe0) {
                boolean mpeg1 = (frame[1] & 0x18) == 0x18;
                int kbps = (mpeg1 ? MPEG1_L3_KBPS : MPEG2_L3_KBPS)[Math.min(14, (frame[2] & 0xf0) >> 4)];
                if (kbps > 0) info.durationMs = (in.length() - in.getFilePointer() + 4) * 8 / kbps;
                return;
            }
            in.seek(in.getFilePointer() - 3);
        }
    }

    private static String text(byte[] b, int off, int len) {
        switch (b[off]) {
            case 1: return new String(b, off + 1, len - 1, StandardCharsets.UTF_16);
            case 2: return new String(b, off + 1, len - 1, StandardCharsets.UTF_16BE);
            case 3: return new String(b, off + 1, len - 1, StandardCharsets.UTF_8);
            default: return new String(b, off + 1, len - 1, StandardCharsets.ISO_8859_1);
        }
    }

    private static void readMp4(RandomAccessFile in, long from, long to, Info info) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            String box = new String(type, StandardCharsets.US_ASCII);
            long body = at + 8;
            if (size == 1) {
                size = in.readLong();
                body += 8;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < 8) return;
            if (box.equals("moov")) {
                readMp4(in, body, at + size, info);
            } else if (box.equals("mvhd")) {
                int version = in.read();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale > 0) info.durationMs = duration * 1000 / timescale;
                return;
            }
            at += size;
        }
    }
}
