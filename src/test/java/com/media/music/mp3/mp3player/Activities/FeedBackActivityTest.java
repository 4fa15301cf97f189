package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.media.music.mp3.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void feedbackThatCannotBeDeliveredSaysSoAndTheFormStays() throws Exception {
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("summary", "More themes"))
                .setup().get();
        assertEquals("More themes", form.suggestionEdit.getText().toString());
        form.emailEdit.setText("ann@mail.example");
        form.findViewById(R.id.feedbackSend).performClick();
        // No server answers for the feedback host in this test.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Feedback not sent, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEmptySuggestionIsNotSent() {
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        form.findViewById(R.id.feedbackSend).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
    }
}
