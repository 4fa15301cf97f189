/*
 * Seek bar listener for one slider of the equalizer screen, acting on the shared effects in
 * EqualizerController. Bands 0 to 4 set equalizer band levels, and any higher band index sets bass
 * boost strength. Each change is also saved through the controller's settings.
 */
package app.player;

import android.widget.SeekBar;

import com.media.music.mp3.mp3player.R;

public class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {

    public final short band;
    public final short offset;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EqualizerController.settings.setProgressBar(band, progress);
        if (band < 5) {
            // Adding offset turns zero-based progress into a band level, as applySavedPreset does
            // with the range minimum: progress 1500 with offset -1500 gives level 0.
            EqualizerController.equalizer.setBandLevel(band, (short) (progress + offset));
        } else {
            // The strength is the progress scaled by ten, so progress 50 gives strength 500.
            EqualizerController.boostStrength = (short) (progress * 10f);

            try {
                if (EqualizerController.bassBoostSupported) {
                    EqualizerController.bassBoost.setStrength(EqualizerController.boostStrength);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching a band slider switches to preset 0, under which applySavedPreset restores the
        // saved band levels.
        if (band < 5) {
            EqualizerController.settings.prefs.edit().putInt("EqualizerPos", 0).apply();
            EqualizerController.presetScroll.requestChildFocus(EqualizerController.presetButton0, EqualizerController.presetButton0);
            EqualizerController.deselectPreset(EqualizerController.selectedPreset);
            EqualizerController.presetButton0.setBackgroundResource(R.drawable.equalize_btn_on);
            EqualizerController.selectedPreset = 0;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public EqualizerBandListener(short band, short offset) {
        this.band = band;
        this.offset = offset;
    }
}
