/*
 * Tests the shared media library scan and the SongQuery lookups on sample WAV files, and checks
 * that a failed scan does not stop the next one.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import app.data.SongQuery;
import app.globals.AppGlobals;
import host.media.SampleMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Context context;
    File mango;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("Music");
        // The three songs carry duration, artist, album and genre. Mango sits in a subfolder and
        // notes.txt is not audio, so the scan must reach subfolders and skip other files.
        SampleMedia.wav(music, "Zebra Song.wav", 3000, "Ann", "First", "Rock");
        SampleMedia.wav(music, "Apple Tune.wav", 2000, "Bob", "Second", "Jazz");
        mango = SampleMedia.wav(new File(music, "more"), "Mango.wav", 1000, "Ann", "First", "Rock");
        new File(music, "notes.txt").createNewFile();
        SampleMedia.register(music);
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void scanListsTheSongsByTitleWithTheirOwnGenresAndTheNonEmptyPlaylists() {
        ContentResolver resolver = context.getContentResolver();
        // Mix will get one member, while Empty gets none.
        ContentValues mix = new ContentValues();
        mix.put("name", "Mix");
        Uri mixUri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, mix);
        ContentValues empty = new ContentValues();
        empty.put("name", "Empty");
        resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, empty);
        // scanSongs runs first so that findSongByFile can give Mango's id for the playlist member.
        AppGlobals.library.scanSongs(context, "external");
        long mangoId = SongQuery.findSongByFile(mango).id;
        ContentValues member = new ContentValues();
        member.put("audio_id", mangoId);
        member.put("play_order", 1);
        // The member row goes under the Mix playlist's members URI with play order 1.
        resolver.insert(Uri.withAppendedPath(mixUri, "members"), member);

        AppGlobals.library.scan(context, "external");

        List<Song> songs = AppGlobals.library.songs;
        // The titles come sorted alphabetically, not by folder or file order.
        assertEquals(Arrays.asList("Apple Tune", "Mango", "Zebra Song"), titles(songs));
        // Each song keeps its own genre: Jazz for Apple Tune and Rock for the other two.
        assertEquals(Arrays.asList("Jazz", "Rock", "Rock"), Arrays.asList(songs.get(0).genre, songs.get(1).genre, songs.get(2).genre));
        assertEquals(2000, songs.get(0).duration);
        assertEquals("Bob", songs.get(0).artist);
        // Empty is dropped because it has no members, so only Mix remains.
        assertEquals(1, AppGlobals.library.playlists.size());
        assertEquals("Mix", AppGlobals.library.playlists.get(0).name);
        assertEquals(Arrays.asList(mangoId), AppGlobals.library.playlists.get(0).audioIds);
    }

    @Test
    public void songsAreFoundByArtistAlbumGenreIdAndFile() {
        AppGlobals.library.scan(context, "external");

        // Artist and album lookups return their matches sorted by title, across both folders.
        assertEquals(Arrays.asList("Mango", "Zebra Song"), titles(SongQuery.getSongsByArtist("Ann")));
        assertEquals(Arrays.asList("Mango", "Zebra Song"), titles(SongQuery.getSongsByAlbum("First")));
        assertEquals(Arrays.asList("Apple Tune"), titles(SongQuery.getSongsByGenre("Jazz")));
        Song mangoSong = SongQuery.findSongByFile(mango);
        assertEquals("Mango", SongQuery.findSongById(mangoSong.id).title);
        // An id with no song gives null rather than throwing.
        assertNull(SongQuery.findSongById(-5));
    }

    @Test
    public void aScanOfBothLocationsFailsWithoutBlockingTheNextScan() {
        // Passing "both" as the location makes scan throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> AppGlobals.library.scan(context, "both"));

        // The next scan of "external" completes with all three songs, so the failure left nothing
        // blocking.
        AppGlobals.library.scan(context, "external");
        assertEquals(Arrays.asList("Apple Tune", "Mango", "Zebra Song"), titles(AppGlobals.library.songs));
    }
}
