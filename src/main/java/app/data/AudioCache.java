/*
 * Keeps a static list copied from SongQuery.songs when this class first loads.
 */
package app.data;

import app.media.Song;

import java.util.ArrayList;

public class AudioCache {
    public static ArrayList<Song> songs = new ArrayList<>(SongQuery.songs);

}
