/*
 * Creates and opens the next_videos database, which holds video paths keyed by their list position
 * in _id. VideoDatabase fills the static instance lazily under a lock on this class. An upgrade
 * drops the table and all its rows before recreating it.
 */
package app.player;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NextVideoDbHelper extends SQLiteOpenHelper {

    public static NextVideoDbHelper instance;

    public NextVideoDbHelper(Context context) {
        super(context, "next_video-db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String sql = "CREATE TABLE next_videos(_id INTEGER , "
                + "video_path TEXT NOT NULL "
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS next_videos");
        final String sql = "CREATE TABLE next_videos(_id INTEGER , "
                + "video_path TEXT NOT NULL "
                + ")";
        db.execSQL(sql);
    }
}
