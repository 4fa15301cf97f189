package com.media.music.mp3.mp3player.vplayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the smallest MP4 that tells its duration (moov/mvhd), for the video player's tests. */
final class SampleVideo {
    static File mp4(File dir, String name, int ms) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(8 + 8 + 100);
        out.writeBytes("moov");
        out.writeInt(8 + 100);
        out.writeBytes("mvhd");
        out.writeInt(0); // version 0, flags
        out.writeInt(0); // created
        out.writeInt(0); // modified
        out.writeInt(1000); // timescale: ms
        out.writeInt(ms); // duration
        out.write(new byte[80]);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bytes.writeTo(stream);
        }
        return file;
    }
}
