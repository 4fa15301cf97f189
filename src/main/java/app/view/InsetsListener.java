package app.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.media.music.mp3.mp3player.CustomViews.InsetsPercentRelativeLayout;

/**
 * Hands the window insets that reach the layout on to its children (until one consumes them),
 * and consumes them so that they are not handed out a second time.
 */
public class InsetsListener implements OnApplyWindowInsetsListener {
    public final InsetsPercentRelativeLayout layout;

    public InsetsListener(InsetsPercentRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        InsetsPercentRelativeLayout.dispatchInsets(layout, insets);
        return insets.consumeSystemWindowInsets();
    }
}
