/*
 * Tests that equalizer settings come back after a simulated restart of the app. setUp binds
 * PlayMusicService through AppGlobals.serviceConnection, then calls newProcess to clear the static
 * effect fields on EqualizerController. Each open() afterwards has to build the effects again from
 * what was stored. The tests read and drive everything through those static fields, so every
 * reopen must be preceded by newProcess, or the previous effect objects would be reused.
 */
package com.media.music.mp3.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.media.music.mp3.mp3player.services.PlayMusicService;

import app.globals.AppGlobals;
import app.player.EqualizerController;
import app.player.PlayerPrefs;
import host.media.DeviceEqualizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class EqulizerActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class).create().get();
        // Hands the binder from onBind to the app-wide connection before any screen opens, as the
        // system would on binding.
        AppGlobals.serviceConnection.onServiceConnected(new ComponentName(app, PlayMusicService.class),
                service.onBind(new Intent(app, PlayMusicService.class)));
        newProcess();
    }

    /** The effects as a new start of the app finds them: none yet. */
    private static void newProcess() {
        // With the effects nulled and session and preset zeroed, the next open() cannot reuse
        // objects left in memory.
        EqualizerController.equalizer = null;
        EqualizerController.bassBoost = null;
        EqualizerController.audioSession = 0;
        EqualizerController.selectedPreset = 0;
    }

    private static void open() {
        Robolectric.buildActivity(Equlizer_Activity.class).setup();
        // Runs the work the activity posted to the main looper during setup, so the effects exist
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBandAndAPresetAreKeptAndAppliedAgainWhenTheEqualizerOpens() {
        open();
        EqualizerController.enableSwitch.setChecked(true);
        SeekBar band = EqualizerController.bandSeekBars[2];
        // The listener sees a touch start before the progress change, as it would during a real
        // drag.
        shadowOf(band).getOnSeekBarChangeListener().onStartTrackingTouch(band);
        band.setProgress(2000);
        // Only the moved band changes; band 0 stays at level 0.
        assertEquals(0, EqualizerController.equalizer.getBandLevel((short) 0));

        newProcess();
        open();
        assertTrue(EqualizerController.equalizer.getEnabled());
        // The saved bar progress of 2000 is applied as band level 500, and the bar itself is
        // restored to 2000.
        assertEquals(500, EqualizerController.equalizer.getBandLevel((short) 2));
        assertEquals(0, EqualizerController.equalizer.getBandLevel((short) 0));
        assertEquals(2000, EqualizerController.bandSeekBars[2].getProgress());

        assertEquals("Rock", EqualizerController.presetButton2.getText().toString());
        EqualizerController.presetButton2.performClick();
        newProcess();
        open();
        // Clicking the second preset button brings back equalizer preset 1 after a reopen, while
        // selectedPreset records 2.
        assertEquals(1, EqualizerController.equalizer.getCurrentPreset());
        assertEquals(2, EqualizerController.selectedPreset);
    }

    @Test
    public void switchedOffTheEffectsStayOffAndTheVolumeBoostIsDropped() {
        // A volume boost of 5 is stored first, so switching the effects off can be seen to reset
        // it to 0.
        new PlayerPrefs(app).setVboostValue(5);
        open();
        EqualizerController.enableSwitch.setChecked(true);
        EqualizerController.enableSwitch.setChecked(false);
        assertEquals(0, (int) new PlayerPrefs(app).getVboostValue());

        newProcess();
        open();
        assertFalse(EqualizerController.enableSwitch.isChecked());
        assertFalse(EqualizerController.equalizer.getEnabled());
    }
}
