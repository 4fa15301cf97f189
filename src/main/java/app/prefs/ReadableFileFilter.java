/*
 * Filters directory entries for the folder screen. Every entry passes when the activity's
 * showAllFiles flag is set; otherwise only entries the app can read pass.
 */
package app.prefs;

import com.media.music.mp3.mp3player.Folder_Activity;

import java.io.File;
import java.io.FilenameFilter;

public class ReadableFileFilter implements FilenameFilter {

    public final Folder_Activity activity;

    @Override
    public boolean accept(File file, String filename) {
        File file2 = new File(file, filename);
        // showAllFiles is read on every call, so changing it affects the next listing.
        return activity.showAllFiles || file2.canRead();
    }

    public ReadableFileFilter(Folder_Activity folder_activity) {
        this.activity = folder_activity;
    }
}
