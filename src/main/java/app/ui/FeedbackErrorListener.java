package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import u.p_2;
import u.t_2;

public class FeedbackErrorListener implements p_2.a_2 {
   public final FeedBackActivity activity;
    public FeedbackErrorListener(FeedBackActivity activity){
        this.activity = activity;
    }
    /**
     * Logs the message and shows a fixed toast. Unlike on success, the activity stays open.
     */
    @Override
    public void a(t_2 error) {
        Log.e("aaaa",":= "+error.getMessage());
        Toast.makeText(activity, "ggggg", Toast.LENGTH_SHORT).show();
    }
}
