/*
 * Reports soft keyboard visibility by watching the window's layouts and comparing the visible
 * display frame's height with the decor view's height.
 */
package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardUtil {
	public static void addKeyboardVisibilityListener(Activity activity, final KeyboardVisibilityListener listener) {

		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// Starting at -1 makes the first layout always report; later layouts report only when
			// the hidden height changes.
			volatile int lastOffset = -1;

			@Override
			public void onGlobalLayout() {

				Rect r = new Rect();

				decorView.getWindowVisibleDisplayFrame(r);

				int visibleHeight = r.bottom - r.top;

				int totalHeight = decorView.getHeight();
				int offset = totalHeight - visibleHeight;

				// For example, 1100 visible of 2000 gives 0.55, not above 0.8, so the keyboard
				// counts as shown.
				if (lastOffset != offset) {
					lastOffset = offset;
					// more than 80% of the window visible means no keyboard
					boolean isKeyboardHidden = (double) visibleHeight / totalHeight > 0.8;

					if (listener != null)
						listener.onKeyboardVisibilityChanged(!isKeyboardHidden);
				}
			}
		});
	}

	public interface KeyboardVisibilityListener {

		void onKeyboardVisibilityChanged(boolean keyboardVisible);
	}
}
