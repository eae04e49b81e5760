/*
 * A row with a left and a right text inside a padded container, set up from XML attributes at
 * construction and adjustable through setters afterwards. The constructor inflates the layout and
 * looks up the views before reading attributes, because attribute values are applied through the
 * same setters that callers use.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

public class TeeTimeOrderItemView extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;
    private LinearLayout container;

    public TeeTimeOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Sets only horizontal padding; top and bottom become 0.
     */
    public void setContainerPadding(int left, int right) {
        container.setPadding(left, 0, right, 0);
    }

    /**
     * Values are copied out inside try so the TypedArray is recycled even if a read throws. Only
     * non-empty texts and nonzero appearance ids are applied; otherwise the layout's own values
     * stay.
     */
    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TeeTimeOrderItemView, 0, 0);
        String ltext;
        String rtext;
        int rTextResId;
        int lTextResId;
        try {
            ltext = typedArray.getString(R.styleable.TeeTimeOrderItemView_leftText);
            rtext = typedArray.getString(R.styleable.TeeTimeOrderItemView_rightText);
            rTextResId = typedArray.getResourceId(R.styleable.TeeTimeOrderItemView_rightTextAppearance, 0);
            lTextResId = typedArray.getResourceId(R.styleable.TeeTimeOrderItemView_leftTextAppearance, 0);
        } finally {
            typedArray.recycle();
        }

        if (ltext != null && !ltext.isEmpty()) {
            setLeftText(ltext);
        }

        if (rtext != null && !rtext.isEmpty()) {
            setRightText(rtext);
        }

        if (lTextResId != 0) {
            setLeftTextAppearance(context, lTextResId);
        }

        if (rTextResId != 0) {
            setRightTextAppearance(context, rTextResId);
        }
    }

    public void setLeftTextAppearance(Context context, int lTextResId) {
        // A null context makes these setters do nothing.
        if (context != null) {
            leftTextView.setTextAppearance(context, lTextResId);
        }
    }

    public void setRightDrawable(Context context, @DrawableRes int rDrawable) {
        if (context != null) {
            // The drawable goes on the left side of the right-hand text.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rDrawable, 0, 0, 0);
        }
    }

    public void setRightTextAppearance(Context context, int rTextResId) {
        if (context != null) {
            rightTextView.setTextAppearance(context, rTextResId);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.view_tee_time_order_item, this);

        leftTextView = findViewById(ViewIds.left_text);
        rightTextView = findViewById(ViewIds.right_text);
        leftTextView = findViewById(ViewIds.left_text);
        container = findViewById(ViewIds.container);

        // Attribute reading is skipped when no AttributeSet is supplied.
        if (attrs != null) {
            readAttributes(context, attrs, defStyle);
        }
    }

    /**
     * Takes a string resource id, unlike the String overload.
     */
    public void setLeftText(int text) {
        leftTextView.setText(text);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
    public void setLeftText(String text) {
        leftTextView.setText(text);
    }
}
