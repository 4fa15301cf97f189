/*
 * Tests two video list adapters against a sample media store holding three mp4 files: two in Trips
 * and one in Clips, registered in setUp. folders() rebuilds the folder list from VideoQuery, one
 * FolderItem per bucket sorted by bucket name. VideoMediaAdapter must show each folder's name and
 * count, and MediaListAdapter must render a VideoEntry row and a promo row for an Integer item.
 * Both adapters report taps to one listener, which appends the tapped position to clicks.
 */
package app.video.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.media.VideoCursor;
import app.media.VideoInfo;
import app.video.VideoEntry;
import host.media.SampleMedia;

import com.media.music.mp3.mp3player.vplayer.demo.VideoQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * Holds the sample Movies tree; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Activity activity;
    FrameLayout parent;
    final ArrayList<Integer> clicks = new ArrayList<>();
    /**
     * Every tap reported by an adapter appends its position, so "[1]" means exactly one tap at
     * position 1.
     */
    final ItemClickListener listener = (v, position) -> clicks.add(position);

    @Before
    public void setUp() throws Exception {
        File movies = folder.newFolder("Movies");
        // Durations are in milliseconds; cat's 65000 ms is what later appears as "Time : 01:05".
        SampleMedia.mp4(new File(movies, "Trips"), "beach.mp4", 3000);
        SampleMedia.mp4(new File(movies, "Trips"), "hills.mp4", 2000);
        SampleMedia.mp4(new File(movies, "Clips"), "cat.mp4", 65000);
        SampleMedia.register(movies);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parent used only for inflating view holders; it is never attached to the activity.
        parent = new FrameLayout(activity);
    }

    /** The folders as the video tab lists them: each bucket's name, first video and count. */
    private ArrayList<Object> folders() {
        VideoQuery.VideoQueryOptions options = VideoQuery.createOptions(true, true);
        // The bucket map's key is used as the bucket id and its value as the display name.
        HashMap<String, String> buckets = VideoQuery.query(activity.getContentResolver(), options).getBuckets();
        TreeMap<String, FolderItem> byName = new TreeMap<>();
        for (Map.Entry<String, String> bucket : buckets.entrySet()) {
            // The same options object is reused, and setting bucketId narrows the next query to
            // that one bucket.
            options.bucketId = bucket.getKey();
            VideoCursor cursor = VideoQuery.query(activity.getContentResolver(), options);
            // Keyed by name, the TreeMap puts Clips before Trips, so adapter position 0 is Clips
            // and 1 is Trips; a second bucket with the same name would replace the first.
            byName.put(bucket.getValue(), new FolderItem(bucket.getKey(), bucket.getValue(),
                    String.valueOf(cursor.getItem(0)), String.valueOf(cursor.getCount())));
        }
        return new ArrayList<>(byName.values());
    }

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // Creates a holder of the type the adapter reports for the position and binds it, which is
        // what RecyclerView does without needing a layout pass.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void foldersAreListedWithTheirVideoCountsAndATapReportsTheFolder() {
        VideoMediaAdapter adapter = new VideoMediaAdapter(activity, folders(), listener);
        VideoMediaAdapter.FolderViewHolder clips = (VideoMediaAdapter.FolderViewHolder) bind(adapter, 0);
        VideoMediaAdapter.FolderViewHolder trips = (VideoMediaAdapter.FolderViewHolder) bind(adapter, 1);
        assertEquals("Clips", clips.title.getText().toString());
        // The count label is the number followed by " Video", with no plural, so two videos read
        // "2 Video".
        assertEquals("1 Video", clips.count.getText().toString());
        assertEquals("Trips", trips.title.getText().toString());
        assertEquals("2 Video", trips.count.getText().toString());

        // Tapping the Trips card must report adapter position 1.
        trips.card.performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void aFoldersVideoRowShowsItsTimeFolderAndSizeAndATapReportsIt() {
        VideoQuery.VideoQueryOptions options = VideoQuery.createOptions(true, false);
        // Index 0 of the sorted folders is Clips, so the query returns cat as its only video.
        options.bucketId = ((FolderItem) folders().get(0)).bucketId;
        VideoInfo cat = (VideoInfo) VideoQuery.query(activity.getContentResolver(), options).getItem(0);
        ArrayList<Object> items = new ArrayList<>();
        // The Integer at position 0 makes the adapter bind a promo holder there; the video entry
        // sits at position 1.
        items.add(0);
        items.add(new VideoEntry(cat));
        MediaListAdapter adapter = new MediaListAdapter(activity, listener, items);

        MediaListAdapter.VideoViewHolder row = (MediaListAdapter.VideoViewHolder) bind(adapter, 1);
        assertEquals("cat", row.title.getText().toString());
        // 65000 ms is 1 minute 5 seconds, formatted as mm:ss.
        assertEquals("Time : 01:05", row.duration.getText().toString());
        assertEquals("Clips", row.folder.getText().toString());
        assertEquals("Size : 0 mb", row.size.getText().toString());
        row.itemView.performClick();
        assertEquals("[1]", clicks.toString());

        // The promo holder is bound after the video row, and its container must be visible and
        // clickable.
        MediaListAdapter.LocalAdViewHolder promo = (MediaListAdapter.LocalAdViewHolder) bind(adapter, 0);
        assertEquals(View.VISIBLE, promo.adContainer.getVisibility());
        promo.adContainer.performClick();
        // The promo tap must start an activity whose data string is compared below.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.promo", store.getDataString());
    }
}
