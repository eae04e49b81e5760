/*
 * Tab-like selector of up to four text segments (left, middle, middle2, right), one selected at a
 * time. A click on a segment calls setSegment, which marks that text view selected, makes it
 * unclickable and gives it the selected color, resets the others, then passes the new and previous
 * segment to the listener. The text setters fill segments from string resources and hide the
 * middle one when its id is 0. Colors and an optional overlap of the middle segment come from XML
 * attributes read before the layout is inflated.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.util.AppUtil;


import java.util.List;

public class SegmentView extends LinearLayout {

    private TextView leftText;
    private TextView middleText;
    private TextView middle2Text;
    private TextView rightText;
    private View layoutSegmentRoot;

    /**
     * Null until the first setSegment, which inflateLayout makes with left.
     */
    private Segment segment;

    /**
     * Read in the constructor before inflateLayout, which relies on all three; the defaults are
     * color resources and false.
     */
    private boolean hasMiddleMargin;
    private int selectedTextColor;
    private int unselectedTextColor;

    private OnSegmentChangedListener segmentChangedListener;

    public enum Segment {
        left,
        middle,
        middle2,
        right
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(Segment newSegment, Segment oldSegment);
    }

    /**
     * Any value other than the first three, null included, maps to the right segment.
     */
    private TextView getTextView(Segment newSegment) {
        if (newSegment == Segment.left) {
            return leftText;
        } else if (newSegment == Segment.middle) {
            return middleText;
        } else if (newSegment == Segment.middle2) {
            return middle2Text;
        } else {
            return rightText;
        }
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentView);
        selectedTextColor = ta.getColor(R.styleable.SegmentView_selectedTextColor,
                getResources().getColor(R.color.segment_selected_text));
        unselectedTextColor = ta.getColor(R.styleable.SegmentView_unselectedTextColor,
                getResources().getColor(R.color.segment_unselected_text));
        hasMiddleMargin = ta.getBoolean(R.styleable.SegmentView_hasMiddleMargin, false);
        ta.recycle();
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        inflate(context, LayoutIds.segment_view, this);
        // In the layout editor the view stops after inflating: no lookups, listeners or initial
        // selection, so the text view fields stay null.
        if (isInEditMode()) {
            return;
        }

        layoutSegmentRoot = findViewById(ViewIds.layout_segment_root);
        leftText = findViewById(ViewIds.segment_left);
        leftText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setSegment(Segment.left);
            }
        });
        middleText = findViewById(ViewIds.segment_middle);
        middleText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setSegment(Segment.middle);
            }
        });
        middle2Text = findViewById(ViewIds.segment_middle2);
        middle2Text.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setSegment(Segment.middle2);
            }
        });
        rightText = findViewById(ViewIds.segment_right);
        rightText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setSegment(Segment.right);
            }
        });
        // Margins of -1 dp on both sides make the middle segment overlap each neighbor by 1 dp.
        if (hasMiddleMargin) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) middleText.getLayoutParams();
            lp.setMargins(AppUtil.dpToPx(-1.0f), 0, AppUtil.dpToPx(-1.0f), 0);
            middleText.setLayoutParams(lp);
        }
        // Selecting left here, before any listener can be attached, gives segment a value without
        // a callback.
        setSegment(Segment.left);
    }

    /**
     * The string is resolved first, so an id of 0 or an unknown id throws
     * Resources.NotFoundException before the view changes.
     */
    private void setTextResource(TextView tv, int textResId) {
        String text = getContext().getResources().getString(textResId);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
    }

    /**
     * Two-segment form: passes 0 for the middle, which hides it; the two-id setText and setTitles
     * do the same.
     */
    public void setLeftRightText(int leftTextResId, int rightTextResId) {
        setTexts(leftTextResId, 0, rightTextResId);
    }

    public void setText(int leftTextResId, int rightTextResId) {
        setLeftRightText(leftTextResId, rightTextResId);
    }

    public void setTitles(int leftTextResId, int rightTextResId) {
        setLeftRightText(leftTextResId, rightTextResId);
    }

    public void setText(int leftTextResId, int middleTextResId, int rightTextResId) {
        setTexts(leftTextResId, middleTextResId, rightTextResId);
    }

    public void setSegments(int leftTextResId, int middleTextResId, int rightTextResId) {
        setTexts(leftTextResId, middleTextResId, rightTextResId);
    }

    public void setTexts(int leftTextResId, int middleTextResId, int rightTextResId) {
        setTextResource(leftText, leftTextResId);
        setTextResource(rightText, rightTextResId);
        // 0 means no middle segment; the view is hidden rather than left showing earlier text.
        if (middleTextResId != 0) {
            setTextResource(middleText, middleTextResId);
            middleText.setVisibility(View.VISIBLE);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    /**
     * middle2 is made visible only here; the other setters leave it as the layout or an earlier
     * call left it.
     */
    public void setTextsWithMiddle2(int leftTextResId, int middleTextResId,
            int middle2TextResId, int rightTextResId) {
        setTexts(leftTextResId, middleTextResId, rightTextResId);
        setTextResource(middle2Text, middle2TextResId);
    }

    public View getLayoutSegmentRoot() {
        return layoutSegmentRoot;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public Segment getSegment() {
        return segment;
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        segmentChangedListener = listener;
    }

    /**
     * Repeat selections are ignored. The listener runs before segment is updated, so getSegment
     * inside the callback still returns the old value; the selected view is made unclickable, so
     * clicking it again does nothing.
     */
    public void setSegment(Segment newSegment) {
        if (segment != newSegment) {
            TextView selected = getTextView(newSegment);
            // Removing the selected view leaves the other three, each reset to clickable,
            // unselected and the unselected color.
            List<TextView> all = Lists.newArrayList(leftText, middleText, middle2Text, rightText);
            all.remove(selected);
            selected.setClickable(false);
            selected.setSelected(true);
            selected.setTextColor(selectedTextColor);
            for (TextView tv : all) {
                tv.setClickable(true);
                tv.setSelected(false);
                tv.setTextColor(unselectedTextColor);
            }

            if (segmentChangedListener != null) {
                segmentChangedListener.onSegmentChanged(newSegment, segment);
            }
            segment = newSegment;
        }
    }
}
