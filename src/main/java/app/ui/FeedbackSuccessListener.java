/*
 * Volley success callback for feedback: it ignores the response body, shows a confirmation toast
 * and closes the feedback screen.
 */
package app.ui;

import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import com.android.volley.Response;

public class FeedbackSuccessListener   implements Response.Listener{
    public final FeedBackActivity activity;
    public FeedbackSuccessListener(FeedBackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        Toast.makeText(activity, "Successfully Send Your Feedback", Toast.LENGTH_SHORT).show();
        // finish() runs for any successful HTTP response, whatever the server returned.
        activity.finish();

    }
}
