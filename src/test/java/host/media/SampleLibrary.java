package host.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.globals.AppGlobals;
import app.media.Song;
import app.prefs.AppState;

import com.media.music.mp3.mp3player.services.PlayMusicService;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the music library's tests: four songs in external storage's Music folder (Ann: Alpha and
 * Bravo on "First", Pop; Bob: Charlie and Delta on "Second", Rock), scanned into the library, the
 * music service bound, ads off, Picasso set up; and helpers to tap rows and read the screen that a tap opened.
 */
public final class SampleLibrary {
    public static File load() throws IOException {
        return load(1000);
    }

    /** The same, with songs of the given length. */
    public static File load(int ms) throws IOException {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        SampleMedia.wav(music, "Alpha.wav", ms, "Ann", "First", "Pop");
        SampleMedia.wav(music, "Bravo.wav", ms, "Ann", "First", "Pop");
        SampleMedia.wav(music, "Charlie.wav", ms, "Bob", "Second", "Rock");
        SampleMedia.wav(music, "Delta.wav", ms, "Bob", "Second", "Rock");
        SampleMedia.register(music);
        SampleMedia.installMediaInfo();
        // Robolectric creates no provider of the manifest: Picasso's gives Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.media.music.mp3.mp3player.com.squareup.picasso");
        // FileProvider keeps its roots across tests; external storage is another folder in each.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Context app = RuntimeEnvironment.getApplication();
        AppGlobals.library.scan(app, "external");
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class).create().get();
        AppGlobals.serviceConnection.onServiceConnected(new ComponentName(app, PlayMusicService.class),
                service.onBind(new Intent(app, PlayMusicService.class)));
        AppState.adsEnabled = false;
        AppState.clickCount = 0;
        return music;
    }

    /** The fragment, shown in a plain activity. */
    public static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** A pull on the swipe-to-refresh layout. */
    public static void refresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** The screen that was started last, with its "playlistname"; null if none. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    /** The titles of the queue handed to the music service. */
    public static List<String> queueTitles() {
        return titles(AppGlobals.musicService.songs);
    }
}
