/*
 * Fills songs once from the library with the files SoundFileEditor accepts and shows them through
 * an ArrayAdapter backed by that same list, so list positions index songs directly. selectedSongs
 * is shared by the row renderer, the long-press toggle and the playlist dialog. Every change to it
 * has to be followed by refreshSelection, or the highlights and the button go stale. The dialog
 * gets a copy of the selection taken when the button is pressed.
 */
package com.media.music.mp3.mp3player.recorder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

import app.globals.AppGlobals;
import app.media.Song;
import app.ui.DialogClickListener;
import soundfile.SoundFileEditor;

/**
 * The audio cutter's list: the library's songs in a format that the editor cuts. A tap opens the
 * editor on the song; a long press selects it or takes it out of the selection, which "Add to
 * playlist" saves as a playlist (DialogClickListener action 4, AudioListDialogTask).
 */
public class AudioList extends AppCompatActivity {
    /**
     * Filled only in onCreate and never reordered, so a click's position is also the index into
     * this list.
     */
    public final ArrayList<Song> songs = new ArrayList<>();
    /**
     * Membership uses contains and remove, so it goes by the Song objects' equals, and each song
     * is in it at most once.
     */
    public final ArrayList<Song> selectedSongs = new ArrayList<>();
    public ArrayAdapter<Song> adapter;
    public Button addToPlaylistButton;
    public EditText newPlaylistNameField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);
        for (Song song : AppGlobals.library.songs) {
            // Songs the editor cannot cut are left out here, so tapping a row never sends an
            // unsupported file to RingtoneEditActivity.
            if (SoundFileEditor.isSupported(song.path)) {
                songs.add(song);
            }
        }
        adapter = new ArrayAdapter<Song>(this, android.R.layout.simple_list_item_1, songs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).title);
                // Runs once per drawn row and scans the selection each time, so a row turns
                // highlighted or transparent as soon as the adapter redraws.
                row.setBackgroundColor(selectedSongs.contains(getItem(position))
                        ? ContextCompat.getColor(AudioList.this, R.color.ringtone_selected) : Color.TRANSPARENT);
                return row;
            }
        };
        ListView list = findViewById(R.id.audio_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AudioList.this, RingtoneEditActivity.class);
                intent.putExtra("path", songs.get(position).path);
                startActivity(intent);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Song song = songs.get(position);
                // remove returns false when the song was not selected, so one call both tests and
                // removes: a selected song comes out, and an unselected one falls through and is
                // added.
                if (!selectedSongs.remove(song)) {
                    selectedSongs.add(song);
                }
                // Without this call the row colour and the button would keep showing the old
                // selection.
                refreshSelection();
                return true;
            }
        });
        addToPlaylistButton = findViewById(R.id.add_to_playlist);
        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(AudioList.this);
                dialog.setContentView(R.layout.playlist_name_dialog);
                // Replaced each time the button builds a new dialog, so it always points at the
                // field in the dialog currently shown.
                newPlaylistNameField = dialog.findViewById(R.id.playlist_name);
                dialog.findViewById(R.id.save_playlist).setOnClickListener(
                        new DialogClickListener(AudioList.this, new ArrayList<>(selectedSongs), dialog));
                dialog.show();
            }
        });
    }

    /** Shows the selection in the rows, and the playlist button while something is selected. */
    public void refreshSelection() {
        adapter.notifyDataSetChanged();
        addToPlaylistButton.setVisibility(selectedSongs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Empties the selection, then redraws so every row loses its highlight and the button hides.
     */
    public void clearSelection() {
        selectedSongs.clear();
        refreshSelection();
    }
}
