/*
 * Loads the preferences and picks the theme before the views exist, then binds each switch to its
 * key and default. Each choice row opens a single-choice dialog. The dialog's selection is kept in
 * a one-element array that is shared by its choice listener and its OK listener, which also gets
 * the index at opening. Reset asks first, and rescan shows a progress dialog while the media
 * scanner walks the storage root.
 */
package com.media.music.mp3.mp3player.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;
import app.ui.ChoiceIndexListener;
import app.ui.ChoiceSelectListener;
import app.ui.DismissClickListener;
import app.ui.HeadphoneControlListener;
import app.ui.JumpValueClickListener;
import app.ui.MediaScanListener;
import app.ui.NoOpClickListener;
import app.ui.PauseHeadphoneToggleListener;
import app.ui.ResetSettingsListener;
import app.ui.ResumeHeadphoneToggleListener;
import app.ui.SaveCountListener;
import app.ui.SavePlaylistListener;
import app.ui.SaveRecentListener;
import app.ui.SettingsCancelListener;
import app.ui.SettingsDismissListener;
import app.ui.SleepTimerListener;
import app.ui.ThemeChoiceListener;
import app.ui.ThemeModeListener;

/**
 * The settings of the Me tab, all in AppGlobals.preferences.prefs: theme Day/Night (this screen
 * is drawn in it), seek jump and sleep timer (5 to 25), the six switches with the music service's
 * defaults, reset, and a rescan of the storage by the system's media scanner.
 */
public class SettingsView extends AppCompatActivity {
    /**
     * Index i stands for (i + 1) * 5 minutes or seconds of the setting, so a stored value maps
     * back as value / 5 - 1: 10 gives index 1.
     */
    public static final String[] STEPS = {"5", "10", "15", "20", "25"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: prefs here and themeIndex both read AppGlobals.preferences.prefs.
        AppGlobals.preferences.load(this);
        final SharedPreferences prefs = AppGlobals.preferences.prefs;
        // setTheme has to come before super.onCreate and setContentView, or the layout is inflated
        // in the default theme.
        if (themeIndex() == 1) {
            setTheme(R.style.AppTheme_Night);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settingsRoot).setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.settingsBack).setOnClickListener(v -> finish());

        // Unset keys show these defaults: every switch starts on except resumeHeadphonePlugged.
        bindSwitch(R.id.headphoneSwitch, "headphoneControl", true, new HeadphoneControlListener(this));
        bindSwitch(R.id.pauseUnpluggedSwitch, "pauseHeadphoneUnplugged", true, new PauseHeadphoneToggleListener(this));
        bindSwitch(R.id.resumePluggedSwitch, "resumeHeadphonePlugged", false, new ResumeHeadphoneToggleListener(this));
        bindSwitch(R.id.saveCountSwitch, "saveCount", true, new SaveCountListener(this));
        bindSwitch(R.id.savePlaylistSwitch, "savePlaylist", true, new SavePlaylistListener(this));
        bindSwitch(R.id.saveRecentSwitch, "saveRecent", true, new SaveRecentListener(this));

        findViewById(R.id.themeRow).setOnClickListener(v -> {
            int current = themeIndex();
            // A one-element array lets the choice listener change the selection while the lambda
            // holds a fixed reference; current stays the value from when the dialog opened.
            int[] selection = {current};
            new AlertDialog.Builder(this).setTitle(R.string.settings_theme)
                    .setSingleChoiceItems(new String[]{"Day", "Night"}, current, new ChoiceSelectListener(this, selection))
                    .setPositiveButton(R.string.ok, new ThemeModeListener(this, current, selection))
                    .setNegativeButton(R.string.cancel, new SettingsCancelListener(this)).show();
        });
        findViewById(R.id.jumpRow).setOnClickListener(v -> {
            // Integer division maps the stored value to a list index: the default 10 gives 10 / 5
            // - 1 = 1, which checks "10".
            int current = prefs.getInt("jumpValue", 10) / 5 - 1;
            int[] selection = {current};
            new AlertDialog.Builder(this).setTitle(R.string.settings_jump)
                    .setSingleChoiceItems(STEPS, current, new ChoiceIndexListener(this, selection))
                    .setPositiveButton(R.string.ok, new JumpValueClickListener(this, current, selection))
                    .setNegativeButton(R.string.cancel, new SettingsDismissListener(this)).show();
        });
        findViewById(R.id.sleepRow).setOnClickListener(v -> {
            // -1 (no choice) until a timer was set.
            int current = prefs.getInt("sleepTimer", 0) / 5 - 1;
            int[] selection = {current};
            new AlertDialog.Builder(this).setTitle(R.string.settings_sleep)
                    .setSingleChoiceItems(STEPS, current, new ThemeChoiceListener(this, selection))
                    .setPositiveButton(R.string.ok, new SleepTimerListener(this, current, selection))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
        });
        // The settings are reset only through the OK button's listener; cancel goes to the same
        // listener class as the theme dialog.
        findViewById(R.id.resetRow).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.settings_reset).setMessage(R.string.settings_reset_question)
                .setPositiveButton(R.string.ok, new ResetSettingsListener(this))
                .setNegativeButton(R.string.cancel, new SettingsCancelListener(this)).show());
        // The progress dialog is created as an argument, so it is showing before the scan starts;
        // it is given to MediaScanListener. A null MIME list lets the scanner infer each type from
        // the file.
        findViewById(R.id.rescanRow).setOnClickListener(v -> MediaScannerConnection.scanFile(this,
                new String[]{Environment.getExternalStorageDirectory().getPath()}, null,
                new MediaScanListener(this, ProgressDialog.show(this, "", getString(R.string.settings_scanning)))));
    }

    /** 1 for "Night", 0 for "Day" (the default). */
    public static int themeIndex() {
        // A missing key reads as "Day", and any stored string other than exactly "Night" counts as
        // 0.
        return "Night".equals(AppGlobals.preferences.prefs.getString("modes", "Day")) ? 1 : 0;
    }

    /**
     * The checked state is set before the listener is attached, so loading the saved value does
     * not fire the listener.
     */
    public void bindSwitch(int id, String key, boolean byDefault, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        button.setChecked(AppGlobals.preferences.prefs.getBoolean(key, byDefault));
        button.setOnCheckedChangeListener(listener);
    }
}
