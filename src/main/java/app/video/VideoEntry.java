package app.video;

import android.content.Context;

import app.media.VideoInfo;
import app.player.VideoDatabase;
import app.video.list.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of the lists and of the next-video queue: its file path, and the media store row it
 * came from (info) when a list read one.
 */
public class VideoEntry {
    public String path;
    public VideoInfo info;

    public VideoEntry() {
    }

    public VideoEntry(VideoInfo info) {
        this.info = info;
        this.path = info.getPath();
    }

    /**
     * Replaces the player's next-video queue with the videos of a list (VideoEntry or VideoItem
     * values), in order, so that the player's position and count index the same list.
     */
    public static void saveQueue(Context context, List<?> videos) {
        ArrayList<VideoEntry> queue = new ArrayList<>();
        for (Object video : videos) {
            VideoEntry entry = new VideoEntry();
            entry.path = video instanceof VideoItem ? ((VideoItem) video).path : ((VideoEntry) video).path;
            queue.add(entry);
        }
        VideoDatabase database = new VideoDatabase(context);
        database.clearNextVideos();
        database.saveNextVideos(queue);
    }
}
