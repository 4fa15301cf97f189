/*
 * Tests the video folder screen over a generated media store: a Movies folder whose Trips
 * subfolder holds MP4s of 3, 2 and 1 s and whose Clips subfolder holds one of 65 s. setUp clears
 * the static VideoDbHelper and NextVideoDbHelper instances before building the activity, so a
 * helper left by an earlier test is not reused. The tests go from the folder list to the video
 * grid and back. They check the player intent and the stored next-video path, the flow when an
 * interstitial fails to show, and the offline toast.
 */
package com.media.music.mp3.mp3player.vplayer.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.player.NextVideoDbHelper;
import app.player.VideoDatabase;
import app.player.VideoDbHelper;
import app.prefs.AppState;
import host.ads.UnshownInterstitial;
import host.media.SampleMedia;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.vplayer.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    VideoSelectActivity activity;

    @Before
    public void setUp() throws Exception {
        File movies = folder.newFolder("Movies");
        SampleMedia.mp4(new File(movies, "Trips"), "beach.mp4", 3000);
        SampleMedia.mp4(new File(movies, "Trips"), "hills.mp4", 2000);
        SampleMedia.mp4(new File(movies, "Trips"), "blink.mp4", 1000);
        SampleMedia.mp4(new File(movies, "Clips"), "cat.mp4", 65000);
        SampleMedia.register(movies);
        VideoDbHelper.instance = null;
        NextVideoDbHelper.instance = null;
        activity = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
    }

    /**
     * Renders the row at position into a fresh view, with no view to recycle, and reads the text
     * of the child with the given id.
     */
    private String line(ListAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, activity.folderList).findViewById(id)).getText().toString();
    }

    /**
     * Positions come from folderNames, so the tests do not depend on the order the folders are
     * listed in.
     */
    private int position(String folderName) {
        return activity.folderNames.indexOf(folderName);
    }

    @Test
    public void foldersAreListedWithCountsAndAFolderTapShowsItsPlayableVideos() {
        ListAdapter folders = activity.folderList.getAdapter();
        // Two folders, Trips and Clips; Movies itself holds no file.
        assertEquals(2, folders.getCount());
        // The count text is the number followed by " Video", with no plural form even for 3.
        assertEquals("1 Video", line(folders, position("Clips"), R.id.tvBucketcount));
        assertEquals("3 Video", line(folders, position("Trips"), R.id.tvBucketcount));

        activity.folderList.performItemClick(null, position("Trips"), 0);
        assertTrue(VideoSelectActivity.gridShown);
        assertEquals(View.VISIBLE, activity.gridVideos.getVisibility());
        assertEquals("Trips", activity.bucketName.getText().toString());
        ListAdapter grid = activity.gridVideos.getAdapter();
        // Trips holds three files but the grid shows two; blink, the 1000 ms file, is the one left
        // out.
        assertEquals(2, grid.getCount());
        // A sorted set compares the rows whatever order the grid gives them.
        java.util.TreeSet<String> shown = new java.util.TreeSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            shown.add(line(grid, i, R.id.tvBucketItem) + " " + line(grid, i, R.id.tvBucketcount));
        }
        // Durations show as mm:ss, so 3000 ms reads 00:03.
        assertEquals("[beach 00:03, hills 00:02]", shown.toString());

        activity.onBackPressed();
        // gridShown is static and outlives the activity instance; back sets it false again.
        assertFalse(VideoSelectActivity.gridShown);
        assertEquals(View.VISIBLE, activity.folderList.getVisibility());
    }

    @Test
    public void aGridTapQueuesTheFolderAndStartsThePlayerWithPathCountAndPosition() {
        activity.folderList.performItemClick(null, position("Trips"), 0);
        activity.gridVideos.performItemClick(null, 1, 1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        String path = activity.videoItems.get(1).path;
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("path"));
        // count is the number of videos in the grid, 2, and position is the index that was tapped.
        assertEquals(2, player.getIntExtra("count", -1));
        assertEquals(1, player.getIntExtra("position", -1));
        // The tapped video's path is stored in the next-video database at index 1, the tapped
        // position.
        assertEquals(path, new VideoDatabase(activity).getNextVideoPath(1));
    }

    @Test
    public void aFolderAndAVideoOpenWhenTheInterstitialFailsToShow() {
        // UnshownInterstitial's show does nothing, so with ads on and a click limit of 0 each tap
        // waits on the ad until failToShow calls the callback.
        UnshownInterstitial ad = new UnshownInterstitial();
        AppState.adsEnabled = true;
        AppState.clickLimit = 0;
        AppState.interstitialAd = ad;
        activity.folderList.performItemClick(null, position("Trips"), 0);
        // The folder tap is held by the ad, so the grid is not shown yet.
        assertEquals(View.GONE, activity.gridVideos.getVisibility());
        ad.failToShow();
        assertEquals(View.VISIBLE, activity.gridVideos.getVisibility());
        // Set again so the grid tap also meets an interstitial whose failure the test fires.
        AppState.interstitialAd = ad;
        activity.gridVideos.performItemClick(null, 1, 1);
        ad.failToShow();
        assertEquals(activity.videoItems.get(1).path, shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        // adsEnabled is static, so switching it off keeps later tests from meeting ads.
        AppState.adsEnabled = false;
    }

    @Test
    public void offlineAFolderTapOnlyShowsTheToast() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Position 0, whichever folder that is; any folder tap should be refused offline.
        activity.folderList.performItemClick(null, 0, 0);
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.gridVideos.getVisibility());
        // Neither the grid nor the player is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
