/*
 * Saves the given songs as a playlist named from the player's name field, then closes the dialog.
 * It does nothing once the activity is finishing.
 */
package app.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;

import java.util.ArrayList;

import app.data.PlaylistUtils;

public class SaveDrivePlaylistTask implements Runnable{
    public final DrivePlayer player;
    public final ArrayList songs;
    public final Dialog dialog ;
    public SaveDrivePlaylistTask(DrivePlayer player, ArrayList songs, Dialog dialog){
        this.player = player;
        this.songs = songs;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Skips all work if the activity is closing, so no toast or error is shown on a dying
        // screen.
        if(!this.player.isFinishing()) {
            try{
                if(this.player.newPlaylistNameField.getText().toString().isEmpty()){
                    // An empty name marks the field with an error and returns. The dialog stays
                    // open so the user can type a name.
                    player.newPlaylistNameField.setError("cant be empty");
                    return;
                }
                // The name is read from the field again here. The list passed in is saved as
                // given.
                PlaylistUtils.createPlaylist(player.getApplicationContext(), "external", player.newPlaylistNameField.getText().toString(), songs);
                Toast.makeText(player.getApplicationContext(), "Done", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }catch (Exception e){
                // Any exception from saving is logged under the tag "songfragment". No toast is
                // shown and the dialog stays open.
                ExceptionLogger.logException(e, new StringBuilder(), "songfragment");
            }
        }

    }

}
