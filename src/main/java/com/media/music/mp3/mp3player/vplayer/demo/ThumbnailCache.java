package com.media.music.mp3.mp3player.vplayer.demo;

import android.content.Context;

/**
 * The thumbnails kept in memory (BitmapCache), as many as fit in the Builder's share of the heap.
 */
public class ThumbnailCache {
    public final BitmapCache memory;

    /** thumbnailBytes: the size of one thumbnail, which turns the heap share into a count. */
    public ThumbnailCache(Builder builder, int thumbnailBytes) {
        long share = (long) (builder.memoryFraction * Runtime.getRuntime().maxMemory());
        memory = new BitmapCache(this, (int) Math.max(1, share / Math.max(1, thumbnailBytes)));
    }

    public static class Builder {
        public final Context context;
        /** The cache's name, as a folder name. */
        public final String name;
        public float memoryFraction = 0.1f;

        public Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        /** The share of the heap (0..1) that the memory cache may fill. */
        public void setMemoryFraction(float fraction) {
            memoryFraction = fraction;
        }
    }
}
