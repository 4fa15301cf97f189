/*
 * Tests the splash route and the permission screen. The first launch wipes the default
 * preferences, the recent-songs list and the banner ad id, and later launches keep them. Offline,
 * the splash waits three seconds and then opens the permission screen, or the main screen once
 * storage is granted. Online, a failed config request still leads on to the permission screen, and
 * granting storage on that screen opens the main screen.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import app.prefs.AppState;
import host.server.MainLooper;

import com.media.music.mp3.mp3player.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The start: the splash (first-run reset, the offline and the online route) and the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String next() {
        // Pops the next started activity. It throws if nothing was started, so call it only when a
        // start is expected.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private void offline() {
        // With no active network, the splash takes its offline route.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void theFirstRunClearsTheSettingsThePlayersListsAndTheAdState() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences recent = app.getSharedPreferences("musicplayer.RecentSongs", 0);
        // Values placed before the first launch, so their removal can be observed.
        settings.edit().putInt("sleepTimer", 5).commit();
        recent.edit().putString("RecentSongs", "[1]").commit();
        AppState.bannerAdId = "banner";
        offline();
        Robolectric.buildActivity(SpleshActivity.class).setup();
        assertFalse(settings.contains("sleepTimer"));
        assertFalse(recent.contains("RecentSongs"));
        assertEquals("", AppState.bannerAdId);

        // Written again after the first launch. The second launch keeps it, so the first-run state
        // persists across launches.
        recent.edit().putString("RecentSongs", "[1]").commit();
        Robolectric.buildActivity(SpleshActivity.class).setup();
        assertTrue(recent.contains("RecentSongs"));
    }

    @Test
    public void offlineAfterThreeSecondsItAsksForStorageOrOpensTheMainScreen() {
        offline();
        Robolectric.buildActivity(SpleshActivity.class).setup();
        // At 2900 ms nothing has started, and 100 ms more reaches the 3000 ms mark.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(PermissionActivity.class.getName(), next());

        // Once storage is granted, the same offline route skips the permission screen.
        shadowOf(app).grantPermissions(PermissionActivity.STORAGE_PERMISSIONS);
        Robolectric.buildActivity(SpleshActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity2.class.getName(), next());
    }

    @Test
    public void onlineTheFailedConfigRequestGoesOnWithoutAnAd() throws Exception {
        // The hidden config address is not decoded: the request fails, the error listener
        // asks for the splash ad, which does not fill, and the route goes on without waiting.
        AppState.configLoaded = false;
        Robolectric.buildActivity(SpleshActivity.class).setup();
        // Polls until a start is queued without consuming it, so next can read it afterwards.
        MainLooper.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(), next());
        assertFalse(AppState.configLoaded);
    }

    @Test
    public void grantingStorageOpensTheMainScreen() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.findViewById(R.id.allow_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The button requests exactly the storage permission set.
        assertArrayEquals(PermissionActivity.STORAGE_PERMISSIONS, request.requestedPermissions);

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Each 0 in the result array is PackageManager.PERMISSION_GRANTED, and the screen finishes
        // after opening the main screen.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(MainActivity2.class.getName(), next());
        assertTrue(screen.isFinishing());
    }
}
