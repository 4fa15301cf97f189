/*
 * PlayListActivity lists the files in PlaylistScanner.mediaPath that AudioFileFilter accepts. Each
 * file becomes a map with a title and a path, and a SimpleAdapter shows the titles. Tapping an
 * item finds that file's path in DrivePlayer.displayedSongs and returns its index as songIndex
 * with result code 100 before finishing.
 */
package com.media.music.mp3.mp3player.drive;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;
import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.playlist.PlaylistScanner;

public class PlayListActivity extends ListActivity {


	public ArrayList<HashMap<String, String>> playlistItems = new ArrayList<HashMap<String, String>>();

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.media.music.mp3.mp3player.R.layout.playlist);

		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

		PlaylistScanner playlists = new PlaylistScanner();

		File playlist = new File(playlists.mediaPath);
		// null when the folder is missing or can't be read: the list stays empty.
		File[] files = playlist.listFiles(playlists.new AudioFileFilter());
		if (files != null && files.length > 0) {
			for (File file : files) {
				HashMap<String, String> songName = new HashMap<String, String>();
				songName.put("songTitle",
						file.getName().substring(0, (file.getName().length() - 4)));
				songName.put("songPath", file.getPath());

				// Adding each song to the list
				playlists.songs.add(songName);
			}
		}

		// It now points to the scanner's list, so the click handler reads the same entries the
		// adapter shows.
		playlistItems = playlists.songs;


		// Entries are copied in the same order, so a list position is also an index into
		// playlistItems.
		for (int i = 0; i < playlistItems.size(); i++) {

			HashMap<String, String> hashMap = playlistItems.get(i);

			songsList.add(hashMap);
		}

		ListAdapter adapter = new SimpleAdapter(this,

				songsList, com.media.music.mp3.mp3player.R.layout.playlist_item,

				new String[]{"songTitle"}, new int[]{R.id.songTitle});

		setListAdapter(adapter);

		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent(getApplicationContext(),
						AndroidBuildingMusicPlayerActivity.class);

				// The player indexes DrivePlayer.displayedSongs: the picked file's place there.
				int songIndex = 0;
				// If there is no match, songIndex stays 0. With duplicate paths, the last match
				// wins.
				for (int k = 0; k < DrivePlayer.displayedSongs.size(); k++) {
					if (DrivePlayer.displayedSongs.get(k).path.equals(playlistItems.get(position).get("songPath"))) songIndex = k;
				}
				i.putExtra("songIndex", songIndex);

				// 100 is the code AndroidBuildingMusicPlayerActivity checks.
				setResult(100, i);

				// Closing returns result 100 and the intent to the activity that started this one
				// for a result.
				finish();
			}
		});
	}
}
