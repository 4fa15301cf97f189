/*
 * POST-style Volley request for the feedback form. Volley calls getParams() when it builds the
 * body, so the email and summary are read from the activity's fields at that moment, not when the
 * request is constructed.
 */
package app.ui;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request whose getParams() sends the feedback form's email, summary and the app's package name.
 */
public class FeedbackRequest extends StringRequest {
    public final FeedBackActivity feedbackActivity;

    public FeedbackRequest(FeedBackActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        // Kept so getParams() can read the live form fields and the package name later.
        this.feedbackActivity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // Fields sent: "email" and "summary" hold the field text exactly as typed, even if empty,
        // and "package_name" holds the app's package name.
        Map<String, String> result = new HashMap<>();
        result.put("email",feedbackActivity.emailEdit.getText().toString() );
        result.put("package_name", this.feedbackActivity.getPackageName());
        result.put("summary",feedbackActivity.suggestionEdit.getText().toString() );
        return result;
    }
}
