package app.media;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.media.music.mp3.mp3player.vplayer.demo.ThumbnailCache;

/**
 * The video lists' thumbnail loading, for thumbnails of width x height pixels: the lists load
 * them through Glide, which this pauses while a list flings, and a memory cache sized by init.
 */
public class ThumbnailLoader {
    public final Context context;
    public final int width;
    public final int height;
    public ThumbnailCache cache;

    public ThumbnailLoader(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void init(Context context, ThumbnailCache.Builder builder) {
        cache = new ThumbnailCache(builder, width * height * 4);
    }

    /** Holds back the thumbnail loads (true) or lets them run (false). */
    public void setPauseWork(boolean pause) {
        RequestManager requests = Glide.with(context);
        if (pause) {
            requests.pauseRequests();
        } else {
            requests.resumeRequests();
        }
    }

    public void release() {
        if (cache != null) {
            cache.memory.evictAll();
        }
        cache = null;
    }
}
