/*
 * Shows a stroke value with an icon beside it, or a placeholder icon when there is no value.
 * setText switches between these two states, and setReadOnly changes the look only if called after
 * setText has made the value visible. Every touch is intercepted here, so the child views never
 * get touches and the parent handles taps.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;

public class GivingStrokeTextView extends RelativeLayout {
    private TextView valueText;
    private ImageView leftIcon;
    private ImageView placeholderIcon;

    public GivingStrokeTextView(Context context) {
        super(context);
        initViews(context);
    }

    public GivingStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GivingStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.giving_stroke_text_view, this);
        valueText = (TextView) ViewHelper.findView(this, R.id.value_text);
        leftIcon = (ImageView) ViewHelper.findView(this, R.id.left_icon);
        placeholderIcon = (ImageView) ViewHelper.findView(this, R.id.placeholder_icon);
    }

    public void setText(String text) {
        // Null, empty, or text that DateRangeUtils.isEqual matches with "?" counts as no value;
        // the text is still stored but hidden behind the placeholder icon.
        if (Strings.isNullOrEmpty(text) || DateRangeUtils.isEqual(text, "?")) {
            valueText.setText(text);
            valueText.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
            placeholderIcon.setVisibility(View.VISIBLE);
        } else {
            // A value is shown trimmed; for example, " 2 " shows as "2". Text made only of spaces
            // counts as a value and shows as blank next to the icon.
            valueText.setText(text.trim());
            valueText.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
            placeholderIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only true has an effect, and nothing here undoes it. The centring step runs only if setText
     * has already made the icon visible.
     */
    public void setReadOnly(boolean readOnly) {
        if (readOnly) {
            if (leftIcon.getVisibility() == VISIBLE) {
                leftIcon.setVisibility(View.GONE);
                valueText.setTextColor(getContext().getResources().getColor(R.color.text_color_primary));
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) valueText.getLayoutParams();
                // Centres the value in the space the hidden icon no longer needs.
                layoutParams.addRule(CENTER_IN_PARENT);
                valueText.setLayoutParams(layoutParams);
            }
            placeholderIcon.setImageResource(R.drawable.scores_edit_details_2);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view's own handling, so the icons and text
        // never receive touches.
        return true;
    }
}
