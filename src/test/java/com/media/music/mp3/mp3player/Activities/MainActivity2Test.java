/*
 * Drives the main screen under Robolectric. setUp places one sample WAV in the shared Music
 * folder, registers it and the music service, clears the global service and grants storage and
 * recording permissions. Each test builds the activity through start, which waits for the pager
 * adapter and lets the sample library settle. Tests steer the screen by bottom navigation, back
 * presses, tile clicks and broadcasts, and read the results from public fields, shown dialogs,
 * toasts and next, which pops each started intent in turn. AppGlobals and AppState are written
 * directly to force the ad and click-limit branches.
 */
package com.media.music.mp3.mp3player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.globals.AppGlobals;
import host.ads.UnshownInterstitial;
import com.google.android.material.tabs.TabLayout;
import app.prefs.AppState;
import app.ringtone.MoreSettingsFragment;
import app.ui.RateDialog;
import app.ui.player.LibraryFragment;
import app.ui.player.TracksFragment;
import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.MainLooper;

import com.media.music.mp3.mp3player.Equlizer_Activity;
import com.media.music.mp3.mp3player.PlaylistActivity;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.Recent_Activity;
import com.media.music.mp3.mp3player.more.PlayStoreActivity;
import com.media.music.mp3.mp3player.recorder.AudioList;
import com.media.music.mp3.mp3player.recorder.Savedmusic;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its pages, the rate and offline dialogs, back, the Me tab's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    /**
     * One application instance whose shadow records started intents and holds the connectivity and
     * app-ops state the tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // The fourth argument is the clip length in milliseconds, so this is a one-second song
        // titled "First" by "Ann".
        SampleMedia.wav(music, "Alpha.wav", 1000, "Ann", "First", "Pop");
        SampleMedia.register(music);
        SampleMedia.registerMusicService();
        // Cleared so that the first test's non-null check proves the activity connected the
        // service itself, not that a value was left behind by an earlier test.
        AppGlobals.musicService = null;
        // The permissions are held before launch, so the screen starts with storage and microphone
        // access already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * setup runs create, start and resume. The pager adapter is checked by polling with waitFor
     * rather than asserted at once, and idle then runs the work the library posted. A null intent
     * is a plain launch.
     */
    private MainActivity2 start(Intent intent) throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        MainLooper.waitFor(() -> main.viewPager.getAdapter() != null);
        SampleLibrary.idle();
        return main;
    }

    /**
     * Reads the fragment at the given page index straight from the adapter's list: index 0 is the
     * home page with its tabs and index 2 is the Me page.
     */
    private static Fragment page(MainActivity2 main, int index) {
        return ((MainActivity2.FragmentAdapter) main.viewPager.getAdapter()).fragmentList.get(index);
    }

    /**
     * Each call consumes one started intent. It returns the class name for an explicit intent, the
     * data string for an implicit one such as the store or privacy link, and null when nothing was
     * started since the last call.
     */
    private String next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void theBottomNavigationTurnsThePagesAndTheHeader() throws Exception {
        MainActivity2 main = start(null);
        assertNotNull(AppGlobals.musicService);
        assertEquals(View.VISIBLE, main.videoDownloaderLayout.getVisibility());
        // The pager holds exactly three pages: home at 0, dashboard at 1 and Me at 2.
        assertEquals(3, main.viewPager.getAdapter().getCount());

        // Choosing Me moves the pager to index 2, hides the downloader bar and renames the header.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_me);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.videoDownloaderLayout.getVisibility());
        assertEquals("More items", main.headerText.getText().toString());
        main.bottomNavigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.searchVideoButton.getVisibility());
        assertEquals(View.GONE, main.searchMusicButton.getVisibility());
        // Turning the pager by hand must also update the header and the bottom selection, so the
        // link between the two works in both directions.
        main.viewPager.setCurrentItem(0);
        assertEquals("Music Player", main.headerText.getText().toString());
        assertEquals(R.id.navigation_home, main.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void theRateDialogShowsOnEverySecondOnlineLaunch() throws Exception {
        // The first instance is finished before the second is built, so the launch count that
        // brings up the rate dialog on the second launch has to carry across activity instances.
        start(null).finish();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        start(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOfflineDialogClosesWhenTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The real network info is kept here so it can be restored once the offline dialog has
        // been checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity2 main = start(null);
        assertTrue(main.internetDialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Every dialog shown so far must be closed after the connectivity broadcast, not only the
        // internet dialog, so no rate dialog is left open over it either.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SampleLibrary.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backGoesBackInTheBrowserThenClosesItThenOpensTheExitScreen() throws Exception {
        // A shared link opens the browser over the pages.
        MainActivity2 main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example/a")));
        assertEquals(View.VISIBLE, main.videoDownloaderLayout.getVisibility());
        main.searchBar.setText("https://www.example/b");
        // Submitting the bar opens exactly one tab whose WebView loads the typed address.
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(1, main.searchFragment.tabFragments.size());
        WebView page = main.searchFragment.tabFragments.get(0).webView;
        assertEquals("https://www.example/b", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("https://www.example/a"); // the page's history, as a WebView keeps it
        // With two history entries the first back press has a previous page to return to.
        shadowOf(page).pushEntryToHistory("https://www.example/b");

        // First press: the tab goes back in its own history, so the tab count stays at 1.
        main.onBackPressed();
        SampleLibrary.idle();
        assertEquals(1, main.searchFragment.tabFragments.size());
        // Second press: with no earlier page left, the tab is closed, but the browser layout stays
        // visible and no activity is started yet.
        main.onBackPressed();
        SampleLibrary.idle();
        assertTrue(main.searchFragment.tabFragments.isEmpty());
        assertEquals(View.VISIBLE, main.videoDownloaderLayout.getVisibility());
        assertNull(next());
        // Third press: with no tab left, back opens the exit screen.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next());
    }

    @Test
    public void theMeTilesOpenTheirScreensBehindTheNetworkAndAdGate() throws Exception {
        MainActivity2 main = start(null);
        main.bottomNavigation.setSelectedItemId(R.id.navigation_me);
        SampleLibrary.idle();
        // Fetched after idle so that the Me fragment has already created its view.
        View me = ((MoreSettingsFragment) page(main, 2)).getView();
        // Gives the queue the one sample song while the tiles are pressed.
        AppGlobals.queue = new ArrayList<>(AppGlobals.library.songs);
        // Ads on and past the limit, with no interstitial (none fills here): each opens at once.
        AppState.adsEnabled = true;
        AppState.clickCount = AppState.clickLimit;
        // Runs parallel to screens: tile i must start screens[i]. The rate and privacy tiles start
        // implicit intents, which next reports by their data string.
        int[] tiles = {R.id.recentiv, R.id.playlistiv, R.id.savediv, R.id.edualizeriv, R.id.drivemodeiv,
                R.id.audiocutteriv, R.id.settings, R.id.moredataiv, R.id.feedbackiv, R.id.rateusiv, R.id.privecyiv};
        String[] screens = {Recent_Activity.class.getName(), PlaylistActivity.class.getName(),
                Savedmusic.class.getName(), Equlizer_Activity.class.getName(), DrivePlayer.class.getName(),
                AudioList.class.getName(), SettingsView.class.getName(), PlayStoreActivity.class.getName(),
                FeedBackActivity.class.getName(), "market://details?id=" + app.getPackageName(),
                "https://privacy.example/policy"};
        // next consumes one intent per click, so a tile that started none or two would shift every
        // later comparison.
        for (int i = 0; i < tiles.length; i++) {
            me.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], next());
        }

        // With no active network, the same tile starts nothing and shows a toast instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        me.findViewById(R.id.recentiv).performClick();
        assertNull(next());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeTileOpensItsScreenWhenTheInterstitialFailsToShow() throws Exception {
        MainActivity2 main = start(null);
        UnshownInterstitial ad = new UnshownInterstitial();
        // An interstitial that is loaded but cannot show, so the failure path can be triggered by
        // hand.
        AppState.interstitialAd = ad;
        AppState.adsEnabled = true;
        // With ads on and the count at the limit, a tile click goes to the ad first, so no screen
        // opens until the ad's callback runs.
        AppState.clickCount = AppState.clickLimit;
        main.bottomNavigation.setSelectedItemId(R.id.navigation_me);
        SampleLibrary.idle();
        ((MoreSettingsFragment) page(main, 2)).getView().findViewById(R.id.recentiv).performClick();
        assertNull(next());
        // The show-failure callback opens the delayed screen, clears the showing flag and resets
        // the click count from clickLimit to 0. After idle, the spent ad is dropped.
        ad.failToShow();
        assertEquals(Recent_Activity.class.getName(), next());
        assertFalse(AppState.adShowing);
        assertEquals(0, AppState.clickCount);
        SampleLibrary.idle();
        assertNull(AppState.interstitialAd);
    }

    @Test
    public void backWithTheDownloadsOpenAfterHomeOpensTheExitScreen() throws Exception {
        MainActivity2 main = start(null);
        ((TabLayout) main.findViewById(R.id.tablayoutt)).getTabAt(2).select();
        SampleLibrary.idle();
        main.findViewById(R.id.btn_home).performClick();
        main.onBackPressed();
        SampleLibrary.idle();
        assertEquals(ExitActivity.class.getName(), next());
    }

    @Test
    public void aTracksRingtoneIsSetOnReturnFromTheWriteSettingsPage() throws Exception {
        MainActivity2 main = start(null);
        TracksFragment tracks = null;
        // Looks for the tracks tab among the home page's child fragments. tracks stays null if it
        // is not there, and the click on row 0 would then throw.
        for (Fragment tab : page(main, 0).getChildFragmentManager().getFragments()) {
            if (tab instanceof TracksFragment) tracks = (TracksFragment) tab;
        }
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Write-settings is denied, so choosing a ringtone first asks the user and then sends them
        // to the system settings page.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SampleLibrary.row(tracks.recyclerView, 0).findViewById(R.id.popupmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the set-ringtone item, just as a tap on that
        // item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.setrington));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts the write-settings page for a result. That request is what
        // receiveResult answers below.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SampleLibrary.idle();

        // Access is granted before the result returns, so the returning path can set the ringtone
        // and report success.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Passing back the same intent that was started for a result routes it to the activity's
        // onActivityResult with the matching request code.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Set Successfully.", ShadowToast.getTextOfLatestToast());
    }
}
