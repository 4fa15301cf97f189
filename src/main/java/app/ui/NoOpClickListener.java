/*
 * Click handler that does nothing; the SettingsView given to the constructor is ignored.
 */
package app.ui;

import android.view.View;

import com.media.music.mp3.mp3player.Activities.SettingsView;

public class NoOpClickListener implements View.OnClickListener{
    public NoOpClickListener(SettingsView view) {}

    @Override
    public void onClick(View view) {
    }
}
