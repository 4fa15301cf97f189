/*
 * Runnable that stores the current queue as a playlist, confirms with a toast and closes the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;

/**
 * Saves every song in AppGlobals.queue, not a selection, as a playlist named with the typed
 * text.
 */
public class SavePlaylistTask implements  Runnable{

    public final Dialog dialog;
    public final CurrentPlayingList playlistActivity ;
    public final EditText inputText ;


    public SavePlaylistTask(CurrentPlayingList playlistActivity, EditText inputText, Dialog dialog) {
        this.playlistActivity = playlistActivity;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The queue is read when run() executes, so songs added after the task was created are
        // included. The name is taken as typed.
        PlaylistUtils.createPlaylist(playlistActivity, "external", this.inputText.getText().toString(), AppGlobals.queue);
        Toast.makeText(playlistActivity, "Done", Toast.LENGTH_SHORT).show();
        // The dialog closes only if createPlaylist returns without throwing; an exception
        // propagates to the caller of run().
        this.dialog.dismiss();
    }
}
