/*
 * Plays one video file at a time in a SurfaceView that is sized to fit inside this layout's
 * bounds. setVideoPath builds a fresh MediaPlayer and prepares it asynchronously. onPrepared then
 * seeks to the saved start position, fits the surface, starts playback, reapplies the stored
 * speed, and begins polling progress. The surface callbacks and setVideoPath each attach the
 * display whenever both a player and a holder exist, so the two may arrive in either order. A
 * single main-thread handler carries both the progress poll and the controls' hide timer, and
 * release clears both.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.player.HideViewRunnable;
import app.player.IntPairListener;
import app.player.VideoPlayerListener;
import app.player.ViewHideListener;

/**
 * The video player's view: a MediaPlayer drawing on a SurfaceView that is fitted to the video's
 * aspect ratio, with pinch zoom, a lock, and the player's controls (autoHideView), which hide
 * themselves a few seconds after they are shown. It reports to its VideoPlayerListener and its
 * progress (position, duration in ms) to an IntPairListener.
 */
public class VideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Milliseconds that refreshControls waits before posting controlRunnable to hide the controls.
     */
    public static final int HIDE_DELAY = 3000;

    public MediaPlayer mediaPlayer;
    public final SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public VideoPlayerListener listener;
    public IntPairListener progressListener;
    /** The controls; controlRunnable hides them, a tap fades them out (animatedView). */
    public View autoHideView, animatedView;
    /**
     * Both progressRunnable and controlRunnable are posted here, so
     * removeCallbacksAndMessages(null) in release stops the progress poll and the hide timer
     * together.
     */
    public final Handler controlHandler = new Handler(Looper.getMainLooper());
    public final Runnable controlRunnable = new HideViewRunnable(this);
    /**
     * prepared gates every call into the MediaPlayer. While zooming is set, resizeVideo returns
     * without touching the surface's size or scale.
     */
    public boolean prepared, locked, zooming, zoomFinished;
    /**
     * surfaceWidth and surfaceHeight hold this layout's size from onSizeChanged, not the
     * SurfaceView's own size. startPosition is the requested start in ms, which getCurrentPosition
     * also reports until the player is prepared.
     */
    public int surfaceWidth, surfaceHeight, startPosition;
    /**
     * playbackSpeed is kept so that onPrepared can reapply it to a new player. zoomScale stays
     * within 1 to 4.
     */
    public float playbackSpeed = 1f, zoomScale = 1f;

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports only while a prepared player exists, but the poll keeps rescheduling itself
            // even with no listener set.
            if (mediaPlayer != null && prepared && progressListener != null) {
                progressListener.onChanged(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
            // The poll reposts itself every 500 ms until onPrepared or release removes it, so it
            // keeps running through pauses.
            controlHandler.postDelayed(this, 500);
        }
    };

    public final ScaleGestureDetector scaleDetector;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Centring matters because resizeVideo shrinks the surface; the leftover space is then
        // split evenly on both sides.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false refuses the pinch when locked or not prepared, so onScale is
                // never called for it.
                return !locked && prepared;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zooming = true;
                zoomFinished = false;
                // Each event multiplies the running scale and clamps it, e.g. 3.5 × 1.5 = 5.25
                // becomes 4, and 0.8 × 1.1 = 0.88 becomes 1.
                zoomScale = Math.max(1f, Math.min(4f, zoomScale * detector.getScaleFactor()));
                surfaceView.setScaleX(zoomScale);
                surfaceView.setScaleY(zoomScale);
                if (listener != null) {
                    // The listener receives zeros for the first three values, then the new scale
                    // and the pinch's focus X.
                    listener.onTransform(VideoPlayer.this, 0, 0, 0, zoomScale, detector.getFocusX());
                }
                return true;
            }
        });
    }

    /** Loads the file and starts it at startMs once prepared. */
    public void setVideoPath(String path, int startMs) {
        // Releasing first drops the old player and its pending callbacks and clears prepared, so
        // events from the previous file cannot act on the new one.
        release();
        startPosition = startMs;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // If the surface already exists, the display is attached now; otherwise surfaceCreated
        // attaches it later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once and the work continues in onPrepared. Only exceptions
            // thrown synchronously, such as a bad path in setDataSource, reach the catch; later
            // failures arrive through onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(this, e);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Seeks only when the start lies inside the duration. A start of 0, or one at or past the
        // end, plays from the beginning.
        if (startPosition > 0 && startPosition < mp.getDuration()) {
            mp.seekTo(startPosition);
        }
        // If the video size is still unknown (0), the surface fills the layout; onVideoSizeChanged
        // refits it once the size arrives.
        resizeVideo(surfaceWidth, surfaceHeight, mp.getVideoWidth(), mp.getVideoHeight());
        if (listener != null) {
            listener.onPrepared(this);
        }
        start();
        if (playbackSpeed != 1f) {
            setPlayBackSpeed(playbackSpeed);
        }
        // Removing before posting keeps a single progress chain even if onPrepared runs again.
        controlHandler.removeCallbacks(progressRunnable);
        controlHandler.post(progressRunnable);
        refreshControls();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            // The listener hears about a start only when playback was actually started.
            if (listener != null) listener.onPlayingChanged(this, true);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) listener.onPlayingChanged(this, false);
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
        // Any toggle shows the controls again and restarts their hide timer.
        refreshControls();
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null && prepared) {
            // A seek before preparation is dropped; it is not stored the way setVideoPath's start
            // position is.
            mediaPlayer.seekTo(ms);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : startPosition;
    }

    /** Changing the speed also starts playback (SpeedMenuListener pauses again when it was paused). */
    public void setPlayBackSpeed(float speed) {
        playbackSpeed = speed;
        // Below API 23 the speed is only stored. After preparation, onPrepared reapplies it once
        // playback has started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null && prepared) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /** Shows the controls (unless locked) and restarts their hide timer. */
    public void refreshControls() {
        // Cancelling first leaves at most one pending hide, and it also cancels any pending hide
        // when the controls are locked.
        controlHandler.removeCallbacks(controlRunnable);
        if (autoHideView == null || locked) {
            return;
        }
        // Cancelling a running fade from hideControls keeps its end listener from hiding the view
        // that is being shown.
        autoHideView.animate().cancel();
        autoHideView.setAlpha(1f);
        autoHideView.setVisibility(VISIBLE);
        controlHandler.postDelayed(controlRunnable, HIDE_DELAY);
    }

    /** Fades the controls out; ViewHideListener hides them at the end. */
    public void hideControls() {
        controlHandler.removeCallbacks(controlRunnable);
        // The faded view is kept in animatedView, while ViewHideListener is handed this player.
        animatedView = autoHideView;
        if (animatedView != null) {
            // A 300 ms fade to transparent; refreshControls restores alpha 1 when the controls are
            // shown again.
            animatedView.animate().alpha(0f).setDuration(300).setListener(new ViewHideListener(this));
        }
    }

    public void setLocked(boolean lock) {
        locked = lock;
        if (lock) {
            // Locking hides the controls at once, with no fade, and drops the hide timer;
            // unlocking shows them with a fresh timer.
            controlHandler.removeCallbacks(controlRunnable);
            if (autoHideView != null) autoHideView.setVisibility(GONE);
        } else {
            refreshControls();
        }
        if (listener != null) listener.onLockChanged(this, lock);
    }

    /** Fits the video into the surface area, keeping its aspect ratio; a zoom in progress keeps its size. */
    public void resizeVideo(int surfaceW, int surfaceH, int videoW, int videoH) {
        // Skipped while zooming, or before layout has given this view a size.
        if (zooming || surfaceW <= 0 || surfaceH <= 0) {
            return;
        }
        // Resetting to 1 keeps the new fit from being multiplied by an earlier pinch.
        zoomScale = 1f;
        surfaceView.setScaleX(1f);
        surfaceView.setScaleY(1f);
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        if (videoW <= 0 || videoH <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            // The smaller ratio makes the video fit inside. For example, a 1920x1080 video in a
            // 1080x1920 area gives min(0.5625, 1.78) = 0.5625, so the surface becomes 1080x608.
            float scale = Math.min((float) surfaceW / videoW, (float) surfaceH / videoH);
            params.width = Math.round(videoW * scale);
            params.height = Math.round(videoH * scale);
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is stored even before preparation so that onPrepared can fit the video.
        surfaceWidth = w;
        surfaceHeight = h;
        if (mediaPlayer != null && prepared) {
            resizeVideo(w, h, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size can arrive after onPrepared or change during playback.
        resizeVideo(surfaceWidth, surfaceHeight, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the pinch detector first.
        scaleDetector.onTouchEvent(event);
        // A finger lifted while unlocked and with no pinch in progress toggles the controls:
        // visible ones fade out, hidden ones come back.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !locked && !scaleDetector.isInProgress()) {
            if (autoHideView != null && autoHideView.getVisibility() == VISIBLE) {
                hideControls();
            } else {
                refreshControls();
            }
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            // Completion is reported as a stop in playback, followed by the completion itself.
            listener.onPlayingChanged(this, false);
            listener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    public void release() {
        // A null token removes every posted runnable, which covers both the progress poll and the
        // hide timer.
        controlHandler.removeCallbacksAndMessages(null);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored so that players created later by setVideoPath can attach to it.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detaching means the player no longer holds the surface that is being destroyed.
            mediaPlayer.setDisplay(null);
        }
    }
}
