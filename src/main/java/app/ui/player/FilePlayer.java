/*
 * Plays a file opened from outside the app by finding the library song with the same file name and
 * making it the only entry of a new global queue. The queue goes to the shared music service,
 * which starts playing unless that song is already current. LibraryFragment posts this to the UI
 * thread once the service exists, and it sets AppState.pendingPlay around the start.
 */
package app.ui.player;

import android.util.Log;
import android.widget.Toast;

import app.prefs.AppState;

import java.io.File;
import java.util.ArrayList;

import app.media.Song;
import app.globals.AppGlobals;

public class FilePlayer implements Runnable {
    public final File file;
    public final LibraryFragment owner;

    @Override
    public void run() {

        for (int i = 0; i < AppGlobals.library.songs.size(); i++) {


            Song song = AppGlobals.library.songs.get(i);
            File songFile = new File(song.path);
            Log.e("aaaa", "rrrr path same 1:=" + songFile.getName());


            Log.e("aaaa", "gggg path same 1:=" + songFile.getAbsolutePath());

            // Only file names are compared, not folders. Each match rebuilds the queue, so if two
            // library songs share a name, the last match in library order ends up queued.
            if (file.getName().equals(songFile.getName())) {

                AppGlobals.queue = new ArrayList<>();

                AppGlobals.queue.add(song);


                Log.e("aaaa", "xxxx path same 1: in =" + song.id);




                Log.e("aaaa", "zzzz null in 1=" + AppGlobals.queue);
                Log.e("aaaa", "zzzz null in 2=" + AppGlobals.musicService);


                if (AppGlobals.musicService != null && AppGlobals.queue != null) {

                    AppGlobals.musicService.setQueue(AppGlobals.queue);


                    AppState.pendingPlay = true;


                    // This is a reference comparison. If the same Song object is already current,
                    // play() is skipped and pendingPlay stays true.
                    if (AppGlobals.musicService.currentSong != AppGlobals.queue.get(0)) {

                        AppGlobals.musicService.play();
                        if (!AppGlobals.hasPlayback)
                            AppGlobals.hasPlayback = true;


                        if (AppState.pendingPlay) AppState.pendingPlay = false;


                    }
                } else {


                    Toast.makeText(owner.getContext(), "Failed to play", Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    public FilePlayer(LibraryFragment owner, File file, boolean audioStartIndex) {
        this.owner = owner;
        this.file = file;
    }
}
