package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.raldalin.i8birdies.view.MyListView;

/**
 * A list shown inside scrolling content (the mention suggestions over the post text): a gesture
 * that starts on it stays with it, the parents may not take it over to scroll themselves.
 */
public class InterceptTouchListView extends MyListView {

    public InterceptTouchListView(Context context) {
        super(context);
    }

    public InterceptTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
