/*
 * Runs the player screen on the base class's shared session wiring. onCreate finds the views,
 * gives each control a listener with an index and draws the repeat and shuffle icons from the
 * music service's state. It calls follow last, so the state callback and progress updater start
 * only once every view exists. showSong adds the title on top of the base's seek bar length.
 */
package com.media.music.mp3.mp3player.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;
import app.media.Song;
import app.ui.PlayerButtonClickListener;
import app.ui.PlayerProgressUpdater;
import app.ui.PlayerSeekBarListener;
import app.ui.PlayerSeekRepeatClickListener;

/**
 * The full player of the service's current song: play, stop, back and forward by jumpValue,
 * shuffle, repeat and a seek bar in seconds. Opened by PlaySongClickListener.
 */
public class PlayerPage extends PlaybackScreen {
    public TextView titleText, timeText, durationText;
    public ImageView repeatButton, shuffleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_page);
        titleText = findViewById(R.id.playerTitle);
        timeText = findViewById(R.id.playerTime);
        durationText = findViewById(R.id.playerDuration);
        // This is the base class's field; it must be set before follow, because every showSong
        // call from then on calls setMax on it.
        progressBar = findViewById(R.id.playerSeekBar);
        repeatButton = findViewById(R.id.playerRepeat);
        shuffleButton = findViewById(R.id.playerShuffle);

        // One listener class serves several buttons; the int tells the instance which of them it
        // is bound to.
        findViewById(R.id.playerPlay).setOnClickListener(new PlayerButtonClickListener(this, 0));
        findViewById(R.id.playerForward).setOnClickListener(new PlayerButtonClickListener(this, 1));
        shuffleButton.setOnClickListener(new PlayerButtonClickListener(this, 2));
        findViewById(R.id.playerStop).setOnClickListener(new PlayerSeekRepeatClickListener(this, 0));
        findViewById(R.id.playerBack).setOnClickListener(new PlayerSeekRepeatClickListener(this, 1));
        repeatButton.setOnClickListener(new PlayerSeekRepeatClickListener(this, 2));
        progressBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

        // Repeat mode 0 draws the repeat-one icon, 1 the repeat-on icon, and any other value the
        // repeat-off icon.
        int mode = AppGlobals.musicService.repeatMode;
        repeatButton.setImageResource(mode == 0 ? R.drawable.ic_repeat_one
                : mode == 1 ? R.drawable.ic_repeat_on : R.drawable.ic_repeat_off);
        shuffleButton.setImageResource(AppGlobals.musicService.shuffle ? R.drawable.ic_shuffle_on
                : R.drawable.ic_shuffle_off);

        // Must stay last: the registered callback calls showSong, which uses titleText and
        // progressBar.
        follow(new PlayerProgressUpdater(this, handler));
    }

    @Override
    public void showSong() {
        // Super sets the seek bar's length first; with no current song both steps are skipped and
        // the previous title stays.
        super.showSong();
        Song song = AppGlobals.musicService.currentSong;
        if (song != null) titleText.setText(song.title);
    }
}
