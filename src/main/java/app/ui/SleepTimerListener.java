/*
 * Confirm-button handler for the sleep-timer choice. It compares the choice in slot 0 of a shared
 * array with the index that was selected when the dialog opened. If they differ, it stores the
 * matching minute count under "sleepTimer" and shows a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;
import app.settings.PreferenceHolder;

public class SleepTimerListener implements DialogInterface.OnClickListener{
    public final SettingsView settingsView;
    /**
     * Read at click time, so it holds whatever was written into slot 0 before the confirm tap.
     */
    public final int[] selection;
    public final int initialIndex;
    public SleepTimerListener(SettingsView settingsView,int indexInitial,int[] selection){

        this.settingsView = settingsView;
        this.initialIndex = indexInitial;
        this.selection =selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An unchanged choice writes nothing and only closes the dialog.
        if(initialIndex==selection[0]) {
            dialog.dismiss();
        } else { PreferenceHolder holder;
            // selected index -> sleep timer minutes
            int minutes;
            // Index 0 and any index outside 1 to 4 both map to 5 minutes. Example: initial index 0
            // with selection 3 stores 20.
            if (selection[0]!=0) {
                if ( selection[0]==1) {
                    holder = AppGlobals.preferences;
                    minutes = 10;
                }
                else if ( selection[0]==2) {
                    holder = AppGlobals.preferences;
                    minutes = 15;
                }
                else if ( selection[0]==3) {
                    holder = AppGlobals.preferences;
                    minutes = 20;
                }
                else if ( selection[0]==4) {
                    holder = AppGlobals.preferences;
                    minutes = 25;
                }
                else{
                    holder = AppGlobals.preferences;
                    minutes = 5;
                }
            }
            else{
                holder = AppGlobals.preferences;
                minutes = 5;
            }
            // apply() writes asynchronously; the value is an int minute count, not an index.
            holder.prefs.edit().putInt("sleepTimer", minutes).apply();
            Toast.makeText(settingsView, "Changes Made", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
