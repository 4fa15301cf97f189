package app.media;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of a video query (VideoQuery.query) as VideoInfo items, and the folders (buckets) they
 * lie in. The rows are read at once and the cursor closed; a null cursor reads as no rows.
 */
public class VideoCursor {
    public final ArrayList<VideoInfo> rows = new ArrayList<>();
    public final HashMap<String, String> buckets = new HashMap<>();

    public VideoCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            rows.add(new VideoInfo(
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
            buckets.put(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
        }
        cursor.close();
    }

    public int getCount() {
        return rows.size();
    }

    /** The VideoInfo of row position, or null when there is no such row. */
    public Object getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** Bucket id to folder name, for every folder that holds one of the rows. */
    public HashMap<String, String> getBuckets() {
        return buckets;
    }

    /** The rows were read at once, so there is nothing left to release. */
    public void close() {
    }
}
