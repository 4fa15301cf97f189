package app.playlist;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drive mode's list of the .mp3 files in the top folder of the storage. Each entry holds
 * "songTitle" and "songPath".
 */
public class PlaylistScanner {
    public final String mediaPath = Environment.getExternalStorageDirectory().getPath();
    public ArrayList<HashMap<String, String>> songs = new ArrayList<>();

    public class AudioFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".mp3") || name.endsWith(".MP3");
        }
    }
}
