/*
 * Click handler that dismisses the dialog it was built with; the PermissionActivity argument is
 * accepted but not stored.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.PermissionActivity;

public class PermissionDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public PermissionDialogCloseListener(PermissionActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
