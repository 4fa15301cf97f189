package app.ui.player;

import android.app.Dialog;
import android.widget.Toast;

import java.util.ArrayList;

import app.data.PlaylistUtils;

/**
 * "Create" of the Tracks tab's playlist dialog: saves the selected songs under the typed name (a
 * playlist of that name gets them added), then ends the selection.
 */
public class ListControllerTask implements Runnable {
    public final TracksFragment controller;
    public final ArrayList songs;
    public final Dialog dialog;

    public ListControllerTask(TracksFragment controller, ArrayList songs, Dialog dialog) {
        this.controller = controller;
        this.songs = songs;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String name = controller.newPlaylistNameField.getText().toString();
        if (name.isEmpty()) {
            controller.newPlaylistNameField.setError("cant be empty");
            return;
        }
        PlaylistUtils.createPlaylist(controller.requireContext().getApplicationContext(), "external", name, songs);
        Toast.makeText(controller.requireContext(), "Done", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        controller.clearSelection();
    }
}
