package com.media.music.mp3.mp3player.vplayer.demo;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.VideoCursor;

/**
 * Queries the media store's videos, all of them or those of one folder (bucketId).
 */
public final class VideoQuery {

    public static class VideoQueryOptions {
        /** The external volume (shared storage) rather than the internal one. */
        public boolean external;
        /** Rows ordered by folder and title; otherwise newest first. */
        public boolean byFolder;
        /** When set, only the videos of this folder. */
        public String bucketId;
    }

    public static VideoQueryOptions createOptions(boolean external, boolean byFolder) {
        VideoQueryOptions options = new VideoQueryOptions();
        options.external = external;
        options.byFolder = byFolder;
        return options;
    }

    public static VideoCursor query(ContentResolver resolver, VideoQueryOptions options) {
        Uri uri = options.external ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        String selection = options.bucketId == null ? null : MediaStore.Video.Media.BUCKET_ID + "=?";
        String[] args = options.bucketId == null ? null : new String[]{options.bucketId};
        String order = options.byFolder
                ? MediaStore.Video.Media.BUCKET_DISPLAY_NAME + ", " + MediaStore.Video.Media.TITLE
                : MediaStore.Video.Media.DATE_ADDED + " DESC";
        return new VideoCursor(resolver.query(uri, projection, selection, args, order));
    }
}
