package app.media;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * The rows of a video query (VideoQuery.query), read as VideoInfo items, and the folders
 * (buckets) they lie in. A null cursor reads as no rows.
 */
public class VideoCursor {
    public final Cursor cursor;

    public VideoCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /** The VideoInfo of row position, or null when there is no such row. */
    public Object getItem(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return new VideoInfo(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
    }

    /** Bucket id to folder name, for every folder that holds one of the rows. */
    public HashMap<String, String> getBuckets() {
        HashMap<String, String> buckets = new HashMap<>();
        if (cursor == null) {
            return buckets;
        }
        int id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
        int name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            buckets.put(cursor.getString(id), cursor.getString(name));
        }
        return buckets;
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
