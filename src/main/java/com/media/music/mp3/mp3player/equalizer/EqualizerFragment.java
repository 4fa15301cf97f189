/*
 * Builds the equalizer screen on static state held by EqualizerController. The saved settings are
 * applied first; if the equalizer is unsupported the bare layout is returned. Otherwise it adds
 * the band sliders, the bass slider, the preset buttons and the on/off switch, and lastly sets the
 * effects' enabled state from that switch. References to the sliders, preset buttons, scroll view
 * and switch are stored in EqualizerController, so code holding those references can update this
 * view.
 */
package com.media.music.mp3.mp3player.equalizer;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.music.mp3.mp3player.R;

import app.player.EqualizerBandListener;
import app.player.EqualizerController;
import app.player.EqualizerSwitchListener;

/**
 * The equalizer of one audio session (0 = the output mix) on EqualizerController's shared
 * effects: the saved settings are applied again on opening; then the on/off switch, the presets
 * (0 = custom: the saved band levels, n = the device's preset n-1), five band sliders and bass.
 */
public class EqualizerFragment extends Fragment {
    /** The accent of the sliders, set by the host before the fragment is shown. */
    public static int themeColor = EqualizerController.accentColor;
    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public int audioSessionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        // The saved settings are applied before equalizerSupported is read.
        EqualizerController.applySavedPreset(audioSessionId, requireContext());
        if (!EqualizerController.equalizerSupported) {
            return view;
        }
        // The band level range is in millibels; its index 0 is the minimum and index 1 the
        // maximum.
        short minLevel = EqualizerController.equalizer.getBandLevelRange()[0];
        short maxLevel = EqualizerController.equalizer.getBandLevelRange()[1];
        LinearLayout bands = view.findViewById(R.id.equalizerBands);
        // Bands 0 to 4 each add a label and then a slider to the layout, in that order.
        for (short band = 0; band < 5; band++) {
            TextView label = new TextView(requireContext());
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz: 60000 shows "60 Hz".
            label.setText(EqualizerController.equalizer.getCenterFreq(band) / 1000 + " Hz");
            bands.addView(label);
            SeekBar bar = new SeekBar(requireContext());
            // The slider starts at 0, so progress is level minus minimum: with a range of -1500 to
            // 1500 the max is 3000, and a level of -300 sits at 1200.
            bar.setMax(maxLevel - minLevel);
            bar.setProgress(EqualizerController.equalizer.getBandLevel(band) - minLevel);
            bar.setOnSeekBarChangeListener(new EqualizerBandListener(band, minLevel));
            bar.setProgressTintList(ColorStateList.valueOf(themeColor));
            bands.addView(bar);
            EqualizerController.bandSeekBars[band] = bar;
        }
        SeekBar bass = view.findViewById(R.id.bassBoost);
        // Strength is shown divided by 10 and clamped at 0: 1000 shows 100, and a negative value
        // shows 0. Its listener gets band 5 and minimum 0, which sets it apart from bands 0 to 4.
        bass.setProgress(Math.max(0, EqualizerController.boostStrength / 10));
        bass.setOnSeekBarChangeListener(new EqualizerBandListener((short) 5, (short) 0));
        bass.setProgressTintList(ColorStateList.valueOf(themeColor));

        EqualizerController.presetScroll = view.findViewById(R.id.presetScroll);
        // Each assignment stores the button in EqualizerController and in the array at the same
        // time; index 10 is the custom button.
        TextView[] presets = {
                EqualizerController.presetButton0 = view.findViewById(R.id.preset0),
                EqualizerController.presetButton1 = view.findViewById(R.id.preset1),
                EqualizerController.presetButton2 = view.findViewById(R.id.preset2),
                EqualizerController.presetButton3 = view.findViewById(R.id.preset3),
                EqualizerController.presetButton4 = view.findViewById(R.id.preset4),
                EqualizerController.presetButton5 = view.findViewById(R.id.preset5),
                EqualizerController.presetButton6 = view.findViewById(R.id.preset6),
                EqualizerController.presetButton7 = view.findViewById(R.id.preset7),
                EqualizerController.presetButton8 = view.findViewById(R.id.preset8),
                EqualizerController.presetButton9 = view.findViewById(R.id.preset9),
                EqualizerController.presetButtonCustom = view.findViewById(R.id.presetCustom)};
        // Only positions 0 to presetCount are shown: with 5 device presets, positions 0 to 5 stay
        // and 6 to 10, the custom button among them, are hidden.
        int presetCount = EqualizerController.equalizer.getNumberOfPresets();
        for (int position = 0; position < presets.length; position++) {
            // Every button starts with the off background, hidden ones too.
            presets[position].setBackgroundResource(R.drawable.equalize_btn_off);
            if (position > presetCount) {
                presets[position].setVisibility(View.GONE);
                continue;
            }
            if (position > 0) {
                // Position n > 0 is labelled with the name of device preset n - 1; position 0
                // keeps the text from the layout.
                presets[position].setText(EqualizerController.equalizer.getPresetName((short) (position - 1)));
            }
            EqualizerController.bindPresetButton(presets[position], position);
        }

        EqualizerController.enableSwitch = view.findViewById(R.id.equalizerSwitch);
        EqualizerSwitchListener switchListener = new EqualizerSwitchListener(
                view.findViewById(R.id.equalizerHint), view.findViewById(R.id.equalizerState));
        // The listener is attached first, so if the saved state differs from the layout's,
        // setChecked triggers it.
        EqualizerController.enableSwitch.setOnCheckedChangeListener(switchListener);
        EqualizerController.enableSwitch.setChecked(EqualizerController.settings.isEqualizerOn());
        // applySavedPreset switched the effects on; while the switch is off they stay off.
        EqualizerController.equalizer.setEnabled(EqualizerController.enableSwitch.isChecked());
        // The bass effect is touched only when it is supported.
        if (EqualizerController.bassBoostSupported) {
            EqualizerController.bassBoost.setEnabled(EqualizerController.enableSwitch.isChecked());
        }
        return view;
    }
}
