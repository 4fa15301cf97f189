package com.media.music.mp3.mp3player.Activities;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.globals.AppGlobals;
import app.media.Song;

/**
 * What the player page and the current list share: the position and seek of the service's current
 * song for their progress updaters, which run on handler, and showSong whenever the screen shows
 * or the session's state changes (a new song, play, pause, seek).
 */
public abstract class PlaybackScreen extends AppCompatActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaControllerCompat controller;
    public SeekBar progressBar;

    public final MediaControllerCompat.Callback stateCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            showSong();
        }
    };

    /** Shows the current song: its length, in seconds, on the seek bar. */
    public void showSong() {
        Song song = AppGlobals.musicService.currentSong;
        if (song != null) progressBar.setMax((int) song.getDurationSeconds());
    }

    /** Call at the end of onCreate: follows the session and starts the progress updater. */
    public void follow(Runnable progressUpdater) {
        controller = new MediaControllerCompat(this, AppGlobals.musicService.getSessionToken());
        controller.registerCallback(stateCallback);
        handler.post(progressUpdater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSong();
    }

    @Override
    protected void onDestroy() {
        controller.unregisterCallback(stateCallback);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The loaded song's position in ms (0 when none is loaded). */
    public int getCurrentPosition() {
        return AppGlobals.musicService.getPosition();
    }

    public void seekTo(int ms) {
        AppGlobals.musicService.transport.seekTo(ms);
    }

    /** A song is loaded: the time and seek bar follow it, paused or not. */
    public boolean isPlaying() {
        return AppGlobals.musicService != null && AppGlobals.musicService.isReady();
    }
}
