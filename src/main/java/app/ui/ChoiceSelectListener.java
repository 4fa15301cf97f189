/*
 * Maps a tapped choice into slot 0 of the caller's array. Only 0 and 1 are written; tapping index
 * 2 leaves the previous value unchanged.
 */
package app.ui;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class ChoiceSelectListener implements  DialogInterface.OnClickListener{
    public final int[] selection;
    public ChoiceSelectListener(SettingsView settingsView,int[] selection){
        this.selection = selection;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: which=1 writes 1, which=0 writes 0, and which=5 writes nothing.
        if (which!=0)
        {
            if (which==1 )
            { this.selection[0]=1; }
        } else
            this.selection[0]=0;
    }
}
