/*
 * Starts ViewVideo with a file path in the "videofilename" extra. Through the Robolectric shadow
 * of its videoView, it checks that the view was given that path and put in the started state.
 */
package com.media.music.mp3.mp3player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest {
    @Test
    public void playsTheGivenFile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewVideo.class)
                .putExtra("videofilename", "/sdcard/Movies/clip.mp4");
        ViewVideo screen = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        ShadowVideoView video = shadowOf(screen.videoView);
        assertEquals("/sdcard/Movies/clip.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
