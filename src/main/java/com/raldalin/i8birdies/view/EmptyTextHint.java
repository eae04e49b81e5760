package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The empty view of a list: one centred line of text. */
public class EmptyTextHint extends TextView {

    public EmptyTextHint(Context context, int textResId) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(textResId);
    }
}
