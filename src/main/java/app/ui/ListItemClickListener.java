/*
 * Copies the text of the tapped list row into a given EditText. The CurrentPlayingList argument is
 * not stored.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ListView listView;
    public final EditText textInput;

    public ListItemClickListener(CurrentPlayingList currentPlayingList, ListView listView, EditText textInput) {
        this.listView = listView;
        this.textInput = textInput;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item's toString() replaces the EditText contents completely; earlier typed text is
        // lost.
        this.textInput.setText(this.listView.getItemAtPosition(position).toString());
    }
}
