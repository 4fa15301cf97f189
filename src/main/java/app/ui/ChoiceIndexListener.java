/*
 * Writes the tapped choice index into slot 0 of the caller's array, so the caller can read it
 * after the dialog closes.
 */
package app.ui;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class ChoiceIndexListener implements DialogInterface.OnClickListener{
    public final int[] selection;
    public ChoiceIndexListener(SettingsView settingsView, int[] selected){
        this.selection = selected;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The array must have at least one element or this throws ArrayIndexOutOfBoundsException.
        this.selection[0] = which;
    }
}
