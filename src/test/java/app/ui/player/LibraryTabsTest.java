/*
 * Shows each library fragment on its own over the sample library and checks what a row tap does.
 * Most taps open CurrentPlayingList with a playlistname extra and fill the play queue, which the
 * test reads back through started and queueTitles. Artist, genre and album taps can pass through
 * an interstitial ad gate that is driven by AppState and the network. The playlist tab's row menus
 * share, trim and delete playlists through PlaylistUtils. SampleLibrary.idle runs any queued work
 * between an action and its check.
 */
package app.ui.player;

import static host.media.SampleLibrary.queueTitles;
import static host.media.SampleLibrary.show;
import static host.media.SampleLibrary.started;
import static host.media.SampleLibrary.tap;
import static host.media.SampleLibrary.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AudioCache;
import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.prefs.AppState;
import app.ui2.MenuItemClickListener;
import app.ui2.PlaylistNameAdapter;
import app.ui2.PlaylistSongAdapter;
import app.ui2.SongOptionsClickListener;
import host.ads.UnshownInterstitial;
import host.media.SampleLibrary;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The music tab's five tabs: tracks, artists, albums, genres, playlists. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The checks below rely on this library: Ann has Alpha and Bravo, while Bob, album Second
        // and genre Rock each have Charlie and Delta.
        SampleLibrary.load();
    }

    /**
     * Takes the next started activity, so each call uses up one launch; that launch must be
     * CurrentPlayingList with the given playlistname, and the queue must hold the given titles in
     * order.
     */
    private static void assertOpened(String title, String... songs) {
        Intent intent = started();
        assertEquals(CurrentPlayingList.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("playlistname"));
        assertEquals(Arrays.asList(songs), queueTitles());
    }

    @Test
    public void tracksPlayOneOnATapAndSaveALongPressSelection() {
        TracksFragment tracks = show(new TracksFragment());
        RecyclerView list = tracks.recyclerView;
        // A plain tap opens just that song under the Single Song title.
        tap(list, 0);
        assertOpened("Single Song", "Alpha");

        // The long press puts the list into selection mode with Charlie, row 2, selected and shows
        // the add button.
        SampleLibrary.row(list, 2).performLongClick();
        assertEquals(View.VISIBLE, tracks.addToPlaylistButton.getVisibility());
        tap(list, 3); // selecting: a tap selects instead of playing
        // Tapping Delta at row 3 adds it to the selection, and tapping row 2 again drops Charlie,
        // so only Delta is left.
        tap(list, 2);
        assertNull(started());
        assertEquals(Arrays.asList("Delta"), titles(tracks.adapter.selectedSongs));

        tracks.addToPlaylistButton.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((EditText) dialog.findViewById(R.id.newPlaylistName)).setText("Mix");
        dialog.findViewById(R.id.createPlaylist).performClick();
        // After idling, the new playlist holds the selection and the add button is hidden again.
        SampleLibrary.idle();
        assertEquals(Arrays.asList("Delta"), titles(PlaylistUtils.getPlaylistSongs("Mix")));
        assertEquals(View.GONE, tracks.addToPlaylistButton.getVisibility());
    }

    @Test
    public void anArtistTapOpensTheArtistsSongsThroughTheAdGate() {
        ArtistFragment artists = show(new ArtistFragment());
        assertEquals(Arrays.asList("Ann", "Bob"), artists.adapter.artistNames);
        RecyclerView list = artists.getView().findViewById(R.id.list);
        tap(list, 1);
        // Row 1 is Bob, and his songs open under the title Songs by followed by his name.
        assertOpened("Songs by Bob", "Charlie", "Delta");

        // Ads on and past the limit, with no interstitial loaded (none fills here): it opens at once.
        AppState.adsEnabled = true;
        AppState.clickLimit = 0;
        tap(list, 0);
        assertOpened("Songs by Ann", "Alpha", "Bravo");

        // Offline: only the toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(list, 1);
        assertNull(started());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGenreArtistOrAlbumOpensWhenTheInterstitialFailsToShow() {
        // An interstitial that never shows on its own, so the test decides when its failure to
        // show is reported.
        UnshownInterstitial ad = new UnshownInterstitial();
        AppState.adsEnabled = true;
        AppState.clickLimit = 0;
        // The genre tab reads AudioCache.songs, so that list is filled from the sample library
        // first.
        AudioCache.songs = new ArrayList<>(AppGlobals.library.songs);
        AppState.interstitialAd = ad;
        tap(show(new GenreFragment()).recyclerView, 1);
        // The tap waits on the ad, so nothing opens until failToShow reports the failure.
        assertNull(started());
        ad.failToShow();
        SampleLibrary.idle();
        assertOpened("Rock", "Charlie", "Delta");
        // The click count is back at 0 once the gated click has gone through.
        assertEquals(0, AppState.clickCount);

        AppState.interstitialAd = ad;
        tap((RecyclerView) show(new ArtistFragment()).getView().findViewById(R.id.list), 0);
        ad.failToShow();
        SampleLibrary.idle();
        assertOpened("Songs by Ann", "Alpha", "Bravo");

        AppState.interstitialAd = ad;
        tap((RecyclerView) show(new AlbumFragment()).getView().findViewById(R.id.list), 1);
        ad.failToShow();
        SampleLibrary.idle();
        assertOpened("Second", "Charlie", "Delta");
    }

    @Test
    public void anAlbumTapPlaysTheAlbum() {
        AlbumFragment albums = show(new AlbumFragment());
        assertEquals(Arrays.asList("First", "Second"), albums.adapter.albumNames);
        tap((RecyclerView) albums.getView().findViewById(R.id.list), 1);
        assertOpened("Second", "Charlie", "Delta");
    }

    @Test
    public void genresFilterRefreshAndOpen() {
        AudioCache.songs = new ArrayList<>(AppGlobals.library.songs);
        GenreFragment genres = show(new GenreFragment());
        ((EditText) genres.getView().findViewById(R.id.searchGenre)).setText("RO");
        assertEquals(Arrays.asList("Rock"), genres.genreAdapter.genres);
        // The looper runs before the tap so that the tap lands on the filtered list.
        SampleLibrary.idle();
        tap(genres.recyclerView, 0);
        assertOpened("Rock", "Charlie", "Delta");

        ((EditText) genres.getView().findViewById(R.id.searchGenre)).setText("jazz");
        // No genre matches jazz, so the empty view shows; a pull-to-refresh then lists Pop and
        // Rock again even though jazz is still typed.
        assertEquals(View.VISIBLE, genres.emptyView.getVisibility());
        SampleLibrary.refresh(genres.refreshLayout);
        assertEquals(Arrays.asList("Pop", "Rock"), genres.genreAdapter.genres);
    }

    @Test
    public void playlistsOpenDeleteAndShowTheirSongs() {
        // Road gets Alpha and Bravo and Empty gets no songs; they are listed as Road then Empty,
        // the order in which they were created.
        PlaylistUtils.createPlaylist(app, "external", "Road", new ArrayList<>(AppGlobals.library.songs.subList(0, 2)));
        PlaylistUtils.createPlaylist(app, "external", "Empty", new ArrayList<>());
        PlaylistFragment playlists = show(new PlaylistFragment());
        assertEquals(Arrays.asList("Road", "Empty"), playlists.playlistAdapter.items);
        tap(playlists.recyclerView, 1);
        assertOpened("Empty");
        tap(playlists.recyclerView, 0);
        assertOpened("Road", "Alpha", "Bravo");

        // The row's menu: "three" shows the playlist's songs
        View road = SampleLibrary.row(playlists.recyclerView, 0);
        // The listener is built by hand for Road's row and given a RoboMenuItem carrying the menu
        // item's id.
        new MenuItemClickListener(playlists.playlistAdapter, road, "Road",
                (PlaylistNameAdapter.PlaylistViewHolder) playlists.recyclerView.getChildViewHolder(road))
                .onMenuItemClick(new RoboMenuItem(R.id.three));
        SampleLibrary.idle();
        FragmentManager fragments = playlists.getParentFragmentManager();
        // The options screen is placed in android.R.id.content through the parent fragment
        // manager, which is why it is looked up there.
        PlaylistOptionFragment songs = (PlaylistOptionFragment) fragments.findFragmentById(android.R.id.content);
        RecyclerView songList = songs.getView().findViewById(R.id.list);
        assertEquals(2, songList.getAdapter().getItemCount());
        tap(songList, 1);
        assertOpened("Single Song", "Bravo");

        // A song's menu: "three" shows the song, "two" shares it, "one" takes it off the playlist
        View bravo = SampleLibrary.row(songList, 1);
        PlaylistSongAdapter.SongViewHolder holder = (PlaylistSongAdapter.SongViewHolder) songList.getChildViewHolder(bravo);
        // The song menu listener wraps a SongOptionsClickListener for Bravo, which is index 1 in
        // the playlist screen's adapter.
        MenuItemClickListener songMenu = new MenuItemClickListener(
                new SongOptionsClickListener(songs.adapter, holder, songs.adapter.songs.get(1)), bravo,
                songs.adapter.songs.get(1), holder);
        songMenu.onMenuItemClick(new RoboMenuItem(R.id.two));
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared stream is a content URI from the app's file provider, wrapped in a chooser
        // intent.
        assertEquals("com.media.music.mp3.mp3player.provider",
                ((Uri) share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        songMenu.onMenuItemClick(new RoboMenuItem(R.id.one));
        SampleLibrary.idle();
        // Removing Bravo shrinks the list at once, and a rescan of the playlists confirms that
        // Road itself no longer has it.
        assertEquals(1, songList.getAdapter().getItemCount());
        AppGlobals.library.scanPlaylists(app, "external");
        assertEquals(Arrays.asList("Alpha"), titles(PlaylistUtils.getPlaylistSongs("Road")));

        View alpha = SampleLibrary.row(songList, 0);
        // Here the inner listener gets no holder and no song, so the song screen opens from the
        // song and holder given to the outer listener alone.
        new MenuItemClickListener(new SongOptionsClickListener(songs.adapter, null, null), alpha,
                songs.adapter.songs.get(0), (PlaylistSongAdapter.SongViewHolder) songList.getChildViewHolder(alpha))
                .onMenuItemClick(new RoboMenuItem(R.id.three));
        SampleLibrary.idle();
        SongOptionFragment song = (SongOptionFragment) fragments.findFragmentById(android.R.id.content);
        assertEquals("Alpha", ((TextView) song.getView().findViewById(R.id.songName)).getText().toString());

        // Back to the playlists: "one" deletes one
        fragments.popBackStackImmediate();
        fragments.popBackStackImmediate();
        SampleLibrary.idle();
        road = SampleLibrary.row(playlists.recyclerView, 0);
        new MenuItemClickListener(playlists.playlistAdapter, road, "Road",
                (PlaylistNameAdapter.PlaylistViewHolder) playlists.recyclerView.getChildViewHolder(road))
                .onMenuItemClick(new RoboMenuItem(R.id.one));
        // The delete shows in the list without idling, and PlaylistUtils no longer lists the name.
        assertEquals(0, playlists.recyclerView.getAdapter().getItemCount());
        assertFalse(PlaylistUtils.getPlaylistNames().contains("Road"));
    }
}
