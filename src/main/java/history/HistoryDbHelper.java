package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's history: the table visited_pages (title, link, time in ms), one row for each
 * page that a browser tab finished loading. The history screen reads and deletes through
 * database.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {
    public final SQLiteDatabase database;

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
