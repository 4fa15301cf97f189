/*
 * Runs NotificationService, the background audio player, on the first of a two-video queue. It
 * starts at 2000 ms and speed 1.25, and each action is sent straight to onStartCommand. The queue
 * in VideoDatabase and the repeat and boost values in PlayerPrefs are shared with the service, and
 * so are EqualizerController's static fields. setUp resets those fields first and writes the queue
 * before the service starts, so the service finds both. The tests cover play and pause, repeat,
 * next and previous, reopening the player, closing, audio focus and noisy output, and the
 * equalizer and volume boost.
 */
package com.media.music.mp3.mp3player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import app.player.EqualizerController;
import app.player.NextVideoDbHelper;
import app.player.PlayerPrefs;
import app.player.VideoDatabase;
import app.video.VideoEntry;
import host.media.SampleMedia;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackParamsShadow.class)
public class NotificationServiceTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    NotificationService service;
    File first, second;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Drops the static queue helper, so the queue saved below goes to a database for this
        // test's application.
        NextVideoDbHelper.instance = null;
        // EqualizerController's effects are statics that outlive a test.
        EqualizerController.equalizer = null;
        EqualizerController.bassBoost = null;
        EqualizerController.audioSession = 0;
        EqualizerController.loudnessEnhancer = null;
        EqualizerController.loudnessSession = 0;
        // -1 is the gain value that counts as unset; the boost test expects a real gain to replace
        // it.
        EqualizerController.loudnessGain = -1;
        SampleMedia.installMediaInfo();
        first = SampleMedia.mp4(folder.getRoot(), "first.mp4", 8000);
        second = SampleMedia.mp4(folder.getRoot(), "second.mp4", 6000);
        ArrayList<VideoEntry> queue = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            VideoEntry entry = new VideoEntry();
            entry.path = f.getPath();
            queue.add(entry);
        }
        new VideoDatabase(app).saveNextVideos(queue);
        service = Robolectric.buildService(NotificationService.class).create().get();
        Intent start = new Intent("action.startforeground");
        start.putExtra("audioPath", first.getPath());
        start.putExtra("Duration", 2000);
        // Duration is the start position in milliseconds; Speed becomes the player's playback
        // speed.
        start.putExtra("Speed", 1.25f);
        start.putExtra("position", 0);
        start.putExtra("count", 2);
        service.onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Sends one action with start id 2, then lets the player's posted work run.
     */
    private void action(String action) {
        service.onStartCommand(new Intent(action), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void theAudioPlaysFromThePlayersPositionUnderAnOngoingNotification() {
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 2000);
        assertEquals(1.25f, service.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        // The service runs in the foreground under notification id 101.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());

        // The play action toggles: the first press pauses and the second resumes.
        action("action.play");
        assertFalse(service.mediaPlayer.isPlaying());
        action("action.play");
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatCyclesAndNextAndPreviousFollowTheQueue() {
        PlayerPrefs prefs = new PlayerPrefs(app);
        action("action.repeat");
        // Each repeat press moves to the next mode. The first press here gives 0 and the second
        // gives 1, which sets the player looping; the third moves on again so the queue steps
        // below are not looped.
        assertEquals(0, (int) prefs.getRepeatStatus());
        action("action.repeat");
        assertEquals(1, (int) prefs.getRepeatStatus());
        assertTrue(service.mediaPlayer.isLooping());
        action("action.repeat");

        action("action.jumpForward");
        assertEquals(1, (int) service.position);
        assertEquals(second.getPath(), service.audioPath);
        assertTrue(service.mediaPlayer.isPlaying());
        // With count 2, entry 1 is the last, so a further jump forward stays there instead of
        // wrapping around.
        action("action.jumpForward");
        assertEquals(1, (int) service.position);
        action("action.jumpBackward");
        assertEquals(first.getPath(), service.audioPath);
    }

    @Test
    public void resumeReopensThePlayerWhereTheAudioIsAndCloseEndsTheService() {
        action("action.videoresume");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getPath(), opened.getStringExtra("AudioPath"));
        // The duration extra is the audio's current position, at least the 2000 ms start.
        assertTrue(opened.getIntExtra("duration", 0) >= 2000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void resumeAfterAPauseReopensThePlayerWhereItWasPaused() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        action("action.play");
        int paused = service.mediaPlayer.getCurrentPosition();
        action("action.videoresume");
        // One second after the 2000 ms start the position is at least 3000 ms, and the extra
        // equals the paused position exactly, so nothing played on after the pause.
        assertTrue(paused >= 3000);
        assertEquals(paused, shadowOf(app).getNextStartedActivity().getIntExtra("duration", 0));
    }

    @Test
    public void closeEndsTheService() {
        action("action.closeforeground");
        // The close action marks the stop as the user's, leaves the foreground and stops the
        // service.
        assertTrue(service.closedByUser);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void focusLossAndNoisyOutputPauseAndFocusGainResumes() {
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.mediaPlayer.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.mediaPlayer.isPlaying());
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The noisy broadcast reaches the service's receiver only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void theEqualizerAndAOneShotVolumeBoostFollowTheSession() {
        PlayerPrefs prefs = new PlayerPrefs(app);
        prefs.prefs.edit().putBoolean("isEqualizerOn", true).apply();
        prefs.setVboostValue(3);
        // Stops the service from setUp, then starts a new one without Duration or Speed, so the
        // stored equalizer and boost settings apply on start.
        action("action.stopforeground");
        service = Robolectric.buildService(NotificationService.class).create().get();
        Intent start = new Intent("action.startforeground");
        start.putExtra("audioPath", first.getPath());
        start.putExtra("count", 2);
        service.onStartCommand(start, 0, 1);
        int session = service.mediaPlayer.getAudioSessionId();
        assertEquals(session, EqualizerController.audioSession);
        assertTrue(EqualizerController.equalizer.getEnabled());
        assertEquals(session, EqualizerController.loudnessSession);
        // A stored boost of 3 gives a loudness gain of 6 on the player's session; the stored value
        // is then reset to -1, so the boost applies once.
        assertEquals(6, EqualizerController.loudnessGain);
        assertEquals(-1, (int) prefs.getVboostValue());
        // The first broadcast opens an audio-effect control session for the same session id.
        Intent open = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION", open.getAction());
        assertEquals(session, open.getIntExtra("android.media.extra.AUDIO_SESSION", 0));

        action("action.jumpForward");
        // Moving to the next video releases the loudness enhancer, and the stored boost becomes
        // -2.
        assertEquals(null, EqualizerController.loudnessEnhancer);
        assertEquals(-2, (int) prefs.getVboostValue());
    }
}
