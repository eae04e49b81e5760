/*
 * An indeterminate spinner serving as a LoadingHint through its visibility: show makes it visible,
 * dismiss sets it gone so it takes no layout space, and start and stop forward to them.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.raldalin.i8birdies.activity.LoadingHint;

/**
 * The app's spinner, a loading indicator in its own right: shown while something loads, gone
 * otherwise.
 */
public class MyProgressBar extends ProgressBar implements LoadingHint {

    public MyProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    public boolean isShowing() {
        // This checks ancestors too, so a visible spinner inside a hidden parent counts as not
        // showing.
        return isShown();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    public void start() {
        show();
    }

    public void stop() {
        dismiss();
    }
}
