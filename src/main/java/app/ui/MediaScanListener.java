/*
 * Media scanner client that ignores the connect callback and, when a scan completes, cancels the
 * progress dialog and shows a restart hint toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient{
    public final SettingsView view;
    public final ProgressDialog dialog;

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        dialog.cancel();
        // The toast is posted through runOnUiThread so it is shown on the activity's main thread
        // whatever thread delivers the scan callback.
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(view, "Remove from recents and restart application", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public MediaScanListener(SettingsView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }
}
