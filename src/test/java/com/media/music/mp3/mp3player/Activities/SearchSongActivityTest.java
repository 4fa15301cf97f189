/*
 * Loads the four-song sample library (Alpha, Bravo, Charlie, Delta) and opens the song search
 * screen. One test checks that the native ad placeholder stays up, that typing filters by title,
 * that a pull to refresh brings the full list back, and that play-all queues every song and opens
 * the current list.
 */
package com.media.music.mp3.mp3player.Activities;

import static host.media.SampleLibrary.queueTitles;
import static host.media.SampleLibrary.started;
import static host.media.SampleLibrary.titles;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import host.media.SampleLibrary;

import com.media.music.mp3.mp3player.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchSongActivityTest {

    @Test
    public void songsFilterByTitleRefreshAndPlayAll() throws Exception {
        SampleLibrary.load();
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class).setup().get();
        // The native ad doesn't fill: the placeholder stays
        assertEquals(View.VISIBLE, search.findViewById(R.id.shimmer_view_container_banner).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.relative_native_banner).getVisibility());

        // Matching ignores case: "LT" matches only the "lt" in Delta.
        search.searchEditText.setText("LT");
        assertEquals(Arrays.asList("Delta"), titles(search.adapter.songs));
        // No title contains "zulu", so the list is empty and the no-data layout shows.
        search.searchEditText.setText("zulu");
        assertEquals(View.VISIBLE, search.noDataLayout.getVisibility());
        // Refreshing brings back all four songs and hides the no-data layout, even though the
        // search text still reads "zulu".
        SampleLibrary.refresh(search.refreshLayout);
        assertEquals(4, search.adapter.getItemCount());
        assertEquals(View.GONE, search.noDataLayout.getVisibility());

        search.playAllFab.performClick();
        // The play-all intent names the list "All Songs", and the queue keeps the library's order.
        Intent intent = started();
        assertEquals(CurrentPlayingList.class.getName(), intent.getComponent().getClassName());
        assertEquals("All Songs", intent.getStringExtra("playlistname"));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), queueTitles());
    }
}
