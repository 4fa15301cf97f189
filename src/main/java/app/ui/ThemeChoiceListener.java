/*
 * Records the tapped theme choice in slot 0 of the caller's array, to be read later when the
 * dialog is confirmed.
 */
package app.ui;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class ThemeChoiceListener implements DialogInterface.OnClickListener{
    public final int[] selected;
    /**
     * The SettingsView argument is not kept; only the shared array is stored.
     */
    public ThemeChoiceListener(SettingsView settingsView, int[] selection){
       selected = selection;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        selected[0] = which;
    }
}
