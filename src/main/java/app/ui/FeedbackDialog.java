/*
 * Builds a dialog from dialog_feedback with a comment box and two text buttons, and wires all
 * listeners in onCreate. Typing recolors the submit label, the not-now button closes the dialog,
 * and submit either warns about an empty comment or starts FeedBackActivity with the text under
 * the "summary" extra and then closes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;
import com.media.music.mp3.mp3player.R;

/**
 * A feedback prompt. Submit checks only whether the text is empty, then hands the comment to the
 * feedback form (FeedBackActivity), which posts it.
 */
public class FeedbackDialog extends Dialog {
/**
 * These public view fields stay null until onCreate runs findViewById, so any code that reads them
 * before the dialog is created sees null.
 */
public TextView notNowButton,submitButton;
public EditText commentInput;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        notNowButton = findViewById(R.id.txt_notnow);
        submitButton = findViewById(R.id.txt_submit);
        commentInput = findViewById(R.id.edit_views);
        // The color is the only cue: submit text is white while the box is empty and yellow once
        // it holds a character, but the button stays clickable in both states.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 0){
                    submitButton.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    submitButton.setTextColor(getContext().getResources().getColor(R.color.yellow));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDialog.this.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked without trimming, so a comment of only spaces counts as
                // non-empty and is sent on.
                if(commentInput.getText().length() == 0){
                    Toast.makeText(getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    // The thank-you toast is shown before the activity starts, and the dialog
                    // dismisses itself only after startActivity returns.
                    getContext().startActivity(new Intent(getContext(), FeedBackActivity.class)
                            .putExtra("summary", commentInput.getText().toString()));
                    FeedbackDialog.this.dismiss();
                }
            }
        });
    }
}
