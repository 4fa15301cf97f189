/*
 * Builds a small MP3 in memory whose frames are told apart by their fill byte, then checks that
 * SoundFileEditor counts only the 40 audio frames and that a cut copies exactly the chosen frames.
 * The ID3v2 tag, Info frame, stray bytes and ID3v1 trailer around them must be neither counted nor
 * copied.
 */
package soundfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundFileEditorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** A 128 kbit/s 44.1 kHz Layer III frame (417 bytes, 418 padded) filled with its number. */
    static byte[] frame(int number, boolean padded, String tag) {
        // 144 × 128000 / 44100 = 417.96, rounded down to 417, plus one byte when padded.
        byte[] frame = new byte[padded ? 418 : 417];
        java.util.Arrays.fill(frame, (byte) number);
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xfb;
        // 0x90 selects 128 kbit/s and 44.1 kHz; 0x92 also sets the padding bit.
        frame[2] = (byte) (padded ? 0x92 : 0x90);
        frame[3] = 0;
        // Offset 36 skips the 4-byte header and the 32 side-info bytes of a stereo MPEG-1 frame.
        if (tag != null) System.arraycopy(tag.getBytes(), 0, frame, 4 + 32, 4);
        return frame;
    }

    @Test
    public void mp3CutsCopyWholeFrames() throws Exception {
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        // The tag's size is 20, so the next 20 bytes lie inside the tag even though they start
        // like a frame header.
        mp3.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20});
        mp3.write(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x92, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        mp3.write(frame(0, false, "Info"));
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int i = 1; i <= 40; i++) {
            // Every third frame is padded, so each frame's length must come from its own header.
            byte[] frame = frame(i, i % 3 == 0, null);
            mp3.write(frame);
            if (i >= 11 && i < 16) expected.write(frame);
            if (i == 20) mp3.write(new byte[]{0, 0, 0}); // stray bytes between frames
        }
        mp3.write("TAG".getBytes());
        mp3.write(new byte[125]);
        File source = folder.newFile("Song.mp3");
        Files.write(source.toPath(), mp3.toByteArray());

        SoundFileEditor sound = SoundFileEditor.readFile(source.getPath(), fraction -> true);
        assertEquals(40, sound.numFrames);
        assertEquals(44100, sound.sampleRate);
        assertEquals(1152, sound.samplesPerFrame);
        assertEquals(10, sound.toFrames(sound.toSeconds(10)));

        File cut = folder.newFile("Cut.mp3");
        // Start 10 is zero-based, so frames 11 to 15 are expected.
        sound.save(cut, 10, 5);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(cut.toPath()));
        assertEquals(5, SoundFileEditor.readFile(cut.getPath(), fraction -> true).numFrames);
    }
}
