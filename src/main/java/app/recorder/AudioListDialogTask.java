package app.recorder;

import android.app.Dialog;
import android.widget.Toast;

import com.media.music.mp3.mp3player.recorder.AudioList;

import java.util.ArrayList;

import app.data.PlaylistUtils;

/**
 * The audio cutter list's playlist dialog: saves the selected songs under the typed name (added
 * to the playlist of that name if there is one), then closes the dialog and clears the selection.
 */
public class AudioListDialogTask implements Runnable {
    public final AudioList activity;
    public final ArrayList songs;
    public final Dialog dialog;

    public AudioListDialogTask(AudioList activity, ArrayList songs, Dialog dialog) {
        this.activity = activity;
        this.songs = songs;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        String name = activity.newPlaylistNameField.getText().toString();
        if (name.isEmpty()) {
            activity.newPlaylistNameField.setError("cant be empty");
            return;
        }
        PlaylistUtils.createPlaylist(activity, "external", name, songs);
        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        activity.clearSelection();
    }
}
