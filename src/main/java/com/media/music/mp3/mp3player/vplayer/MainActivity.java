/*
 * Builds the player screen and works out videoPath from the extras or a content Uri. It stops any
 * video still playing in NotificationService or FloatingVideoView, then opens the video through
 * openVideo, which reads or creates its row in the videos table and starts VideoPlayer at the
 * requested or stored time. VideoPlayer reports back through the listener methods here, which
 * drive the seek bar, time labels, play icon, lock and zoom buttons. onPause stores the position,
 * onCompletion resets it and may post NextVideoPoller, and the background and floating buttons
 * hand the video to a service and close the screen.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.media.music.mp3.mp3player.R;

import app.player.BackPressListener;
import app.player.DialogDismissListener;
import app.player.IntPairListener;
import app.player.NextVideoPoller;
import app.player.PlayerPrefs;
import app.player.TimeFormatter;
import app.player.UriFileHelper;
import app.player.VideoDatabase;
import app.player.VideoPlayerListener;
import app.player.ZoomFinishListener;
import app.ui3.ActionHandler;

import java.io.File;

/**
 * The video player screen. Opened by the video lists with the extras "path", "count" and
 * "position" (index in the next-video queue), by the background and floating services with
 * "AudioPath", "duration" (ms to resume at), "position", "count" and "isFromOtherApp", and by other
 * apps with a video Uri. A video resumes at its stored stop position, which is stored again on
 * leaving; at its end the next video of the queue follows (repeat status 2, NextVideoPoller).
 */
public class MainActivity extends AppCompatActivity implements VideoPlayerListener, IntPairListener {

    public static String[] qualityItems;

    public VideoPlayer videoPlayer;
    public VideoDatabase favoritesDb;
    public PlayerPrefs playerPrefs;
    public String videoPath;
    /**
     * position and count describe the next-video queue (index and length); nextVideoRetries
     * restarts at 0 before each NextVideoPoller run.
     */
    public int position, count, nextVideoRetries;
    public boolean isFavorite, isLandscape, speedSelected, fromOtherApp;
    /**
     * The speed and its menu label are kept as a pair, and openVideo applies both.
     */
    public float playbackSpeed = 1f;
    public String playbackSpeedLabel = "1.00X";

    public Toolbar toolbar;
    public View zoomDoneButton, unlockButton;
    public ImageButton playButton;
    public SeekBar seekBar;
    public TextView positionText, durationText;
    public CaptionsView captionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerPrefs = new PlayerPrefs(this);
        favoritesDb = new VideoDatabase(this);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.video_player_menu);
        toolbar.setOnMenuItemClickListener(new ActionHandler(this));
        toolbar.setNavigationOnClickListener(new BackPressListener(this));
        zoomDoneButton = findViewById(R.id.zoom_done);
        zoomDoneButton.setOnClickListener(new ZoomFinishListener(this));
        unlockButton = findViewById(R.id.unlock_btn);
        playButton = findViewById(R.id.play_pause);
        seekBar = findViewById(R.id.video_seekbar);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        captionsView = findViewById(R.id.captions);

        videoPlayer = findViewById(R.id.video_player);
        // Set before any video is opened so the first prepare and progress calls reach this
        // activity.
        videoPlayer.listener = this;
        videoPlayer.progressListener = this;
        videoPlayer.autoHideView = findViewById(R.id.controls);

        playButton.setOnClickListener(v -> videoPlayer.togglePlay());
        findViewById(R.id.lock_btn).setOnClickListener(v -> videoPlayer.setLocked(true));
        unlockButton.setOnClickListener(v -> videoPlayer.setLocked(false));
        findViewById(R.id.popup_btn).setOnClickListener(v -> playInFloatingWindow());
        findViewById(R.id.background_btn).setOnClickListener(v -> playInBackground());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags seek. The setProgress calls from onChanged arrive with fromUser
                // false, so they cause no seek loop.
                if (fromUser) {
                    videoPlayer.seekTo(progress);
                    positionText.setText(TimeFormatter.formatDuration(progress, false));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Removes the pending controlRunnable for the length of the drag; refreshControls
                // runs again when the finger lifts.
                videoPlayer.controlHandler.removeCallbacks(videoPlayer.controlRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                videoPlayer.refreshControls();
            }
        });

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        // "path" wins over "AudioPath" when both are present.
        if (videoPath == null) {
            videoPath = intent.getStringExtra("AudioPath");
        }
        fromOtherApp = intent.getBooleanExtra("isFromOtherApp", false);
        Uri data = intent.getData();
        // A Uri is used only when neither extra gave a path, and it always counts as coming from
        // another app, which blocks auto-next.
        if (videoPath == null && data != null) {
            videoPath = UriFileHelper.getPath(this, data, null, null);
            fromOtherApp = true;
        }
        position = intent.getIntExtra("position", 0);
        count = intent.getIntExtra("count", 1);
        // With no resolvable path the screen closes without playing.
        if (videoPath == null) {
            finish();
            return;
        }
        stopOtherPlayback();
        // Without a "duration" extra the default -1 makes openVideo use the stored stop position.
        openVideo(intent.getIntExtra("duration", -1));
    }

    /** One sound at a time: a video still playing in the background or the floating window stops. */
    public void stopOtherPlayback() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo running : manager.getRunningServices(Integer.MAX_VALUE)) {
            String name = running.service.getClassName();
            if (name.equals(NotificationService.class.getName()) || name.equals(FloatingVideoView.class.getName())) {
                // Sends "action.stopforeground" to the exact running component found above.
                startService(new Intent().setComponent(running.service).setAction("action.stopforeground"));
            }
        }
    }

    /** Plays videoPath from startMs, or from its stored stop position when startMs is negative. */
    public void openVideo(int startMs) {
        // Read first because it also sets isFavorite, which the icon on the next lines needs.
        int stopPosition = loadVideoRecord();
        toolbar.setTitle(new File(videoPath).getName());
        MenuItem favorite = toolbar.getMenu().findItem(R.id.favrt);
        favorite.setIcon(isFavorite ? R.drawable.favorite_on : R.drawable.favorite_off);
        toolbar.getMenu().findItem(R.id.speed_control).setTitle(playbackSpeedLabel);
        videoPlayer.playbackSpeed = playbackSpeed;
        // Example: startMs -1 with 42000 stored starts at 42000, while startMs 0 starts from the
        // beginning whatever is stored.
        videoPlayer.setVideoPath(videoPath, startMs >= 0 ? startMs : stopPosition);
    }

    /** Adds the video to "videos" when it isn't there; reads its favourite flag and returns its stop position. */
    public int loadVideoRecord() {
        // The database is opened for this one lookup and closed in finally even if the query
        // throws.
        favoritesDb.openVideoDb();
        int stopPosition = 0;
        try (Cursor cursor = favoritesDb.videoDb.query("videos", new String[]{"is_favorite", "stop_position"},
                "video_path = ? ", new String[]{videoPath}, null, null, null)) {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                isFavorite = cursor.getInt(0) == 1;
                stopPosition = cursor.getInt(1);
            } else {
                File file = new File(videoPath);
                ContentValues row = new ContentValues();
                row.put("name", file.getName());
                row.put("video_path", videoPath);
                // The size is stored as text of the byte length; File.length gives 0 for a missing
                // file.
                row.put("video_size", String.valueOf(file.length()));
                row.put("is_favorite", 0);
                row.put("stop_position", 0);
                row.put("time_added_to_favorite", "0");
                // A new row means a stop position of 0, the value returned below.
                favoritesDb.videoDb.insert("videos", null, row);
                isFavorite = false;
            }
        } finally {
            favoritesDb.videoDb.close();
        }
        return stopPosition;
    }

    /** Plays the next video of the queue (NextVideoPoller calls it once the queue is written). */
    public void playNextVideo() {
        String next = favoritesDb.getNextVideoPath(position + 1);
        // When the next file is missing, nothing changes: position and videoPath stay on the
        // finished video.
        if (!new File(next).exists()) {
            return;
        }
        // The finished video's stored position goes back to 0 before switching, so it restarts
        // from the beginning next time.
        favoritesDb.updateStopPosition(videoPath, 0);
        position++;
        videoPath = next;
        // -1 makes the new video start at its own stored position.
        openVideo(-1);
    }

    public void onDialogButtonClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a prepared player has a real position, so an unopened video does not overwrite the
        // stored one.
        if (videoPlayer.prepared) {
            favoritesDb.updateStopPosition(videoPath, videoPlayer.getCurrentPosition());
        }
        videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        videoPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The extras that NotificationService and FloatingVideoView read on "action.startforeground". */
    public Intent serviceIntent(Class<?> service) {
        Intent intent = new Intent(this, service);
        intent.setAction("action.startforeground");
        intent.putExtra("audioPath", videoPath);
        // "Duration" carries the current position in ms, so the service resumes where the screen
        // left off.
        intent.putExtra("Duration", videoPlayer.getCurrentPosition());
        intent.putExtra("position", position);
        intent.putExtra("count", count);
        intent.putExtra("isFromOtherApp", fromOtherApp);
        return intent;
    }

    public void playInBackground() {
        Intent intent = serviceIntent(NotificationService.class);
        intent.putExtra("Speed", playbackSpeed);
        startService(intent);
        finish();
    }

    /** Asks for the overlay permission first when it is missing. */
    public void playInFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Opens this package's overlay settings page and returns; the button has to be pressed
            // again after the permission is granted.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        Intent intent = serviceIntent(FloatingVideoView.class);
        intent.putExtra("Width", (float) videoPlayer.surfaceView.getWidth());
        intent.putExtra("Height", (float) videoPlayer.surfaceView.getHeight());
        // False when there is no mediaPlayer; otherwise true for a video height of 1080 or more.
        intent.putExtra("is1080p", videoPlayer.mediaPlayer != null && videoPlayer.mediaPlayer.getVideoHeight() >= 1080);
        startService(intent);
        finish();
    }

    @Override
    public void onChanged(int positionMs, int durationMs) {
        // The max is set before the progress because SeekBar clamps progress to the current max.
        seekBar.setMax(durationMs);
        seekBar.setProgress(positionMs);
        positionText.setText(TimeFormatter.formatDuration(positionMs, false));
        durationText.setText(TimeFormatter.formatDuration(durationMs, false));
    }

    @Override
    public void onPrepared(VideoPlayer player) {
        // Only repeat status 1 loops, and a looping MediaPlayer does not report completion, so
        // onCompletion's auto-next is reached only in the other statuses.
        player.mediaPlayer.setLooping(playerPrefs.getRepeatStatus() == 1);
        captionsView.setPlayer(player.mediaPlayer);
        onChanged(player.getCurrentPosition(), player.mediaPlayer.getDuration());
    }

    @Override
    public void onPlayingChanged(VideoPlayer player, boolean isPlaying) {
        playButton.setImageResource(isPlaying ? R.drawable.pause2 : R.drawable.play2);
    }

    @Override
    public void onLockChanged(VideoPlayer player, boolean isLock) {
        unlockButton.setVisibility(isLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTransform(VideoPlayer player, float rotate, float translationX, float translationY, float scale, float pivotX) {
        // Any rotate, pan or zoom shows the button that ZoomFinishListener handles.
        zoomDoneButton.setVisibility(View.VISIBLE);
    }

    /** At the end: stored position back to 0, then the next video of the queue (repeat status 2). */
    @Override
    public void onCompletion(VideoPlayer player) {
        favoritesDb.updateStopPosition(videoPath, 0);
        player.startPosition = 0;
        player.refreshControls();
        // Example: with count 5, position 3 moves on (3 < 4), but position 4 is the last and
        // nothing follows; videos from other apps never move on.
        if (playerPrefs.getRepeatStatus() == 2 && !fromOtherApp && position < count - 1) {
            nextVideoRetries = 0;
            // The poller runs on the main looper with nextVideoRetries counted from 0.
            new Handler(Looper.getMainLooper()).post(new NextVideoPoller(this));
        }
    }

    @Override
    public void onError(VideoPlayer player, Exception error) {
        // Not cancelable, so the dialog stays until the user presses OK.
        new AlertDialog.Builder(this)
                .setTitle(R.string.video_error_title)
                .setMessage(R.string.video_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogDismissListener(this))
                .show();
    }

    // VideoPlayer doesn't report these.
    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onLoadingChanged(VideoPlayer player, boolean isLoading) {
    }

    @Override
    public void onPlayWhenReadyChanged(VideoPlayer player, boolean playWhenReady) {
    }

    @Override
    public void onMuteChanged(VideoPlayer player, boolean isMute) {
    }

    @Override
    public void onFullscreenChanged(VideoPlayer player, boolean isFullscreen) {
    }

    @Override
    public void onStart(VideoPlayer player) {
    }

    @Override
    public void onPause(VideoPlayer player) {
    }

    @Override
    public void onResume(VideoPlayer player) {
    }

    @Override
    public void onStop(VideoPlayer player) {
    }

    @Override
    public void onRelease(VideoPlayer player) {
    }
}
