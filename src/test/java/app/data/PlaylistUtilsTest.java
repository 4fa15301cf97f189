/*
 * Runs PlaylistUtils against a scanned library of three sample WAV files. Creating a playlist
 * twice under one name adds to it, and deleting it removes the name.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.globals.AppGlobals;
import app.media.Song;
import host.media.SampleMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistUtilsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void aPlaylistIsCreatedAppendedToUnderItsNameAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("Music");
        // Three WAV files go into a temporary Music folder and are registered so that the library
        // scan can find them.
        SampleMedia.wav(music, "One.wav", 1000, "Ann", "A", "Pop");
        SampleMedia.wav(music, "Two.wav", 1000, "Ann", "A", "Pop");
        SampleMedia.wav(music, "Three.wav", 1000, "Ann", "A", "Pop");
        SampleMedia.register(music);
        AppGlobals.library.scan(context, "external");
        // The scan sorts songs by title, so the order is One, Three, Two.
        ArrayList<Song> songs = AppGlobals.library.songs;

        PlaylistUtils.createPlaylist(context, "external", "Road", new ArrayList<>(songs.subList(0, 1)));
        // subList(2, 3) is Two. The second call with the same name appends rather than making
        // another Road, as the single name shows.
        PlaylistUtils.createPlaylist(context, "external", "Road", new ArrayList<>(songs.subList(2, 3)));
        assertEquals(Arrays.asList("Road"), PlaylistUtils.getPlaylistNames());
        // The members are read after scanPlaylists refreshes the library, giving One then Two in
        // the order they were added.
        AppGlobals.library.scanPlaylists(context, "external");
        assertEquals(Arrays.asList("One", "Two"), titles(PlaylistUtils.getPlaylistSongs("Road")));

        PlaylistUtils.deletePlaylist(context, "Road");
        assertFalse(PlaylistUtils.getPlaylistNames().contains("Road"));
    }
}
