/*
 * Wraps an already-inflated FrameLayout root with no child lookups; bind is the only way to build
 * one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wrapper for FrameLayout view.
 */
public final class FrameLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    private FrameLayoutBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View rootView) {
        //noinspection ConstantConditions
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FrameLayoutBinding((FrameLayout) rootView);
    }
}
