/*
 * LinearLayout that can be masked: while masked it intercepts every touch so no child receives
 * one, and it dims its children to 60% opacity until unmasked.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MaskableLinearLayout extends LinearLayout {
	
	private boolean masked = false;

	public MaskableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (masked) {
			// Intercepting routes the rest of the gesture to this layout's own onTouchEvent.
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setMasked(boolean masked) {
		// Alpha is applied only to the children present now; children added later keep their own
		// alpha.
		this.masked = masked;
		if (masked) {
			final int childCount = getChildCount();
			for (int i=0; i<childCount; i++) {
				getChildAt(i).setAlpha(0.6f);
			}		
		} else {
			final int childCount = getChildCount();
			for (int i=0; i<childCount; i++) {
				getChildAt(i).setAlpha(1f);
			}
		}
	}

}
