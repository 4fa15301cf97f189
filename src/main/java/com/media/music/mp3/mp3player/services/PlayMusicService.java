/*
 * Keeps a queue (songs, position) and one MediaPlayer whose loaded song is tracked by currentSong
 * and prepared. play() either resumes that song or resets, prepares and starts the one at
 * position, and refreshState then pushes metadata and state to the media session and the
 * notification. Bound callers use LocalBinder, the session uses Transport, and notification
 * buttons arrive as start intents in onStartCommand; all of them call the same play,
 * pausePlayback, playNext, previous and close. onCompletion picks repeat, advance or stop from
 * repeatMode, shuffle and played. The listener and receiver registered in onCreate are removed in
 * onDestroy.
 */
package com.media.music.mp3.mp3player.services;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import app.data.RecentSongsStore;
import app.globals.AppGlobals;
import app.media.Song;
import app.ui.ExceptionLogger;

import com.google.gson.Gson;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the queue handed over with setQueue on one MediaPlayer, publishes it through a media
 * session and a notification (id 901), and follows the settings in AppGlobals.preferences.
 * Moving in the queue (playNext, previous, position) only picks the song; play() plays it.
 */
public class PlayMusicService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * The same id goes to startForeground, notify and cancel, so each publish replaces one
     * notification.
     */
    public static final int NOTIFICATION_ID = 901;
    public static final String CHANNEL_ID = "playback";
    /**
     * These four actions are matched in onStartCommand and are attached to the notification
     * buttons through action().
     */
    public static final String ACTION_PREVIOUS = "com.media.music.mp3.mp3player.PREVIOUS";
    public static final String ACTION_TOGGLE = "com.media.music.mp3.mp3player.TOGGLE";
    public static final String ACTION_NEXT = "com.media.music.mp3.mp3player.NEXT";
    public static final String ACTION_CLOSE = "com.media.music.mp3.mp3player.CLOSE";

    public MediaPlayer mediaPlayer;
    public MediaSessionCompat mediaSession;
    public final Transport transport = new Transport();
    /**
     * setQueue stores the caller's list itself, not a copy.
     */
    public List<Song> songs = new ArrayList<>();
    /**
     * Can be out of range after a shorter queue is set; play() resets it to 0 in that case.
     */
    public int position;
    /** Songs started since the queue was set: with shuffle, the queue ends once each had its turn. */
    public int played;
    public Song currentSong;
    /** currentSong is loaded in mediaPlayer. */
    public boolean prepared;
    public boolean shuffle;
    /** 0: repeat the song, 1: repeat the queue, 2: no repeat. */
    public int repeatMode = 2;

    public final Random random = new Random();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The sleep timer only pauses; the song stays loaded and can be resumed.
     */
    public final Runnable sleepTask = this::pausePlayback;

    /** Starts the sleep timer when the settings write "sleepTimer" (minutes). */
    public final SharedPreferences.OnSharedPreferenceChangeListener settingsListener = (prefs, key) -> {
        if ("sleepTimer".equals(key)) {
            // Removing first means only the latest written value counts. Example: 30 posts a pause
            // after 1,800,000 ms, and 0 pauses on the next loop turn.
            handler.removeCallbacks(sleepTask);
            handler.postDelayed(sleepTask, prefs.getInt(key, 0) * 60000L);
        }
    };

    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (setting("pauseHeadphoneUnplugged", true)) pausePlayback();
            } else if (intent.getIntExtra("state", 0) == 1 && prepared && isPaused()
                    && setting("resumeHeadphonePlugged", false)) {
                play();
            }
        }
    };

    /** The session's callback, and the app's way to seek. */
    public class Transport extends MediaSessionCompat.Callback {
        /**
         * Clamps negative times to 0 and does nothing while no song is loaded; the time is cast to
         * int milliseconds.
         */
        public void seekTo(long ms) {
            if (prepared) {
                mediaPlayer.seekTo((int) Math.max(0, ms));
                refreshState();
            }
        }

        @Override public void onSeekTo(long pos) { seekTo(pos); }
        @Override public void onPlay() { play(); }
        @Override public void onPause() { pausePlayback(); }
        /**
         * playNext and previous only move position, so the skip callbacks call play() to start the
         * new song.
         */
        @Override public void onSkipToNext() { playNext(); play(); }
        @Override public void onSkipToPrevious() { previous(); play(); }
        @Override public void onStop() { close(); }

        /** Headset buttons count only while the setting headphoneControl is on. */
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // When the setting is off it returns true, so the button event counts as handled and
            // does nothing; otherwise the base class turns it into the session callbacks above.
            return !setting("headphoneControl", true) || super.onMediaButtonEvent(mediaButtonEvent);
        }
    }

    public class LocalBinder extends Binder {
        public PlayMusicService getService() {
            return PlayMusicService.this;
        }
    }

    /** AppGlobals.serviceConnection: fills AppGlobals.musicService while bound. */
    public static class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast only works for a binder from this process, which onBind returns.
            AppGlobals.musicService = ((LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppGlobals.musicService = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded before prefs is used for the listener registration below.
        AppGlobals.preferences.load(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaSession = new MediaSessionCompat(this, "PlayMusicService");
        mediaSession.setCallback(transport);
        AppGlobals.preferences.prefs.registerOnSharedPreferenceChangeListener(settingsListener);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and each returns this same service.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null on some restarts; a null action matches none of the branches.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PREVIOUS.equals(action)) {
            transport.onSkipToPrevious();
        } else if (ACTION_TOGGLE.equals(action)) {
            togglePlayPause();
        } else if (ACTION_NEXT.equals(action)) {
            transport.onSkipToNext();
        } else if (ACTION_CLOSE.equals(action)) {
            close();
        }
        // START_NOT_STICKY: the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sleepTask);
        AppGlobals.preferences.prefs.unregisterOnSharedPreferenceChangeListener(settingsListener);
        unregisterReceiver(headsetReceiver);
        mediaSession.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    public boolean setting(String key, boolean byDefault) {
        return AppGlobals.preferences.prefs.getBoolean(key, byDefault);
    }

    public void setQueue(List<Song> list) {
        // Position and the played count restart, but the player is untouched: the next play()
        // resumes only if songs.get(0) is the very object already loaded.
        songs = list;
        position = 0;
        played = 0;
        AppGlobals.playerActive = true;
        if (setting("savePlaylist", true)) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Song song : list) ids.add(song.id);
            // Saves the ids as a JSON array, for example [12,7,30], in the order of the queue.
            getSharedPreferences("musicplayer.LastPlaylist", MODE_PRIVATE).edit()
                    .putString("LastPlaylist", new Gson().toJson(ids)).apply();
        }
    }

    /** Plays the song at position: resumes it if it is the loaded one (the queue's first if none has counted), else starts it. */
    public void play() {
        if (songs.isEmpty()) return;
        if (position < 0 || position >= songs.size()) position = 0;
        Song song = songs.get(position);
        // Compares object identity, so an equal but different Song object is loaded again from the
        // start.
        if (prepared && song == currentSong) {
            // Resuming a song that is already loaded right after setQueue counts as its first
            // start, so played goes from 0 to 1.
            if (played == 0) played++;
            mediaPlayer.start();
        } else {
            try {
                mediaPlayer.reset();
                // Cleared before loading so a failed setDataSource or prepare leaves prepared
                // false. currentSong keeps the previous song, and no state is published.
                prepared = false;
                mediaPlayer.setDataSource(song.path);
                // prepare() is synchronous and blocks the calling thread until the file is ready.
                mediaPlayer.prepare();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(song.path + ": "), "PlayMusicService");
                return;
            }
            prepared = true;
            currentSong = song;
            played++;
            mediaPlayer.start();
            if (setting("saveCount", true)) {
                SharedPreferences counts = getSharedPreferences("musicplayer.SongsPlayedCount", MODE_PRIVATE);
                String key = String.valueOf(song.id);
                // Counts are keyed by the song id as text, for example key "42" going from 3 to 4.
                counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
            }
            if (setting("saveRecent", true)) RecentSongsStore.addRecentSong(this, song.id);
        }
        AppGlobals.hasPlayback = true;
        refreshState();
    }

    public void pausePlayback() {
        // Does nothing unless something is playing, so a pause while already paused publishes
        // nothing.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            refreshState();
        }
    }

    public void togglePlayPause() {
        if (isPaused()) play(); else pausePlayback();
    }

    public boolean isPaused() {
        // True also when nothing is loaded, so togglePlayPause then calls play().
        return !(prepared && mediaPlayer.isPlaying());
    }

    public boolean isReady() {
        return prepared && currentSong != null;
    }

    /** Picks the next song: a random other one with shuffle, else the following one, wrapping. */
    public void playNext() {
        if (songs.isEmpty()) return;
        if (shuffle && songs.size() > 1) {
            // Picks among the other indexes: with 5 songs at position 2, nextInt(4) gives 0 to 3,
            // and 2 and 3 shift up to 3 and 4. The current song is never picked, and each other
            // song is equally likely.
            int next = random.nextInt(songs.size() - 1);
            position = next >= position ? next + 1 : next;
        } else {
            // Wraps around: position 4 of 5 becomes 0.
            position = (position + 1) % songs.size();
        }
    }

    /** Picks the song before, wrapping to the last. */
    public void previous() {
        if (songs.isEmpty()) return;
        // Example: position 0 of 5 gives (0 - 1 + 5) % 5 = 4.
        position = (position - 1 + songs.size()) % songs.size();
    }

    public void toggleShuffle() {
        shuffle = !shuffle;
    }

    /** Stops the song and rewinds it: play() starts it again from the beginning. */
    public void reset() {
        pausePlayback();
        // The seek is ignored when nothing is loaded.
        transport.seekTo(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeatMode == 0) {
            // Restarting the same song leaves played, the play count and recent songs unchanged.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } else if (repeatMode == 1 || (shuffle ? played < songs.size() : position < songs.size() - 1)) {
            playNext();
            play();
        } else {
            // The song stays loaded at its end, and the session and notification now show it
            // paused.
            refreshState();
        }
    }

    public int getPosition() {
        // Both getters return 0 while no song is loaded instead of asking the player.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDurationMs() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getAudioSession() {
        return mediaPlayer.getAudioSessionId();
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    /** Ends playback: the player empties, the notification goes, hasPlayback and playerActive clear. */
    public void close() {
        handler.removeCallbacks(sleepTask);
        // reset, not release: the same player can load the next song that play() is asked for.
        mediaPlayer.reset();
        prepared = false;
        currentSong = null;
        AppGlobals.hasPlayback = false;
        AppGlobals.playerActive = false;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, 0, 0).build());
        mediaSession.setActive(false);
        // stopForeground(true) removes the notification when it is the foreground one; cancel
        // covers the paused case, where it was posted with notify.
        stopForeground(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /** Publishes the current song and state to the media session and the notification. */
    public void refreshState() {
        // Nothing is published until a song has been loaded.
        if (currentSong == null) return;
        boolean playing = !isPaused();
        mediaSession.setActive(true);
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentSong.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentSong.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentSong.album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDurationMs())
                .build());
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_STOP)
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        getPosition(), 1f)
                .build());

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists again has no effect, so calling this on every
            // refresh is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music_note)
                .setContentTitle(currentSong.title)
                .setContentText(currentSong.artist)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .addAction(R.drawable.ic_previous, "Previous", action(ACTION_PREVIOUS))
                .addAction(playing ? R.drawable.pause2 : R.drawable.play2, playing ? "Pause" : "Play",
                        action(ACTION_TOGGLE))
                .addAction(R.drawable.ic_skip, "Next", action(ACTION_NEXT))
                .addAction(R.drawable.ic_close, "Close", action(ACTION_CLOSE))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(getSessionToken()).setShowActionsInCompactView(0, 1, 2));
        // Tapping the notification opens the class of the activity the tracker holds; with none,
        // the notification has no tap action.
        Activity host = AppGlobals.activityTracker.current.get();
        if (host != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, host.getClass()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Foreground only while playing. When paused, stopForeground(false) keeps the
        // notification, and notify updates its icon and text.
        if (playing) {
            startForeground(NOTIFICATION_ID, builder.build());
        } else {
            stopForeground(false);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    public PendingIntent action(String action) {
        // Each action gets its own request code from its hash, so the four PendingIntents stay
        // separate.
        return PendingIntent.getService(this, action.hashCode(), new Intent(this, PlayMusicService.class)
                .setAction(action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
