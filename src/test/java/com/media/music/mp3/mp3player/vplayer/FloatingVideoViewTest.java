/*
 * Drives the FloatingVideoView overlay on a 30 s sample video. It is started at 4000 ms, entry 3
 * of 5, sized 400 by 200. Robolectric never creates a real surface, so setUp calls each
 * surfaceCreated callback of the fake holder by hand; this is what lets the player prepare and
 * start. The tests then send touch events, click the size and full-view buttons, and check the
 * window's layout params, the stored scale, the intent back to the player, and the stop on a
 * missing file.
 */
package com.media.music.mp3.mp3player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.media.music.mp3.mp3player.R;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class FloatingVideoViewTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    FloatingVideoView service;
    File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SampleMedia.installMediaInfo();
        // The clip lasts 30000 ms, long enough to still be playing after the 4000 ms start plus
        // the idles below.
        video = SampleMedia.mp4(folder.getRoot(), "clip.mp4", 30000);
        service = Robolectric.buildService(FloatingVideoView.class).create().get();
        Intent start = new Intent("action.startforeground");
        start.putExtra("audioPath", video.getPath());
        // Duration is the start position in milliseconds; position and count place the video in a
        // queue of five.
        start.putExtra("Duration", 4000);
        start.putExtra("position", 3);
        start.putExtra("count", 5);
        start.putExtra("Width", 400f);
        start.putExtra("Height", 200f);
        service.onStartCommand(start, 0, 1);
        // The window shows the surface; the platform then reports the player prepared.
        SurfaceView surface = service.rootView.findViewById(R.id.surf_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // Lets the posted prepare and start run before any test acts.
        idle(10);
    }

    private void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Presses at (50, 50), moves by (dx, dy) 20 ms later, and lifts 20 ms after that, all through
     * the overlay's root view.
     */
    private void drag(int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        View root = service.rootView;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
    }

    @Test
    public void aTapTogglesTheControlsWithoutDroppingTheStartAndADragMovesTheWindow() {
        // A 2 px move counts as a tap, so the controls hide. After 600 ms the video still plays
        // from at least 4000 ms, so the tap did not reset the start.
        drag(2, -2);
        assertTrue(service.controlsHidden);
        idle(600);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 4000);

        drag(100, 3);
        assertTrue(service.controlsHidden);
        // The window's x ends at 102: the 2 px of the tap moved it too, then the 100 px drag added
        // the rest, and the drag did not toggle the controls back.
        assertEquals(2 + 100, ((WindowManager.LayoutParams) service.rootView.getLayoutParams()).x);
    }

    @Test
    public void theSizeStepsDownAndUpAndIsKept() {
        idle(600);
        service.minusButton.performClick();
        // One step down scales the 400 px width by 0.9, giving 360, and stores 0.9 as ScaleFact;
        // one step up returns it to 400.
        assertEquals(360, service.videoContainer.getLayoutParams().width);
        assertEquals(0.9f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("ScaleFact", 0), 0.001f);
        service.plusButton.performClick();
        assertEquals(400, service.videoContainer.getLayoutParams().width);
    }

    @Test
    public void fullViewReturnsToThePlayerAtTheCurrentPosition() {
        idle(600);
        service.fullViewButton.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getPath(), opened.getStringExtra("AudioPath"));
        // The duration extra carries the current playback position, so it is at least the 4000 ms
        // start.
        assertTrue(opened.getIntExtra("duration", 0) >= 4000);
        assertEquals(3, opened.getIntExtra("position", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aMissingVideoClosesTheOverlayAndStopsTheForegroundKeeper() {
        FloatingVideoView other = Robolectric.buildService(FloatingVideoView.class).create().get();
        Intent start = new Intent("action.startforeground");
        // A path to a file that is never created.
        start.putExtra("audioPath", new File(folder.getRoot(), "gone.mp4").getPath());
        other.onStartCommand(start, 0, 1);
        // The surface callback is called directly, because no window surface exists in the test.
        other.surfaceCreated(other.surfaceHolder);
        assertTrue(shadowOf(other).isStoppedBySelf());
        // Clears earlier starts, so the next started service is the one sent from onDestroy.
        shadowOf(app).clearStartedServices();
        other.onDestroy();
        assertEquals("action.floatstopforeground", shadowOf(app).getNextStartedService().getAction());
    }
}
