/*
 * Stores the PlaybackParams handed to a shadowed MediaPlayer and returns them from the getter, so
 * code that reads the speed back sees what it set.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric's MediaPlayer with playback params (the platform keeps them; setting a speed plays). */
@Implements(MediaPlayer.class)
public class PlaybackParamsShadow extends ShadowMediaPlayer {
    /**
     * Starts at speed 1, so a getter called before any set returns normal speed rather than null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams playbackParams) {
        params = playbackParams;
        // Only a positive speed calls doStart; a speed of 0 stores the params and leaves the play
        // state as it was.
        if (playbackParams.getSpeed() > 0) {
            doStart();
        }
    }
}
