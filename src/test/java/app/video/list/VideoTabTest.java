/*
 * End-to-end tests of the video tab fragment. setUp registers four sample videos (three in Trips,
 * one in Clips), gives each a duration in the metadata retriever shadow, and attaches a fresh
 * VideoGalleryFragment. A folder tap fills the static VideoGalleryFragment.videoItems with that
 * folder's playable videos and starts FoldervideoList. A video tap, from that screen or from the
 * tab's videoClickListener, starts the player with path, count and position extras. Other tests
 * cover the "Can't Play This Video" refusals, taps that wait on an interstitial which fails to
 * show, the offline toast, and the all-videos child fragment with its promo slot.
 */
package app.video.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.player.NextVideoDbHelper;
import app.player.VideoDatabase;
import app.player.VideoDbHelper;
import app.prefs.AppState;
import app.video.VideoEntry;
import host.ads.UnshownInterstitial;
import host.media.SampleMedia;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;
import com.media.music.mp3.mp3player.vplayer.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    AppCompatActivity activity;
    VideoGalleryFragment tab;
    File beach, hills;

    /**
     * Creates the file and gives the shadow retriever its duration, so a duration check on that
     * path reads the same milliseconds.
     */
    private static File video(File dir, String name, int ms) throws Exception {
        File file = SampleMedia.mp4(dir, name, ms);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    @Before
    public void setUp() throws Exception {
        File movies = folder.newFolder("Movies");
        beach = video(new File(movies, "Trips"), "beach.mp4", 3000);
        hills = video(new File(movies, "Trips"), "hills.mp4", 2000);
        // blink's 1000 ms file counts toward Trips' "3" but is left out of the playable list, so
        // opening Trips yields only 2 videos.
        video(new File(movies, "Trips"), "blink.mp4", 1000);
        video(new File(movies, "Clips"), "cat.mp4", 65000);
        SampleMedia.register(movies);
        // Both database helpers keep a static instance, which is cleared so each test opens them
        // against its own application.
        VideoDbHelper.instance = null;
        NextVideoDbHelper.instance = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new VideoGalleryFragment();
        // commitNow attaches the fragment synchronously, and the looper idle then runs the folder
        // loading it posts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private FolderItem folder(String name) {
        // Linear search by folder name; a missing name fails the test with that name as the
        // message.
        for (Object item : tab.folders) if (((FolderItem) item).name.equals(name)) return (FolderItem) item;
        throw new AssertionError(name);
    }

    private Intent openTrips() {
        // folderList is static, and its child index is assumed to match the folder's index in
        // tab.folders. The returned intent is null when the tap starts nothing, which the ad and
        // offline tests rely on.
        VideoGalleryFragment.folderList.getChildAt(tab.folders.indexOf(folder("Trips"))).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void foldersAreListedWithCountsAndAFolderOpensItsPlayableVideos() {
        assertEquals(2, tab.folders.size());
        assertEquals("1", folder("Clips").count);
        assertEquals("3", folder("Trips").count);

        Intent list = openTrips();
        assertEquals(FoldervideoList.class.getName(), list.getComponent().getClassName());
        // videoItems is static and refilled by the folder tap: Trips' three files minus the 1000
        // ms one.
        assertEquals(2, VideoGalleryFragment.videoItems.size());
        FoldervideoList screen = Robolectric.buildActivity(FoldervideoList.class, list).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.videoGrid.getAdapter().getItemCount());
    }

    @Test
    public void aTapInTheFolderStartsThePlayerWithPathCountAndPosition() {
        FoldervideoList screen = Robolectric.buildActivity(FoldervideoList.class, openTrips()).setup().get();
        ShadowLooper.idleMainLooper();
        // Child 1 is the second playable video; the player extras must name its path, count 2 and
        // position 1.
        screen.videoGrid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(screen).getNextStartedActivity();
        String path = ((VideoEntry) VideoGalleryFragment.videoItems.get(1)).path;
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("path"));
        assertEquals(2, player.getIntExtra("count", -1));
        assertEquals(1, player.getIntExtra("position", -1));
        assertTrue(AppState.fromFolder);
        // The tap must also have stored the folder's list in the video database, since looking up
        // index 1 returns the tapped path.
        assertEquals(path, new VideoDatabase(screen).getNextVideoPath(1));
    }

    @Test
    public void aTooShortVideoIsRefusedWithItsToast() {
        openTrips();
        // hills is shortened to 800 ms only after the list is built, so the duration check made at
        // tap time refuses it.
        ShadowMediaMetadataRetriever.addMetadata(hills.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "800");
        int at = -1;
        // The order of videoItems is not fixed, so hills' index is searched for.
        for (int i = 0; i < VideoGalleryFragment.videoItems.size(); i++) {
            if (((VideoEntry) VideoGalleryFragment.videoItems.get(i)).path.equals(hills.getPath())) at = i;
        }
        tab.videoClickListener.onItemClick(null, at);
        assertEquals("Can't Play This Video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With two entries, 1 - at is the other index (at = 1 gives 0), which is beach, and beach
        // must still play.
        tab.videoClickListener.onItemClick(null, 1 - at);
        assertEquals(beach.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void aVideoWithoutADurationOrAFileThatCannotBeReadGetsTheToast() {
        FoldervideoList screen = Robolectric.buildActivity(FoldervideoList.class, openTrips()).setup().get();
        ShadowLooper.idleMainLooper();
        // Picks hills' index in the two-entry list.
        int at = ((VideoEntry) VideoGalleryFragment.videoItems.get(0)).path.equals(hills.getPath()) ? 0 : 1;
        // A null duration must be refused the same way as a short one.
        ShadowMediaMetadataRetriever.addMetadata(hills.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, null);
        screen.videoGrid.getChildAt(at).performClick();
        assertEquals("Can't Play This Video", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can only pass if a second toast is shown.
        ShadowToast.reset();
        // setDataSource on beach now throws IllegalArgumentException; the tap must toast and start
        // nothing on either screen.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(beach.getPath()), new IllegalArgumentException());
        tab.videoClickListener.onItemClick(null, 1 - at);
        assertEquals("Can't Play This Video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFolderAndItsVideosOpenWhenTheInterstitialFailsToShow() {
        UnshownInterstitial ad = new UnshownInterstitial();
        AppState.adsEnabled = true;
        // With ads enabled and a click limit of 0, a folder tap waits on the interstitial, and
        // nothing starts until failToShow is called.
        AppState.clickLimit = 0;
        AppState.interstitialAd = ad;
        assertNull(openTrips());
        ad.failToShow();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoldervideoList.class.getName(), list.getComponent().getClassName());
        FoldervideoList screen = Robolectric.buildActivity(FoldervideoList.class, list).setup().get();
        ShadowLooper.idleMainLooper();
        // The interstitial is assigned again before each later tap, so every tap goes through the
        // same unshown ad.
        AppState.interstitialAd = ad;
        screen.videoGrid.getChildAt(0).performClick();
        ad.failToShow();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppState.interstitialAd = ad;
        tab.videoClickListener.onItemClick(null, 0);
        ad.failToShow();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // AppState is static, so ads are switched off again for later tests.
        AppState.adsEnabled = false;
    }

    @Test
    public void offlineAFolderTapOnlyShowsTheToast() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the folder tap show only the connection toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(openTrips());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allVideosAreListedWithPromoSlotsAndATapPlaysFromTheFullList() {
        VideoAllFragment all = (VideoAllFragment) tab.getChildFragmentManager().findFragmentById(R.id.video_all);
        // The all-videos list includes blink, so it holds 4 videos. videoList adds an Integer 0
        // promo slot at index 0, giving 5 entries.
        assertEquals(4, VideoAllFragment.videoItems.size());
        assertEquals(Integer.valueOf(0), all.videoList.get(0));
        assertEquals(5, all.videoList.size());
        RecyclerView list = all.recyclerView;
        // Measuring and laying out the list makes the RecyclerView create child views; 1080 by
        // 4000 is tall enough for all rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Child 2 is videoList index 2, which with the promo at index 0 is video index 1; the
        // player must receive position 1 and count 4.
        list.getChildAt(2).findViewById(R.id.video_card).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        VideoItem second = (VideoItem) VideoAllFragment.videoItems.get(1);
        assertEquals(second.path, player.getStringExtra("path"));
        assertEquals(4, player.getIntExtra("count", -1));
        assertEquals(1, player.getIntExtra("position", -1));
    }
}
