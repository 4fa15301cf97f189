/*
 * Keeps the player's audio effects (equalizer, bass boost and loudness enhancer) and the equalizer
 * screen's preset buttons in static fields that this package's listener classes share. initEffects
 * ties the equalizer and bass boost to an audio session, recreating them only when the session
 * changes. applySavedPreset calls it and then restores the saved band levels, bass strength or
 * preset from PlayerPrefs. setVolumeBoost keeps the loudness enhancer bound to one session.
 * bindPresetButton wires each preset button. Preset 0 means the saved band levels, and a preset n
 * above zero applies equalizer preset n - 1.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.media.music.mp3.mp3player.R;

public class EqualizerController {

    public static SeekBar[] bandSeekBars = new SeekBar[5];

    public static TextView
            presetButton0,
            presetButton1,
            presetButton2,
            presetButton3,
            presetButton4,
            presetButton5,
            presetButton6,
            presetButton7,
            presetButton8,
            presetButton9,
            presetButtonCustom;

    public static HorizontalScrollView presetScroll;
    public static SwitchCompat enableSwitch;
    /**
     * This is the preset number whose button is highlighted; deselectPreset uses it to turn the
     * old highlight off before a new one is shown.
     */
    public static int selectedPreset;
    /**
     * Starts at 0, so the first initEffects call with any other session creates the effects, while
     * a first call with 0 creates nothing.
     */
    public static int audioSession;

    public static Equalizer equalizer;
    /**
     * Stays -1 until a strength is applied; after that it holds the bass slider's progress times
     * ten.
     */
    public static short boostStrength = -1;
    public static BassBoost bassBoost;
    public static PlayerPrefs settings;

    /**
     * Each flag is cleared when creating its effect fails and is never set back to true by this
     * code, so later sessions skip that effect.
     */
    public static boolean bassBoostSupported = true;
    public static boolean equalizerSupported = true;
    public static int accentColor = Color.parseColor("#2CA4D7");

    public static void initEffects(int audioSession, Context context) {
        // Effects bound to a different session are released and cleared here, so the block below
        // can create fresh ones for the new session.
        if (equalizer != null) {
            if (EqualizerController.audioSession != audioSession) {
                try {
                    equalizer.release();
                    if (bassBoost != null) bassBoost.release();
                    equalizer = null;
                    bassBoost = null;
                } catch (Exception ignored) {
                }
            }
        }

        // Settings are rebuilt on every call, even when the session has not changed.
        settings = new PlayerPrefs(context);
        // None of this runs for a repeated session, so calling again with the same id keeps the
        // existing effects and their state.
        if (EqualizerController.audioSession != audioSession) {
            try {
                // Effect panels learn of the new session (AudioEffect.ACTION_OPEN_...).
                Intent intent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
                intent.putExtra("android.media.extra.AUDIO_SESSION", audioSession);
                intent.putExtra("android.media.extra.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception ignored) {}

            EqualizerController.audioSession = audioSession;

            try {
                // Creates the equalizer with priority 0 on the session. On failure the equalizer
                // is marked unsupported and the field keeps its previous value.
                equalizer = new Equalizer(0, audioSession);
            } catch (Exception ignored) {
                equalizerSupported = false;
            }

            try {
                if (equalizerSupported) {
                    // Bass boost is tried only when the equalizer works. Its settings go through
                    // their string form so the starting strength can be set to 10.
                    bassBoost = new BassBoost(0, audioSession);
                    BassBoost.Settings stgs = new BassBoost.Settings(bassBoost.getProperties().toString());
                    stgs.strength = 10;
                    bassBoost.setProperties(stgs);
                }
            } catch (Exception ignored) {
                bassBoostSupported = false;
            }
        }
    }

    // Volume boost
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * This is the session the loudness enhancer belongs to; releaseLoudness sets it back to 0.
     */
    public static int loudnessSession;
    /**
     * Holds the last boost level applied, or -1 for none, so setVolumeBoost skips a repeat of the
     * same level.
     */
    public static int loudnessGain = -1;

    /**
     * A change of session drops the old enhancer and its remembered level, and the new session
     * gets a fresh enabled enhancer. The target gain is sent only when the level differs from the
     * last one. If creation fails, volume boost is saved as unsupported in the prefs.
     */
    public static void setVolumeBoost(int audioSessionId, int vBoostValue) {
        if (loudnessEnhancer != null && loudnessSession != audioSessionId) {
            releaseLoudness();
            loudnessGain = -1;
        }

        if (loudnessSession != audioSessionId) {
            try {
                loudnessSession = audioSessionId;
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                loudnessEnhancer.setEnabled(true);
            } catch (Exception e) {
                settings.prefs.edit().putBoolean("isVolumeBoostSupported", false).apply();
            }
        }

        try {
            if (loudnessEnhancer != null && loudnessGain != vBoostValue) {
                loudnessGain = vBoostValue;
                // The target gain is in millibels at eight per step, so level 100 becomes 800 mB,
                // which is 8 dB.
                vBoostValue *= 8;
                loudnessEnhancer.setTargetGain(vBoostValue);
            }
        } catch (Exception ignored) {}
    }

    public static void releaseLoudness() {
        try {
            // The session is zeroed before release, so the next setVolumeBoost with a nonzero
            // session builds a new enhancer even if release throws.
            loudnessSession = 0;
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        } catch (Exception ignored) {}
    }

    /**
     * Maps a preset number to its button and shows it as unselected. Values 0 to 9 pick the
     * numbered buttons, and any other value picks the custom button.
     */
    public static void deselectPreset(int preset) {
        TextView btn = (preset == 0) ? presetButton0 :
                (preset == 1) ? presetButton1 :
                        (preset == 2) ? presetButton2 :
                                (preset == 3) ? presetButton3 :
                                        (preset == 4) ? presetButton4 : (preset == 5) ? presetButton5 : (preset == 6) ? presetButton6 :
                                                (preset == 7) ? presetButton7 :
                                                        (preset == 8) ? presetButton8 :
                                                                (preset == 9) ? presetButton9 :
                                                                        presetButtonCustom;
        btn.setBackgroundResource(R.drawable.equalize_btn_off);
    }

    /**
     * The effects are bound to the session first. A band level is restored only while the saved
     * position is 0 and that band has a saved value, and a nonzero position then applies equalizer
     * preset position - 1 over them. Index 5 is the bass slider: the strength is its saved value
     * times ten, or 0 when nothing is saved.
     */
    public static void applySavedPreset(int audioSession, Context context) {
        initEffects(audioSession, context);
        short startBand;
        if (equalizerSupported) {
            // The lowest allowed band level is added to each zero-based saved value: a saved 1500
            // with a minimum of -1500 gives level 0.
            startBand = equalizer.getBandLevelRange()[0];
            equalizer.setEnabled(true);
            if (bassBoostSupported) {
                bassBoost.setEnabled(true);
            }

            for (short i = 0; i < 6; i++) {
                if (i >= 5) {
                    if (settings.getProgressBar(i) != -1) {
                        boostStrength = (short) (settings.getProgressBar(i) * 10f);
                    } else {
                        boostStrength = 0;
                    }

                    try {
                        if (bassBoostSupported) {
                            bassBoost.setStrength(boostStrength);
                        }
                    } catch (Exception ignored) {}
                } else if (settings.getEqualizerPos() == 0 && settings.getProgressBar(i) != -1) {
                    short val = (short) (settings.getProgressBar(i) + startBand);
                    equalizer.setBandLevel(i, val);
                }
            }

            if (settings.getEqualizerPos() != 0) {
                equalizer.usePreset((short) (settings.getEqualizerPos() - 1));
            }
        } else {
            Toast.makeText(context, "Equalizer not supported!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Highlights the button if its preset is the saved one. On click it moves the highlight and
     * saves the position. For presets above 0 it also applies equalizer preset preset - 1 and
     * copies the resulting band levels into the sliders as offsets from the minimum level. Any
     * exception in the click is swallowed.
     */
    public static void bindPresetButton(final TextView button, final int preset) {
        if (settings.getEqualizerPos() == preset) {
            presetScroll.requestChildFocus(button, button);
            button.setBackgroundResource(R.drawable.equalize_btn_on);
            selectedPreset = preset;
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    deselectPreset(selectedPreset);
                    button.setBackgroundResource(R.drawable.equalize_btn_on);
                    selectedPreset = preset;
                    settings.prefs.edit().putInt("EqualizerPos", selectedPreset).apply();
                    if (preset != 0) {
                        equalizer.usePreset((short) (preset - 1));
                        short startLevel = equalizer.getBandLevelRange()[0];
                        for (short i = 0; i < 5; i++) {
                            bandSeekBars[i].setProgress(equalizer.getBandLevel(i) - startLevel);
                        }
                    }
                } catch (Exception ignored) {}
            }
        });
    }
}
