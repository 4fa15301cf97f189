/*
 * A caption text view that keeps a MediaPlayer reference and, while attached to a window, runs
 * itself as a callback every 50 ms, starting 300 ms after it is attached.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CaptionsView extends androidx.appcompat.widget.AppCompatTextView implements Runnable {
    public MediaPlayer player;

    public interface Listener {
    }

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaptionsViewLoadListener(Listener listener) {
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300);
        // Draws a black shadow offset 6 pixels right and 6 pixels down, with a blur radius of 6.
        setShadowLayer(6.0f, 6.0f, 6.0f, Color.BLACK);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each run posts itself again, so removing the callback here is what ends the loop once
        // the view leaves the window.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        MediaPlayer player = this.player;
        postDelayed(this, 50);
    }
}
