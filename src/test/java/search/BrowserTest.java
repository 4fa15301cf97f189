/*
 * Opens the main screen through a browsable ACTION_VIEW link and drives its browser: typed
 * addresses and searches, the home button with a site shortcut, and the history screen. open is
 * public and static and keeps the media store in a static field. It registers the store on
 * external storage and a bindable music service before building the activity, then idles the main
 * looper. page takes the newest tab fragment, and url reads the last URL its WebView was told to
 * load.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppState;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.videodownloader.activity.HistoryActivityDowloader;

import host.media.MediaStoreProvider;
import host.media.SampleLibrary;
import host.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video downloader's browser in the main screen: a shared link, typed addresses and searches, site shortcuts, history. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    public static MediaStoreProvider store;
    MainActivity2 activity;

    /** The main screen as a shared link opens it, with the media store on external storage and the music service bindable. */
    public static MainActivity2 open(String url) {
        AppState.bannerLoaded = false; // a fresh start: no banner yet (a test before may have left one)
        store = SampleMedia.register(Environment.getExternalStorageDirectory());
        SampleMedia.registerMusicService();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)).setup().get();
        // Idling runs main-looper work queued during setup before the tests assert on the page.
        SampleLibrary.idle();
        return activity;
    }

    private SearchTabFragment page() {
        // The newest tab is the last one in the list.
        return activity.searchFragment.tabFragments.get(activity.searchFragment.tabFragments.size() - 1);
    }

    private String url() {
        return shadowOf(page().webView).getLastLoadedUrl();
    }

    @Test
    public void aTypedAddressAndATypedSearchOpenInThePage() {
        activity = open("https://www.example/start");
        activity.searchBar.setText("www.example/page");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("http://www.example/page", url());
        activity.searchBar.setText("funny cats");
        activity.searchBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not an address becomes a Google search URL, with the query left unencoded,
        // and it loads in the same tab, so the count stays 1.
        assertEquals("https://google.com/search?q=funny cats", url());
        assertEquals(1, activity.searchFragment.tabFragments.size());
    }

    @Test
    public void aSharedLinkAndASiteShortcutOpenInTheBrowser() {
        activity = open("https://www.example/start");
        // The package manager resolves the link's intent to MainActivity2, so a browsable view
        // link reaches this screen.
        assertEquals(MainActivity2.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(activity.getIntent(), 0).activityInfo.name);
        assertEquals("https://www.example/start", url());
        // Home closes the page over the site buttons.
        activity.findViewById(R.id.btn_home).performClick();
        SampleLibrary.idle();
        activity.findViewById(R.id.instagram_btn).performClick();
        SampleLibrary.idle();
        assertEquals(1, activity.searchFragment.tabFragments.size());
        // After home, the shortcut's page opens in the only tab.
        assertEquals("https://www.instagram.com/", url());
        assertEquals(View.VISIBLE, activity.videoDownloaderLayout.getVisibility());
    }

    @Test
    public void aVisitedPageShowsInTheHistory() {
        activity = open("https://www.example/visited");
        // Robolectric's WebView does not finish pages by itself, so the test calls the client's
        // onPageFinished for the loaded URL.
        shadowOf(page().webView).getWebViewClient().onPageFinished(page().webView, url());
        // The setingss button starts the history screen; the test builds that screen from the
        // captured intent.
        activity.findViewById(R.id.setingss).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        HistoryActivityDowloader history = Robolectric.buildActivity(HistoryActivityDowloader.class, next).setup().get();
        SampleLibrary.idle();
        RecyclerView list = history.findViewById(R.id.rvHistoryList);
        // One row, whose subtitle holds the visited URL.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("https://www.example/visited",
                ((TextView) SampleLibrary.row(list, 0).findViewById(R.id.row_history_subtitle)).getText().toString());
    }
}
