/*
 * Checks RateDialog's two outcomes. Five stars open the store listing and mark the rating as done.
 * Fewer stars set the ask counter to 0 and open a FeedbackDialog, whose comment is sent to
 * FeedBackActivity. The state lives in the RatingApps shared preferences, which are seeded before
 * each dialog is built and shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.media.music.mp3.mp3player.Activities.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    Activity activity;
    SharedPreferences rating;
    RateDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rating = activity.getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
        // The count is set to 1 before the dialog is built, so the low-star test can see it become
        // 0.
        rating.edit().putInt("RateAllow_count", 1).apply();
        dialog = new RateDialog(activity);
        dialog.show();
    }

    @Test
    public void fiveStarsOpenTheStoreAndAreNotAskedAgain() {
        dialog.star5.performClick();
        dialog.rateButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // RateAllow is true once the user has rated, which is what keeps the dialog from being
        // offered again.
        assertTrue(rating.getBoolean("RateAllow", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsAskForFeedbackWhichGoesToTheFeedbackForm() {
        dialog.star4.performClick();
        // Tapping star 3 after star 4 checks that the last tap sets the rating, which stays below
        // five.
        dialog.star3.performClick();
        dialog.rateButton.performClick();
        assertEquals(0, rating.getInt("RateAllow_count", -1));
        assertFalse(rating.getBoolean("RateAllow", false));
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());

        // With no comment, submitting only shows a toast and the feedback dialog stays open.
        feedback.submitButton.performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        feedback.commentInput.setText("More themes");
        feedback.submitButton.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("More themes", form.getStringExtra("summary"));
        assertFalse(feedback.isShowing());
    }
}
