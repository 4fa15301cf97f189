/*
 * Checks RecentSongsStore: the list reads null until something is stored, an id added again moves
 * to the front without a duplicate, and trailing content is refused.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.JsonParseException;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentSongsStoreTest {
    @Test
    public void recentSongsAreStoredMostRecentFirstOnce() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(RecentSongsStore.loadRecentSongs(context));
        RecentSongsStore.addRecentSong(context, 4);
        RecentSongsStore.addRecentSong(context, 9);
        // The order after each add is [4], then [9, 4], then [4, 9] as the repeated 4 moves to the
        // front.
        RecentSongsStore.addRecentSong(context, 4);
        assertEquals(Arrays.asList(4L, 9L), RecentSongsStore.loadRecentSongs(context));
    }

    @Test(expected = JsonParseException.class)
    public void aDocumentWithTrailingContentIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // Two JSON arrays in a row are stored under the store's file and key; loading throws
        // JsonParseException instead of reading the first.
        context.getSharedPreferences("musicplayer.RecentSongs", Context.MODE_PRIVATE).edit()
                .putString("RecentSongs", "[1] [2]").commit();
        RecentSongsStore.loadRecentSongs(context);
    }
}
