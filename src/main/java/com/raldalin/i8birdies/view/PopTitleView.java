/*
 * Inflates a title bar layout for popup screens, with a title text and a button. When the context
 * is an Activity, the button calls onBackPressed on it, so it closes the screen the way the back
 * key would. setTitle looks up the title view on each call and sets a string resource on it.
 */
package com.raldalin.i8birdies.view;

import android.view.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

/**
 * 弹窗用title
 */
public class PopTitleView extends RelativeLayout {
    public PopTitleView(Context context) {
        super(context);
        setupViews(context);
    }

    public PopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }


    private void setupViews(Context context) {
        inflate(context, R.layout.layout_actionbar_title, this);
        // In the layout editor the click listener is not attached.
        if (isInEditMode()) {
            return;
        }
        findViewById(R.id.try_btn).setOnClickListener(new TitleButtonClickListener(this, context));
    }

    public void setTitle(int resId) {
        TextView titleTV = (TextView) findViewById(R.id.title_textview);
        titleTV.setText(resId);
    }

    /** The title's button leaves the popup screen, as back does. */
    static class TitleButtonClickListener implements View.OnClickListener {
        private final PopTitleView view;
        private final Context context;

        TitleButtonClickListener(PopTitleView view, Context context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // With a context that is not an Activity, the tap does nothing.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).onBackPressed();
            }
        }
    }
}
