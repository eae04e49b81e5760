package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The camera screen's video view. It normally fills the space it is given, like the camera preview
 * it plays over; in small-screen mode it keeps the video's aspect ratio (VideoView's own measuring),
 * so a recording of the other orientation is shown whole.
 */
public class MyVideoView extends VideoView {

    private boolean smallScreen;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmallScreen(boolean smallScreen) {
        if (this.smallScreen != smallScreen) {
            this.smallScreen = smallScreen;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (smallScreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }
    }
}
