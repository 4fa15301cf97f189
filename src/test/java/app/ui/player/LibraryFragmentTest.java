/*
 * Drives MainActivity2 under Robolectric with a sample music folder and the music service
 * registered, then checks its first tab, LibraryFragment. The tab's control bar shows only while
 * something plays, its buttons drive PlayMusicService, and a view intent for an audio file plays
 * that file. AppGlobals and the MainActivity2 flag are static, so they are reset before each test.
 * The main looper only advances when a test idles it, so any delayed UI update waits until the
 * test lets time pass.
 */
package app.ui.player;

import static host.media.SampleLibrary.queueTitles;
import static host.media.SampleLibrary.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.globals.AppGlobals;
import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.MainLooper;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The music tab of the main screen: its now-playing bar, and an audio file opened from another app. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    Application app;
    File music;
    /**
     * Taken from AppGlobals.musicService inside start, so it holds a value only after start has
     * run, and it can stay null when binding is refused.
     */
    PlayMusicService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The 30000 passed here matches the seek bar maximum that is checked later.
        music = SampleLibrary.load(30000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        SampleMedia.registerMusicService();
        // Cleared so that a service or intent left by an earlier test is not reused; start reads
        // musicService afresh.
        AppGlobals.musicService = null;
        AppGlobals.serviceIntent = null;
        AppGlobals.hasPlayback = false;
        MainActivity2.isFromSplash = false;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs whatever falls due; with 0 it
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the main screen, which binds the music service, and waits for its music tab. */
    private ActivityController<MainActivity2> start(Intent intent) throws Exception {
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, intent).setup();
        // Waits until the pager has its adapter, since the tests reach the music tab's fragment
        // through it.
        MainLooper.waitFor(() -> main.get().viewPager.getAdapter() != null);
        idle(0);
        service = AppGlobals.musicService;
        return main;
    }

    private static int icon(ImageView view) {
        // Gives the resource id the drawable was created from, so the play and pause icons can be
        // compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBarShowsWhileASongPlaysAndControlsIt() throws Exception {
        ActivityController<MainActivity2> main = start(new Intent(app, MainActivity2.class));
        // Index 0 of the adapter's fragment list is the music tab that holds the control bar.
        LibraryFragment bar = (LibraryFragment) ((MainActivity2.FragmentAdapter) main.get().viewPager.getAdapter()).fragmentList.get(0);
        assertEquals(View.GONE, bar.controlsLayout.getVisibility());

        // A song plays from a list, and the user comes back to the music tab
        AppGlobals.queue = new ArrayList<>(AppGlobals.library.songs);
        service.setQueue(AppGlobals.queue);
        service.play();
        // A pause and resume of the activity lets the bar pick up the playback that started behind
        // it.
        main.pause().resume();
        assertEquals(View.VISIBLE, bar.controlsLayout.getVisibility());
        assertEquals(R.drawable.pause2, icon(bar.playButton));
        // Robolectric's controller doesn't see the session's metadata: it is handed what the session holds
        MediaController controller = (MediaController) MediaControllerCompat.getMediaController(main.get()).getMediaController();
        // mImpl and mMetadata are internal fields of the session object, read by reflection to get
        // the metadata the service last set.
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mMetadata");
        shadowOf(controller).executeOnMetadataChanged((MediaMetadata) metadata.getMediaMetadata());
        idle(0);
        assertEquals("Alpha", bar.titleText.getText().toString());
        assertEquals(30000, bar.seekBar.getMax());
        idle(1000); // the bar's progress follows each second, in ms like its max
        // After one second the progress is at least 1000 and never ahead of the service's own
        // position.
        assertTrue(bar.seekBar.getProgress() >= 1000 && bar.seekBar.getProgress() <= service.getPosition());

        bar.playButton.performClick();
        assertTrue(service.isPaused());
        assertEquals(R.drawable.play2, icon(bar.playButton));
        bar.playButton.performClick();
        assertFalse(service.isPaused());
        bar.nextButton.performClick();
        assertEquals("Bravo", service.currentSong.title);
        bar.previousButton.performClick();
        assertEquals("Alpha", service.currentSong.title);
        int position = service.getPosition();
        bar.forwardButton.performClick();
        idle(0);
        // The forward button moves playback 10000 ms ahead of where it was, as seen once the
        // looper has run.
        assertEquals(position + 10000, service.getPosition());

        // A single ACTION_UP on the bar opens CurrentPlayingList once; the next started() being
        // null shows that no second launch happened.
        bar.controlsLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent list = started();
        assertEquals(CurrentPlayingList.class.getName(), list.getComponent().getClassName());
        assertNull(started());

        // The bar's close button hides the bar, clears hasPlayback and leaves the service paused.
        bar.requireView().findViewById(R.id.closemusic).performClick();
        assertEquals(View.GONE, bar.controlsLayout.getVisibility());
        assertFalse(AppGlobals.hasPlayback);
        assertTrue(service.isPaused());

        // Closed from the notification while the bar shows: the bar goes within a second
        service.play();
        main.pause().resume();
        assertEquals(View.VISIBLE, bar.controlsLayout.getVisibility());
        // Nothing tells the fragment about this close, so only its own periodic check, run by
        // idle(1000), can hide the bar.
        service.close();
        idle(1000);
        assertEquals(View.GONE, bar.controlsLayout.getVisibility());
    }

    @Test
    public void anAudioFileOpenedFromAnotherAppPlays() throws Exception {
        // From the media store: its path is the DATA column
        Uri charlie = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AppGlobals.library.songs.get(2).id);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(charlie, "audio/wav");
        assertEquals(MainActivity2.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        start(view.setClass(app, MainActivity2.class));
        // Opening one file queues just that file and starts it playing.
        assertEquals(Arrays.asList("Charlie"), queueTitles());
        assertEquals("Charlie", service.currentSong.title);
        assertFalse(service.isPaused());

        // From an app's file provider (this app's stands in): a copy, matched by its name
        ProviderInfo provider = app.getPackageManager().resolveContentProvider("com.media.music.mp3.mp3player.provider", 0);
        // Creating the provider under Robolectric lets the content URI built below be resolved
        // when the activity opens it.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Uri delta = FileProvider.getUriForFile(app, provider.authority, new File(music, "Delta.wav"));
        start(new Intent(Intent.ACTION_VIEW).setDataAndType(delta, "audio/wav").setClass(app, MainActivity2.class));
        assertEquals("Delta", service.currentSong.title);
    }

    @Test
    public void leavingBeforeTheServiceComesStopsWaitingForIt() throws Exception {
        // Binding to the service is refused, so the activity is destroyed while it is still
        // waiting and the service is created by hand afterwards.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlayMusicService.class));
        start(new Intent(app, MainActivity2.class)).pause().stop().destroy();
        // Setting musicService after the activity is destroyed checks that the tab's wait does not
        // then act on a dead activity; the test passes if idling throws nothing.
        AppGlobals.musicService = Robolectric.buildService(PlayMusicService.class).create().get();
        idle(100); // the music tab's wait for the service has ended with it: no tick needs its activity
    }
}
