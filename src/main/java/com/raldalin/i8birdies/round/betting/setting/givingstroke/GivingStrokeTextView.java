/*
 * A compound stroke cell that shows either a number beside a badge or, when the text is empty or
 * "?", an empty icon. It intercepts every touch, so the whole cell acts as one click target for
 * the listener the adapter sets. setReadOnly dims the empty icon and, when a number is shown,
 * removes the badge and centers the number.
 */
package com.raldalin.i8birdies.round.betting.setting.givingstroke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.google.common.base.Strings;

import app.util.ViewUtils;

import app.util2.StringUtils;


public class GivingStrokeTextView extends RelativeLayout {
    private TextView valueText;
    private ImageView badgeIcon;
    private ImageView emptyIcon;

    public GivingStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_giving_stroke_text, this);
        // In the layout editor the child lookups are skipped, so the fields stay null there.
        if (isInEditMode()) {
            return;
        }

        valueText = (TextView) ViewUtils.findChildView(this, R.id.value_text);
        badgeIcon = (ImageView) ViewUtils.findChildView(this, R.id.badge_icon);
        emptyIcon = (ImageView) ViewUtils.findChildView(this, R.id.empty_icon);
    }

    public int getValue() {
        // Reads the trimmed displayed text; empty or non-numeric text, including "?", yields
        // Integer.MAX_VALUE.
        String text = ViewUtils.getTrimmedText(valueText);
        if (!Strings.isNullOrEmpty(text)) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this view, so child views never get them and a
        // click anywhere on the cell reaches its own listener.
        return true;
    }

    public void setReadOnly(boolean readOnly) {
        if (readOnly) {
            // Only when a number is showing is the badge removed, the text set to the default
            // colour and centered; the empty icon is always switched to the dimmed drawable.
            // Passing false changes nothing.
            if (badgeIcon.getVisibility() == View.VISIBLE) {
                badgeIcon.setVisibility(View.GONE);
                valueText.setTextColor(getContext().getResources().getColor(
                        R.color.textDefault));
                LayoutParams layoutParams = (LayoutParams) valueText.getLayoutParams();
                layoutParams.addRule(CENTER_IN_PARENT);
                valueText.setLayoutParams(layoutParams);
            }
            emptyIcon.setImageResource(R.drawable.giving_stroke_dimmed_bg);
        }
    }

    public void setText(String text) {
        // Null, empty and "?" all show the empty icon, but the text is still stored, so getValue
        // then returns Integer.MAX_VALUE.
        if (!Strings.isNullOrEmpty(text) && !StringUtils.equalsNullSafe(text, "?")) {
            valueText.setText(text.trim());
            valueText.setVisibility(View.VISIBLE);
            badgeIcon.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
        } else {
            valueText.setText(text);
            valueText.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
        }
    }

}
