package com.media.music.mp3.mp3player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.drive.AndroidBuildingMusicPlayerActivity;
import com.media.music.mp3.mp3player.drive.PlayListActivity;

import java.util.ArrayList;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.media.Song;
import app.ui.DialogClickListener;
import app.ui.DismissAndStopListener;
import app.ui.DrivePlayerItemClickListener;

/**
 * Drive mode's song list. A tap selects a song; Play opens the drive player at the first selected
 * song (or the first song), Save stores the selection as a playlist, Files picks a file of the
 * storage's top folder (PlayListActivity) and plays it.
 */
public class DrivePlayer extends AppCompatActivity {
    /** The songs of this list, which the drive player plays by index ("songIndex"). */
    public static ArrayList<Song> displayedSongs = new ArrayList<>();
    public static final int PICK_FILE = 100;
    public ListView songList;
    /** The name field of the open save dialog. */
    public EditText newPlaylistNameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_player);
        displayedSongs = new ArrayList<>(AppGlobals.library.songs);
        ArrayList<String> titles = new ArrayList<>();
        for (Song song : displayedSongs) {
            titles.add(song.title);
        }
        songList = findViewById(R.id.driveSongs);
        songList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        findViewById(R.id.drivePlay).setOnClickListener(v -> {
            ArrayList<Song> selection = selectedSongs();
            startActivity(new Intent(this, AndroidBuildingMusicPlayerActivity.class).putExtra("songIndex",
                    selection.isEmpty() ? 0 : displayedSongs.indexOf(selection.get(0))));
        });
        findViewById(R.id.driveSave).setOnClickListener(v -> showSaveDialog());
        findViewById(R.id.driveFiles).setOnClickListener(v ->
                startActivityForResult(new Intent(this, PlayListActivity.class), PICK_FILE));
    }

    /** The picker answers 100 with an intent for the drive player that holds "songIndex". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PICK_FILE) {
            startActivity(data);
        }
    }

    public ArrayList<Song> selectedSongs() {
        ArrayList<Song> selection = new ArrayList<>();
        SparseBooleanArray checked = songList.getCheckedItemPositions();
        for (int i = 0; i < displayedSongs.size(); i++) {
            if (checked.get(i)) {
                selection.add(displayedSongs.get(i));
            }
        }
        return selection;
    }

    public void clearSelection() {
        songList.clearChoices();
        songList.requestLayout();
    }

    /** The name dialog: type a name or tap an existing playlist; Save adds the selection to it. */
    public void showSaveDialog() {
        ArrayList<Song> selection = selectedSongs();
        if (selection.isEmpty()) {
            Toast.makeText(this, "Select songs first", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.newplaylistdialog);
        newPlaylistNameField = dialog.findViewById(R.id.newPlaylistName);
        ListView names = dialog.findViewById(R.id.playlistListview);
        names.setAdapter(new ArrayAdapter<>(this, R.layout.item_newplaylistdialog, PlaylistUtils.getPlaylistNames()));
        names.setOnItemClickListener(new DrivePlayerItemClickListener(this, names));
        dialog.findViewById(R.id.createPlaylist).setOnClickListener(new DialogClickListener(this, selection, dialog));
        dialog.findViewById(R.id.cancelPlaylist).setOnClickListener(new DismissAndStopListener(this, dialog));
        dialog.show();
    }
}
