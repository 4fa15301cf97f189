/*
 * Linear searches and filters over the library song list. Lookups return the first match or null.
 * The artist, album and genre filters build new lists, skip songs whose field is null, and only
 * the album list is sorted.
 */
package app.data;

import app.globals.AppGlobals;
import app.media.Song;
import app.ui.NameComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * a util class that has standard queries on songs.
 */

public class SongQuery {
  /**
   * This is the same list object AppGlobals.library.songs held when the class loaded; if that
   * field is later reassigned, this one does not follow.
   */
  public static ArrayList<Song> songs = AppGlobals.library.songs;

  public static Song findSongByFile(File file) {
    Iterator<Song> iterator = songs.iterator();
    while (iterator.hasNext()) {
      Song next = iterator.next();
      // Paths are compared as exact strings, so "a/./b" does not match "a/b".
      if (next.path.equals(file.getPath())) {
        return next;
      }
    }
    return null;
  }

  public static Song findSongById(long id) {
    for (Song song : songs) {
      if (song.id == id) {
        return song;
      }
    }
    return null;
  }

  public static ArrayList<Song> getSongsByArtist(String artist) {
    ArrayList<Song> arrayList = new ArrayList<>();
    for (Song song : songs) {
      if (song.artist != null && song.artist.equals(artist)) {
        arrayList.add(song);
      }
    }
    return arrayList;
  }

  public static ArrayList<Song> getSongsByAlbum(String album) {
    ArrayList<Song> arrayList = new ArrayList<>();
    for (Song song : songs) {
      if (song.album != null && song.album.equals(album)) {
        arrayList.add(song);
      }
    }
    Collections.sort(arrayList, NameComparator.instance);
    return arrayList;
  }

  public static ArrayList<Song> getSongsByGenre(String genre) {
    ArrayList<Song> arrayList = new ArrayList<>();
    for (Song song : songs) {
      if (song.genre != null && song.genre.equals(genre)) {
        arrayList.add(song);
      }
    }
    return arrayList;
  }
}
