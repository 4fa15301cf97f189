/*
 * Full-screen ad callback for a tap on a folder in VideoGalleryFragment. A dismissed ad and a
 * failed show run the same steps: clear the ad state, store the time in whole seconds under
 * "mytime", show the folder name, point the fragment's cursor at that folder, rebuild videoItems
 * and open FoldervideoList with the folder's position.
 */
package app.video.list;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;
import com.media.music.mp3.mp3player.vplayer.demo.VideoQuery;
import com.media.music.mp3.mp3player.vplayer.demo.VideoSelectActivity;

import java.util.concurrent.TimeUnit;

/**
 * Ad callback for opening a folder. onAdDismissedFullScreenContent resets the ad state, loads that folder's videos, then
 * opens FoldervideoList.
 */
public class VideoSelectCallback extends FullScreenContentCallback {

    public final VideoGalleryFragment fragment;
    public final int position;


    public VideoSelectCallback(VideoGalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdShowedFullScreenContent() {


    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.loadInterstitial((AppCompatActivity) fragment.requireActivity());
        AppState.adShowing = false;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        fragment.prefs.putInt("mytime", seconds);
        AppState.clickCount = 0;

                // position indexes fragment.folders, which holds FolderItem values.
                FolderItem folder = (FolderItem) fragment.folders.get(position);

                                Log.e("aaaa" , "aaa " + fragment.folders.get(position));
                                // Sets the static VideoSelectActivity.gridShown flag before the
                                // screen changes.
                                VideoSelectActivity.gridShown = true;
                                fragment.bucketName.setText(folder.name);

                                // The second flag differs from the one onCreateView passes when
                                // listing buckets.
                                VideoQuery.VideoQueryOptions options = VideoQuery.createOptions(true, false);
                                // Limits the query to this folder's bucket.
                                options.bucketId = folder.bucketId;

                // The cursor must be set before refreshVideos, which reads fragment.videoCursor
                // and returns early when it is null.
                fragment.videoCursor = VideoQuery.query(fragment.getContext().getContentResolver(), options);
                fragment.refreshVideos();
                                Intent nxt = new Intent(fragment.getActivity(), FoldervideoList.class);
                                // FoldervideoList receives the folder's index in fragment.folders
                                // as the "message" extra.
                                nxt.putExtra("message", position);
                fragment.startActivity(nxt);
                            }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        onAdDismissedFullScreenContent();
    }
}
