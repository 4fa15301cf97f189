/*
 * Dialog button listener that closes the dialog and then notifies the activity, whichever button
 * was pressed, since the which argument is never checked.
 */
package app.player;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onDialogButtonClicked();
    }

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
