package app.video.click;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.video.list.ItemClickListener;
import app.video.list.VideoGalleryFragment;
import app.video.list.VideoPlayCallback;

import list.VideoClickListener;

/**
 * A tap on a video of the video tab's folder list: it plays the video (fragment.playVideo) once
 * the gate of the video taps (list.VideoClickListener.playsNow) lets it, or VideoPlayCallback
 * plays it after the interstitial.
 */
public class VideoClickHandler implements ItemClickListener {
    public final VideoGalleryFragment fragment;

    public VideoClickHandler(VideoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (VideoClickListener.playsNow((AppCompatActivity) fragment.requireActivity(), new VideoPlayCallback(fragment, position))) {
            fragment.playVideo(position);
        }
    }
}
