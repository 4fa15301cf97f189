/*
 * Inflates a layout with the parent's context, so the view takes the parent's theme; root and
 * attachToRoot go straight to LayoutInflater.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
