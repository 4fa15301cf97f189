/*
 * Dialog click handler that saves a jump value preference from the picked list index, unless the
 * pick matches the index it was built with.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class JumpValueClickListener implements DialogInterface.OnClickListener{
    /**
     * Only element 0 is read, as the picked index; the constructor keeps the array reference, so
     * later writes to that array by its owner are seen at click time.
     */
    public final int[] choices;
    public final SettingsView view;
    public final int selectedIndex;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the picked index equals the index given at construction nothing changed, so the
        // dialog is dismissed and no preference is written.
        if (selectedIndex == choices[0])
            dialog.dismiss();
        else {
            // Each index maps to a stored value in steps of five: 0 to 5, 1 to 10, 2 to 15, 3 to
            // 20, 4 to 25; any other index stores 10. For example choices[0] = 3 stores 20.
            if (choices[0] == 0) {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 5).apply();
            } else if(choices[0] == 1) {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 10).apply();
            }else if(choices[0] == 2) {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 15).apply();
            }else if(choices[0] == 3) {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 20).apply();
            }else if(choices[0] == 4) {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 25).apply();
            }else {
                AppGlobals.preferences.prefs.edit().putInt("jumpValue", 10).apply();
            }
            // The SettingsView serves as the toast's Context.
            Toast.makeText(view,"Changes Made",Toast.LENGTH_SHORT).show();
        }
    }

    public JumpValueClickListener(SettingsView view, int index, int[] val) {
        this.view = view;
        selectedIndex = index;
        choices = val;
    }
}
