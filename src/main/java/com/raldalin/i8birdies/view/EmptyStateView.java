package com.raldalin.i8birdies.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * What a list shows when it has no items: a message centred in the list's space.
 */
public class EmptyStateView extends TextView {

    public EmptyStateView(Context context, int messageResId) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(messageResId);
    }
}
