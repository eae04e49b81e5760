/*
 * A horizontal row of star images, inflated from a layout, that lights the first stars up to a
 * rating. initView tags each star with its 1-based position, and setRating compares those tags
 * against the rating.
 */
package com.raldalin.i8birdies.clubprofile.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.raldalin.i8birdies.view.BaseLinearLayout;

public class RatingBar extends BaseLinearLayout {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After the normal pass, every child is re-measured as a square whose side is the row's
     * height. The row's width is then widened by five times the gap between that height and the
     * first child's earlier measured width. For example, height 40 and child width 30 adds 50 px.
     * At least one child must exist, because getChildAt(0) is read unconditionally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int itemSpce = (height - getChildAt(0).getMeasuredWidth()) * 5;
        int childMeasuredSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = ((ImageView) getChildAt(i));
            child.measure(childMeasuredSpec, childMeasuredSpec);
        }
        setMeasuredDimension(getMeasuredWidth() + itemSpce, getMeasuredHeight());
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, LayoutIds.rating_bar, this);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = ((ImageView) getChildAt(i));
            child.setTag(i + 1);
        }
    }

    /**
     * A star is lit when its position is at or below the rating, so fractions round down in
     * effect. A rating of 3.7 lights stars 1 to 3, and 0 lights none.
     */
    public void setRating(double rating) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            int tag = (Integer) star.getTag();
            if (tag <= rating) {
                star.setImageResource(ResourceIds.star_enabled);
            } else {
                star.setImageResource(ResourceIds.star_disabled);
            }
        }
    }
}
