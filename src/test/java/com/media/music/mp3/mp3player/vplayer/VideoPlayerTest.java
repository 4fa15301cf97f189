/*
 * Drives a VideoPlayer inside a Robolectric activity. One test plays a generated 8-second MP4 from
 * 3 s and then pauses it. The other checks that the auto-hide view goes away after the delay,
 * toggles on taps and stays hidden while locked. setUp attaches the player and the controls to one
 * root layout and installs the media-info provider, so the shadowed MediaPlayer reports the length
 * each file declares.
 */
package com.media.music.mp3.mp3player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import host.media.SampleMedia;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    VideoPlayer player;
    View controls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayer(activity, null);
        controls = new View(activity);
        // A plain View serves as the player's auto-hide target, so the tests read visibility from
        // it.
        player.autoHideView = controls;
        FrameLayout root = new FrameLayout(activity);
        root.addView(player);
        root.addView(controls);
        activity.setContentView(root);
        SampleMedia.installMediaInfo();
    }

    /**
     * Advances the main looper's clock by ms and runs delayed tasks that fall due in that time,
     * such as a hide timer.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point, both dispatched straight to the player,
        // make one tap.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aVideoPlaysFromTheGivenPosition() throws Exception {
        File video = SampleMedia.mp4(folder.getRoot(), "clip.mp4", 8000);
        player.setVideoPath(video.getPath(), 3000);
        // Idles briefly so main-looper work queued by setting the path runs before the asserts.
        idle(10);
        assertTrue(player.isPlaying());
        // 8000 is the mvhd duration written by SampleMedia.mp4, with a time scale of 1000 per
        // second, read back through the media-info provider.
        assertEquals(8000, player.mediaPlayer.getDuration());
        assertTrue(player.getCurrentPosition() >= 3000);
        player.togglePlay();
        assertTrue(!player.isPlaying());
    }

    @Test
    public void controlsHideThemselvesAndATapTogglesThemUnlessLocked() {
        player.refreshControls();
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(VideoPlayer.HIDE_DELAY);
        assertEquals(View.GONE, controls.getVisibility());

        tap();
        assertEquals(View.VISIBLE, controls.getVisibility());
        tap();
        // The 500 ms idle lets hiding that is posted after the second tap finish before the check.
        idle(500);
        assertEquals(View.GONE, controls.getVisibility());

        // While locked, a tap leaves the controls gone; unlocking alone brings them back.
        player.setLocked(true);
        tap();
        assertEquals(View.GONE, controls.getVisibility());
        player.setLocked(false);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
