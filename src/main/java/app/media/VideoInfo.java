package app.media;

import android.text.TextUtils;

/**
 * One video row of the media store: its id, file path, title, duration (ms) and size (bytes).
 * Its string form is the file path, which the lists use as the thumbnail source.
 */
public class VideoInfo {
    public final long id;
    public final String path;
    public final String title;
    public final long duration;
    public final long size;

    public VideoInfo(long id, String path, String title, long duration, long size) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    /** A row with a file path has a frame to show as its thumbnail. */
    public boolean needsThumb() {
        return !TextUtils.isEmpty(path);
    }

    @Override
    public String toString() {
        return path;
    }
}
