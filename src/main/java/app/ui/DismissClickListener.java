/*
 * Dialog button handler that closes the dialog whichever button was pressed; the SettingsView
 * given to the constructor is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class DismissClickListener implements DialogInterface.OnClickListener{
    public DismissClickListener(SettingsView view) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
