/*
 * Extends ViewPager for a gallery-style pager: touch handling is skipped when there are no
 * children and errors from the base class are treated as "not handled". setSpeedScroller uses
 * reflection to replace the pager's private scroller with one whose page animations always last a
 * fixed time. ScaleTransformer scales each page by how far it is from the centre.
 */
package com.raldalin.i8birdies.round.betting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An empty pager handles no touch, and any exception from the base handling is swallowed
        // and reported as not consumed.
        if (this.getChildCount() == 0) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getChildCount() == 0) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both startScroll overloads ignore the caller's duration and use the stored one, 500 ms by
     * default, so every page change animates for the same time.
     */
    private static final class SpeedScroller extends Scroller {

        private int duration = 500;

        public SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * The private field is looked up as mScroller and, if that name is absent, as w; any failure
     * leaves the default scroller in place. The duration can be set after installing, because it
     * is read only when a scroll starts.
     */
    public void setSpeedScroller(int duration) {
        try {
            Field mScroller;
            try {
                mScroller = ViewPager.class.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                mScroller = ViewPager.class.getDeclaredField("w");
            }
            mScroller.setAccessible(true);
            // swap the pager's private scroller for one with a fixed scroll duration
            SpeedScroller scroller = new SpeedScroller(getContext(), new AccelerateInterpolator());
            mScroller.set(this, scroller);
            scroller.setDuration(duration);
        } catch (Exception e) {
        }
    }

    public static class ScaleTransformer implements ViewPager.PageTransformer {

        private float MIN_SCALE;
        private float MAX_SCALE;

        public ScaleTransformer(float minScale, float maxScale) {
            MIN_SCALE = minScale;
            MAX_SCALE = maxScale;
        }

        /**
         * -1 左边view, 0 中间view, 1 右边view, range -1 ~ 1
         */
        @Override
        public void transformPage(View view, float position) {
            // Positions beyond one page on either side are clamped, so far-off pages get the same
            // scale as an adjacent one.
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }
            // scaleValue is 1 at the centre and 0 at ±1, so the centre page gets minScale and the
            // edges maxScale; for example at -0.5 with min 0.8 and max 1.0 the scale is 1.0 + 0.5
            // × (0.8 - 1.0) = 0.9.
            float scaleValue = position < 0 ? position + 1f : 1f - position;
            float rangeValue = MAX_SCALE + scaleValue * ((MIN_SCALE - MAX_SCALE) / 1f);
            view.setScaleX(rangeValue);
            view.setScaleY(rangeValue);
        }
    }
}
