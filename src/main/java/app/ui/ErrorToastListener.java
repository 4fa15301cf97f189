/*
 * Volley error callback that shows the error's string form as a long toast on the audio list
 * screen.
 */
package app.ui;

import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorToastListener implements  Response.ErrorListener{
  public final UserAudioListActivity activity;
    public ErrorToastListener(UserAudioListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // error.toString() includes the exception class name as well as any message.
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
