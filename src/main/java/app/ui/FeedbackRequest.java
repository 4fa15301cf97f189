package app.ui;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

import u.p_2;
import v.j_2;

/**
 * Request whose i() sends the feedback form's email, summary and the app's package name.
 */
public class FeedbackRequest extends j_2 {
    public final FeedBackActivity feedbackActivity;

    public FeedbackRequest(FeedBackActivity activity, int method, String url, p_2.b_2 responseListener, p_2.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.feedbackActivity = activity;
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> result = new HashMap<>();
        result.put("email",feedbackActivity.emailEdit.getText().toString() );
        result.put("package_name", this.feedbackActivity.getPackageName());
        result.put("summary",feedbackActivity.suggestionEdit.getText().toString() );
        return result;
    }
}
