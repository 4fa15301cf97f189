/*
 * Checks that ExitActivity moves the shared, already loaded banner from AppState into its
 * exitBanner container, taking it out of its previous parent, and that the yes button finishes the
 * activity.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Test
    public void theExitScreenShowsTheSharedBannerAndExitClosesTheApp() {
        // A banner that loaded on the main screen moves to the exit screen.
        FrameLayout mainScreen = new FrameLayout(RuntimeEnvironment.getApplication());
        AppState.bannerView = new AdView(RuntimeEnvironment.getApplication());
        // The banner is given a parent first; Android refuses to add a view that already has one,
        // so the exit screen must detach it before adding it.
        mainScreen.addView(AppState.bannerView);
        // The loaded flag is what makes the exit screen take the banner.
        AppState.bannerLoaded = true;
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ViewGroup banner = exit.findViewById(R.id.exitBanner);
        assertSame(banner, AppState.bannerView.getParent());
        assertEquals(0, mainScreen.getChildCount());

        exit.findViewById(R.id.exitYes).performClick();
        // Tapping yes must finish the exit screen.
        assertTrue(exit.isFinishing());
    }
}
