/*
 * Shows an update prompt on the main screen once an update check reports its result. When a newer
 * version exists and the screen is still open, a dialog offers to open the app's store page. A
 * failed check only logs a warning.
 */
package adconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.media.music.mp3.mp3player.Activities.MainActivity2;

import task.TaskCallback;

/**
 * The main screen's first-run update check result: offers the store page when a newer version is
 * published.
 */
public class FirstRunCallback implements TaskCallback.UpdateListener {
    public final MainActivity2 activity;

    public FirstRunCallback(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String latestVersion, boolean updateAvailable) {
        // No dialog is built for a screen that is closing, since it would have no window left to
        // show in.
        if (!updateAvailable || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + latestVersion + " is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store link is built from the running app's own package name. A
                        // package "a.b" opens "…details?id=a.b".
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    @Override
    public void onFailed() {
        // Nothing is shown to the user and the check is not repeated here.
        Log.w("FirstRunCallback", "The update check found no version");
    }
}
