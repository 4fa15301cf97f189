/*
 * Checks that the layout passes window insets to its children in the order they were added, and
 * stops at the first child that consumes them. The helper adds plain views whose listeners log
 * their name and the top inset they saw into the shared list. Each listener then returns either
 * CONSUMED or the insets unchanged. The test dispatches a 24-pixel top inset to the layout and
 * compares the log.
 */
package com.media.music.mp3.mp3player.CustomViews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InsetsPercentRelativeLayoutTest {
    /**
     * JUnit builds a new instance for each test, so the log starts empty for every test.
     */
    private final List<String> received = new ArrayList<>();

    private View child(InsetsPercentRelativeLayout layout, final String name, final boolean consumes) {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            received.add(name + ":" + insets.getSystemWindowInsetTop());
            // Returning CONSUMED is what signals the layout to stop handing the insets to later
            // children.
            return consumes ? WindowInsetsCompat.CONSUMED : insets;
        });
        layout.addView(view);
        return view;
    }

    @Test
    public void childrenGetTheInsetsUntilOneConsumesThem() {
        InsetsPercentRelativeLayout layout = new InsetsPercentRelativeLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        child(layout, "first", false);
        child(layout, "second", true);
        child(layout, "third", false);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();

        ViewCompat.dispatchApplyWindowInsets(layout, insets);

        // The third child has no entry because the second child consumed the insets.
        assertEquals("[first:24, second:24]", received.toString());
    }
}
