/*
 * AndroidBuildingMusicPlayerActivity plays DrivePlayer.displayedSongs by index through one
 * MediaPlayer. playSong resets, prepares and starts the track, then begins progressUpdater, which
 * reposts itself every 100 ms to refresh the time labels and the 0–100 seek bar. currentIndex,
 * shuffleOn and lockOn are shared by the buttons, onCompletion and onActivityResult. Next,
 * previous and completion wrap around the list ends. While lockOn is set, back only shows a toast.
 */
package com.media.music.mp3.mp3player.drive;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;
import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;

import java.io.IOException;
import java.util.Random;

import app.player.TimeFormatter;

public class AndroidBuildingMusicPlayerActivity extends


    Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

  public ImageView btnPlay;

  public ImageView btnForward;

  public ImageView btnBackward;

  public ImageView btnNext;

  public ImageView btnPrevious;

	public ImageView btnPlaylist;

	public ImageView btnShuffle, btnRepeat;

  public SeekBar progressBar;

  public TextView songTitleLabel;

  public TextView songCurrentDurationLabel;

  public TextView songTotalDurationLabel;

	public MediaPlayer mediaPlayer;

	/**
	 * It is bound to the main looper, so progressUpdater runs on the UI thread that owns the
	 * labels and the seek bar.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public TimeFormatter timeFormatter;


	/**
	 * Forward and backward buttons jump 5000 ms, clamped to the track's bounds.
	 */
	public int forwardStepMs = 5 * 1000;


	public int backwardStepMs = 5 * 1000;


	/**
	 * Callers set this after playSong returns, so it always names the track just started.
	 */
	public int currentIndex = 0;


	public boolean shuffleOn = false;

  /**
   * Starts true, so back is blocked until btnRepeat toggles the lock off.
   */
  public boolean lockOn = true;

  /**
   * The reset clears any earlier track. Exceptions from it are ignored, so a new data source can
   * be set after it. prepare() is synchronous and blocks until the file is ready.
   */
  public void playSong(int i) {
    try {
      mediaPlayer.reset();
    } catch (Exception e) {

    }
		try {
			mediaPlayer.setDataSource(DrivePlayer.displayedSongs.get(i).path);

			mediaPlayer.prepare();

			mediaPlayer.start();

			String songTitle = DrivePlayer.displayedSongs.get(i).title;

			songTitleLabel.setText(songTitle);

			btnPlay.setImageResource(R.drawable.btn_pause);

			progressBar.setProgress(0);
			progressBar.setMax(100);

			// Begins the refresh loop 100 ms after playback starts.
			handler.postDelayed(progressUpdater,100);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Runnable progressUpdater = new Runnable() {
		@Override public void run() {
			 			 try {
			   long totalDuration = mediaPlayer.getDuration();
			   long currentDuration = mediaPlayer.getCurrentPosition();
			   songTotalDurationLabel.setText("" + timeFormatter.formatDuration(totalDuration, false));
			   songCurrentDurationLabel.setText("" + timeFormatter.formatDuration(currentDuration, false));
			   // Whole seconds are divided as ints before the double conversion: 30500 ms of
			   // 120000 ms gives 30/120 = 0.25, shown as 25.
			   int progress =
			       (int) (Double.valueOf((double) (int) (currentDuration / 1000) / (int) (totalDuration / 1000))
										* 100);
			   progressBar.setProgress(progress);
			   // The loop continues only by this repost. An exception skips it, and updates stop
			   // until something posts progressUpdater again.
			   handler.postDelayed(this,100);
			 } catch (Exception e) {
			 }
		}
	};


	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {
		// Updates pause while the thumb is dragged, so the loop can't move it back.
		handler.removeCallbacks(progressUpdater);
	}

	@Override public void onStopTrackingTouch(SeekBar seekBar) {
		handler.removeCallbacks(progressUpdater);
		int totalDuration = mediaPlayer.getDuration();
    int currentPosition =
      (int) (seekBar.getProgress() / 100.0 * (totalDuration / 1000));
		mediaPlayer.seekTo(currentPosition * 1000);
		handler.postDelayed(progressUpdater,100);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PlayListActivity sets result 100 with the picked songIndex in the extras.
		if (resultCode == 100) {
			currentIndex = data.getExtras().getInt("songIndex");
			playSong(currentIndex);
		}
	}

	@Override public void onBackPressed() {
    if (lockOn) {
      Toast.makeText(this, "Unlock To Remove drive mode", Toast.LENGTH_SHORT).show();
    } else {
      // Playback stops only on the unlocked path, before the activity closes.
      mediaPlayer.stop();
      AppState.backPressCount++;
      super.onBackPressed();
    }
  }

	@Override public void onCompletion(MediaPlayer mediaPlayer) {
		// Shuffle plays any song of the list at random; else the next one, wrapping to the first.
		if (shuffleOn) {
			// Any index from 0 to size-1 can come up, including the one that just finished.
			currentIndex = new Random().nextInt(DrivePlayer.displayedSongs.size());
			playSong(currentIndex);
		} else { // play next song
			// At the last track, playback wraps to index 0.
			if (currentIndex < (DrivePlayer.displayedSongs.size() - 1)) {
				playSong(currentIndex + 1);

				currentIndex = currentIndex + 1;
			} else {
				// play first song
				playSong(0);
				currentIndex = 0;
			}
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// The player is released last, after playback has ended.
		mediaPlayer.release();
	}

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.player);

    btnPlay = findViewById(R.id.btnPlay);

    btnForward = findViewById(R.id.btnForward);

    btnBackward = findViewById(R.id.btnBackward);

    btnNext = findViewById(R.id.btnNext);

    btnPrevious = findViewById(R.id.btnPrevious);

    btnPlaylist = findViewById(R.id.btnPlaylist);

    btnRepeat = findViewById(R.id.btnRepeat);

    btnShuffle = findViewById(R.id.btnShuffle);

    progressBar = findViewById(R.id.songProgressBar);

    songTitleLabel = findViewById(R.id.songTitle);

    songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);

    songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);


    Intent i = getIntent();

    currentIndex = i.getIntExtra("songIndex", 0);

    mediaPlayer = new MediaPlayer();
    playSong(currentIndex);

    // Created after playSong, yet before progressUpdater first runs. That was posted to the main
    // looper 100 ms out and can't run until onCreate returns.
    timeFormatter = new TimeFormatter();

    progressBar.setOnSeekBarChangeListener(this);

    mediaPlayer.setOnCompletionListener(this);

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				  // Toggles between pause and start, and sets the icon to the action the next tap
				  // will take.
				  if (mediaPlayer.isPlaying()) {
							if (mediaPlayer == null) {
								return;
							}
							mediaPlayer.pause();
							btnPlay.setImageResource(R.drawable.btn_play);
						} else {
							if (mediaPlayer == null) {
								return;
							}

							mediaPlayer.start();
							btnPlay.setImageResource(R.drawable.btn_pause);
						}
			}
		});

		btnForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				// Example: at 118000 ms of 120000 ms, 123000 would pass the end, so it seeks to
				// 120000.
				if (currentPosition + forwardStepMs <= mediaPlayer.getDuration()) {
					mediaPlayer.seekTo(currentPosition + forwardStepMs);
				} else {
					mediaPlayer.seekTo(mediaPlayer.getDuration());
				}
			}
		});

		btnBackward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// get current song position
				int currentPosition = mediaPlayer.getCurrentPosition();
				// check if backward jump is there
				if (currentPosition - backwardStepMs >= 0) {
					// rewind song
					mediaPlayer.seekTo(currentPosition - backwardStepMs);
				} else {
					// backward to starting position
					mediaPlayer.seekTo(0);
				}
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// check if next song is there or not
				if (currentIndex < (DrivePlayer.displayedSongs.size() - 1)) {
					playSong(currentIndex + 1);
					currentIndex = currentIndex + 1;
				} else {
					// play first song
					playSong(0);
					currentIndex = 0;
				}
			}
		});

		btnPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From index 0 it wraps to the last track of the list.
				if (currentIndex > 0) {
					playSong(currentIndex - 1);
					currentIndex = currentIndex - 1;
				} else {
					// play last song
					playSong(DrivePlayer.displayedSongs.size() - 1);
					currentIndex = DrivePlayer.displayedSongs.size() - 1;
				}
			}
		});

		btnRepeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
        // btnRepeat acts as the lock toggle for onBackPressed. Its icon shows the lock state.
        if (lockOn) {
					// unlock
          lockOn = false;
					// show message
					Toast.makeText(getApplicationContext(), "Lock is OFF", Toast.LENGTH_SHORT)
							.show();
          btnRepeat.setImageResource(R.drawable.img_btn_unlock);
				} else {
					// lock
          lockOn = true;
					// show message
					Toast.makeText(getApplicationContext(), "Lock is ON", Toast.LENGTH_SHORT).show();
          btnRepeat.setImageResource(R.drawable.img_btn_play_lock);
				}
			}
		});

		btnShuffle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shuffleOn) {

					shuffleOn = false;

					Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT)
							.show();
					btnShuffle.setImageResource(R.drawable.btn_shuffle);
				} else {
					// make shuffle to true
					shuffleOn = true;
					// show message
					Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT)
							.show();
          btnShuffle.setImageResource(R.drawable.btn_shuffle_focused);
				}
			}
		});

		btnPlaylist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent drivePlayer = new Intent(getApplicationContext(),
            DrivePlayer.class);
				startActivity(drivePlayer);
				// Playback stops before finish(). onDestroy then releases the player.
				mediaPlayer.stop();

				finish();
			}
		});
	}
}
