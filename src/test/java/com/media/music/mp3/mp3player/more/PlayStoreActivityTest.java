/*
 * Tests the store links of PlayStoreActivity. The static AppState.playStoreUrl decides whether the
 * more-apps link is shown and where it goes. The this-app link opens the market details page for
 * the package. When only a browser resolves, that link opens the web address instead.
 */
package com.media.music.mp3.mp3player.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    @Test
    public void theStorePagesOpenAndMoreAppsOnlyOnceTheConfigNamedThem() {
        // With no URL configured, the more-apps link is hidden.
        AppState.playStoreUrl = null;
        PlayStoreActivity screen = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.moreApps).getVisibility());
        screen.findViewById(R.id.thisApp).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());

        AppState.playStoreUrl = "market://search?q=pub:Example";
        // The screen is built again, so it sees the URL set just above.
        screen = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        screen.findViewById(R.id.moreApps).performClick();
        assertEquals(AppState.playStoreUrl, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAStoreAppThisAppsPageOpensOnTheWeb() {
        PlayStoreActivity screen = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        String web = "https://play.google.com/store/apps/details?id=" + screen.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Only the https page resolves, to a made-up browser activity, so no store app can handle
        // the market link.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; this is what forces the web fallback.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.thisApp).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
