package soundfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

/**
 * An audio file seen as a run of frames, for the ringtone editor: a WAV file's sample frames (one
 * sample of each channel) or an MP3 file's MPEG audio frames. save writes some of those frames to
 * a new file of the same format, their bytes as they are: nothing is decoded. Positions convert
 * between seconds and frames at the file's own rate.
 */
public class SoundFileEditor {
    /** Told how much of the file is read; false stops the reading. */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_RATES = {44100, 48000, 32000};

    public final File file;
    public boolean wav;
    public int sampleRate;
    /** Samples of one channel in a frame: 1 for WAV, 1152 or 576 for MP3. */
    public int samplesPerFrame;
    public int numFrames;
    /** MP3: where each frame starts; frameOffsets[numFrames] is where the last one ends. */
    public long[] frameOffsets;
    /** WAV: the fmt chunk as it is, where the samples start and the bytes of one frame. */
    public byte[] format;
    public long dataOffset;
    public int blockAlign;

    public SoundFileEditor(File file) {
        this.file = file;
    }

    /** The formats that this class cuts, told by the file name. */
    public static boolean isSupported(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".wav") || name.endsWith(".mp3");
    }

    /** Reads the file's frames (WAV when it starts with RIFF/WAVE, else MP3); null when the listener stopped it. */
    public static SoundFileEditor readFile(String path, ProgressListener listener) throws IOException {
        SoundFileEditor sound = new SoundFileEditor(new File(path));
        byte[] head = new byte[12];
        boolean read;
        try (RandomAccessFile in = new RandomAccessFile(sound.file, "r")) {
            int n = in.read(head);
            if (n == 12 && ascii(head, 0, 4).equals("RIFF") && ascii(head, 8, 4).equals("WAVE")) {
                read = sound.readWav(in, listener);
            } else if (n >= 10 && ascii(head, 0, 3).equals("ID3")) {
                // An ID3v2 tag comes first: its size is synchsafe (7 bits a byte); a footer adds 10 bytes.
                long size = (head[6] & 0x7f) << 21 | (head[7] & 0x7f) << 14 | (head[8] & 0x7f) << 7 | (head[9] & 0x7f);
                read = sound.readMp3(in.length(), 10 + size + ((head[5] & 0x10) != 0 ? 10 : 0), listener);
            } else {
                read = sound.readMp3(in.length(), 0, listener);
            }
        }
        if (read && sound.numFrames == 0) {
            throw new IOException("No audio frames in " + path);
        }
        return read ? sound : null;
    }

    private boolean readWav(RandomAccessFile in, ProgressListener listener) throws IOException {
        long length = in.length();
        long pos = 12;
        long dataSize = -1;
        byte[] chunk = new byte[8];
        while (pos + 8 <= length) {
            in.seek(pos);
            in.readFully(chunk);
            long size = le32(chunk, 4) & 0xffffffffL;
            String id = ascii(chunk, 0, 4);
            if (id.equals("fmt ") && size >= 16) {
                format = new byte[(int) size];
                in.readFully(format);
            } else if (id.equals("data")) {
                dataOffset = pos + 8;
                dataSize = Math.min(size, length - dataOffset);
            }
            pos += 8 + size + (size & 1);
        }
        // PCM, float, A-law, mu-law or their extensible form: every frame stands alone.
        int encoding = format == null ? 0 : le16(format, 0);
        if (dataSize < 0 || !Arrays.asList(1, 3, 6, 7, 0xfffe).contains(encoding)) {
            throw new IOException("Not a PCM WAV file: " + file);
        }
        wav = true;
        sampleRate = le32(format, 4);
        blockAlign = le16(format, 12);
        samplesPerFrame = 1;
        numFrames = blockAlign == 0 ? 0 : (int) (dataSize / blockAlign);
        return listener.onProgress(1.0);
    }

    /** Finds the Layer III frames from pos on: each header gives its frame's length, and bytes between frames are skipped. */
    private boolean readMp3(long length, long pos, ProgressListener listener) throws IOException {
        long[] offsets = new long[1024];
        int count = 0;
        int first = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 65536)) {
            skipFully(in, pos);
            int header = 0;
            int have = 0;
            int b;
            while ((b = in.read()) >= 0) {
                header = header << 8 | b;
                pos++;
                if (++have < 4) {
                    continue;
                }
                int frameLength = frameLength(header);
                // After the first frame, a header must have its version, layer and sample rate.
                if (frameLength == 0 || first != 0 && (header & 0xfffe0c00) != (first & 0xfffe0c00)) {
                    continue;
                }
                long start = pos - 4;
                if (start + frameLength > length) {
                    break;
                }
                have = 0;
                pos += frameLength - 4;
                if (first == 0) {
                    first = header;
                    sampleRate = MPEG1_RATES[header >>> 10 & 3] >> rateShift(header);
                    samplesPerFrame = (header >>> 19 & 3) == 3 ? 1152 : 576;
                    byte[] body = new byte[frameLength - 4];
                    readFully(in, body);
                    if (isInfoFrame(header, body)) {
                        continue;
                    }
                } else {
                    skipFully(in, frameLength - 4);
                }
                if (count + 1 >= offsets.length) {
                    offsets = Arrays.copyOf(offsets, offsets.length * 2);
                }
                offsets[count++] = start;
                offsets[count] = pos;
                if (count % 256 == 0 && !listener.onProgress((double) pos / length)) {
                    return false;
                }
            }
        }
        frameOffsets = offsets;
        numFrames = count;
        return listener.onProgress(1.0);
    }

    /** MPEG-2 halves MPEG-1's sample rates and MPEG-2.5 halves them again. */
    private static int rateShift(int header) {
        int version = header >>> 19 & 3;
        return version == 3 ? 0 : version == 2 ? 1 : 2;
    }

    /** The bytes of the Layer III frame that the header starts, or 0 when it is no such header. */
    private static int frameLength(int header) {
        int version = header >>> 19 & 3;
        int bitrate = header >>> 12 & 15;
        int rate = header >>> 10 & 3;
        if ((header >>> 21) != 0x7ff || version == 1 || (header >>> 17 & 3) != 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
            return 0;
        }
        int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[bitrate];
        int sampleRate = MPEG1_RATES[rate] >> rateShift(header);
        return (version == 3 ? 144000 : 72000) * kbps / sampleRate + (header >>> 9 & 1);
    }

    /** The silent first frame that VBR encoders fill with a Xing or Info table about the whole file. */
    private static boolean isInfoFrame(int header, byte[] body) {
        boolean mono = (header >>> 6 & 3) == 3;
        int sideInfo = (header >>> 19 & 3) == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        int at = ((header >>> 16 & 1) == 0 ? 2 : 0) + sideInfo;
        String tag = body.length >= at + 4 ? ascii(body, at, 4) : "";
        return tag.equals("Xing") || tag.equals("Info");
    }

    /** Writes numFrames frames from startFrame on (clamped to the file) to outFile. */
    public void save(File outFile, int startFrame, int numFrames) throws IOException {
        int start = Math.max(0, Math.min(startFrame, this.numFrames));
        int count = Math.max(0, Math.min(numFrames, this.numFrames - start));
        long from = wav ? dataOffset + (long) start * blockAlign : frameOffsets[start];
        long bytes = wav ? (long) count * blockAlign : frameOffsets[start + count] - from;
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outFile))) {
            if (wav) {
                int pad = format.length & 1;
                out.write("RIFF".getBytes("US-ASCII"));
                writeLe32(out, 4 + 8 + format.length + pad + 8 + bytes + (bytes & 1));
                out.write("WAVEfmt ".getBytes("US-ASCII"));
                writeLe32(out, format.length);
                out.write(format);
                out.write(new byte[pad]);
                out.write("data".getBytes("US-ASCII"));
                writeLe32(out, bytes);
            }
            in.seek(from);
            byte[] buffer = new byte[65536];
            for (long left = bytes; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("Unexpected end of " + file);
                }
                out.write(buffer, 0, n);
                left -= n;
            }
            if (wav && (bytes & 1) != 0) {
                out.write(0);
            }
        }
    }

    /** Seconds from the start of the file to the frame. */
    public double toSeconds(int frame) {
        return (double) frame * samplesPerFrame / sampleRate;
    }

    /** The frame nearest to the time. */
    public int toFrames(double seconds) {
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    private static String ascii(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static int le16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    private static int le32(byte[] bytes, int offset) {
        return le16(bytes, offset) | le16(bytes, offset + 2) << 16;
    }

    private static void writeLe32(OutputStream out, long value) throws IOException {
        for (int i = 0; i < 4; i++) {
            out.write((int) (value >>> 8 * i));
        }
    }

    private static void readFully(InputStream in, byte[] bytes) throws IOException {
        for (int at = 0; at < bytes.length; ) {
            int n = in.read(bytes, at, bytes.length - at);
            if (n < 0) {
                throw new IOException("Unexpected end of stream");
            }
            at += n;
        }
    }

    private static void skipFully(InputStream in, long bytes) throws IOException {
        while (bytes > 0) {
            long n = in.skip(bytes);
            if (n <= 0) {
                throw new IOException("Unexpected end of stream");
            }
            bytes -= n;
        }
    }
}
