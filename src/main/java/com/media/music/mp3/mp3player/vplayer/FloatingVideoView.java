/*
 * Plays a local video file in a draggable, resizable window drawn over other apps, and runs as a
 * started service. The start action reads the video path, size, resume position and flags from the
 * intent, builds the overlay and wires its controls. Surface creation then makes the MediaPlayer,
 * and after prepare a delayed runnable seeks, starts playback and requests audio focus. uiHandler
 * runs the progress text and the delayed start, while hideHandler runs the 2 s auto-hide and the 1
 * s seek labels, and most taps clear and repost it. scaleFactor, saved as "ScaleFact", sets both
 * the window size and which controls appear.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.media.music.mp3.mp3player.R;

import app.player.EqualizerController;
import app.player.PlayerPrefs;
import app.player.TimeFormatter;

import java.io.File;

/**
 * Used through startService only. It owns the overlay view and the MediaPlayer, and is the
 * callback for audio focus changes and surface lifecycle events.
 */
public class FloatingVideoView extends Service implements AudioManager.OnAudioFocusChangeListener, SurfaceHolder.Callback {
    public WindowManager windowManager;
    /**
     * Non-null after the first start action, which is how a repeated start action knows to tear
     * down the previous overlay and player.
     */
    public View rootView;
    public RelativeLayout videoContainer;
    public ImageButton minusButton, plusButton, repeatButton, backwardButton, forwardButton, closeButton, fullViewButton;
    public Button playButton;
    /**
     * forwardText and backText are labels shown briefly after a 10-second seek; durationText and
     * progressText show total and elapsed time.
     */
    public TextView backText, forwardText, durationText, progressText;
    public SurfaceHolder surfaceHolder;
    /**
     * Created in surfaceCreated, so it is null until the surface exists, after create fails, and
     * after teardown.
     */
    public MediaPlayer mediaPlayer;
    public String audioPath;
    /**
     * resumePosition is a millisecond offset to seek to on start, read from the "Duration" extra
     * and refreshed from the player before full view; trackCount is only passed back to
     * MainActivity.
     */
    public int resumePosition, trackCount;
    /**
     * Read from the "position" extra and returned unchanged to MainActivity on full view.
     */
    public Integer startPosition = 0;
    public boolean fromOtherApp;
    /**
     * Set false after a permanent focus loss; the play button re-requests focus only while this is
     * false.
     */
    public boolean hasAudioFocus = true;
    /**
     * scaleFactor stays between 0.6 and 1.0 in 0.1 steps and multiplies videoWidth and
     * videoHeight, which are pixel sizes from the intent; a 1280x720 video at 0.7 gives an 896x504
     * container.
     */
    public float scaleFactor, videoWidth, videoHeight;

    /**
     * Chooses the longer delay before playback starts.
     */
    public boolean is1080p = false;
    /**
     * Default shared preferences, holding only the saved scale here.
     */
    public SharedPreferences prefs;

    /**
     * Source of the equalizer switch and the one-shot volume boost value.
     */
    public PlayerPrefs settings;
    public AudioManager audioManager;
    public Intent serviceIntent;
    /**
     * pausedByFocus makes focus regain resume only a pause that focus loss caused; closedByUser
     * decides whether onDestroy releases the shared equalizer effects.
     */
    public boolean controlsHidden = false, pausedByFocus = false, closedByUser = false;
    /**
     * Pauses when audio output becomes noisy, such as on headphone unplug. It is registered by the
     * start action and unregistered in onDestroy.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
            }
        }
    };
    /**
     * Both handlers bind to the thread that constructs the service. They are kept apart so that
     * clearing hideHandler on a tap never cancels the progress updates or the delayed start on
     * uiHandler.
     */
    public final Handler uiHandler = new Handler(),
            hideHandler = new Handler();
    /**
     * Reposts itself every 1000 ms while mediaPlayer is non-null. Nulling the player or clearing
     * uiHandler ends the loop.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                progressText.setText(TimeFormatter.formatDuration(mediaPlayer.getCurrentPosition(), false));
                uiHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Assigned inside the start action because they capture the views found there, so they are
     * null before the first start command.
     */
    public Runnable hideControlsRunnable,
            hideSeekTextRunnable,
            startPlaybackRunnable;

    /**
     * Returns null because the service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Permanent loss pauses playback and gives focus up. Transient loss pauses and keeps focus.
     * Ducking drops volume to 10 percent, and regaining focus restores full volume and resumes
     * only a pause marked pausedByFocus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mediaPlayer == null) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                hasAudioFocus = false;
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    pausedByFocus = true;
                }
                // With focus abandoned, no later gain callback comes; playback then resumes
                // through the play button, which requests focus again because hasAudioFocus is
                // false.
                audioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    pausedByFocus = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Full volume is restored on every gain, whether or not ducking happened.
                mediaPlayer.setVolume(1.0f, 1.0f);
                if (!mediaPlayer.isPlaying() && pausedByFocus) {
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.svg_float_pause);
                    pausedByFocus = false;
                }
                break;
        }
    }

    /**
     * The start action builds everything, the stop action only stops the service, and any other
     * action does nothing. START_NOT_STICKY keeps the system from recreating the service after it
     * is killed.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent.getAction() != null && intent.getAction().equals("action.startforeground")) {
            settings = new PlayerPrefs(this);
            // Starts DummyNotification with the float start action. onDestroy reuses this same
            // intent object to send the matching stop action.
            serviceIntent = new Intent(this, DummyNotification.class);
            serviceIntent.setAction("action.floatstartforeground");
            startService(serviceIntent);
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(noisyReceiver, filter);
            audioPath = intent.getStringExtra("audioPath");
            startPosition = intent.getIntExtra("position", 0);
            trackCount = intent.getIntExtra("count", 0);
            fromOtherApp = intent.getBooleanExtra("isFromOtherApp", false);
            // This extra carries the resume offset in milliseconds, not the length, and full view
            // sends it back under "duration".
            resumePosition = intent.getIntExtra("Duration", 0);
            videoWidth = intent.getFloatExtra("Width", 0);
            videoHeight = intent.getFloatExtra("Height", 0);
            is1080p = intent.getBooleanExtra("is1080p", false);

            // Window type is TYPE_PHONE before Android O and TYPE_APPLICATION_OVERLAY from O on.
            // Being non-focusable leaves key input to the app behind, and the screen stays on
            // while the overlay is shown.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    PixelFormat.TRANSLUCENT
            );
            // Top-left gravity makes params.x and params.y absolute offsets from the screen
            // corner, which the drag handler adds raw touch deltas to.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 100;

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // Check if already added
            if (rootView != null) {
                // Restart path: the old player is released and both handlers are cleared so no
                // pending start or hide reaches the old views before the old window is removed and
                // a new one inflated.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                try {
                    audioManager.abandonAudioFocus(this);
                } catch (Exception ignored) {
                }
                uiHandler.removeCallbacksAndMessages(null);
                hideHandler.removeCallbacksAndMessages(null);
                windowManager.removeView(rootView);
            } else {
                // Loaded only on the first start, and kept by the same service instance for later
                // starts.
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
            }

            rootView = LayoutInflater.from(this).inflate(R.layout.floating_video_view, null);
            // Read again on every start, defaulting to full size.
            scaleFactor = prefs.getFloat("ScaleFact", 1.0f);
            videoContainer = rootView.findViewById(R.id.relative_lyt);
            // Container size in pixels is the video size times the scale, rounded; 640 wide at 0.8
            // gives 512.
            videoContainer.getLayoutParams().width = Math.round(videoWidth * scaleFactor);
            videoContainer.getLayoutParams().height = Math.round(videoHeight * scaleFactor);
            SurfaceView surfaceView = rootView.findViewById(R.id.surf_view);
            // The surface becomes ready only after the view is attached, so the player is created
            // later in surfaceCreated.
            windowManager.addView(rootView, params);

            // Registering the callback after addView still works because surfaceCreated is
            // delivered asynchronously on this thread.
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);

            closeButton = rootView.findViewById(R.id.close_btn);
            playButton = rootView.findViewById(R.id.play_btn);
            fullViewButton = rootView.findViewById(R.id.full_view);
            plusButton = rootView.findViewById(R.id.plus);
            minusButton = rootView.findViewById(R.id.minus);
            forwardButton = rootView.findViewById(R.id.forward);
            repeatButton = rootView.findViewById(R.id.repeat);
            backwardButton = rootView.findViewById(R.id.backward);
            forwardText = rootView.findViewById(R.id.forward_text);
            backText = rootView.findViewById(R.id.back_text);
            durationText = rootView.findViewById(R.id.duration);
            progressText = rootView.findViewById(R.id.progress);

            // At the scale limits the button that would pass the limit starts hidden; the other
            // controls keep their layout visibility until showControls runs.
            if (scaleFactor == 0.6f) {
                minusButton.setVisibility(View.GONE);
            }
            if (scaleFactor == 1.0f) {
                plusButton.setVisibility(View.GONE);
            }
            // Grows by 0.1 and clamps at 1.0 so that showControls' equality test sees exactly 1.0.
            // At the cap, plus hides and the seek and repeat buttons appear; from 0.7 up the time
            // texts show.
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleFactor += 0.1f;
                    if (scaleFactor >= 1.0f) {
                        plusButton.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.VISIBLE);
                        backwardButton.setVisibility(View.VISIBLE);
                        repeatButton.setVisibility(View.VISIBLE);
                        scaleFactor = 1.0f;
                    } else {
                        minusButton.setVisibility(View.VISIBLE);
                    }
                    if (scaleFactor >= 0.7f) {
                        durationText.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                    }
                    // Saved so the next start reopens at this size.
                    prefs.edit().putFloat("ScaleFact", scaleFactor).apply();
                    videoContainer.getLayoutParams().width = Math.round(videoWidth * scaleFactor);
                    videoContainer.getLayoutParams().height = Math.round(videoHeight * scaleFactor);
                    // Passing the unchanged params makes the window manager remeasure the window
                    // after the container size changed.
                    windowManager.updateViewLayout(rootView, params);
                    // removeCallbacksAndMessages(null) clears every task on hideHandler, not only
                    // the hide timer. That includes a pending hideSeekTextRunnable.
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(hideControlsRunnable, 2000);
                }
            });

            // Shrinks by 0.1 and clamps at 0.6. At the floor, minus and the time texts hide.
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleFactor -= 0.1f;
                    if (scaleFactor <= 0.6f) {
                        minusButton.setVisibility(View.GONE);
                        scaleFactor = 0.6f;
                    } else {
                        plusButton.setVisibility(View.VISIBLE);
                    }
                    if (scaleFactor == 0.6f) {
                        durationText.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                    }
                    prefs.edit().putFloat("ScaleFact", scaleFactor).apply();
                    // Any size below 1.0 hides seek and repeat, matching showControls, which shows
                    // them only at exactly 1.0.
                    backwardButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);
                    repeatButton.setVisibility(View.GONE);
                    videoContainer.getLayoutParams().width = Math.round(videoWidth * scaleFactor);
                    videoContainer.getLayoutParams().height = Math.round(videoHeight * scaleFactor);
                    windowManager.updateViewLayout(rootView, params);
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(hideControlsRunnable, 2000);
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a user close so onDestroy also releases the equalizer effects;
                    // stopSelf leads to onDestroy, which performs the teardown.
                    closedByUser = true;
                    stopSelf();
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.play_btn) {
                        // Focus is requested again after a permanent loss, and hasAudioFocus
                        // becomes true whatever the request returns.
                        if (!hasAudioFocus) {
                            try {
                                if (audioManager != null)
                                    audioManager.requestAudioFocus(FloatingVideoView.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                hasAudioFocus = true;
                            } catch (Exception ignored) {
                            }
                        }
                        if (mediaPlayer.isPlaying()) {
                            pausePlayback();
                        } else {
                            mediaPlayer.start();
                            playButton.setBackgroundResource(R.drawable.svg_float_pause);
                        }
                        // Any play or pause tap restarts the 2-second auto-hide.
                        hideHandler.removeCallbacksAndMessages(null);
                        hideHandler.postDelayed(hideControlsRunnable, 2000);
                    }

                }
            });

            fullViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the live position so the activity resumes where the overlay was;
                    // without a player the earlier resumePosition is sent.
                    if (mediaPlayer != null)
                        resumePosition = mediaPlayer.getCurrentPosition();
                    Intent intent = new Intent(FloatingVideoView.this, MainActivity.class);
                    intent.putExtra("AudioPath", audioPath);
                    intent.putExtra("duration", resumePosition);
                    intent.putExtra("position", startPosition);
                    intent.putExtra("count", trackCount);
                    intent.putExtra("isFromOtherApp", fromOtherApp);
                    // A Service context needs NEW_TASK to start an activity; CLEAR_TOP brings an
                    // existing MainActivity forward and finishes activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // closedByUser stays false on this path, so onDestroy keeps the equalizer
                    // effects for the activity.
                    stopSelf();
                }
            });

            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        // Adds 10000 ms to the current position; from 65000 ms it seeks to 75000
                        // ms. The seek label timer is posted after the clear, so both timers stay
                        // pending.
                        int newPosition = mediaPlayer.getCurrentPosition() + 10000;
                        mediaPlayer.seekTo(newPosition);
                        hideHandler.removeCallbacksAndMessages(null);
                        hideHandler.postDelayed(hideControlsRunnable, 2000);
                        backText.setVisibility(View.GONE);
                        forwardText.setVisibility(View.VISIBLE);
                        hideHandler.postDelayed(hideSeekTextRunnable, 1000);
                    }
                }
            });

            backwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        // Subtracts 10000 ms; from 25000 ms it seeks to 15000 ms. The opposite
                        // label is hidden so only one label shows.
                        int newPosition = mediaPlayer.getCurrentPosition() - 10000;
                        mediaPlayer.seekTo(newPosition);
                        hideHandler.removeCallbacksAndMessages(null);
                        hideHandler.postDelayed(hideControlsRunnable, 2000);
                        forwardText.setVisibility(View.GONE);
                        backText.setVisibility(View.VISIBLE);
                        hideHandler.postDelayed(hideSeekTextRunnable, 1000);
                    }
                }
            });

            // Flips looping, using the player's own looping state as the source of truth for the
            // toast and icon.
            repeatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(hideControlsRunnable, 2000);
                    if (mediaPlayer.isLooping()) {
                        Toast.makeText(FloatingVideoView.this, "Repeat OFF", Toast.LENGTH_LONG).show();
                        mediaPlayer.setLooping(false);
                        repeatButton.setImageResource(R.drawable.float_repeat_off);
                    } else {
                        Toast.makeText(FloatingVideoView.this, "Repeat ON", Toast.LENGTH_LONG).show();
                        mediaPlayer.setLooping(true);
                        repeatButton.setImageResource(R.drawable.float_repeat_on);
                    }
                }
            });

            // Dragging the root moves the window by raw screen deltas from the touch-down point; a
            // release with little movement counts as a tap.
            rootView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
                public int startX, startY;
                public float downRawX, downRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Offsets are measured from the down point rather than step by step,
                            // so rounding never adds up. A down at (300,400) with the window at
                            // (0,100), moved to (350,380), puts the window at (50,80).
                            startX = params.x;
                            startY = params.y;
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            params.x = startX + (int) (event.getRawX() - downRawX);
                            params.y = startY + (int) (event.getRawY() - downRawY);
                            // Controls hide while dragging, but controlsHidden is left unchanged.
                            hideControls();
                            windowManager.updateViewLayout(rootView, params);
                            return true;
                        case MotionEvent.ACTION_UP:
                            int deltaX = (int) (event.getRawX() - downRawX);
                            int deltaY = (int) (event.getRawY() - downRawY);
                            // Movement under 10 px on both axes is handled as a tap that toggles
                            // the controls rather than as a drag.
                            if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                                // False leads to showControls and true to hideControls. The flag
                                // is then flipped, and each run of hideControlsRunnable flips it
                                // again before hiding.
                                if (controlsHidden) {
                                    hideControls();
                                } else {
                                    showControls();
                                }
                                hideHandler.removeCallbacksAndMessages(null);
                                hideHandler.postDelayed(hideControlsRunnable, 2000);
                                controlsHidden = !controlsHidden;
                            }
                            return true;
                    }
                    return false;
                }
            });

            // Each run flips controlsHidden and hides every control. It is posted 2000 ms after
            // most interactions.
            hideControlsRunnable = new Runnable() {
                @Override
                public void run() {
                    controlsHidden = !controlsHidden;
                    hideControls();
                }
            };

            // Hides both seek labels. It is posted 1000 ms after a seek unless a later tap clears
            // hideHandler first.
            hideSeekTextRunnable = new Runnable() {
                @Override
                public void run() {
                    forwardText.setVisibility(View.GONE);
                    backText.setVisibility(View.GONE);
                }
            };

            // Runs after the prepare delay in this order: seek, start, show total time, start
            // progress updates, schedule auto-hide, set completion handling, then get the audio
            // manager and request focus.
            startPlaybackRunnable = new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.seekTo(resumePosition);
                    mediaPlayer.start();
                    // The total time gets a separator appended, and progressText shows the elapsed
                    // time.
                    durationText.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration(), false) + "  /  ");
                    showControls();
                    uiHandler.post(progressUpdater);
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(hideControlsRunnable, 2000);
                    // When playback ends without looping, the flag is set true and the controls
                    // are shown; a looping player does not report completion.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (!mediaPlayer.isLooping()) {
                                controlsHidden = true;
                                showControls();
                            }
                        }
                    });
                    // audioManager is first assigned here. Until playback has started it is null,
                    // which is why the teardown in onStartCommand calls abandonAudioFocus inside a
                    // try block and the cleanup in onDestroy checks it for null.
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    requestAudioFocus();
                }

                // Requests lasting focus on the music stream. hasAudioFocus becomes true whether
                // or not it is granted, and exceptions are swallowed.
                private void requestAudioFocus() {
                    try {
                        if (audioManager != null)
                            audioManager.requestAudioFocus(FloatingVideoView.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        hasAudioFocus = true;
                    } catch (Exception ignored) {
                    }
                }
            };
        } else if (intent.getAction() != null && intent.getAction().equals("action.stopforeground")) {
            // Only stops the service; onDestroy does the cleanup.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Hides every control, including both seek labels, and leaves controlsHidden unchanged.
     */
    public void hideControls() {
        closeButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        fullViewButton.setVisibility(View.GONE);
        plusButton.setVisibility(View.GONE);
        minusButton.setVisibility(View.GONE);
        forwardButton.setVisibility(View.GONE);
        backwardButton.setVisibility(View.GONE);
        repeatButton.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        forwardText.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
    }

    /**
     * Needs a non-null player; every caller checks the player first.
     */
    public void pausePlayback() {
        mediaPlayer.pause();
        playButton.setBackgroundResource(R.drawable.svg_float_play);
    }

    /**
     * Close, play and full view always show; the rest depend on scale. At 0.8, minus, plus and the
     * time texts show, but seek and repeat do not. The seek labels are not touched.
     */
    public void showControls() {
        closeButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        fullViewButton.setVisibility(View.VISIBLE);
        if (scaleFactor > 0.6f) {
            minusButton.setVisibility(View.VISIBLE);
        }
        if (scaleFactor >= 0.7f) {
            durationText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        }
        if (scaleFactor < 1.0f) {
            plusButton.setVisibility(View.VISIBLE);
        }
        if (scaleFactor == 1.0f) {
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.VISIBLE);
            repeatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receiver, focus and the notification stop share one try block, so the first exception skips
     * the rest of that block. The handlers are cleared before the player is released so no
     * runnable touches it afterward.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(noisyReceiver);
            if (audioManager != null)
                audioManager.abandonAudioFocus(this);
            serviceIntent.setAction("action.floatstopforeground");
            startService(serviceIntent);
        } catch (Exception ignored) {
        }
        uiHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The equalizer effects are static and shared. They are released only on a user close with
        // the equalizer on, so full view leaves them for the activity.
        if (closedByUser && settings.isEqualizerOn()) {
            try {
                EqualizerController.equalizer.release();
                EqualizerController.bassBoost.release();
                EqualizerController.equalizer = null;
                EqualizerController.bassBoost = null;
            } catch (Exception ignored) {
            }
            EqualizerController.releaseLoudness();
        }
        // Null if the service never received the start action.
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
        super.onDestroy();
    }

    /**
     * The player is created here because it can draw only on a live surface, which setDisplay
     * attaches below.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Initialize MediaPlayer from path
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
        // create returns null for a missing file or an unsupported format; the overlay then closes.
        if (mediaPlayer == null) {
            stopSelf();
            return;
        }
        // Effects attach to this player's audio session.
        int sessionId = mediaPlayer.getAudioSessionId();
        if (settings.isEqualizerOn())
            EqualizerController.applySavedPreset(sessionId, this);
        // The stored boost is applied doubled, then set to -1 so later players skip it; a stored 5
        // gives a boost of 10.
        if (settings.getVboostValue() > 0) {
            EqualizerController.setVolumeBoost(sessionId, settings.getVboostValue() * 2);
            settings.setVboostValue(-1);
        }
        try {
            // Uses the music stream, matching the stream used in the focus requests.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception ignored) {
        }
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Posted on uiHandler, so the taps that clear hideHandler don't drop this start.
                // The wait is 1100 ms for 1080p sources and 500 ms otherwise.
                uiHandler.postDelayed(startPlaybackRunnable, is1080p ? 1100 : 500);
            }
        });
    }

    /**
     * Size changes are ignored, since the container size comes from scaleFactor.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Nothing is released here; the player is released only in onDestroy or on a restart.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
