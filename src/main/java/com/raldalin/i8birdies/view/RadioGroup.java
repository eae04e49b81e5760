package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list of radio buttons, other rows (dividers, headers) between them allowed: checking
 * one button unchecks the others.
 */
public class RadioGroup extends LinearLayout {

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Checks this button and unchecks every other button of the group. */
    public void setChecked(RadioButton button) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child == button);
            }
        }
    }
}
