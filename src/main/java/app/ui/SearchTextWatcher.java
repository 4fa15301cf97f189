/*
 * Text watcher that shows MainActivity2's searchCancelButton only while the text holds a non-blank
 * character; the before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.MainActivity2;

public class SearchTextWatcher implements TextWatcher{
    public final MainActivity2 activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimming first means text of only spaces hides the button: "   " trims to length 0,
        // while " a" trims to length 1 and shows it.
        if (charSequence.toString().trim().length() == 0) {
            this.activity.searchCancelButton.setVisibility(View.GONE);
        } else {
            this.activity.searchCancelButton.setVisibility(View.VISIBLE);
        }
    }

    public SearchTextWatcher(MainActivity2 activity) {
        this.activity = activity;
    }
}
