package com.raldalin.i8birdies.feed.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the post composer layouts: a RelativeLayout whose padding cannot be changed once it is
 * built, so window insets (fitsSystemWindows, keyboard resizing) do not push the composer's
 * content around. Padding from the layout XML is kept, since the View constructor applies it
 * without going through setPadding.
 */
public class ForbiddenPaddingRelativeLayout extends RelativeLayout {

    public ForbiddenPaddingRelativeLayout(Context context) {
        super(context);
    }

    public ForbiddenPaddingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbiddenPaddingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Ignored: see the class comment.
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // Ignored: see the class comment.
    }
}
