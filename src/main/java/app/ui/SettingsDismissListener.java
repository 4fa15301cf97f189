/*
 * Button handler that only dismisses the dialog; the SettingsView argument is not stored.
 */
package app.ui;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class SettingsDismissListener implements  DialogInterface.OnClickListener{
    public SettingsDismissListener(SettingsView settingsView){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
