/*
 * Tests the current-queue screen as the search screen's play-all button opens it. setUp builds
 * that screen from the intent the button started. The tests check the toolbar title, the rows,
 * seeking and its time labels, playing a tapped row on the player page, and finishing when the
 * service closes. They also cover saving the queue as a playlist through a dialog, and removing a
 * row from the queue while the current song stays current.
 */
package com.media.music.mp3.mp3player.Activities;

import static host.media.SampleLibrary.queueTitles;
import static host.media.SampleLibrary.started;
import static host.media.SampleLibrary.tap;
import static host.media.SampleLibrary.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import host.media.SampleLibrary;

import com.media.music.mp3.mp3player.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The current list, as SearchSongActivity's "play all" opens it: the queue, its seek bar, its menus. */
@RunWith(RobolectricTestRunner.class)
public class CurrentPlayingListTest {
    Context app;
    CurrentPlayingList list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SampleLibrary.load(5000);
        // The play-all tap starts the list screen, and started() hands its intent to
        // buildActivity.
        Robolectric.buildActivity(SearchSongActivity.class).setup().get().playAllFab.performClick();
        list = Robolectric.buildActivity(CurrentPlayingList.class, started()).setup().get();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String row(int position) {
        // Reads the song name shown in the row at the given position.
        return ((TextView) SampleLibrary.row(list.songList, position).findViewById(R.id.songName)).getText().toString();
    }

    @Test
    public void theQueueShowsUnderItsTitleSeeksAndATappedRowPlaysOnThePlayerPage() {
        assertEquals("All Songs", ((Toolbar) list.findViewById(R.id.currentListToolbar)).getTitle());
        assertEquals(4, list.songList.getAdapter().getItemCount());
        assertEquals("Charlie", row(2));
        // The seek bar counts seconds, so a 5 s song gives a max of 5.
        assertEquals(5, list.progressBar.getMax());

        idle(500); // the list updates once a second: next in 500 ms
        // Seeks to second 3 as a user change.
        shadowOf(list.progressBar).getOnSeekBarChangeListener().onProgressChanged(list.progressBar, 3, true);
        idle(600);
        // 3000 ms from the seek plus 600 ms of playback gives 3600.
        assertEquals(3600, AppGlobals.musicService.getPosition());
        assertEquals("00:03", list.timeView.getText().toString());
        assertEquals("00:05", list.durationView.getText().toString());
        assertEquals(3, list.progressBar.getProgress());

        tap(list.songList, 2);
        assertEquals("Charlie", AppGlobals.musicService.currentSong.title);
        // The tap must make Charlie the current song and also open the player page.
        assertEquals(PlayerPage.class.getName(), started().getComponent().getClassName());

        AppGlobals.musicService.close();
        idle(1000);
        // Once the service is closed, the next once-a-second update must finish the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void theMenuSavesTheQueueAsAPlaylist() {
        Toolbar toolbar = list.findViewById(R.id.currentListToolbar);
        toolbar.getMenu().performIdentifierAction(R.id.one, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.newPlaylistName);
        dialog.findViewById(R.id.createPlaylist).performClick();
        // An empty name must set the field's error and keep the dialog open.
        assertEquals("cant be empty", name.getError());
        name.setText("Road");
        dialog.findViewById(R.id.createPlaylist).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Playlists are rescanned from the external store, so the saved playlist can be read back
        // in queue order.
        AppGlobals.library.scanPlaylists(app, "external");
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), titles(PlaylistUtils.getPlaylistSongs("Road")));

        // Again: a tap on a listed playlist takes its name; cancel closes the dialog
        toolbar.getMenu().performIdentifierAction(R.id.one, 0);
        dialog = ShadowDialog.getLatestDialog();
        ListView playlists = dialog.findViewById(R.id.playlistListview);
        // Road is the only playlist, so item 0 must copy its name into the field.
        shadowOf(playlists).performItemClick(0);
        assertEquals("Road", ((EditText) dialog.findViewById(R.id.newPlaylistName)).getText().toString());
        dialog.findViewById(R.id.cancelPlaylist).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRowsOptionsRemoveItsSongFromTheQueue() {
        // Charlie, at position 2, becomes the current song.
        tap(list.songList, 2);
        SampleLibrary.row(list.songList, 1).findViewById(R.id.songOptions).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry of the row's options popup removes that row, here Bravo at position 1.
        shadowOf(menu).performItemClick(0);
        SampleLibrary.idle();
        assertEquals(Arrays.asList("Alpha", "Charlie", "Delta"), queueTitles());
        // Removing a song before the current one shifts the current index from 2 to 1, so Charlie
        // stays current.
        assertEquals(1, AppGlobals.musicService.position);
        // The list is redrawn, so Charlie now shows at row 1.
        assertEquals("Charlie", row(1));
    }
}
