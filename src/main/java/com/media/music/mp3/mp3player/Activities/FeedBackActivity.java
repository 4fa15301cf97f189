/*
 * Shows a form with an e-mail field and a suggestion field, prefilled from the "summary" extra,
 * and posts it to FEEDBACK_URL through Volley. Sending is blocked with a toast while the
 * suggestion is empty.
 */
package com.media.music.mp3.mp3player.Activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.media.music.mp3.mp3player.R;

import app.ui.FeedbackErrorListener;
import app.ui.FeedbackRequest;
import app.ui.FeedbackSuccessListener;

/**
 * The feedback form: an e-mail address and a suggestion, posted with FeedbackRequest. A comment
 * written in FeedbackDialog arrives as the extra "summary".
 */
public class FeedBackActivity extends AppCompatActivity {
    public static final String FEEDBACK_URL = "https://feedback.example/feedback.php";
    public EditText emailEdit;
    public EditText suggestionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        emailEdit = findViewById(R.id.feedbackEmail);
        suggestionEdit = findViewById(R.id.feedbackSuggestion);
        // With no "summary" extra this passes null, which a TextView shows as empty text.
        suggestionEdit.setText(getIntent().getStringExtra("summary"));
        findViewById(R.id.feedbackBack).setOnClickListener(v -> finish());
        findViewById(R.id.feedbackSend).setOnClickListener(v -> {
            // Only the suggestion is checked; an empty e-mail address does not stop the post.
            if (suggestionEdit.getText().length() == 0) {
                Toast.makeText(this, "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each accepted tap builds a new request queue and adds one POST, handing the success
            // and error listeners to FeedbackRequest.
            Volley.newRequestQueue(this).add(new FeedbackRequest(this, Request.Method.POST, FEEDBACK_URL,
                    new FeedbackSuccessListener(this), new FeedbackErrorListener(this)));
        });
    }
}
