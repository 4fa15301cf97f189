/*
 * Stores a FoldervideoList activity and position, and each call to run starts playback of that
 * position through the static FoldervideoList.playVideo.
 */
package app.video.list;

import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;

public class FolderVideoRetryTask implements Runnable {
    public final int position;
    public final FoldervideoList activity;
    public FolderVideoRetryTask(FoldervideoList activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        FoldervideoList.playVideo(activity,position);
    }
}
