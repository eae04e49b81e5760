package com.raldalin.i8birdies.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The spinner shown over a video while it loads: show() before the video is prepared, hide() once
 * it plays or fails.
 */
public class VideoLoadingProgress extends FrameLayout {

    public VideoLoadingProgress(Context context) {
        this(context, null);
    }

    public VideoLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
