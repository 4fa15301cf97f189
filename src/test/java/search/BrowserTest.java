package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.App;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;
import com.media.music.mp3.mp3player.videodownloader.activity.HistoryActivityDowloader;

import app.prefs.AppState;

import host.media.MediaStoreProvider;
import host.media.SampleLibrary;
import host.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video downloader's browser in the main screen: addresses, searches, shortcuts, back and history. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    public static MediaStoreProvider store;
    MainActivity2 activity;

    /** The main screen as the launcher opens it, with the media store on external storage and the music service bindable. */
    public static MainActivity2 start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        AppState.bannerLoaded = false; // a fresh start: no banner yet (a test before may have left one)
        store = SampleMedia.register(Environment.getExternalStorageDirectory());
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class), service.onBind(null));
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        SampleLibrary.idle();
        return activity;
    }

    private SearchTabFragment page() {
        return activity.searchFragment.tabFragments.get(activity.searchFragment.tabFragments.size() - 1);
    }

    private String url() {
        return shadowOf(page().webView).getLastLoadedUrl();
    }

    @Test
    public void aTypedAddressAndATypedSearchOpenInTheBrowser() {
        activity = start(new Intent());
        EditText bar = activity.findViewById(R.id.et_search_bar);
        bar.setText("www.example/page");
        activity.findViewById(R.id.btn_search).performClick();
        SampleLibrary.idle();
        assertEquals("http://www.example/page", url());
        bar.setText("funny cats");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://google.com/search?q=funny cats", url());
        assertEquals(1, activity.searchFragment.tabFragments.size());
    }

    @Test
    public void aLaunchUrlAndASiteShortcutOpenInTheBrowserAndBackClosesIt() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example/start")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity2.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        activity = start(launch);
        assertEquals("https://www.example/start", url());
        activity.findViewById(R.id.instagram_btn).performClick();
        SampleLibrary.idle();
        assertEquals("https://www.instagram.com/", url());
        activity.onBackPressed();
        SampleLibrary.idle();
        assertEquals("https://www.example/start", url());
        activity.onBackPressed();
        SampleLibrary.idle();
        assertEquals(0, activity.searchFragment.tabFragments.size());
        assertNull(App.instance.activityListener);
    }

    @Test
    public void aVisitedPageShowsInTheHistory() {
        activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example/visited")));
        shadowOf(page().webView).getWebViewClient().onPageFinished(page().webView, url());
        activity.findViewById(R.id.setingss).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        HistoryActivityDowloader history = Robolectric.buildActivity(HistoryActivityDowloader.class, next).setup().get();
        SampleLibrary.idle();
        RecyclerView list = history.findViewById(R.id.rvHistoryList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("https://www.example/visited",
                ((TextView) SampleLibrary.row(list, 0).findViewById(R.id.row_history_subtitle)).getText().toString());
    }
}
