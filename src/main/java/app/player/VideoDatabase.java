/*
 * Reads and writes two SQLite databases through their helper singletons. The videos database has a
 * row per video with its favourite flag, favourite time and stop position. The next_videos
 * database holds an ordered list of paths keyed by position. Each operation first opens its
 * database through openVideoDb or openNextVideoDb, which create the shared helper lazily under a
 * class lock and store a writable handle in videoDb or nextVideoDb. The update, read and save
 * methods close that handle when they finish.
 */
package app.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.video.VideoEntry;

import java.util.ArrayList;

public class VideoDatabase {

    public Context context;
    public SQLiteDatabase videoDb;
    public SQLiteDatabase nextVideoDb;

    /**
     * The lock on the helper class makes concurrent first calls share one helper, but the writable
     * handle is taken outside the lock.
     */
    public final void openVideoDb() {
        SQLiteOpenHelper helper;
        synchronized (VideoDbHelper.class) {
            if (VideoDbHelper.instance == null) {
                VideoDbHelper.instance = new VideoDbHelper(context);
            }
            helper = VideoDbHelper.instance;
        }
        videoDb = helper.getWritableDatabase();
    }

    public final void openNextVideoDb() {
        SQLiteOpenHelper helper;
        synchronized (NextVideoDbHelper.class) {
            if (NextVideoDbHelper.instance == null) {
                NextVideoDbHelper.instance = new NextVideoDbHelper(context);
            }
            helper = NextVideoDbHelper.instance;
        }
        nextVideoDb = helper.getWritableDatabase();
    }

    public VideoDatabase(Context context) {
        this.context = context;
    }

    public long updateFavorite(String videoPath, String action, String time) {
        openVideoDb();
        ContentValues contentValues = new ContentValues();
        // Only the exact string ADD marks a favourite. Any other action clears the flag, and the
        // time is written in both cases.
        if (action.equals("ADD")) {
            contentValues.put("is_favorite", 1);
        } else {
            contentValues.put("is_favorite", 0);
        }

        contentValues.put("time_added_to_favorite", time);
        long res = -1L;
        try {
            // Updates every row with this exact path and returns how many changed, 0 if none. The
            // result stays -1 only when SQLite throws, after its message is shown in a toast.
            res = videoDb.update("videos", contentValues, "video_path = ? ", new String[]{videoPath});
        } catch (SQLiteException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            videoDb.close();
        }

        return res;
    }

    public void updateStopPosition(String videoPath, Integer stopPosition) {
        openVideoDb();
        ContentValues contentValues = new ContentValues();
        contentValues.put("stop_position", stopPosition);
        try {
            // Errors are ignored, so a failed stop-position save gives no sign to the caller.
            videoDb.update("videos", contentValues, "video_path = ? ", new String[]{videoPath});
        } catch (SQLiteException ignored) {
        } finally {
            videoDb.close();
        }
    }

    public void clearNextVideos() {
        openNextVideoDb();
        // A null where clause deletes every row, emptying the whole list.
        nextVideoDb.delete("next_videos", null, null);
    }

    public String getNextVideoPath(int position) {
        openNextVideoDb();
        Cursor cursor = null;
        // This is returned unchanged when no row has the position or the query fails, so callers
        // get the literal text name rather than null.
        String name = "name";
        try {
            cursor = nextVideoDb.query("next_videos",
                    null,
                    "_id = ? ",
                    new String[]{String.valueOf(position)},
                    null,
                    null,
                    null);
            // If several rows share the position, the first row the cursor returns is used.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("video_path"));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            nextVideoDb.close();
        }

        return name;
    }

    /**
     * Each entry gets its list index as _id starting at 0, so a three-item list stores ids 0, 1
     * and 2, and getNextVideoPath(0) returns the first path. Rows are added alongside any already
     * in the table.
     */
    public boolean saveNextVideos(ArrayList<VideoEntry> videoList) {
        openNextVideoDb();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(nextVideoDb, "next_videos");
        final int id = helper.getColumnIndex("_id");
        final int path = helper.getColumnIndex("video_path");
        boolean saved = false;
        try {
            nextVideoDb.beginTransaction();
            for (int i = 0; i < videoList.size(); i++) {
                helper.prepareForInsert();
                helper.bind(id, i);
                helper.bind(path, String.valueOf(videoList.get(i).path));
                helper.execute();
            }
            nextVideoDb.setTransactionSuccessful();
            saved = true;
        } catch (Throwable ignored) {
        }
        // Any failure skips setTransactionSuccessful, so this rolls back every row of the call and
        // the call returns false.
        nextVideoDb.endTransaction();
        nextVideoDb.close();
        return saved;
    }
}
