/*
 * Three-segment selector built from RedPointTextView segments, with the choice shown only through
 * the clickable and selected states, not text colors. Clicks route to setSegment, which updates
 * the states and passes the new and old segment to the listener; setSegmentNotNotify does the same
 * without the callback. Texts come from resource ids or strings, and a missing middle text hides
 * that segment.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvoza.framework.LayoutIds;
import app.resources.SpannableTextKt;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.util.AppUtil;

public class SegmentView2 extends LinearLayout {

    public enum Segment {
        left,
        middle,
        right
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(Segment newSegment, Segment oldSegment);
    }

    private RedPointTextView leftText;
    private RedPointTextView middleText;
    private RedPointTextView rightText;
    private LinearLayout segmentContainer;

    /**
     * Null until init selects left.
     */
    private Segment segment;
    private OnSegmentChangedListener segmentChangedListener;

    public SegmentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The chosen view becomes unclickable and selected, the other two clickable and unselected;
     * anything other than left or middle, null included, selects right.
     */
    private void updateSelection(Segment newSegment) {
        RedPointTextView selected;
        RedPointTextView[] remained;
        if (newSegment == Segment.left) {
            selected = leftText;
            remained = new RedPointTextView[]{middleText, rightText};
        } else if (newSegment == Segment.middle) {
            selected = middleText;
            remained = new RedPointTextView[]{leftText, rightText};
        } else {
            selected = rightText;
            remained = new RedPointTextView[]{leftText, middleText};
        }
        selected.setClickable(false);
        selected.setSelected(true);
        for (RedPointTextView tv : remained) {
            tv.setClickable(true);
            tv.setSelected(false);
        }
    }

    private void init(Context context) {
        // Unlike SegmentView, edit mode returns before inflating, so the preview has no children
        // and every field stays null.
        if (isInEditMode()) {
            return;
        }
        inflate(context, LayoutIds.segment_view2, this);
        segmentContainer = findViewById(ViewIds.segment_container);
        leftText = findViewById(ViewIds.segment_left);
        leftText.setOnClickListener(v -> setSegment(Segment.left));
        leftText.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        middleText = findViewById(ViewIds.segment_middle);
        middleText.setOnClickListener(v -> setSegment(Segment.middle));
        middleText.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        rightText = findViewById(ViewIds.segment_right);
        rightText.setOnClickListener(v -> setSegment(Segment.right));
        rightText.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        // No listener exists yet, so this initial selection fires no callback.
        setSegment(Segment.left);
    }

    public void setLeftRightTextResources(int leftTextResId, int rightTextResId) {
        setTextResources(leftTextResId, 0, rightTextResId);
    }

    public void setTitles(int leftTextResId, int rightTextResId) {
        setLeftRightTextResources(leftTextResId, rightTextResId);
    }

    /**
     * A middle id of 0 hides the middle segment; the left and right ids go to
     * TextView.setText(int), which resolves them as string resources.
     */
    public void setTextResources(int leftTextResId, int middleTextResId, int rightTextResId) {
        leftText.setText(leftTextResId);
        if (middleTextResId != 0) {
            middleText.setText(middleTextResId);
            middleText.setVisibility(View.VISIBLE);
        } else {
            middleText.setVisibility(View.GONE);
        }
        rightText.setText(rightTextResId);
    }

    public Segment getSegment() {
        return segment;
    }

    public void setLeftRightText(String leftText, String rightText) {
        setTexts(leftText, null, rightText);
    }

    /**
     * The parameters shadow the fields, hence the this prefix; a null middle hides that segment.
     */
    public void setTexts(String leftText, String middleText, String rightText) {
        this.leftText.setText(leftText);
        if (middleText != null) {
            this.middleText.setText(middleText);
            this.middleText.setVisibility(View.VISIBLE);
        } else {
            this.middleText.setVisibility(View.GONE);
        }
        this.rightText.setText(rightText);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        segmentChangedListener = listener;
    }

    public void setSegment(Segment newSegment) {
        if (segment != newSegment) {
            updateSelection(newSegment);
            if (segmentChangedListener != null) {
                // The listener runs before segment changes, so getSegment inside it returns the
                // previous value.
                segmentChangedListener.onSegmentChanged(newSegment, segment);
            }
            segment = newSegment;
        }
    }

    /**
     * The value from AppUtil.getDimensionOffset becomes the container height; the cast expects the
     * container's layout params to be LinearLayout ones.
     */
    public void setSegmentHeight(int segmentHeight) {
        LayoutParams layoutParams = (LayoutParams) segmentContainer.getLayoutParams();
        layoutParams.height = AppUtil.getDimensionOffset(segmentHeight);
        segmentContainer.setLayoutParams(layoutParams);
    }

    /**
     * Sets the selection from code with no callback; a segment equal to the current one is still
     * skipped.
     */
    public void setSegmentNotNotify(Segment newSegment) {
        if (segment != newSegment) {
            updateSelection(newSegment);
            segment = newSegment;
        }
    }
}
