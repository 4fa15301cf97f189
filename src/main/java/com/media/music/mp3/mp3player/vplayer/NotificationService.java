/*
 * Runs audio playback as a foreground service driven by intents. onStartCommand dispatches on the
 * action string: the start action builds a MediaPlayer for a file path, and the other actions act
 * on that player. updateNotification rebuilds the collapsed and expanded notification views, whose
 * buttons send those same actions back to this service as PendingIntents. It also re-registers the
 * completion listener that drives repeat and advance. Audio focus callbacks and the becoming-noisy
 * receiver pause, duck or resume the same player, and state shared across calls lives in the
 * public fields and the repeat status kept in PlayerPrefs.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;

import app.player.EqualizerController;
import app.player.VideoDatabase;
import app.player.PlayerPrefs;
import app.player.TimeFormatter;

import com.media.music.mp3.mp3player.R;

import java.io.File;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public PlayerPrefs settings;
    public VideoDatabase playlist;
    public MediaPlayer mediaPlayer;
    public String audioPath;
    public AudioManager audioManager;
    /**
     * hasAudioFocus turns false on a permanent focus loss so that the play action asks for focus
     * again. resumeOnFocus records a pause caused by a focus loss so that regaining focus restarts
     * playback. ended and fromOtherApp stay null until the start action sets them.
     */
    public Boolean ended, fromOtherApp, hasAudioFocus=true, closedByUser, resumeOnFocus=false;
    /**
     * Index of the current track in the playlist; skipTrack moves it by one per skip and keeps it
     * within 0 to trackCount-1.
     */
    public Integer position;
    /**
     * duration holds a playback offset in milliseconds, not a length: the start action seeks to
     * it, and the resume action overwrites it with the current position before passing it to the
     * activity.
     */
    public int trackCount, duration;
    public float playbackSpeed;
    public Notification notification;

    /**
     * Pauses when audio output becomes noisy, such as when headphones are unplugged. It is
     * registered only on a start action with no existing player and unregistered in onDestroy.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()!=null && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if (mediaPlayer !=null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
            }
        }
    };

    public NotificationService() {
        position=0; closedByUser=false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes can arrive before a player exists or after the start action failed to
        // create one, so nothing is done then.
        if (mediaPlayer== null){
            return;
        }
        switch (focusChange) {
            // A short loss pauses and marks the pause so that AUDIOFOCUS_GAIN can restart it; a
            // track that has ended is left alone.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (mediaPlayer.isPlaying() && !ended) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                if (mediaPlayer.isPlaying() && !ended){
                    // Ducking lowers both channels to a tenth of full volume instead of pausing;
                    // AUDIOFOCUS_GAIN restores 1.
                    mediaPlayer.setVolume((float) 0.1, (float) 0.1);
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN: {
                mediaPlayer.setVolume(1, 1);
                // Only a pause made by a focus loss is resumed, so a track the user paused stays
                // paused when focus returns.
                if (!mediaPlayer.isPlaying() && resumeOnFocus && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    updateNotification();
                    resumeOnFocus=false;
                }
                break;
            }
            // A permanent loss also gives focus up, and setting hasAudioFocus to false makes the
            // next play action request it again.
            case AudioManager.AUDIOFOCUS_LOSS: {
                hasAudioFocus=false;
                if (mediaPlayer.isPlaying() && !ended) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                audioManager.abandonAudioFocus(this);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The whole teardown sits in a try so that a failure, such as unregistering a receiver no
        // start action registered, cannot keep super.onDestroy from running.
        try {
            unregisterReceiver(noisyReceiver);
            audioManager.abandonAudioFocus(this);

            // The equalizer and bass boost are static in EqualizerController and are released only
            // when the user closed the notification; they are nulled after release so later code
            // sees them as gone.
            if (closedByUser && settings.isEqualizerOn()) {
                try {
                    EqualizerController.equalizer.release();
                    EqualizerController.bassBoost.release();
                    EqualizerController.equalizer = null;
                    EqualizerController.bassBoost = null;
                } catch (Exception ignored) { }
                EqualizerController.releaseLoudness();
            }
        }
        catch (Exception e){}

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent.getAction() != null) {
            // A start action while a player exists replaces it: the old player is stopped and
            // released and the notification removed before the new file is opened. Preferences,
            // focus and the noisy receiver are set up only when no player exists yet.
            if (intent.getAction().equals("action.startforeground")) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    stopForeground(true);
                } else {
                    //Set up preferences and audio focus only when service started for first time
                    settings = new PlayerPrefs(this);
                    audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                    try {
                        if (audioManager != null) {
                            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        }
                        hasAudioFocus = true;
                    } catch (Exception e) {
                    }

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                    registerReceiver(noisyReceiver, intentFilter);
                }

                // The extras are copied into fields because the later actions arrive with intents
                // that carry only an action.
                audioPath = intent.getStringExtra("audioPath");
                duration = intent.getIntExtra("Duration", 0);
                playbackSpeed= intent.getFloatExtra("Speed", 1);
                position = intent.getIntExtra("position", 0);
                trackCount = intent.getIntExtra("count", 0);
                fromOtherApp = intent.getBooleanExtra("isFromOtherApp", false);
                playlist = new VideoDatabase(this);
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
                // create returns null for a missing file or an unsupported format.
                if (mediaPlayer == null) {
                    stopService();
                    return START_NOT_STICKY;
                }

                // Effects attach by audio session id, so they can only be applied once the player
                // exists.
                int sessionId = mediaPlayer.getAudioSessionId();
                if (settings.isEqualizerOn()) {
                    EqualizerController.applySavedPreset(sessionId, this);
                }
                // A positive boost is applied at twice its stored value, e.g. a stored 5 gives 10,
                // then set to -1 to mark it as attached to this session; skipTrack later releases
                // it and stores -2.
                if (settings.getVboostValue() > 0) {
                    EqualizerController.setVolumeBoost(sessionId, settings.getVboostValue() * 2);
                    settings.setVboostValue(-1);
                }

                ended = false;
                // Starts from the saved offset passed as the Duration extra, or 0 when the extra
                // is missing.
                mediaPlayer.seekTo(duration);
                // Setting speed needs PlaybackParams, available from API 23 (M); older devices
                // play at normal speed.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                }

                // The listener starts playback, loops only for repeat status 1 and posts the
                // notification.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(settings.getRepeatStatus() == 1);
                        updateNotification();
                    }
                });
                return START_NOT_STICKY;
            }
            else if (intent.getAction().equals("action.play")) {
                // Toggles between pause and play, asking for focus again first if a permanent loss
                // gave it up. Without a player this action falls through to stopService.
                if (mediaPlayer != null) {
                    if (!hasAudioFocus) {
                        try {
                            if (audioManager != null) {
                                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            }
                            hasAudioFocus = true;
                        } catch (Exception e) {
                        }
                    }
                    ended = false;
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        mediaPlayer.start();
                        updateNotification();
                    }
                    return START_NOT_STICKY;
                }
            }
            else if (intent.getAction().equals("action.repeat")) {
                if (mediaPlayer != null) {

                    // Cycles 0, 1, 2, 0: 0 is off, 1 loops the current track through setLooping,
                    // and 2 advances through the playlist from the completion listener. Going from
                    // 2 to 0 needs no setLooping call because looping was already turned off at 1.
                    if (settings.getRepeatStatus() == 0) {
                        settings.setRepeatStatus(1);
                        mediaPlayer.setLooping(true);
                    } else if (settings.getRepeatStatus() == 1) {
                        settings.setRepeatStatus(2);
                        mediaPlayer.setLooping(false);
                    } else {
                        settings.setRepeatStatus(0);
                    }
                    updateNotification();
                    return START_NOT_STICKY;
                }
            }
            else if (intent.getAction().equals("action.jumpForward")){
                skipTrack(true);
                return START_NOT_STICKY;
            }
            else if (intent.getAction().equals("action.jumpBackward")){
                skipTrack(false);
                return START_NOT_STICKY;
            }
            else if (intent.getAction().equals("action.stopforeground")) {
                // stop is called only while playing, but release runs either way; the service then
                // falls through to stopService.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();

                    mediaPlayer.release();
                }
                audioManager.abandonAudioFocus(this);
            }
            else if (intent.getAction().equals("action.closeforeground")) {
                // closedByUser lets onDestroy also release the shared equalizer effects, which the
                // stop action leaves in place.
                closedByUser = true;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();

                    mediaPlayer.release();
                }
            }
            else if (intent.getAction().equals("action.videoresume")) {

                // On a locked screen the activity is not launched and the service keeps running.
                KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                if (!myKM.inKeyguardRestrictedInputMode()) {
                    if (mediaPlayer != null) {
                        // The position must be read before stop() and release(), paused or not.
                        // After them the player can no longer report it, and the activity would
                        // restart from the old offset.
                        duration = mediaPlayer.getCurrentPosition();
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();

                        // NEW_TASK is required when a service starts an activity; CLEAR_TOP clears
                        // any activities above an existing MainActivity in its task.
                        Intent activityIntent = new Intent(this, MainActivity.class);
                        activityIntent.putExtra("AudioPath", audioPath);
                        activityIntent.putExtra("duration", duration);
                        activityIntent.putExtra("position", position);
                        activityIntent.putExtra("count", trackCount);
                        activityIntent.putExtra("isFromOtherApp", fromOtherApp);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(activityIntent);
                    }
                } else {
                    return START_NOT_STICKY;
                }
            }
            else {
                return START_NOT_STICKY;
            }
            // Reached by stop, close, an unlocked resume, and by play or repeat when no player
            // exists.
            stopService();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removing the notification before stopSelf takes the ongoing notification down together with
     * the service.
     */
    public void stopService(){
        stopForeground(true);
        stopSelf();
    }

    /**
     * Refreshing after the pause makes the notification button show the play icon.
     */
    public void pausePlayback() {
        mediaPlayer.pause();
        updateNotification();
    }

    @SuppressLint("NewApi")
    public void updateNotification() {
        // Fresh views are built on every call, so each refresh reflects the current player state,
        // repeat status and position.
        RemoteViews smallViews = new RemoteViews(getPackageName(), R.layout.notification_bar);
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification_bar_expanded);

        smallViews.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
        smallViews.setViewVisibility(R.id.status_bar_album_art, View.GONE);

        // Each button sends this service an intent with its own action; the PendingIntents differ
        // only by action, which keeps them distinct even with request code 0.
        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("action.play");
        PendingIntent pendingPlay = PendingIntent.getService(this, 0, playIntent, 0);

        Intent repeatIntent = new Intent(this, NotificationService.class);
        repeatIntent.setAction("action.repeat");
        PendingIntent pendingRepeat = PendingIntent.getService(this, 0, repeatIntent, 0);

        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction("action.closeforeground");
        PendingIntent pendingClose = PendingIntent.getService(this, 0, closeIntent, 0);

        Intent resumeIntent = new Intent(this, NotificationService.class);
        resumeIntent.setAction("action.videoresume");
        PendingIntent resume = PendingIntent.getService(this, 0, resumeIntent, 0);

        Intent forwardIntent = new Intent(this, NotificationService.class);
        forwardIntent.setAction("action.jumpForward");
        PendingIntent pendingForward = PendingIntent.getService(this, 0, forwardIntent, 0);

        Intent backIntent = new Intent(this, NotificationService.class);
        backIntent.setAction("action.jumpBackward");
        PendingIntent pendingBack = PendingIntent.getService(this, 0, backIntent, 0);

        smallViews.setOnClickPendingIntent(R.id.status_bar_play, pendingPlay);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pendingPlay);
        smallViews.setOnClickPendingIntent(R.id.status_bar_repeat, pendingRepeat);
        bigViews.setOnClickPendingIntent(R.id.repeat_btn, pendingRepeat);
        smallViews.setOnClickPendingIntent(R.id.close_Btn_note, pendingClose);
        bigViews.setOnClickPendingIntent(R.id.close_Btn_note, pendingClose);
        bigViews.setOnClickPendingIntent(R.id.forward_btn, pendingForward);
        bigViews.setOnClickPendingIntent(R.id.backward_btn, pendingBack);
        smallViews.setOnClickPendingIntent(R.id.status_bar_icon, resume);
        bigViews.setOnClickPendingIntent(R.id.status_bar_album_art, resume);


        // The thumbnail is read from the file as a video frame, and the title is the last path
        // segment, so a/b/song.mp3 shows as song.mp3.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(audioPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        Uri sourceUri = Uri.parse(audioPath);
        String trackName = sourceUri.getLastPathSegment();
        smallViews.setImageViewBitmap(R.id.status_bar_icon, frame);
        bigViews.setImageViewBitmap(R.id.status_bar_album_art, frame);
        smallViews.setTextViewText(R.id.status_bar_track_name, trackName);
        bigViews.setTextViewText(R.id.track_name, trackName);
        smallViews.setTextViewText(R.id.status_bar_artist_name, "VidFeo Player");
        // Shows the total length reported by the player, not the duration field, which holds an
        // offset.
        bigViews.setTextViewText(R.id.duration, TimeFormatter.formatDuration(mediaPlayer.getDuration(), false));

        // The play button shows pause while playing, so the same play action toggles both ways.
        if (mediaPlayer.isPlaying()){
            smallViews.setImageViewResource(R.id.status_bar_play, R.drawable.pause_icon);
            bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.pause_icon);
        }
        else {
            smallViews.setImageViewResource(R.id.status_bar_play, R.drawable.play_icon);
            bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.play_icon);
        }
        if (settings.getRepeatStatus() == 0) {
            smallViews.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_off_icon);
            bigViews.setImageViewResource(R.id.repeat_btn, R.drawable.repeat_off_icon);
        } else if (settings.getRepeatStatus() == 1) {
            smallViews.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_on_icon);
            bigViews.setImageViewResource(R.id.repeat_btn, R.drawable.repeat_on_icon);
        } else {
            smallViews.setImageViewResource(R.id.status_bar_repeat, R.drawable.loop_all_icn);
            bigViews.setImageViewResource(R.id.repeat_btn, R.drawable.loop_all_icn);
        }
        // Skip icons are set only for playlist tracks. At the first track the back button shows
        // the next icon, and at the last the forward button shows the previous icon, e.g. with
        // trackCount 5 position 4 puts the previous icon on forward; skipTrack ignores those
        // presses.
        if (!fromOtherApp){
            bigViews.setImageViewResource(R.id.backward_btn,
                    position==0 ? R.drawable.play_next_icon : R.drawable.play_previous_icon);
            bigViews.setImageViewResource(R.id.forward_btn,
                    position==trackCount-1 ? R.drawable.play_previous_icon : R.drawable.play_next_icon);
        }

        Notification.Builder builder;

        // From Android O a notification needs a channel, and creating one again with the same id
        // is allowed, so each refresh can call it. The channel's sound and vibration are cleared.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            final String CHANNEL_ID = "101";
            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

            NotificationChannel channel;
            channel = new NotificationChannel(CHANNEL_ID, "Audio Controls",
                            NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription("Needed to Control audio player");
            channel.setSound(null, null);
            channel.setVibrationPattern(null);

            if(manager!=null){
                manager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        }
        else{
            builder = new Notification.Builder(this);
        }

        // The custom views are set on the built notification itself. startForeground with id 101
        // posts it and replaces the one from the previous refresh.
        notification = builder.build();
        notification.contentView = smallViews;
        notification.bigContentView= bigViews;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.audio_icon;
        startForeground(101, notification);

        // The completion listener is replaced on every refresh. Status 0 marks the track ended and
        // refreshes. Status 2 moves to the next playlist track, or only refreshes at the last
        // track or for a file from another app. Status 1 returns because looping keeps the track
        // playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (settings.getRepeatStatus() == 0) {
                    ended = true;
                }
                else if (settings.getRepeatStatus() == 2){
                    if (!fromOtherApp && position != trackCount-1) {
                        skipTrack(true);
                        return;
                    }
                }
                else {
                    return;
                }
                updateNotification();
            }
        });
    }

    public void skipTrack(boolean moveForward){
        // Tracks opened from another app are never skipped.
        if (fromOtherApp){
            return;
        }
        // Keeps position inside 0 to trackCount-1: with trackCount 3, forward at position 2 and
        // back at 0 return early. With trackCount 0 the upper bound is -1, so forward never moves.
        if ((!moveForward && position <= 0) ||
                (moveForward && position >= trackCount-1)){
            return;
        }

        if (mediaPlayer !=null ){
            // A boost marked -1 is released on the first skip and set to -2 so that later skips
            // leave it alone.
            if (settings.getVboostValue() == -1) {
                EqualizerController.releaseLoudness();
                settings.setVboostValue(-2);
            }
            position = moveForward ? position+1 : position-1;
            // reset returns the player to idle so a new data source can be set while the same
            // player object is reused.
            mediaPlayer.reset();
            try {

                audioPath = playlist.getNextVideoPath(position);
                mediaPlayer.setDataSource(this, Uri.fromFile(new File(audioPath)));
                // Preparation is asynchronous, so the prepared listener, not this method, applies
                // looping, starts playback and refreshes the notification.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(settings.getRepeatStatus() == 1);
                        mp.start();
                        updateNotification();
                    }
                });
            } catch (Exception e) {
                // If the next path cannot be loaded, playback ends with the service rather than
                // leaving a reset, silent player, which is released here.
                mediaPlayer.release();
                stopService();
            }
        } else {
            // Without a player there is nothing to skip to, so the service stops.
            stopService();
        }
    }
}
