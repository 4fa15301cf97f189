/*
 * Volley error callback for the feedback upload. It logs the error message and shows a short retry
 * toast, and leaves the feedback screen open.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedbackErrorListener implements Response.ErrorListener {
   public final FeedBackActivity activity;
    public FeedbackErrorListener(FeedBackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage() may be null, in which case the log reads ":= null".
        Log.e("aaaa",":= "+error.getMessage());
        Toast.makeText(activity, "Feedback not sent, please try again", Toast.LENGTH_SHORT).show();
    }
}
