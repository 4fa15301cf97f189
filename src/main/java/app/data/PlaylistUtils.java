/*
 * Reads and changes MediaStore audio playlists while keeping AppGlobals.library.playlists in step.
 * Name lookups go through that in-memory list, and writes go through the content resolver.
 * createPlaylist hands an existing name on to addToPlaylist. deletePlaylist rescans the library
 * afterwards so the in-memory list matches the store again.
 */
package app.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Playlists;
import android.widget.Toast;

import app.globals.AppGlobals;
import app.media.Playlist;
import app.media.Song;
import app.ui.ExceptionLogger;
import app.ui.TitleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PlaylistUtils {

  public static void addToPlaylist(Context context, String name, ArrayList<Song> arrayList) {
    // getPlaylistId returns "" for an unknown name, and parseLong then throws
    // NumberFormatException.
    long playlistId = Long.parseLong(getPlaylistId(name));
    for (Song song : arrayList) {
      final ContentResolver resolver = context.getContentResolver();
      long id = song.id;
      String[] projection = {"count(*)"};

      Uri uri = Playlists.Members.getContentUri("external", playlistId);

      Cursor cursor = resolver.query(uri,
          projection, null, null, null);
      cursor.moveToFirst();
      // base is the playlist's current member count; PLAY_ORDER becomes base plus the song id, so
      // 3 members and song id 40 give 43.
      int base = cursor.getInt(0);
      cursor.close();
      ContentValues values = new ContentValues();
      values.put(Playlists.Members.PLAY_ORDER, (int) (base + id));
      values.put(Playlists.Members.AUDIO_ID, id);
      resolver.insert(uri, values);
    }
    Toast.makeText(context, "Added, Changes might take some time", Toast.LENGTH_SHORT).show();
  }

  public static void deletePlaylist(Context context, String name) {
    String id = "";
    Uri uri = Playlists.EXTERNAL_CONTENT_URI;
    String[] strArr = {name};
    String[] strArr2 = {"_id", "name"};
    // When no playlist has this name, id stays "" and the delete below matches "_id=''".
    Cursor query = context.getContentResolver().query(uri, strArr2, "name=?", strArr, null);
    if (query.getCount() > 0) {
      query.moveToFirst();
      id = query.getString(query.getColumnIndex("_id"));
    }
    query.close();
    context.getContentResolver()
        .delete(Playlists.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
    // The rescan refreshes AppGlobals.library.playlists after the delete.
    AppGlobals.library.scanPlaylists(context, "external");
  }

  /**
   * Returns "" when the name is absent; if several playlists share the name, the last one in list
   * order wins.
   */
  public static String getPlaylistId(String name) {
    boolean contains = getPlaylistNames().contains(name);
    String id = "";
    if (contains) {
      Iterator it = AppGlobals.library.playlists.iterator();
      while (it.hasNext()) {
        Playlist playlist = (Playlist) it.next();
        if (name.equals(playlist.name)) {
          id = String.valueOf(playlist.id);
        }
      }
    }
    return id;
  }

  /**
   * One entry per playlist in list order, with duplicate names kept.
   */
  public static ArrayList<String> getPlaylistNames() {
    ArrayList<String> arrayList = new ArrayList<>();
    for (Playlist playlist : AppGlobals.library.playlists) {
      arrayList.add(playlist.name);
    }
    return arrayList;
  }

  public static ArrayList<Song> getPlaylistSongs(String name) {
    ArrayList<Long> arrayList = new ArrayList();
    // Only the first playlist with the name is used; an unknown name gives an empty result.
    for (Playlist playlist : AppGlobals.library.playlists) {
      if (playlist.name.equals(name)) {
        arrayList = new ArrayList(playlist.audioIds);
        break;
      }
    }
    ArrayList<Song> arrayList2 = new ArrayList<>();
    for (Long longValue : arrayList) {
      // Each id is found by a linear scan of SongQuery.songs, so the cost grows with ids times
      // songs.
      arrayList2.add(SongQuery.findSongById(longValue.longValue()));
    }
    // The result is ordered by TitleComparator, not by the playlist's play order.
    Collections.sort(arrayList2, TitleComparator.instance);
    return arrayList2;
  }

  /**
   * location picks the internal or external store; an existing name appends the songs to that playlist
   * instead.
   */
  public static void createPlaylist(Context context, String location, String name,
      ArrayList<Song> arrayList) {
    Uri uri;
    try {
      // An existing name sends the songs to addToPlaylist, and location is then ignored.
      if (getPlaylistNames().contains(name)) {
        addToPlaylist(context, name, arrayList);
        return;
      }
      ContentResolver resolver = context.getContentResolver();
      if (location.equals("internal")) {
        uri = Playlists.INTERNAL_CONTENT_URI;
      } else {
        uri = Playlists.EXTERNAL_CONTENT_URI;
      }
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("date_modified", Long.valueOf(System.currentTimeMillis()));
      Uri insert = resolver.insert(uri, values);
      // A failed insert leads to deleting any playlist of that name (deletePlaylist always uses
      // the external store) and retrying once.
      if (insert == null) {
        deletePlaylist(context, name);
        insert = resolver.insert(uri, values);
      }
      Cursor query = resolver
          .query(uri, new String[]{"_id", "name"}, "", null, "");
      query.moveToFirst();
      long playlistId = 0;
      // playlistId ends as the id of the last row with this name, or 0 if none.
      while (true) {
        if (query.isAfterLast()) {
          break;
        }
        if (name.equals(query.getString(query.getColumnIndex("name")))) {
          playlistId = query.getLong(query.getColumnIndex("_id"));
        }
        query.moveToNext();
      }
      query.close();
      // Members go under the inserted playlist's URI plus "/members", with PLAY_ORDER 1, 2, 3… in
      // list order.
      Uri withAppendedPath = Uri.withAppendedPath(insert, "members");
      int i = 1;
      for (Song song : arrayList) {
        ContentValues values2 = new ContentValues();
        values2.put(Playlists.Members.AUDIO_ID, Long.valueOf(song.id));
        values2.put(Playlists.Members.PLAY_ORDER, Integer.valueOf(i));
        resolver.insert(withAppendedPath, values2);
        i++;
      }
      // The in-memory copy takes the id found by the scan and the song ids in the same order.
      Playlist playlist = new Playlist(playlistId, name);
      for (Song song2 : arrayList) {
        playlist.addAudio(song2.id);
      }
      AppGlobals.library.playlists.add(playlist);
    } catch (Exception e) {
      ExceptionLogger.logException(e, new StringBuilder(""), "ddd");
    }
  }
}
