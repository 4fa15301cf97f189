package com.media.music.mp3.mp3player.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.support.percent.PercentRelativeLayout;

import app.view.InsetsListener;

/**
 * Percent layout that hands window insets to its children through InsetsListener.
 */
public class InsetsPercentRelativeLayout extends PercentRelativeLayout {
  public InsetsPercentRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
  }

  /**
   * Dispatch window insets to the children of the given layout.
   *
   * @param layout the layout on which the insets should be dispatched
   * @param insets the window insets to dispatch
   */
  public static void dispatchInsets(InsetsPercentRelativeLayout layout, WindowInsetsCompat insets) {
    layout.setWindowInsets(insets);
  }

  /**
   * Dispatch window insets to children until they are consumed.
   *
   * @param windowInsets the window insets to dispatch
   */
  private void setWindowInsets(WindowInsetsCompat windowInsets) {
    final int childCount = this.getChildCount();
    // Children receive insets in index order, each getting what the previous one returned. The
    // loop stops at the first consumption, so later children get nothing.
    for (int i = 0; i < childCount; i++) {
      windowInsets = ViewCompat.dispatchApplyWindowInsets(getChildAt(i), windowInsets);
      if (windowInsets.isConsumed()) break;
    }
  }
}
