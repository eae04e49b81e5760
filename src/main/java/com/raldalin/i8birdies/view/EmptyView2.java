package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * What an empty list shows: a centred text, optionally with an icon above it.
 */
public class EmptyView2 extends AppCompatTextView {

    public EmptyView2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public EmptyView2(Context context, int textResId) {
        this(context);
        setText(textResId);
    }

    public void setEmptyText(CharSequence text) {
        setText(text);
    }

    /** The icon above the text; 0 removes it. */
    public void setDrawableTop(int drawableResId) {
        setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
    }

    public void setIcon(int drawableResId) {
        setDrawableTop(drawableResId);
    }
}
