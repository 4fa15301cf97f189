/*
 * Tests VideoDatabase on Robolectric's SQLite: favourite and stop-position updates on a row in
 * videos, and the next-video queue saved, read by index and cleared.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.video.VideoEntry;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseTest {
    Context context;
    VideoDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The helpers are held in static instances, and clearing them gives each test fresh
        // helpers on this test's context.
        VideoDbHelper.instance = null;
        NextVideoDbHelper.instance = null;
        database = new VideoDatabase(context);
    }

    /**
     * Reads one column of the /v/a.mp4 row as text and closes its own connection.
     */
    private String column(String name) {
        SQLiteDatabase db = new VideoDbHelper(context).getReadableDatabase();
        String value = DatabaseUtils.stringForQuery(db, "SELECT " + name + " FROM videos WHERE video_path=?", new String[]{"/v/a.mp4"});
        db.close();
        return value;
    }

    @Test
    public void favouriteAndStopPositionAreKeptForAKnownVideo() {
        // With no row yet, the update changes nothing and returns 0.
        assertEquals(0, database.updateFavorite("/v/a.mp4", "ADD", "100"));
        SQLiteDatabase db = new VideoDbHelper(context).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "a");
        row.put("video_path", "/v/a.mp4");
        row.put("video_size", "10");
        row.put("time_added_to_favorite", "0");
        // The row is inserted straight into videos so that the updates have something to match.
        db.insert("videos", null, row);
        db.close();

        assertEquals(1, database.updateFavorite("/v/a.mp4", "ADD", "100"));
        assertEquals("1", column("is_favorite"));
        database.updateFavorite("/v/a.mp4", "REMOVE", "0");
        assertEquals("0", column("is_favorite"));
        database.updateStopPosition("/v/a.mp4", 4200);
        assertEquals("4200", column("stop_position"));
    }

    @Test
    public void theNextVideoQueueIsReadByIndexUntilCleared() {
        ArrayList<VideoEntry> videos = new ArrayList<>();
        for (String path : new String[]{"/v/a.mp4", "/v/b.mp4"}) {
            VideoEntry entry = new VideoEntry();
            entry.path = path;
            videos.add(entry);
        }
        database.saveNextVideos(videos);
        assertEquals("/v/b.mp4", database.getNextVideoPath(1));
        // An index past the two saved entries returns the string "name", and so does any index
        // once the queue is cleared.
        assertEquals("name", database.getNextVideoPath(2));
        database.clearNextVideos();
        assertEquals("name", database.getNextVideoPath(0));
    }
}
