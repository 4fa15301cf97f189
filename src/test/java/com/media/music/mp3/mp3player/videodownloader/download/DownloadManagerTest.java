/*
 * Runs the download flow from end to end: a video link in a page starts DownloadManager, the file
 * comes from a local HostServer, and it lands in the "Video Downloader" folder under Downloads.
 * The media store then lists the file in the Download tab. The Progress tab shows the static
 * DownloadManager.progress map, which holds a name for each download under way. The request
 * handler records that map's keys at the moment the body is served, so a test can see which names
 * were marked in progress during the transfer. The open, share and delete tests all start from one
 * finished download set up by listed, and check the content URIs and system requests that come
 * out.
 */
package com.media.music.mp3.mp3player.videodownloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;

import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.HostServer;
import host.server.MainLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import search.BrowserTest;

/** A video that a page offers, downloaded from the host stand-in; the Progress and Download tabs; open, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Names that were in DownloadManager.progress when the server served the video; this list is
     * filled only by the route handler.
     */
    final List<String> seen = new ArrayList<>();
    File downloads;
    /**
     * Bytes of a 3000 ms sample MP4; a downloaded file must match them byte for byte.
     */
    byte[] video;
    HostServer server;
    MainActivity2 activity;

    @Before
    public void setUp() throws Exception {
        // As on a device, the public folders lie in external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The folder DownloadManager must write into. FileProvider keeps static state in sCache,
        // so setUp clears it after moving external storage; otherwise a provider resolved in
        // another test could be reused.
        downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader");
        video = Files.readAllBytes(SampleMedia.mp4(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 3000).toPath());
        // Only this one path on the host has a route; missing.mp4 has none, which the failure test
        // relies on.
        server = HostServer.start().route("videos.example", "/clip.mp4", exchange -> {
            seen.addAll(DownloadManager.progress.keySet());
            HostServer.send(exchange, 200, "video/mp4", video);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the service with the intent and calls onHandleIntent directly on the test thread, so
     * the whole download has finished when this returns.
     */
    private static void run(Intent download) {
        Robolectric.buildService(DownloadManager.class, download).create().get().onHandleIntent(download);
    }

    private RecyclerView downloadTab() {
        ((TabLayout) activity.findViewById(R.id.tablayoutt)).getTabAt(2).select();
        // Selects tab index 2, the Download tab, and lets the tab switch and its media query
        // finish.
        SampleLibrary.idle();
        return activity.findViewById(R.id.downloads_list);
    }

    /** The Download tab on one finished download, scanned into the media store; its row's menu item is chosen when item is not 0. */
    private RecyclerView listed(int item) throws Exception {
        // listed downloads clip.mp4, waits until the media store's video table has exactly one
        // row, then opens the Download tab. Any non-zero item is a menu item id, which is found in
        // the row's popup and passed straight to its click listener.
        activity = BrowserTest.open("https://www.example/");
        run(new Intent().putExtra("url", "https://videos.example/clip.mp4").putExtra("name", "clip.mp4"));
        MainLooper.waitFor(() -> DatabaseUtils.queryNumEntries(BrowserTest.store.db, "video") == 1);
        RecyclerView list = downloadTab();
        if (item != 0) {
            SampleLibrary.row(list, 0).findViewById(R.id.download_menu).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        }
        return list;
    }

    private static void assertIsTheVideo(Uri uri) {
        // A content URI from the app's own FileProvider authority whose last segment is the file
        // name, rather than a file path.
        assertEquals("com.media.music.mp3.mp3player.provider", uri.getAuthority());
        assertEquals("clip.mp4", uri.getLastPathSegment());
    }

    @Test
    public void aVideoThatAPageOffersIsDownloadedIntoVideoDownloaderAndListed() throws Exception {
        activity = BrowserTest.open("https://videos.example/page.html");
        // Clears earlier service starts, so the next started service can only come from the
        // download listener. The listener receives the URL, an empty user agent and content
        // disposition, the MIME type and the length.
        shadowOf(activity).clearStartedServices();
        // The user taps the page's link to the video: the WebView hands it to its download listener.
        shadowOf(activity.searchFragment.tabFragments.get(0).webView).getDownloadListener()
                .onDownloadStart("https://videos.example/clip.mp4", "", "", "video/mp4", video.length);
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), download.getComponent().getClassName());
        run(download);
        assertArrayEquals(video, Files.readAllBytes(new File(downloads, "clip.mp4").toPath()));
        // Exactly one name, clip.mp4, was in progress while the body was sent, and the map is
        // empty again once the download is done.
        assertEquals(Collections.singletonList("clip.mp4"), seen);
        assertTrue(DownloadManager.progress.isEmpty());
        RecyclerView list = downloadTab();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) SampleLibrary.row(list, 0).findViewById(R.id.downloadCompletedName)).getText().toString());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() {
        // The route is missing, so the request fails; no partial file may remain, and the progress
        // entry must still be removed.
        run(new Intent().putExtra("url", "https://videos.example/missing.mp4").putExtra("name", "missing.mp4"));
        assertFalse(new File(downloads, "missing.mp4").exists());
        assertTrue(DownloadManager.progress.isEmpty());
    }

    @Test
    public void theProgressTabListsTheDownloadsUnderWayAndBackLeavesIt() {
        activity = BrowserTest.open("https://www.example/");
        // Puts an entry into the map directly, with no download running, so the tab's text for 40%
        // can be checked.
        DownloadManager.progress.put("clip.mp4", 40);
        TabLayout tabs = activity.findViewById(R.id.tablayoutt);
        tabs.getTabAt(1).select();
        SampleLibrary.idle();
        ListView list = activity.findViewById(R.id.progress_list);
        // Each item reads as the name, three spaces, then the percentage.
        assertEquals("clip.mp4   40%", list.getAdapter().getItem(0));
        DownloadManager.progress.clear();
        // A second of main-looper time is enough for the tab to reread the emptied map.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list.getAdapter().getCount());
        activity.onBackPressed();
        SampleLibrary.idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        // Back returns to tab 0 and leaves no fragment tagged History.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
    }

    @Test
    public void openViewsTheVideoThroughTheFileProvider() throws Exception {
        // listed(0) opens no menu; tapping the thumbnail is what opens the video.
        SampleLibrary.row(listed(0), 0).findViewById(R.id.downloadThumnail).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertIsTheVideo(view.getData());
    }

    @Test
    public void shareSendsTheVideo() throws Exception {
        listed(R.id.download_share);
        // Share starts a chooser, so the SEND intent is the chooser's EXTRA_INTENT, and the video
        // travels as EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertIsTheVideo(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndTheSystemDeletesOnceTheUserAllows() throws Exception {
        RecyclerView list = listed(R.id.download_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SampleLibrary.idle();
        // Confirming makes the activity start an IntentSender request; its code is needed to
        // deliver the user's answer below.
        int request = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        // The user allows the request on the system's screen.
        BrowserTest.store.allowDeleteRequest();
        // Delivers RESULT_OK for that request code through the activity's result registry, as the
        // system would after the user allows it. The file, the row and the list are all gone only
        // after this result.
        activity.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, null);
        assertFalse(new File(downloads, "clip.mp4").exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloads_empty).getVisibility());
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());
    }
}
