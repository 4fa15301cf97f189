/*
 * On click, dismisses the ShareActivity's delete dialog. The null check covers a click made while
 * deleteDialog has not been set.
 */
package app.prefs;

import android.app.AlertDialog;
import android.view.View;

import com.media.music.mp3.mp3player.ShareActivity;

public class CloseDialogClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public CloseDialogClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog = activity.deleteDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
