package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box with its label beside it (the add-card screen's "save the card" choice).
 */
public class CheckboxTextView extends CheckBox {

    public CheckboxTextView(Context context) {
        super(context);
    }

    public CheckboxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the label and the check state together. */
    public void setTextAndChecked(int textResId, boolean checked) {
        setText(textResId);
        setChecked(checked);
    }
}
