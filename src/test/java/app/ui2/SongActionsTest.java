/*
 * Robolectric tests for the song-row actions, driven through each row's popup menu in the search
 * screen or the tracks fragment. Share must start a chooser whose wrapped intent streams the
 * tapped row's file through the app's provider. Set-as-ringtone or alarm writes a media-store row
 * when the write-settings app-op is allowed. When it is denied, a dialog appears, and its positive
 * button records the pending path and type in MediaScanUtil's static fields and opens the
 * write-settings page. The tone is then written only when that page's result comes back with the
 * permission granted. The last test rebinds one adapter holder to check that the selected
 * background does not carry over to another song.
 */
package app.ui2;

import static host.media.SampleLibrary.row;
import static host.media.SampleLibrary.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.globals.AppGlobals;
import app.media.Song;
import app.ringtone.MediaScanUtil;
import app.ui.player.TracksFragment;
import host.media.SampleLibrary;

import com.media.music.mp3.mp3player.Activities.SearchSongActivity;
import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The song rows: their menus (share, and set as ringtone / notification / alarm) and their selected look. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {
    /**
     * Application context from Robolectric, used for the AppOps service and the content resolver.
     */
    Context app;
    /**
     * Folder returned by SampleLibrary.load(); expected pending paths are built from files inside
     * it.
     */
    File music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = SampleLibrary.load();
        // pendingPath is static, so it is cleared before every test; otherwise a path left by
        // another test would break the null check after the negative button.
        MediaScanUtil.pendingPath = null;
    }

    /** Opens the menu of the row and picks the item. */
    private static void pick(RecyclerView list, int position, int item) {
        // Clicking the row's overflow view opens a PopupMenu, which the shadow then exposes as the
        // latest one.
        row(list, position).findViewById(R.id.popupmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's registered click listener directly with the item found by id, the same
        // dispatch a real tap on that item makes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        SampleLibrary.idle();
    }

    private void allowWriteSettings(boolean allowed) {
        // MODE_ALLOWED grants and MODE_ERRORED denies the WRITE_SETTINGS app-op for this app's uid
        // and package, which switches the set-as path between writing at once and showing the
        // permission dialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The media-store rows that a "set as" added for the file; RingtoneManager gets the row's URI. */
    private int tones(String selection, String fileName) {
        // The caller's selection holds one "?", bound to fileName. For example, "title=? AND
        // is_ringtone=1" with "Bravo.wav" counts Bravo's rows flagged as ringtone. The null
        // projection asks for all columns, and try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                selection, new String[]{fileName}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void shareSendsTheTappedRowsFileThroughTheAppsProvider() {
        // setup() runs create, start and resume, so songList is filled before a row is looked up.
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class).setup().get();
        pick(search.songList, 2, R.id.share);
        Intent chooser = started();
        // The chooser carries the real send intent in EXTRA_INTENT, and that intent carries the
        // file URI in EXTRA_STREAM.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.media.music.mp3.mp3player.provider", stream.getAuthority());
        // Position 2 is the third song of the sample library (Alpha, Bravo, Charlie, Delta), so
        // the URI must end in Charlie.wav.
        assertEquals("Charlie.wav", stream.getLastPathSegment());
    }

    @Test
    public void setAsRingtoneWithTheSettingsPermission() {
        // The app-op is granted first, so picking the item writes the tone immediately and no
        // dialog is shown.
        allowWriteSettings(true);
        TracksFragment tracks = SampleLibrary.show(new TracksFragment());
        pick(tracks.recyclerView, 1, R.id.setrington);
        // Position 1 is Bravo; exactly one media row for it must now carry is_ringtone=1.
        assertEquals(1, tones("title=? AND is_ringtone=1", "Bravo.wav"));
        assertEquals("Set Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionTheToneWaitsForTheSettingsPage() {
        // With the app-op denied, the alarm item opens an AlertDialog instead of writing anything.
        allowWriteSettings(false);
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class).setup().get();
        pick(search.songList, 3, R.id.setalaram);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button must leave no pending tone and start no activity.
        assertNull(MediaScanUtil.pendingPath);
        assertNull(started());

        // The same row (position 3, Delta) is picked again to reopen the dialog, this time for the
        // positive path.
        pick(search.songList, 3, R.id.setalaram);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SampleLibrary.idle();
        // The pending path and type are what the test later sees written once the settings result
        // arrives.
        assertEquals(new File(music, "Delta.wav").getPath(), MediaScanUtil.pendingPath);
        assertEquals(RingtoneManager.TYPE_ALARM, MediaScanUtil.pendingType);
        // The settings page must be started for a result, so that receiveResult below can deliver
        // to it.
        Intent settings = shadowOf(search).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        // Before the result arrives, no media row exists for Delta.wav yet.
        assertEquals(0, tones("title=?", "Delta.wav"));
        // The app-op is granted before the result is delivered, as if the user switched it on in
        // settings; only then must the alarm row appear.
        allowWriteSettings(true);
        shadowOf(search).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(1, tones("title=?", "Delta.wav"));
    }

    @Test
    public void aRowReboundToAnUnselectedSongLosesTheSelectedLook() {
        // A bare AppCompatActivity is enough to host the adapter, which is tested here without any
        // list view.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Song> songs = AppGlobals.library.songs;
        SongListAdapter adapter = new SongListAdapter(songs, activity);
        // Only song 0 is selected, so position 1 must bind unselected.
        adapter.selectedSongs.add(songs.get(0));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 0 and then position 1 into the same holder mimics recycling; the
        // selected background from song 0 must be replaced with transparent.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }
}
