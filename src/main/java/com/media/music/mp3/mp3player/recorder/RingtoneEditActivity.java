/*
 * Reads the song into a SoundFileEditor and ties two seek bars, counted in frames, to startPos and
 * endPos, which the editor converts to seconds for the labels and milliseconds for the player.
 * Playback reuses one MediaPlayer and seeks to startPos on each start. selectionEndWatcher runs on
 * handler every 50 ms until the end frame or a completion, then stops it. Saving stops playback
 * first and then posts a message to handler. onDestroy removes the watcher and releases the
 * player.
 */
package com.media.music.mp3.mp3player.recorder;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.prefs.PreferenceStore;
import app.ringtone.FinishActivityListener;
import app.ringtone.PlaybackClock;
import app.ringtone.PlaybackCompletionListener;
import app.ringtone.SaveProgressHandler;
import soundfile.SoundFileEditor;

/**
 * The ringtone editor. It opens the song given in the extra "path", lets the user choose the part
 * to keep with a start and an end bar (positions are the file's frames), plays that part, and
 * saves it under a new name as music, alarm, notification or ringtone: the save button hands the
 * kind (arg1) and the name (obj) to SaveProgressHandler, which starts SaveRingtoneThread.
 */
public class RingtoneEditActivity extends AppCompatActivity {
    /**
     * Null when readFile returned null; onCreate then returns before the bars, buttons and save
     * handler are set up.
     */
    public SoundFileEditor soundFileEditor;
    public SaveProgressHandler handler;
    public PreferenceStore prefs;
    public MediaPlayer player;
    /** The song's extension with its dot; the saved tone keeps it. */
    public String extension;
    public int dirType;
    /**
     * startPos and endPos are frame indexes, kept by the bar listener so that 0 <= startPos <=
     * endPos <= numFrames.
     */
    public int startPos;
    public int endPos;
    /**
     * Wall-clock time of the latest start, compared with PlaybackClock.lastCompletionTime so only
     * a completion after this start ends the watcher.
     */
    public long playStartTime;
    public SeekBar startBar, endBar;
    public TextView startText, endText;
    public ImageView playButton;
    public EditText nameField;
    public Spinner kindSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_edit);
        prefs = new PreferenceStore(this);
        // Bound to the main looper, so the watcher and the save message both run on the UI thread
        // alongside the views they touch.
        handler = new SaveProgressHandler(this, Looper.getMainLooper());
        startBar = findViewById(R.id.start_bar);
        endBar = findViewById(R.id.end_bar);
        startText = findViewById(R.id.start_time);
        endText = findViewById(R.id.end_time);
        playButton = findViewById(R.id.play);
        nameField = findViewById(R.id.tone_name);
        kindSpinner = findViewById(R.id.tone_kind);

        String path = getIntent().getStringExtra("path");
        try {
            soundFileEditor = SoundFileEditor.readFile(path, new SoundFileEditor.ProgressListener() {
                @Override
                public boolean onProgress(double fractionComplete) {
                    // Lets the read continue only while the activity is not finishing.
                    return !isFinishing();
                }
            });
        } catch (IOException | RuntimeException e) {
            showError(e, R.string.read_error);
            return;
        }
        if (soundFileEditor == null) {
            return;
        }
        String name = new File(path).getName();
        // Everything from the last dot on, for example "song.mp3" gives ".mp3" here and the title
        // "song" below.
        extension = name.substring(name.lastIndexOf('.'));
        String title = name.substring(0, name.lastIndexOf('.'));
        ((TextView) findViewById(R.id.song_title)).setText(title);
        nameField.setText(title + " Ringtone");
        kindSpinner.setSelection(3);

        // The whole file starts out selected: startPos stays 0 and the end bar is moved to the
        // last frame.
        endPos = soundFileEditor.numFrames;
        startBar.setMax(endPos);
        endBar.setMax(endPos);
        endBar.setProgress(endPos);
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The start stays at or before the end.
                if (bar == startBar) {
                    // Example: with endPos 5000, dragging the start to 6000 gives startPos 5000,
                    // and the bar snaps back. That setProgress calls this listener again with
                    // 5000, which equals startPos, so it does not loop.
                    startPos = Math.min(progress, endPos);
                    if (startPos != progress) {
                        bar.setProgress(startPos);
                    }
                } else {
                    // The mirror case: an end dragged below startPos is raised to startPos, and
                    // its bar is moved there.
                    endPos = Math.max(progress, startPos);
                    if (endPos != progress) {
                        bar.setProgress(endPos);
                    }
                }
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startBar.setOnSeekBarChangeListener(barListener);
        endBar.setOnSeekBarChangeListener(barListener);
        showTimes();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the preview before saving so the watcher is not left polling while the
                // save runs.
                stopPlayback();
                // Message with what 0, arg1 the spinner's position, arg2 0 and obj the field's
                // Editable, not a String.
                handler.sendMessage(Message.obtain(handler, 0, kindSpinner.getSelectedItemPosition(), 0, nameField.getText()));
            }
        });
    }

    public void showTimes() {
        // Locale.US keeps the decimal point a dot whatever the device language is.
        startText.setText(String.format(Locale.US, "Start %.2f s", soundFileEditor.toSeconds(startPos)));
        endText.setText(String.format(Locale.US, "End %.2f s", soundFileEditor.toSeconds(endPos)));
    }

    public int toMillis(int frame) {
        // Truncates to whole milliseconds, for example 2.3456 s gives 2345.
        return (int) (soundFileEditor.toSeconds(frame) * 1000);
    }

    /** Plays the selection from its start, or stops it. */
    public void togglePlayback() {
        if (player != null && player.isPlaying()) {
            stopPlayback();
            return;
        }
        try {
            // The player is built and prepared only on the first press. Later presses reuse it,
            // because stopPlayback only pauses it.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(soundFileEditor.file.getPath());
                player.setOnCompletionListener(new PlaybackCompletionListener());
                player.prepare();
            }
            // Seeking on every start makes each press play from the selection's start instead of
            // resuming where it paused.
            player.seekTo(toMillis(startPos));
            playStartTime = System.currentTimeMillis();
            player.start();
            playButton.setImageResource(R.drawable.pause_new);
            // The first check runs on the next turn of the main loop, then repeats itself through
            // postDelayed.
            handler.post(selectionEndWatcher);
        } catch (IOException | RuntimeException e) {
            showError(e, R.string.read_error);
        }
    }

    /** Stops the player at the end of the selection, or once it played to the end of the file. */
    public final Runnable selectionEndWatcher = new Runnable() {
        @Override
        public void run() {
            // Keeps polling while no completion came after this start and the position is before
            // the end. Example: an end at 10.5 s is 10500 ms, and with 50 ms polling playback can
            // run up to about 50 ms past it.
            if (player != null && PlaybackClock.lastCompletionTime < playStartTime
                    && player.getCurrentPosition() < toMillis(endPos)) {
                handler.postDelayed(this, 50);
            } else {
                stopPlayback();
            }
        }
    };

    public void stopPlayback() {
        // Removing the pending check first means a stop is not followed by another watcher run.
        handler.removeCallbacks(selectionEndWatcher);
        if (player != null && player.isPlaying()) {
            // pause, not stop, keeps the player prepared so the next togglePlayback can seek and
            // start without preparing again.
            player.pause();
        }
        playButton.setImageResource(R.drawable.play_new);
    }

    /** Tells what went wrong; OK leaves the editor. */
    public void showError(Exception e, int messageId) {
        Log.e("RingtoneEdit", "error", e);
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_title_failure)
                .setMessage(messageId)
                .setPositiveButton(R.string.alert_ok_button, new FinishActivityListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroy() {
        // The watcher is removed before the player is released, so no queued check touches a
        // released player.
        handler.removeCallbacks(selectionEndWatcher);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
