/*
 * ViewPager whose height follows the current page whenever its height spec is not EXACTLY.
 * onMeasure finds the non-decor child whose layout params position equals getCurrentItem, measures
 * it with an unspecified height and measures itself again with that height as exact. The page
 * listener requests layout on each selection so the height follows the new page. The position is
 * read by reflection from a private field of ViewPager.LayoutParams.
 */
package com.selvoza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvoza.framework.util.JkLog;

import java.lang.reflect.Field;

public class WrapContentViewPager extends ScrollableViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    /**
     * Gets the current position from a ViewPager.LayoutParams.
     */
    private int getItemPosition(ViewPager.LayoutParams layoutParams) {
        try {
            // Any failure, such as the field being absent, ends in -1 below.
            Field field = layoutParams.getClass().getDeclaredField("position");
            field.setAccessible(true);
            return field.getInt(layoutParams);
        } catch (Exception e) {
            JkLog.logMessage("Failed to get position from LayoutParams");
        }
        // -1 matches no page, so the pager falls back to the height spec it was given.
        return -1;
    }

    /**
     * Listen for page changes and request layout.
     */
    private void initPageListener() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height needs no measuring of the current page.
        if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int old_currentPagerItem = getCurrentItem();
        int currentPagerItemHeight = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof ViewPager.LayoutParams) {
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child
                        .getLayoutParams();

                // Get current item height.
                if (!lp.isDecor) {
                    if (getItemPosition(lp) == old_currentPagerItem) {
                        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        // The second argument is a 0 UNSPECIFIED height spec, so the child reports
                        // its full natural height.
                        child.measure(widthMeasureSpec, widthSpec);
                        currentPagerItemHeight = child.getMeasuredHeight();
                        break;
                    }
                }
            }
        }

        // A height of 0, or -1 when no page matched, keeps the original spec.
        if (currentPagerItemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    currentPagerItemHeight, MeasureSpec.EXACTLY);
        }

        // re-measure with the final height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
