package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens (true) or closes (false), from the height of the
 * window's visible area.
 */
public final class KeyboardWatcher {

    public interface Listener {
        void onKeyboardChanged(boolean shown);
    }

    private KeyboardWatcher() {
    }

    /** A keyboard counts as shown while it covers more than a quarter of the screen. */
    public static void observe(Activity activity, Listener listener) {
        final View root = activity.getWindow().getDecorView();
        final boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                boolean nowShown = height - visible.bottom > height / 4;
                if (nowShown != shown[0]) {
                    shown[0] = nowShown;
                    listener.onKeyboardChanged(nowShown);
                }
            }
        });
    }
}
