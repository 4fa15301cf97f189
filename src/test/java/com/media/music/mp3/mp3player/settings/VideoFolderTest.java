/*
 * Robolectric tests of the VideoFolder list: search filtering, the tap that opens the video
 * player, the offline tap, the storage-permission request after a denial, and the back button.
 * setUp writes three MP4 files in two subfolders of Movies, registers them in the sample media
 * store, clears the two database helper instances, grants read storage and builds the activity,
 * then idles the main looper so the list is loaded before any test reads it.
 */
package com.media.music.mp3.mp3player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import app.player.NextVideoDbHelper;
import app.player.VideoDatabase;
import app.player.VideoDbHelper;
import host.media.SampleMedia;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    VideoFolder activity;

    @Before
    public void setUp() throws Exception {
        File movies = folder.newFolder("Movies");
        SampleMedia.mp4(new File(movies, "Trips"), "beach.mp4", 3000);
        SampleMedia.mp4(new File(movies, "Trips"), "hills.mp4", 2000);
        SampleMedia.mp4(new File(movies, "Clips"), "cat.mp4", 65000);
        SampleMedia.register(movies);
        // Both helper instances are cleared so each test builds its own instead of keeping one
        // from an earlier test.
        VideoDbHelper.instance = null;
        NextVideoDbHelper.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(VideoFolder.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSearchBoxFiltersTheListAsTheUserTypes() {
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // Upper-case HIL matches only hills.mp4, so the filter ignores letter case.
        activity.searchBox.setText("HIL");
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.videoLists.get(0).path.endsWith("hills.mp4"));
        // An empty query shows all three videos again.
        activity.searchBox.setText("");
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aTapStartsThePlayerWithPathCountAndPositionOfTheShownList() {
        // .mp4 matches every file, so the shown list is still three long; the idle lets the rows
        // be rebound before the click.
        activity.searchBox.setText(".mp4");
        ShadowLooper.idleMainLooper();
        activity.recyclerView.getChildAt(1).performClick();

        Intent player = shadowOf(activity).getNextStartedActivity();
        String path = activity.videoLists.get(1).path;
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("path"));
        // count is the length of the shown list, and position is the index that was tapped.
        assertEquals(3, player.getIntExtra("count", -1));
        assertEquals(1, player.getIntExtra("position", -1));
        // The tapped path is also stored in VideoDatabase under that position.
        assertEquals(path, new VideoDatabase(activity).getNextVideoPath(1));
    }

    @Test
    public void offlineATapOnlyShowsTheToast() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterOneDenialTheRequestIsMadeAgainAndGrantingBothListsEachVideoOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With read storage denied and a rationale due for both permissions, building the screen
        // must request them again, with code 100.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        VideoFolder screen = Robolectric.buildActivity(VideoFolder.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // The grant is given before the result is delivered, so the reloaded list finds all three
        // videos, each listed once.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        screen.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{granted, granted});
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theBackButtonLeavesTheScreen() {
        activity.findViewById(com.media.music.mp3.mp3player.R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
