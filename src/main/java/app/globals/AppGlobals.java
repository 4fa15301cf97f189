package app.globals;

import android.content.Intent;
import android.content.ServiceConnection;

import app.media.MediaLibrary;
import app.media.Song;
import app.settings.PreferenceHolder;

import com.media.music.mp3.mp3player.services.PlayMusicService;

import java.util.ArrayList;

/**
 * The app's shared state. The holders exist from class load, so no screen meets a null one; the
 * preferences and the service are filled in once a Context is there (ActivityTracker.register,
 * PlayMusicService.onCreate, serviceConnection).
 */
public class AppGlobals {
    public static final ActivityTracker activityTracker = new ActivityTracker();
    public static final PreferenceHolder preferences = new PreferenceHolder();
    public static final MediaLibrary library = new MediaLibrary();
    public static final ServiceConnection serviceConnection = new PlayMusicService.Connection();
    public static Intent serviceIntent;
    public static PlayMusicService musicService;

    /** The list handed to the service with musicService.setQueue; the current list screens show it. */
    public static ArrayList<Song> queue = new ArrayList<>();
    /** True from the service's first play until close(): the now-playing bar shows. */
    public static boolean hasPlayback;
    /** True from musicService.setQueue until close(): the player screens may stay open. */
    public static boolean playerActive;
    public static boolean isPlaylistMode;
    public static boolean showOptions;
    public static String packageName;
    public static String appVersion;
}
