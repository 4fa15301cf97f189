/*
 * Robolectric tests of PlayMusicService's queue playback, wrap-around, repeat, shuffle, seek,
 * headphone and sleep-timer behaviour. setUp resets the static AppGlobals state, writes three WAV
 * songs A, B and C of 3000, 2000 and 1000 ms, scans them into the library, creates the service and
 * binds it through AppGlobals.serviceConnection so AppGlobals.musicService refers to it, then
 * gives it the library as its queue. Tests advance the main looper's clock with idle so songs end
 * and timers fire in simulated time, and tearDown destroys the service.
 */
package com.media.music.mp3.mp3player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.data.RecentSongsStore;
import app.globals.AppGlobals;
import app.media.Song;
import host.media.SampleMedia;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicServiceTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    ServiceController<PlayMusicService> controller;
    PlayMusicService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppGlobals fields are static and outlive each test, so the preferences and the playback
        // flag are reset here.
        AppGlobals.preferences.prefs = null;
        AppGlobals.hasPlayback = false;
        File music = folder.newFolder("Music");
        SampleMedia.wav(music, "A.wav", 3000, "Ann", "X", "Pop");
        SampleMedia.wav(music, "B.wav", 2000, "Ann", "X", "Pop");
        SampleMedia.wav(music, "C.wav", 1000, "Ann", "X", "Pop");
        SampleMedia.register(music);
        SampleMedia.installMediaInfo();
        AppGlobals.library.scan(app, "external");
        controller = Robolectric.buildService(PlayMusicService.class).create();
        service = controller.get();
        AppGlobals.serviceConnection.onServiceConnected(new ComponentName(app, PlayMusicService.class),
                service.onBind(new Intent(app, PlayMusicService.class)));
        // The queue order is the library's, A, B, C, so position 0 is A and position 2 is C.
        AppGlobals.queue = AppGlobals.library.songs;
        AppGlobals.musicService.setQueue(AppGlobals.queue);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String playing() {
        // null stands for paused, which lets a test compare one value for both states.
        return service.isPaused() ? null : service.currentSong.title;
    }

    @Test
    public void aQueuePlaysAndAdvancesToTheEndAndIsPublished() {
        assertSame(service, AppGlobals.musicService);
        service.play();
        assertEquals("A", playing());
        assertTrue(AppGlobals.hasPlayback && AppGlobals.playerActive);
        assertEquals(3000, service.getDurationMs());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PlayMusicService.NOTIFICATION_ID);
        assertEquals("A", notification.extras.getString(Notification.EXTRA_TITLE));
        MediaControllerCompat session = new MediaControllerCompat(app, service.getSessionToken());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());

        // A lasts 3000 ms; the extra 100 ms lets it end and B start.
        idle(3100);
        assertEquals("B", playing());
        // B's 2000 ms and C's 1000 ms, each with margin, run the queue to its end and leave the
        // player paused.
        idle(2100 + 1100);
        assertNull(playing());
        // Recent songs are stored newest first, so C, B, A.
        assertEquals(Arrays.asList(service.songs.get(2).id, service.songs.get(1).id, service.songs.get(0).id),
                RecentSongsStore.loadRecentSongs(app));
        assertEquals(1, app.getSharedPreferences("musicplayer.SongsPlayedCount", Context.MODE_PRIVATE)
                .getInt(String.valueOf(service.songs.get(0).id), 0));

        // close clears both flags and removes the notification.
        service.close();
        assertFalse(AppGlobals.hasPlayback || AppGlobals.playerActive);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PlayMusicService.NOTIFICATION_ID));
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        // previous from position 0 wraps to the last song, C, and next from C wraps back to A.
        service.previous();
        service.play();
        assertEquals("C", playing());
        service.playNext();
        service.play();
        assertEquals("A", playing());
    }

    @Test
    public void repeatOneReplaysTheSongAndRepeatAllGoesBackToTheFirst() {
        // Mode 0 replays the same song, so A is still playing after its 3000 ms.
        service.repeatMode = 0;
        service.play();
        idle(3100);
        assertEquals("A", playing());
        // Mode 1 at position 2, C of 1000 ms, goes back to the first song, A, when C ends.
        service.repeatMode = 1;
        service.position = 2;
        service.play();
        idle(1100);
        assertEquals("A", playing());
    }

    @Test
    public void shuffleAlwaysPicksAnotherSongAndEndsWhenAsManyAsTheQueueHoldsHavePlayed() {
        service.toggleShuffle();
        for (int i = 0; i < 20; i++) {
            int before = service.position;
            service.playNext();
            // Twenty tries with only three songs would very likely repeat a position if the
            // shuffle could pick the current one.
            assertNotEquals(before, service.position);
        }
        service.position = 2;
        service.play();
        idle(1100);
        assertNotNull(playing());
        idle(6100);
        assertNull(playing());
        // Three songs played, as many as the queue holds, and playback stopped.
        assertEquals(3, service.played);

        int started = startedCount();
        // setQueue with the same queue starts a new shuffle run from the current song.
        service.setQueue(AppGlobals.queue);
        service.position = service.songs.indexOf(service.currentSong);
        service.play();
        idle(12100);
        assertNull(playing());
        assertEquals(started + 2, startedCount());
    }

    /**
     * Sums every song's play count from the SongsPlayedCount preferences, keyed by song id.
     */
    private int startedCount() {
        SharedPreferences counts = app.getSharedPreferences("musicplayer.SongsPlayedCount", Context.MODE_PRIVATE);
        int sum = 0;
        for (Song song : service.songs) sum += counts.getInt(String.valueOf(song.id), 0);
        return sum;
    }

    @Test
    public void seekMovesThePlayPositionAndResetRewindsAndStops() {
        service.play();
        // Seeks through the media session's transport controls; idle(0) runs the posted work
        // before the position is read.
        service.transport.seekTo(2000);
        idle(0);
        assertEquals(2000, service.getPosition());
        service.reset();
        idle(0);
        assertEquals(0, service.getPosition());
        assertTrue(service.isPaused());
    }

    @Test
    public void unpluggedHeadphonesPauseOnlyWithThatSettingOn() {
        service.play();
        // With the setting off, the noisy broadcast must leave A playing.
        AppGlobals.preferences.prefs.edit().putBoolean("pauseHeadphoneUnplugged", false).apply();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // 10 ms lets the broadcast reach the service's receiver.
        idle(10);
        assertEquals("A", playing());
        AppGlobals.preferences.prefs.edit().putBoolean("pauseHeadphoneUnplugged", true).apply();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(10);
        assertTrue(service.isPaused());
    }

    @Test
    public void theSleepTimerStopsPlaybackAfterItsMinutes() {
        // Mode 0 loops A, so only the sleep timer can stop playback.
        service.repeatMode = 0;
        service.play();
        AppGlobals.preferences.prefs.edit().putInt("sleepTimer", 5).apply();
        // After 4 of the 5 minutes A still plays; one more minute pauses it.
        idle(4 * 60000);
        assertEquals("A", playing());
        idle(60000);
        assertTrue(service.isPaused());
    }
}
