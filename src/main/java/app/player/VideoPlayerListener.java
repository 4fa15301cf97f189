/*
 * Callbacks through which a VideoPlayer reports lifecycle steps, loading, lock, mute, playing and
 * fullscreen changes, preparation, completion, errors and view transforms. Every method except
 * onStateChanged receives the player, so one listener can serve several players.
 */
package app.player;

import com.media.music.mp3.mp3player.vplayer.VideoPlayer;

public interface VideoPlayerListener {
    void onStateChanged(int state);
    void onLoadingChanged(VideoPlayer player,boolean isLoading);
    void onPrepared(VideoPlayer player);
    void onPlayWhenReadyChanged(VideoPlayer player, boolean playWhenReady);
    void onLockChanged(VideoPlayer player, boolean isLock);
    void onMuteChanged(VideoPlayer player,boolean isMute);
    void onPlayingChanged(VideoPlayer player,boolean isPlaying);
    void onTransform(VideoPlayer player,float rotate, float translationX, float translationY, float scale, float pivotX);
    void onFullscreenChanged(VideoPlayer player,boolean isFullscreen);
    void onStart(VideoPlayer player);
    void onPause(VideoPlayer player);
    void onResume(VideoPlayer player);
    void onStop(VideoPlayer player);
    void onRelease(VideoPlayer player);
    void onCompletion(VideoPlayer player);
    void onError(VideoPlayer player, Exception error);

}
