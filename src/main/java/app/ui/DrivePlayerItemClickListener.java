/*
 * Fills the player's new-playlist name field with the text of the tapped list row.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;

public class DrivePlayerItemClickListener implements   AdapterView.OnItemClickListener{
    public final ListView listView;
    public final DrivePlayer player;
    public DrivePlayerItemClickListener(DrivePlayer player, ListView listView){
        this.player = player;
        this.listView = listView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses toString() of the adapter item at the tapped position. Tapping a row holding "Road
        // Trip" puts exactly "Road Trip" in the field, replacing what was typed.
        player.newPlaylistNameField.setText(listView.getItemAtPosition(position).toString());
    }
}
