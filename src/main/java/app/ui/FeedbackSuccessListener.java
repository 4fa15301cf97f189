package app.ui;

import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import u.p_2;

public class FeedbackSuccessListener   implements p_2.b_2{
    public final FeedBackActivity activity;
    public FeedbackSuccessListener(FeedBackActivity activity){
        this.activity = activity;
    }
    /**
     * Any response counts as success. The body is ignored, a toast shows and the activity
     * finishes.
     */
    @Override
    public void a(Object response) {
        Toast.makeText(activity, "Successfully Send Your Feedback", Toast.LENGTH_SHORT).show();
        activity.finish();

    }
}
