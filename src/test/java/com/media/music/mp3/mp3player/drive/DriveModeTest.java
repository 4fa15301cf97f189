/*
 * Tests the drive mode list DrivePlayer, the player it starts, and the file picker
 * PlayListActivity. setUp writes three 20-second songs, A, B and C, into a temporary Music folder,
 * registers them with the sample media store, scans the external library and opens the list. The
 * screens pass data through intents that the shadows record, and through the static
 * DrivePlayer.displayedSongs. Each test therefore hands one screen's started intent or result to
 * the next screen by hand.
 */
package com.media.music.mp3.mp3player.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;
import com.media.music.mp3.mp3player.R;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.media.Song;
import host.media.SampleMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriveModeTest {
    /**
     * A new temporary folder for each test, removed when the test ends.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    DrivePlayer list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("Music");
        SampleMedia.wav(music, "A.wav", 20000, "Ann", "X", "Pop");
        SampleMedia.wav(music, "B.wav", 20000, "Ann", "X", "Pop");
        SampleMedia.wav(music, "C.wav", 20000, "Ann", "X", "Pop");
        SampleMedia.register(music);
        SampleMedia.installMediaInfo();
        // Registering comes before scanning, so the scan finds the three files.
        AppGlobals.library.scan(app, "external");
        list = Robolectric.buildActivity(DrivePlayer.class).setup().get();
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void theSelectionIsSavedAsAPlaylistUnderTheNameGiven() {
        ListView songs = list.findViewById(R.id.driveSongs);
        // Rows 0 and 2 select A and C, the titles the saved playlist is expected to hold.
        shadowOf(songs).performItemClick(0);
        shadowOf(songs).performItemClick(2);
        list.findViewById(R.id.driveSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the name still empty, the click only sets an error on the field and leaves the
        // dialog open.
        dialog.findViewById(R.id.createPlaylist).performClick();
        assertEquals("cant be empty", list.newPlaylistNameField.getError());
        list.newPlaylistNameField.setText("Road");
        dialog.findViewById(R.id.createPlaylist).performClick();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The playlists are scanned again so getPlaylistSongs can see the new Road playlist.
        AppGlobals.library.scanPlaylists(app, "external");
        assertEquals(Arrays.asList("A", "C"), titles(PlaylistUtils.getPlaylistSongs("Road")));

        // The existing name is offered; cancel clears the selection.
        list.findViewById(R.id.driveSave).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ListView names = dialog.findViewById(R.id.playlistListview);
        // Lets the dialog's name list fill before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Road is the only playlist, so it is row 0; picking it copies the name into the field.
        shadowOf(names).performItemClick(0);
        assertEquals("Road", list.newPlaylistNameField.getText().toString());
        dialog.findViewById(R.id.cancelPlaylist).performClick();
        assertTrue(list.selectedSongs().isEmpty());
    }

    @Test
    public void theDrivePlayerPlaysTheChosenSongAndTheLockKeepsItOpen() {
        // Row 1 is B, the song the player is expected to show.
        shadowOf((ListView) list.findViewById(R.id.driveSongs)).performItemClick(1);
        list.findViewById(R.id.drivePlay).performClick();
        // The intent the Play button started is used to build the player.
        Intent play = shadowOf(list).getNextStartedActivity();
        AndroidBuildingMusicPlayerActivity player = Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class, play).setup().get();
        assertEquals("B", ((TextView) player.findViewById(R.id.songTitle)).getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());

        // While the lock is on, back only shows a toast and the player stays open.
        player.onBackPressed();
        assertEquals("Unlock To Remove drive mode", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        // Next moves from B to C.
        player.btnNext.performClick();
        assertEquals("C", ((TextView) player.findViewById(R.id.songTitle)).getText().toString());
        // Here the repeat button turns the lock off, as the toast shows.
        player.btnRepeat.performClick();
        assertEquals("Lock is OFF", ShadowToast.getTextOfLatestToast());
        // With the lock off, back finishes the player and stops playback.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aFilePickedInTheTopFolderPlaysFromTheDriveList() throws Exception {
        File root = android.os.Environment.getExternalStorageDirectory();
        // Two more songs in the top folder of storage; the library is scanned again and the list
        // rebuilt so they appear.
        SampleMedia.wav(root, "Z.mp3", 20000, "Ann", "X", "Pop");
        SampleMedia.wav(root, "Y.mp3", 20000, "Ann", "X", "Pop");
        SampleMedia.register(root);
        AppGlobals.library.scan(app, "external");
        list = Robolectric.buildActivity(DrivePlayer.class).setup().get();
        list.findViewById(R.id.driveFiles).performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        PlayListActivity picker = Robolectric.buildActivity(PlayListActivity.class, pick).setup().get();
        // The picker's row order is not assumed: the row whose songTitle is Y is chosen, 0 if the
        // first row is Y and otherwise 1.
        int row = ((java.util.HashMap<String, String>) picker.getListView().getItemAtPosition(0)).get("songTitle").equals("Y") ? 0 : 1;
        shadowOf(picker.getListView()).performItemClick(row);
        // The picker answers with result code 100, which is fed back to the list by hand.
        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(list).receiveResult(pick, 100, result);
        Intent play = shadowOf(list).getNextStartedActivity();
        // The player intent's songIndex indexes DrivePlayer.displayedSongs, so it must point at Y
        // there.
        assertEquals("Y", DrivePlayer.displayedSongs.get(play.getIntExtra("songIndex", -1)).title);
    }

    @Test
    public void withShuffleOnAFinishedSongIsFollowedByAnyOfTheList() {
        AndroidBuildingMusicPlayerActivity player = Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class).setup().get();
        player.btnShuffle.performClick();
        boolean outOfOrder = false;
        // In order, the next index is (before + 1) % size; with three songs, index 2 would go to
        // 0. The test passes if any of the 20 completions breaks that pattern.
        for (int i = 0; i < 20; i++) {
            int before = player.currentIndex;
            player.onCompletion(player.mediaPlayer);
            outOfOrder |= player.currentIndex != (before + 1) % DrivePlayer.displayedSongs.size();
        }
        assertTrue(outOfOrder);
    }

    @Test
    public void withNoStorageFolderTheFilePickerOpensEmpty() {
        // Points storage at a folder that does not exist, so the picker has nothing to list.
        ShadowEnvironment.setExternalStorageDirectory(new File(folder.getRoot(), "absent").toPath());
        PlayListActivity picker = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        assertEquals(0, picker.getListView().getCount());
    }
}
