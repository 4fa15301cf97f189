/*
 * Switch listener for the equalizer on/off control. It updates a hint and a state label, enables
 * or disables the shared effects in EqualizerController and saves the choice under isEqualizerOn.
 * Turning it on enables the equalizer and, where supported, the bass boost.
 */
package app.player;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final TextView hintView;
    public final TextView stateText;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hintView.setVisibility(View.GONE);
            stateText.setText("ON");
            if (EqualizerController.bassBoostSupported) {
                EqualizerController.bassBoost.setEnabled(true);
            }

            EqualizerController.equalizer.setEnabled(true);
            EqualizerController.settings.prefs.edit().putBoolean("isEqualizerOn", true).apply();
        } else {
            // The enhancer is released rather than disabled, and its session reset, so the next
            // setVolumeBoost call builds a new one; the saved boost level is zeroed to match.
            EqualizerController.releaseLoudness();
            EqualizerController.settings.setVboostValue(0);
            hintView.setVisibility(View.VISIBLE);
            stateText.setText("OFF");
            if (EqualizerController.bassBoostSupported) {
                EqualizerController.bassBoost.setEnabled(false);
            }

            EqualizerController.equalizer.setEnabled(false);
            EqualizerController.settings.prefs.edit().putBoolean("isEqualizerOn", false).apply();
        }
    }

    public EqualizerSwitchListener(TextView hintView, TextView stateText) {
        this.hintView = hintView;
        this.stateText = stateText;
    }
}
