/*
 * Tests the audio upload screen and the list of uploads against a local HTTP server. setUp starts
 * the server, registers an upload handler that saves into a temporary folder, and puts two songs
 * into the media store. The media player is given durations by downloading whatever URL it is
 * handed. Tests upload both songs and then list and play them, cancel a pick, and pick a song
 * whose file was deleted. tearDown releases the shared player before stopping the server.
 */
package com.media.music.mp3.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.Activities.UserAudioListActivity;

import app.prefs.MediaPlayerHolder;
import app.ringtone.MoreSettingsFragment;
import host.media.MediaFiles;
import host.media.MediaStoreProvider;
import host.media.SampleLibrary;
import host.media.SampleMedia;
import host.server.MainLooper;
import host.server.AudioUploads;
import host.server.HostServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The upload screen and the list of uploads, against the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioUploadTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    HostServer server;
    File uploads;
    MediaStoreProvider store;

    @Before
    public void setUp() throws Exception {
        server = HostServer.start();
        uploads = folder.newFolder("uploads");
        // Uploads are written into this folder, so the cancel test can check it stays empty.
        AudioUploads.register(server, uploads);
        File music = folder.newFolder("Music");
        SampleMedia.wav(music, "First.wav", 1500, "Ann", "X", "Pop");
        SampleMedia.wav(music, "Second.wav", 2500, "Ann", "X", "Pop");
        // The media store is kept so tests can look up a song's _id and its _data file path by
        // title.
        store = SampleMedia.register(music);
        // The player is told a URL's duration from the file that the URL serves.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Reads the URL from the data source's dataSource field.
            String url = ReflectionHelpers.getField(source, "dataSource");
            // The copy is named after the URL's last path segment and replaces any earlier copy of
            // that name.
            File copy = new File(folder.getRoot(), url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // A failed download gives the player no media info for that source.
                return null;
            }
            // Reports the duration measured from the downloaded copy, in milliseconds.
            return new ShadowMediaPlayer.MediaInfo((int) MediaFiles.durationMs(copy), 0);
        });
    }

    @After
    public void tearDown() {
        // The shared player is released before the server stops.
        MediaPlayerHolder.release();
        server.stop();
    }


    /** Taps "upload", and answers the pick with the song (null: the user cancels it). */
    void pick(AudioActivity activity, String songTitle) {
        // Request code 2 is the file-pick request. A chosen song is answered with its media-store
        // content URI, and a null title is answered with RESULT_CANCELED and no data.
        activity.findViewById(R.id.getfile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        Intent result = null;
        if (songTitle != null) {
            long id = DatabaseUtils.longForQuery(store.db, "SELECT _id FROM files WHERE title=?", new String[]{songTitle});
            result = new Intent().setData(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
        }
        shadowOf(activity).receiveResult(started.intent, songTitle == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void uploadsShowInTheListAndPlay() throws Exception {
        // The Me tile's started intent is reused to build the upload screen, so the screen is
        // opened with the intent the tile sent.
        SampleLibrary.show(new MoreSettingsFragment()).getView().findViewById(R.id.uploadaudioiv).performClick();
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, SampleLibrary.started()).setup().get();
        for (String title : new String[]{"First", "Second"}) {
            // Reset for each song, so the wait sees this upload's "Sound Added" toast and not the
            // previous one.
            ShadowToast.reset();
            pick(activity, title);
            // The progress dialog is up while the upload runs and is gone once the toast appears.
            assertTrue(activity.progressDialog.isShowing());
            MainLooper.waitFor(() -> "Sound Added".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.progressDialog.isShowing());
        }

        activity.findViewById(R.id.uploadfile).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        // The list screen is built from the intent the list button started, and the test polls
        // until its adapter is set.
        UserAudioListActivity listActivity = Robolectric.buildActivity(UserAudioListActivity.class, list).setup().get();
        MainLooper.waitFor(() -> listActivity.songList.getAdapter() != null);
        assertEquals(2, listActivity.songs.size());
        // The second upload is stored as "2_Second.wav" and labelled "2" in the list.
        assertEquals(AudioUploads.FILES_URL + "2_Second.wav", listActivity.songs.get(1).path);
        assertEquals("2", listActivity.songs.get(1).label);

        RecyclerView songList = listActivity.songList;
        // Measuring and laying out the list at 480 by 800 creates the view holders that the clicks
        // need.
        songList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songList.layout(0, 0, 480, 800);
        // Tapping row 0 and then row 1 leaves the shared player on the second file, playing, with
        // the 2500 ms duration taken from the downloaded copy.
        songList.findViewHolderForAdapterPosition(0).itemView.performClick();
        songList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowMediaPlayer player = shadowOf(MediaPlayerHolder.player);
        assertEquals(AudioUploads.FILES_URL + "2_Second.wav", ReflectionHelpers.getField(player.getDataSource(), "dataSource"));
        assertTrue(MediaPlayerHolder.player.isPlaying());
        assertEquals(2500, MediaPlayerHolder.player.getDuration());
    }

    @Test
    public void cancelledPickUploadsNothing() {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        pick(activity, null);
        // Runs any posted work before checking that the cancel left no dialog, no toast and no
        // uploaded file.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads.list().length);
    }

    @Test
    public void aPickWhoseFileIsGoneLeavesNoDialog() {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        // Deletes the file behind "First" before the pick, so the screen must not leave its
        // progress dialog showing.
        new File(DatabaseUtils.stringForQuery(store.db, "SELECT _data FROM files WHERE title=?", new String[]{"First"})).delete();
        pick(activity, "First");
        assertFalse(activity.progressDialog.isShowing());
    }
}
