/*
 * Persists a most-recent-first list of song ids as a JSON array in a private SharedPreferences
 * file. loadRecentSongs parses it with a Gson JsonReader, reading leniently and then checking the
 * rest of the document strictly. addRecentSong loads the list, moves the id to the front and
 * writes it back.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public class RecentSongsStore {
  private static final String SONGS_KEY = "RecentSongs";
  private static final String PREFS_NAME = "musicplayer.RecentSongs";


  public static List<Long> loadRecentSongs(Context ctx) {
    Type type = new TypeToken<List<Long>>() {
    }.getType();
    SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    Gson gson = new Gson();
    // A missing key yields "", so peek hits EOF while isEmpty is still true, and the method
    // returns null.
    String json = sp.getString(SONGS_KEY, "");

    Object list = null;
    if (json != null) {
      StringReader stringReader = new StringReader(json);
      JsonReader jsonReader = new JsonReader(stringReader);
      jsonReader.setLenient(false);
      boolean isEmpty = true;
      // Leniency applies only to the read; the finally block restores strict mode before the
      // trailing check.
      jsonReader.setLenient(true);
      try {
        jsonReader.peek();
        isEmpty = false;
        list = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
      } catch (EOFException e) {
        // an empty document reads as null
        if (!isEmpty) {
          throw new JsonSyntaxException(e);
        }
      } catch (IllegalStateException e) {
        throw new JsonSyntaxException(e);
      } catch (IOException e) {
        throw new JsonSyntaxException(e);
      } catch (AssertionError e) {
        AssertionError error = new AssertionError("AssertionError (GSON 2.8.8): " + e.getMessage());
        error.initCause(e);
        throw error;
      } finally {
        jsonReader.setLenient(false);
      }
      if (list != null) {
        try {
          // Content after the first value is rejected, e.g. "[1,2] [3]".
          if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw new JsonIOException("JSON document was not fully consumed.");
          }
        } catch (MalformedJsonException e) {
          throw new JsonSyntaxException(e);
        } catch (IOException e) {
          throw new JsonIOException(e);
        }
      }
    }
    // The cast is unchecked; the result is null for a missing, empty or JSON null value.
    return (List<Long>) list;
  }

  /**
   * Puts the song first in the stored list, where it then stands once.
   */
  public static void addRecentSong(Context ctx, long songId) {
    List<Long> ids = loadRecentSongs(ctx);
    if (ids == null) {
      ids = new ArrayList<>();
    }
    // Long.valueOf picks remove(Object) rather than remove(int), so the id is removed by value;
    // with [5,7,9], adding 7 gives [7,5,9].
    ids.remove(Long.valueOf(songId));
    ids.add(0, songId);
    // Every distinct id ever added is kept, and apply() writes in the background.
    ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(SONGS_KEY, new Gson().toJson(ids)).apply();
  }
}
