/*
 * Plays a single video file. The path comes from the "videofilename" intent extra and is handed to
 * the layout's VideoView together with a MediaController for on-screen playback controls. Playback
 * starts as soon as the activity is created.
 */
package com.media.music.mp3.mp3player;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class ViewVideo extends AppCompatActivity {

    public VideoView videoView;
    public String videoFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.gc();
        Bundle extras = getIntent().getExtras();
        videoFileName = extras.getString("videofilename");
        setContentView(R.layout.activityplayvideo);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(videoFileName);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
    }

}
