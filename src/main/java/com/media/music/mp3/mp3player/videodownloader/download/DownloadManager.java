package com.media.music.mp3.mp3player.videodownloader.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import app.prefs.SingleMediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads the video that a browser tab was offered (App.downloadIntent with the extras "url" and
 * "name") into Downloads/Video Downloader, one after another, and has the media store scan it.
 * progress holds the files under way (name to percent, -1 while the size is unknown); the
 * Progress tab lists it.
 */
public class DownloadManager extends IntentService {
    public static final Map<String, Integer> progress = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

    public DownloadManager() {
        super("DownloadManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String name = intent.getStringExtra("name");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader");
        File file = new File(dir, name);
        progress.put(name, -1);
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        progress.put(name, (int) (done * 100 / total));
                    }
                }
            }
            new SingleMediaScanner(getApplicationContext(), file);
        } catch (Exception e) {
            Log.e("DownloadManager", "Download failed: " + name, e);
            file.delete();
        } finally {
            progress.remove(name);
        }
    }
}
