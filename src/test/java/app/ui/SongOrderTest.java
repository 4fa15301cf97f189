/*
 * Checks that NameComparator and TitleComparator both order Song objects by title without regard
 * to case.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import app.media.Song;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;

public class SongOrderTest {
    private static List<String> sortedTitles(Comparator comparator) {
        List<Song> songs = new ArrayList<>();
        // Mixed case makes a case-sensitive sort give ALPHA2, Alpha, beta, gamma, which the
        // expected order rules out; each song's id is its index in the list.
        for (String title : new String[] {"beta", "Alpha", "gamma", "ALPHA2"}) {
            Song song = new Song(songs.size(), "/music/" + title + ".mp3");
            song.title = title;
            songs.add(song);
        }
        Collections.sort(songs, comparator);
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void bothComparatorsOrderSongsByTitleIgnoringCase() {
        // Alpha comes before ALPHA2 because, with case ignored, alpha is a prefix of alpha2.
        List<String> expected = Arrays.asList("Alpha", "ALPHA2", "beta", "gamma");
        assertEquals(expected, sortedTitles(NameComparator.instance));
        assertEquals(expected, sortedTitles(TitleComparator.instance));
    }
}
