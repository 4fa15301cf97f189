/*
 * Static Android helpers for songs and themes: tinting a drawable, building a song's album art
 * content URI, sharing a song file through a chooser, reading a theme colour and stripping a file
 * extension. Each method works on its own arguments and global preferences, with no call order
 * between them.
 */
package app.data;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.globals.AppGlobals;
import app.media.Song;
import app.prefs.StyleableAttrs;

import com.media.music.mp3.mp3player.R;

import java.io.File;

public class AudioUtils {
  public static Bitmap albumArt = null;

  public static Drawable tintDrawable(Context context, Drawable drawable) {
    SharedPreferences prefs = AppGlobals.preferences.prefs;
    // A null preferences object is read as "Day" mode.
    if ((prefs == null ? "Day" : prefs.getString("modes", "Day")).equals("Day")) {
      // mutate() gives this drawable its own state, so the colour filter does not spread to other
      // drawables loaded from the same resource.
      drawable.mutate()
          .setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
    } else {
      drawable.mutate()
          .setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
    }
    return drawable;
  }


  public static Uri getAlbumArtUri(Song song) {
    return ContentUris
        .withAppendedId(Uri.parse("content://media/external/audio/albumart"),
            Long.parseLong(song.albumId));
  }

  public static void shareSong(Context context, Song song) {
    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("audio/*");
    File file = new File(song.path);
    // The authority must match a FileProvider declared for the app, or getUriForFile throws
    // IllegalArgumentException.
    Uri uri = FileProvider
        .getUriForFile(context, "com.media.music.mp3.mp3player.provider", file);
    // Without this grant the receiving app could not open the content URI.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    //look for available sharing activities
    context.startActivity(Intent.createChooser(shareIntent, "Share File"));
  }


  public static int getThemeColor(Context c, int resId) {
    TypedArray arr =
            c.getTheme().obtainStyledAttributes(StyleableAttrs.attrsFour);
    // resId is an index into the attrsFour array rather than a resource id; white is returned when
    // the attribute is unset.
    int color = arr.getColor(resId, c.getResources().getColor(R.color.white));
    // Recycling must come after the read, since the array is returned to a shared pool.
    arr.recycle();
    return color;
  }

  /**
   * The name or path without its last extension: "tone.mp3" gives "tone". A name with no '.' is
   * kept whole.
   */
  public static String withoutExtension(String name) {
    int index = name.lastIndexOf('.');
    return index < 0 ? name : name.substring(0, index);
  }
}
