/*
 * Creates and opens the videos database. Each row holds a video's name, path, size, favourite
 * flag, stop position and time added to favourites, under an auto-incremented _id. VideoDatabase
 * keeps the single shared instance in the static field, created lazily under a lock on this class.
 * Any version upgrade drops the table and every row before recreating the same schema.
 */
package app.player;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {

    public static VideoDbHelper instance;

    public VideoDbHelper(Context context) {
        super(context, "video-db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Name, path, size and favourite time are NOT NULL, so an insert must supply all four,
        // while the favourite flag and stop position may be left empty.
        String sql = "CREATE TABLE videos(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "video_path TEXT NOT NULL, "
                + "video_size TEXT NOT NULL, "
                + "is_favorite INTEGER, "
                + "stop_position INTEGER, "
                + "time_added_to_favorite TEXT NOT NULL "
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS videos");
        String sql = "CREATE TABLE videos(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "video_path TEXT NOT NULL, "
                + "video_size TEXT NOT NULL, "
                + "is_favorite INTEGER, "
                + "stop_position INTEGER, "
                + "time_added_to_favorite TEXT NOT NULL "
                + ")";
        db.execSQL(sql);
    }
}
