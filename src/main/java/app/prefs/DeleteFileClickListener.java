/*
 * On click, deletes the file at the stored path. On success it shows a toast, broadcasts a media
 * scan for that path, stops the activity's playback and finishes the activity. On failure it shows
 * an error toast instead. The delete dialog is dismissed in both cases.
 */
package app.prefs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.media.music.mp3.mp3player.ShareActivity;

import java.io.File;
import java.util.Objects;

public class DeleteFileClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final String path;

    public DeleteFileClickListener(ShareActivity shareActivity, String path) {
        this.activity = shareActivity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = activity;
        String path = this.path;
        // This throws NullPointerException here, rather than later at the toast, if no activity
        // was given.
        Objects.requireNonNull(shareActivity);
        File file = new File(path);
        // A missing file and a failed delete both go to the failure branch.
        if (file.exists() && file.delete()) {
            Toast.makeText(shareActivity, "File Deleted....", Toast.LENGTH_SHORT).show();
            File file2 = new File(path);
            try {
                // The scan broadcast lets the media store update its entry for the deleted path.
                // Any error here is only printed, so the stop and finish steps still run.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri fromFile = Uri.fromFile(file2);
                Log.i("refreshGallery", "refreshGallery: " + fromFile);
                intent.setData(fromFile);
                shareActivity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Playback is stopped before the activity finishes.
            shareActivity.stopPlayback();
            shareActivity.finish();
            AlertDialog alertDialog = shareActivity.deleteDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else {
            Toast.makeText(shareActivity, "Something Wants Wrong...", Toast.LENGTH_SHORT).show();
        }
        AlertDialog alertDialog = activity.deleteDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
