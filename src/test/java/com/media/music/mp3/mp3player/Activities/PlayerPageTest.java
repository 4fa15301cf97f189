/*
 * Tests the now-playing screen against a real PlayMusicService instance. setUp scans a 5-second
 * song A and a 2-second song B into the global library, creates the service and hands its binder
 * to the global connection, queues both songs, sets a 2-second jump and starts playback before
 * opening PlayerPage. Time moves only when the main looper is idled, so the timed UI refresh and
 * track changes are driven by idle. tearDown destroys the page before the service.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;

import app.globals.AppGlobals;
import host.media.SampleMedia;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    ServiceController<PlayMusicService> serviceController;
    PlayMusicService service;
    ActivityController<PlayerPage> pageController;
    PlayerPage page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so the preferences are opened afresh for this test and no jump or mode setting
        // carries over. They must be open again before the jumpValue write below.
        AppGlobals.preferences.prefs = null;
        File music = folder.newFolder("Music");
        SampleMedia.wav(music, "A.wav", 5000, "Ann", "X", "Pop");
        SampleMedia.wav(music, "B.wav", 2000, "Ann", "X", "Pop");
        SampleMedia.register(music);
        SampleMedia.installMediaInfo();
        AppGlobals.library.scan(app, "external");
        serviceController = Robolectric.buildService(PlayMusicService.class).create();
        service = serviceController.get();
        // Gives the service's binder to the global connection, as a real bind would, so the page
        // can reach the service through the globals.
        AppGlobals.serviceConnection.onServiceConnected(new ComponentName(app, PlayMusicService.class),
                service.onBind(new Intent(app, PlayMusicService.class)));
        AppGlobals.queue = AppGlobals.library.songs;
        service.setQueue(AppGlobals.queue);
        // Jump length in seconds: 2 makes each forward or back press move 2000 ms.
        AppGlobals.preferences.prefs.edit().putInt("jumpValue", 2).apply();
        service.play();
        pageController = Robolectric.buildActivity(PlayerPage.class).setup();
        page = pageController.get();
    }

    @After
    public void tearDown() {
        pageController.destroy();
        serviceController.destroy();
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due, including the
     * page's periodic refresh.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the resource id the view's current drawable was inflated from, so icon swaps can be
     * compared by id.
     */
    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stopPlayAndJumpByTheSetting() {
        assertEquals("A", page.titleText.getText().toString());
        // The bar counts seconds: 5000 ms gives a maximum of 5.
        assertEquals(5, page.progressBar.getMax());
        int start = service.getPosition();
        page.findViewById(R.id.playerForward).performClick();
        idle(0);
        // Forward moves 2000 ms and back returns to the starting position. A second back lands at
        // 0, so the position does not go negative.
        assertEquals(start + 2000, service.getPosition());
        page.findViewById(R.id.playerBack).performClick();
        idle(0);
        assertEquals(start, service.getPosition());
        page.findViewById(R.id.playerBack).performClick();
        idle(0);
        assertEquals(0, service.getPosition());

        page.findViewById(R.id.playerStop).performClick();
        // After stop and one second, playback is paused and the time shows 00:00.
        idle(1000);
        assertTrue(service.isPaused());
        assertEquals("00:00", page.timeText.getText().toString());
        page.findViewById(R.id.playerPlay).performClick();
        // 1200 ms of play moves the time to 00:01 and the bar to 1 of 5.
        idle(1200);
        assertFalse(service.isPaused());
        assertEquals("00:01", page.timeText.getText().toString());
        assertEquals("00:05", page.durationText.getText().toString());
        assertEquals(1, page.progressBar.getProgress());
    }

    @Test
    public void shuffleAndRepeatCycleWithTheirIcons() {
        assertEquals(R.drawable.ic_shuffle_off, icon(page.shuffleButton));
        page.shuffleButton.performClick();
        assertTrue(service.shuffle);
        assertEquals(R.drawable.ic_shuffle_on, icon(page.shuffleButton));

        assertEquals(R.drawable.ic_repeat_off, icon(page.repeatButton));
        // Each press moves the repeat mode on one step: 0 with the repeat-one icon, 1 with
        // repeat-on, then 2 with repeat-off, which is back to the starting icon after three
        // presses.
        int[] modes = {0, 1, 2};
        int[] icons = {R.drawable.ic_repeat_one, R.drawable.ic_repeat_on, R.drawable.ic_repeat_off};
        for (int i = 0; i < 3; i++) {
            page.repeatButton.performClick();
            assertEquals(modes[i], service.repeatMode);
            assertEquals(icons[i], icon(page.repeatButton));
        }
    }

    @Test
    public void draggingTheBarSeeksAndTheNextSongResizesItAndClosingEndsThePage() {
        // Calls the listener as a user drag (fromUser true) to 4 on the seconds scale, which seeks
        // to 4000 ms.
        shadowOf(page.progressBar).getOnSeekBarChangeListener().onProgressChanged(page.progressBar, 4, true);
        idle(0);
        assertEquals(4000, service.getPosition());
        // 1100 ms more passes A's 5000 ms end, so B loads and the bar shrinks to B's 2 seconds.
        idle(1100);
        assertEquals("B", page.titleText.getText().toString());
        assertEquals(2, page.progressBar.getMax());

        service.close();
        // Closing the service must finish the page within 100 ms of looper time.
        idle(100);
        assertTrue(page.isFinishing());
    }
}
