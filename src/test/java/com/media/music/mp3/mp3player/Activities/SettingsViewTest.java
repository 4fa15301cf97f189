/*
 * Tests the settings screen. Each test opens SettingsView with the preference handle cleared.
 * choose drives a single-choice dialog, and playing scans one ten-minute song and starts a
 * PlayMusicService for the tests that need playback. The tests check what is written to the
 * preferences, the toasts shown, the redrawn theme and the effects on the running service.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;

import app.globals.AppGlobals;
import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.MainLooper;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    ActivityController<SettingsView> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so each test reads and writes preferences opened afresh and starts from an empty
        // store.
        AppGlobals.preferences.prefs = null;
        screen = Robolectric.buildActivity(SettingsView.class).setup();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the row's dialog, picks the item and presses OK. */
    private void choose(int row, int item) {
        screen.get().findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the list row, passing the position as both position and id, so OK acts on that
        // row. idle then runs the work that OK posted.
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private PlayMusicService playing() throws Exception {
        File music = folder.newFolder("Music");
        // Ten minutes long, so the five-minute sleep timer runs out before the song ends.
        SampleMedia.wav(music, "A.wav", 10 * 60000, "Ann", "X", "Pop");
        SampleMedia.register(music);
        SampleMedia.installMediaInfo();
        AppGlobals.library.scan(app, "external");
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class).create().get();
        AppGlobals.serviceConnection.onServiceConnected(new ComponentName(app, PlayMusicService.class),
                service.onBind(new Intent(app, PlayMusicService.class)));
        service.setQueue(AppGlobals.library.songs);
        service.play();
        return service;
    }

    @Test
    public void nightIsWrittenOnlyWhenChangedAndTheScreenIsRedrawnInIt() {
        // Choosing item 0 writes nothing, which shows a choice equal to the current setting is not
        // stored. Item 1 writes "Night".
        choose(R.id.themeRow, 0);
        assertFalse(AppGlobals.preferences.prefs.contains("modes"));
        choose(R.id.themeRow, 1);
        assertEquals("Night", AppGlobals.preferences.prefs.getString("modes", null));
        assertEquals("Changes Made", ShadowToast.getTextOfLatestToast());
        TypedValue light = new TypedValue();
        // A resolved isLightTheme of 0 means the redrawn screen uses a dark theme.
        screen.get().getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }

    @Test
    public void theJumpLengthIsWrittenAndOfferedAgain() {
        // Item 3 stores 20. The default of 10 passed to getInt keeps the check from passing on a
        // missing value.
        choose(R.id.jumpRow, 3);
        assertEquals(20, AppGlobals.preferences.prefs.getInt("jumpValue", 10));
        screen.get().findViewById(R.id.jumpRow).performClick();
        // Reopening the dialog marks the stored choice, item 3.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void theSleepTimerChosenHerePausesTheMusicAfterItsMinutes() throws Exception {
        PlayMusicService service = playing();
        // Item 0 is a five-minute timer: still playing after 4 minutes, paused after the fifth.
        choose(R.id.sleepRow, 0);
        idle(4 * 60000);
        assertFalse(service.isPaused());
        idle(60000);
        assertTrue(service.isPaused());
    }

    @Test
    public void unpluggingKeepsPlayingOnceTheSwitchIsOff() throws Exception {
        PlayMusicService service = playing();
        CompoundButton pause = screen.get().findViewById(R.id.pauseUnpluggedSwitch);
        // The switch starts on. One press turns it off, so the noisy-audio broadcast no longer
        // pauses playback.
        assertTrue(pause.isChecked());
        pause.performClick();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(10);
        assertFalse(service.isPaused());
    }

    @Test
    public void theRescanListsASongCopiedIntoMusicAndClosesItsDialog() throws Exception {
        // Registers the whole external storage root, so a file copied into its Music folder can be
        // found by the rescan.
        SampleMedia.register(Environment.getExternalStorageDirectory());
        SampleMedia.wav(new File(Environment.getExternalStorageDirectory(), "Music"), "New.wav", 1000, "Ann", "X", "Pop");
        screen.get().findViewById(R.id.rescanRow).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls until the rescan's final toast, by which point the progress dialog must be gone.
        MainLooper.waitFor(() -> "Remove from recents and restart application".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // A fresh scan of external media then lists only the newly copied song.
        AppGlobals.library.scan(app, "external");
        assertEquals(Collections.singletonList("New"), SampleLibrary.titles(AppGlobals.library.songs));
    }

    @Test
    public void resetClearsTheSettingsAndTheScreenShowsTheDefaults() {
        // Changes three settings first, so the reset has written values to remove.
        choose(R.id.jumpRow, 0);
        ((CompoundButton) screen.get().findViewById(R.id.resumePluggedSwitch)).performClick();
        ((CompoundButton) screen.get().findViewById(R.id.headphoneSwitch)).performClick();
        screen.get().findViewById(R.id.resetRow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Reset empties the preference store entirely. After it, the resume switch shows unchecked
        // and the headphone switch checked.
        assertTrue(AppGlobals.preferences.prefs.getAll().isEmpty());
        assertEquals("Reset Complete", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) screen.get().findViewById(R.id.resumePluggedSwitch)).isChecked());
        assertTrue(((CompoundButton) screen.get().findViewById(R.id.headphoneSwitch)).isChecked());
    }
}
