/*
 * Opens MainActivity on sample MP4s and checks how playback state and the app's databases and
 * preferences work together. These cover the stored resume position, favourites, the next-video
 * queue, speed, the hand-off to NotificationService and the error dialog. PlaybackParamsShadow is
 * registered for every test. The database helpers keep static singletons, so setUp drops them
 * before each test, and open builds the activity through the full setup lifecycle and then lets
 * its first posted work run.
 */
package com.media.music.mp3.mp3player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

import com.media.music.mp3.mp3player.R;

import app.player.NextVideoDbHelper;
import app.player.PlayerPrefs;
import app.player.VideoDatabase;
import app.player.VideoDbHelper;
import app.video.VideoEntry;
import host.media.SampleMedia;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackParamsShadow.class)
public class MainActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Context context;
    File first, second;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the static helper instances, so each test opens its databases for this test's
        // application rather than reusing a helper from an earlier test.
        VideoDbHelper.instance = null;
        NextVideoDbHelper.instance = null;
        SampleMedia.installMediaInfo();
        // Clips of 8000 and 6000 ms; the queue test relies on first ending before its 8500 ms
        // idle.
        first = SampleMedia.mp4(folder.getRoot(), "first.mp4", 8000);
        second = SampleMedia.mp4(folder.getRoot(), "second.mp4", 6000);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ActivityController<MainActivity> open(File video, int position, int count) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("path", video.getPath());
        intent.putExtra("count", count);
        intent.putExtra("position", position);
        // setup() runs create, start and resume, and the 10 ms idle after it lets playback start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(10);
        return controller;
    }

    private String column(String name, File video) {
        SQLiteDatabase db = new VideoDbHelper(context).getReadableDatabase();
        // Returns the first column of the first matching row as a string. The column name is
        // joined into the SQL text, so it must be a known column; the path is a bound argument.
        String value = DatabaseUtils.stringForQuery(db, "SELECT " + name + " FROM videos WHERE video_path=?", new String[]{video.getPath()});
        db.close();
        return value;
    }

    @Test
    public void aVideoResumesAtItsStoredPositionWhichIsStoredOnLeaving() {
        ActivityController<MainActivity> controller = open(first, 0, 1);
        MainActivity activity = controller.get();
        assertTrue(activity.videoPlayer.isPlaying());
        idle(2500);
        // Leaving through pause, stop and destroy stores the position. After 2500 ms of playback
        // it lies between 2500 and 3000.
        controller.pause().stop().destroy();
        int stored = Integer.parseInt(column("stop_position", first));
        assertTrue(stored >= 2500 && stored < 3000);

        MainActivity again = open(first, 0, 1).get();
        assertTrue(again.videoPlayer.isPlaying());
        // Reopening the same path seeks to at least the stored position and plays.
        assertTrue(again.videoPlayer.getCurrentPosition() >= stored);
    }

    @Test
    public void theSpeedMenuSetsThePlaybackSpeed() {
        MainActivity activity = open(first, 0, 1).get();
        MenuItem speed = activity.toolbar.getMenu().findItem(R.id.speed_control);
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.speed_control, 0));
        ListView speeds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Index 5 in the speed list is 1.50X; the choice updates the field, the menu title and the
        // player's playback params, and playback keeps going.
        speeds.performItemClick(null, 5, 0); // 1.50X
        assertEquals(1.5f, activity.playbackSpeed, 0f);
        assertEquals("1.50X", speed.getTitle().toString());
        assertEquals(1.5f, activity.videoPlayer.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        assertTrue(activity.videoPlayer.isPlaying());
    }

    @Test
    public void favouriteTogglesTheStoredFlag() {
        MainActivity activity = open(first, 0, 1).get();
        activity.toolbar.getMenu().performIdentifierAction(R.id.favrt, 0);
        assertEquals("1", column("is_favorite", first));
        assertTrue(activity.isFavorite);
        // The second toggle clears the flag and also records isRemovdFrmFavort in PlayerPrefs.
        activity.toolbar.getMenu().performIdentifierAction(R.id.favrt, 0);
        assertEquals("0", column("is_favorite", first));
        assertTrue(new PlayerPrefs(context).prefs.getBoolean("isRemovdFrmFavort", false));
    }

    @Test
    public void theNextVideoOfTheQueuePlaysAtTheEnd() {
        ArrayList<VideoEntry> queue = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            VideoEntry entry = new VideoEntry();
            entry.path = f.getPath();
            queue.add(entry);
        }
        // The queue is stored and the flag is set before the activity opens, so the activity finds
        // both when playback ends.
        new VideoDatabase(context).saveNextVideos(queue);
        new PlayerPrefs(context).setNxtVideoPresent(true);
        MainActivity activity = open(first, 0, 2).get();
        // 8500 ms passes the 8000 ms end of first. The activity moves to queue entry 1 and stores
        // first's stop position as 0, because it played to the end.
        idle(8500);
        assertEquals(second.getPath(), activity.videoPath);
        assertEquals(1, activity.position);
        assertTrue(activity.videoPlayer.isPlaying());
        assertEquals("0", column("stop_position", first));
    }

    @Test
    public void theVideoIsHandedToTheBackgroundServiceAtItsPosition() {
        MainActivity activity = open(first, 0, 1).get();
        idle(1500);
        activity.findViewById(R.id.background_btn).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("action.startforeground", service.getAction());
        assertEquals(first.getPath(), service.getStringExtra("audioPath"));
        // The start extras carry the current position as Duration and the speed, and the activity
        // finishes once it has handed over.
        assertTrue(service.getIntExtra("Duration", 0) >= 1500);
        assertEquals(1f, service.getFloatExtra("Speed", 0), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoOpenedStopsTheOnePlayingInTheBackground() {
        NotificationService background = Robolectric.buildService(NotificationService.class).create().get();
        background.onStartCommand(new Intent("action.startforeground").putExtra("audioPath", second.getPath()), 0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, NotificationService.class);
        // Lists NotificationService as running in the ActivityManager shadow; this is how the
        // activity learns that audio is playing in the background.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));

        MainActivity activity = open(first, 0, 1).get();
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals("action.stopforeground", stop.getAction());
        // Delivers the stop intent to the background service by hand, because Robolectric does not
        // route started services. The service then releases its player, reaching END, and stops
        // itself.
        background.onStartCommand(stop, 0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(background.mediaPlayer).getState());
        assertTrue(shadowOf(background).isStoppedBySelf());
        assertTrue(activity.videoPlayer.isPlaying());
    }

    @Test
    public void aVideoThatCannotBePlayedShowsTheDialogThatClosesThePlayer() throws Exception {
        File broken = new File(folder.getRoot(), "broken.mp4");
        // An empty file with an .mp4 name cannot be prepared, so the activity shows its error
        // dialog.
        broken.createNewFile();
        MainActivity activity = open(broken, 0, 1).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
