/*
 * Acts as a ViewPager whose swiping can be switched off. With scrollable false it neither handles
 * touches nor intercepts them, so its pages still receive their own touches.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            // Returning false leaves the event unconsumed by the pager.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

}
