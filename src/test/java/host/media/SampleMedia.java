package host.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.media.music.mp3.mp3player.services.PlayMusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * For tests and the start command: the media store stand-in on a folder of sample media, and
 * Robolectric's MediaPlayer told each file's duration (read from the file by MediaFiles).
 */
public final class SampleMedia {
    /** Registers the media store for the authority "media", filled from the folder. */
    public static MediaStoreProvider register(File folder) {
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        provider.scan(folder);
        return provider;
    }

    /** Makes MediaPlayer data sources (paths or file: URIs) last as long as their files say. */
    public static void installMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            long duration = MediaFiles.durationMs(new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) duration, 0);
        });
    }

    /** The system server's part: bindService of the music service hands over a service built here. */
    public static void registerMusicService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(),
                Robolectric.buildService(PlayMusicService.class, intent).create().get().onBind(intent));
    }

    /** Writes a silent 8 kHz mono WAV of the given length with artist, album and genre tags. */
    public static File wav(File dir, String fileName, int ms, String artist, String album, String genre)
            throws IOException {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        info.write("INFO".getBytes(StandardCharsets.US_ASCII));
        tag(info, "IART", artist);
        tag(info, "IPRD", album);
        tag(info, "IGNR", genre);
        int data = ms * 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 4 + 24 + 8 + info.size() + 8 + data);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);
        le32(out, 1 | 1 << 16); // PCM, mono
        le32(out, 8000); // sample rate
        le32(out, 8000); // bytes per second
        le32(out, 1 | 8 << 16); // block align 1, 8 bits
        out.write("LIST".getBytes(StandardCharsets.US_ASCII));
        le32(out, info.size());
        info.writeTo(out);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, data);
        out.write(new byte[data]);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
        }
        return file;
    }

    /** Writes a minimal MP4 (ftyp, and moov with its mvhd) that says it lasts ms. */
    public static File mp4(File dir, String fileName, int ms) throws IOException {
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version 0, no flags
            out.writeLong(0); // creation and modification times
            out.writeInt(1000); // time scale: ms
            out.writeInt(ms);
            out.write(new byte[108 - 28]);
        }
        return file;
    }

    private static void tag(ByteArrayOutputStream out, String id, String value) throws IOException {
        if (value == null) return;
        byte[] text = (value + "\0").getBytes(StandardCharsets.UTF_8);
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        le32(out, text.length);
        out.write(text);
        if (text.length % 2 == 1) out.write(0);
    }

    private static void le32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) out.write(value >>> (8 * i));
    }
}
