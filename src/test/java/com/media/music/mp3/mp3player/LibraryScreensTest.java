/*
 * Drives the recent songs, playlists and folder screens over a sample library. SampleLibrary.load
 * builds the library and returns its music folder. The song helper finds a song by title in
 * AppGlobals.library. assertPlaysAlone checks that the last started intent opens
 * CurrentPlayingList as "Single Song" with a queue of just that title. SampleLibrary.tap and
 * started stand in for the user's tap and for the intent it starts.
 */
package com.media.music.mp3.mp3player;

import static host.media.SampleLibrary.queueTitles;
import static host.media.SampleLibrary.started;
import static host.media.SampleLibrary.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.PlaylistUtils;
import app.data.RecentSongsStore;
import app.globals.AppGlobals;
import app.media.Song;
import app.prefs.AppState;
import app.ringtone.FileInfo;
import app.ringtone.MoreSettingsFragment;
import app.ui.player.PlaylistFragment;
import host.media.SampleLibrary;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens of the music library outside the music tab: recent songs, playlists, folders. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    Context app;
    File music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Loaded before each test, so every test starts from the same files and library.
        music = SampleLibrary.load();
    }

    private static Song song(String title) {
        for (Song song : AppGlobals.library.songs) if (song.title.equals(title)) return song;
        // Null when no song has the title; callers use .id right away and would then fail with a
        // NullPointerException.
        return null;
    }

    private static void assertPlaysAlone(String title) {
        Intent intent = started();
        assertEquals(CurrentPlayingList.class.getName(), intent.getComponent().getClassName());
        assertEquals("Single Song", intent.getStringExtra("playlistname"));
        assertEquals(Arrays.asList(title), queueTitles());
    }

    @Test
    public void recentSongsShowTheLastPlayedFirstAndPlayOnATap() {
        // Charlie is added before Alpha, so Alpha is the most recent and should be at row 0, with
        // Charlie at row 1.
        RecentSongsStore.addRecentSong(app, song("Charlie").id);
        RecentSongsStore.addRecentSong(app, song("Alpha").id);
        Recent_Activity recent = Robolectric.buildActivity(Recent_Activity.class).setup().get();
        // Lets the list fill before its rows are read.
        SampleLibrary.idle();
        assertEquals("Alpha", ((TextView) SampleLibrary.row(recent.songList, 0).findViewById(R.id.titleSongRecent)).getText());
        tap(recent.songList, 1);
        assertPlaysAlone("Charlie");
    }

    @Test
    public void thePlaylistsScreenListsThePlaylists() {
        // A one-song playlist named Road on the external volume; the new list keeps the playlist's
        // songs apart from the library's own list.
        PlaylistUtils.createPlaylist(app, "external", "Road", new ArrayList<>(AppGlobals.library.songs.subList(0, 1)));
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // The screen hosts the fragment directly in the android.R.id.content container.
        PlaylistFragment playlists = (PlaylistFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(Arrays.asList("Road"), playlists.playlistAdapter.items);
    }

    private static int indexOf(List<FileInfo> items, String name) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).name.equals(name)) return i;
        // Returns -1 when no item has the name.
        return -1;
    }

    @Test
    public void theFolderBrowserOpensFoldersGoesBackAndPlaysAudio() throws Exception {
        // A non-audio file, so the browser's refusal path can be tested.
        new File(music, "notes.txt").createNewFile();
        SampleLibrary.show(new MoreSettingsFragment()).getView().findViewById(R.id.foldersiv).performClick();
        // The intent that the folders button started is used to build the browser, as the system
        // would.
        Folder_Activity folders = Robolectric.buildActivity(Folder_Activity.class, started()).setup().get();
        assertFalse(AppState.bannerLoaded); // the banner doesn't fill
        RecyclerView list = folders.findViewById(R.id.list);
        // The starting folder is kept, to check that back returns to it.
        File root = folders.currentDir;
        tap(list, indexOf(folders.items, "Music"));
        assertEquals(music, folders.currentDir);
        // Five entries: row 1 is Bravo.wav and row 4 is notes.txt, as the taps below use.
        assertEquals(Arrays.asList("Alpha.wav", "Bravo.wav", "Charlie.wav", "Delta.wav", "notes.txt"), names(folders.items));

        tap(list, 4);
        // A tap on the text file starts nothing and only shows the toast.
        assertNull(started());
        assertEquals("Selected file is not Audio/Music", ShadowToast.getTextOfLatestToast());
        tap(list, 1);
        assertPlaysAlone("Bravo");

        // Back inside a subfolder returns to the parent folder instead of closing the screen.
        folders.onBackPressed();
        assertEquals(root, folders.currentDir);
        assertFalse(folders.isFinishing());
    }

    private static List<String> names(List<FileInfo> items) {
        List<String> names = new ArrayList<>();
        for (FileInfo item : items) names.add(item.name);
        return names;
    }
}
