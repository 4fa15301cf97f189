package app.ui;

import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import u.p_2;
import u.t_2;

/**
 * Shows the error's toString() as a long toast, without retrying or closing the activity.
 */
public class ErrorToastListener implements  p_2.a_2{
  public final UserAudioListActivity activity;
    public ErrorToastListener(UserAudioListActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(t_2 error) {
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
