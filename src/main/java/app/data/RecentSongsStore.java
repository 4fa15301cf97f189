package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import u5.h_2;
import u5.n_2;
import u5.t_2;

public class RecentSongsStore {
  private static final String key = "RecentSongs";
  private static final String KEY = "musicplayer.RecentSongs";


  /**
   * Returns null when nothing is stored; malformed or trailing JSON throws.
   */
  public static List<Long> loadRecentSongs(Context ctx) {
    // The anonymous subclass captures the generic List<Long> type, which a class literal can't
    // express.
    Type type = new a6.a_2<List<Long>>() {
    }.b;
    SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    h_2 gson = new h_2();
    String json = sp.getString(key, "");

    Object list = null;
    if (json != null) {
      StringReader stringReader = new StringReader(json);
      b6.a_2 jsonReader = new b6.a_2(stringReader);
      jsonReader.n = false;
      boolean isEmpty = true;
      jsonReader.n = true;
      try {
        jsonReader.g0();
        isEmpty = false;
        list = gson.b(new a6.a_2<>(type)).a(jsonReader);
      } catch (EOFException e) {
        // an empty document reads as null
        if (!isEmpty) {
          throw new t_2(e);
        }
      } catch (IllegalStateException e) {
        throw new t_2(e);
      } catch (IOException e) {
        throw new t_2(e);
      } catch (AssertionError e) {
        // Rewrapped with the original message, keeping the cause.
        AssertionError error = new AssertionError("AssertionError (GSON 2.8.8): " + e.getMessage());
        error.initCause(e);
        throw error;
      } finally {
        jsonReader.n = false;
      }
      // Only a successful read is checked for trailing content.
      if (list != null) {
        try {
          if (jsonReader.g0() != b6.b_2.END_DOCUMENT) {
            throw new n_2("JSON document was not fully consumed.");
          }
        } catch (b6.d_2 e) {
          throw new t_2(e);
        } catch (IOException e) {
          throw new n_2(e);
        }
      }
    }
    // Unchecked cast; elements are whatever the adapter produced for List<Long>.
    return (List<Long>) list;
  }
}
