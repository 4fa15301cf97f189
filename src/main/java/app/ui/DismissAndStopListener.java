/*
 * Click handler that closes a dialog and then clears the player's selection.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;

public class DismissAndStopListener implements  View.OnClickListener{
    public final DrivePlayer player;
    public final Dialog dialog;
    public DismissAndStopListener(DrivePlayer player, Dialog dialog){
        this.player = player;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so clearSelection runs after it is gone.
        dialog.dismiss();
        player.clearSelection();
    }
}
