/*
 * An LruCache of BitmapDrawables keyed by string; since sizeOf isn't overridden, maxSize caps the
 * number of entries.
 */
package com.media.music.mp3.mp3player.vplayer.demo;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, BitmapDrawable> {

    public BitmapCache(ThumbnailCache thumbnailCache, int maxSize) {
        super(maxSize);
    }
}
