package com.media.music.mp3.mp3player.videodownloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    final byte[] video = new byte[100_000];
    final List<Integer> seen = new ArrayList<>();
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < video.length; i += 10_000) {
                    out.write(video, i, 10_000);
                    out.flush();
                    seen.addAll(DownloadManager.progress.values());
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File download(String path, String name) {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path)
                .putExtra("name", name);
        Robolectric.buildService(DownloadManager.class, intent).create().get().onHandleIntent(intent);
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader/" + name);
    }

    @Test
    public void savesTheVideoIntoVideoDownloaderAndReportsProgressUntilDone() throws Exception {
        File file = download("/clip.mp4", "clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertFalse(seen.isEmpty());
        assertTrue(DownloadManager.progress.isEmpty());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() {
        File file = download("/missing.mp4", "missing.mp4");
        assertFalse(file.exists());
        assertTrue(DownloadManager.progress.isEmpty());
    }
}
