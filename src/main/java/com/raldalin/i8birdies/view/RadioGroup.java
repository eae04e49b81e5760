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

    /** Hears the button the user checked, by its index among the group's buttons. */
    public interface OnCheckChangedListener {
        void onCheckChanged(int index);
    }

    private OnCheckChangedListener onCheckChangedListener;

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.onCheckChangedListener = listener;
    }

    /** A button added to the group checks itself alone when tapped, and tells the listener. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioButton) {
            child.setOnClickListener(v -> {
                RadioButton button = (RadioButton) v;
                setChecked(button);
                if (onCheckChangedListener != null) {
                    onCheckChangedListener.onCheckChanged(indexOfButton(button));
                }
            });
        }
    }

    private int indexOfButton(RadioButton button) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == button) {
                return index;
            }
            if (child instanceof RadioButton) {
                index++;
            }
        }
        return -1;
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
