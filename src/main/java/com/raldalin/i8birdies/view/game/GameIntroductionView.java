/*
 * Builds a game's introduction block from an inflated layout. It has a title line that opens a
 * rules dialog and a toggle that shows or hides the introduction text. setValues finds the rows
 * and attaches the two static listeners, which keep the resource ids and views they need. Calling
 * setValues again replaces both listeners.
 */
package com.raldalin.i8birdies.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;

public class GameIntroductionView extends LinearLayout {
    BaseActivity activity;
    int largeMargin;
    int smallMargin;

    public GameIntroductionView(Context context) {
        super(context);
        initView(context);
    }

    public GameIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameIntroductionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.game_setting_introdution_view, this);
        if (!isInEditMode()) {
            // The context must be a BaseActivity, or this cast throws. The margins are 10dp and
            // 8dp converted to pixels.
            activity = (BaseActivity) context;
            largeMargin = ViewHelper.dpToPx(activity, 10);
            smallMargin = ViewHelper.dpToPx(activity, 8);
        }
    }

    /**
     * All four arguments are resource ids. startUnit, middleUnit and endUnit are strings, and
     * defaultUnit is a drawable.
     */
    public void setValues(int startUnit, int middleUnit, int endUnit, int defaultUnit) {
        final TextView rangeTextView = (TextView) findViewById(R.id.game_min_point_range);
        rangeTextView.setOnClickListener(new RangeClickListener(this, startUnit, endUnit));

        final TextView startPointTextView = (TextView) findViewById(R.id.game_start_point);
        // setText(int) treats middleUnit as a string resource id, so the text is filled before the
        // toggle is ever tapped.
        startPointTextView.setText(middleUnit);

        final TextView startPointToggle = (TextView) findViewById(R.id.game_start_point_toggle);
        // The toggle reuses middleUnit as its text and defaultUnit as the picture shown above it.
        startPointToggle.setOnClickListener(new ToggleClickListener(this, startPointToggle, startPointTextView, rangeTextView, middleUnit, defaultUnit));
    }

    /**
     * A tap on the game's title line opens its rules: a dialog titled with the first text
     * (startUnit) showing the third (endUnit).
     */
    static class RangeClickListener implements OnClickListener {
        private final GameIntroductionView view;
        private final int titleResId;
        private final int messageResId;

        RangeClickListener(GameIntroductionView view, int titleResId, int messageResId) {
            this.view = view;
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        @Override
        public void onClick(android.view.View v) {
            // The dialog is built on the view's context. The OK button has no listener, so it only
            // dismisses.
            new android.app.AlertDialog.Builder(view.getContext())
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * The toggle shows or hides the introduction text (with the game's picture, defaultUnit, above
     * it); the toggle is selected while the text shows.
     */
    static class ToggleClickListener implements OnClickListener {
        private final GameIntroductionView view;
        private final TextView toggle;
        private final TextView textView;
        private final TextView titleView;
        private final int textResId;
        private final int imageResId;

        ToggleClickListener(GameIntroductionView view, TextView toggle, TextView textView, TextView titleView,
                int textResId, int imageResId) {
            this.view = view;
            this.toggle = toggle;
            this.textView = textView;
            this.titleView = titleView;
            this.textResId = textResId;
            this.imageResId = imageResId;
        }

        @Override
        public void onClick(android.view.View v) {
            // The expanded state lives in the toggle's selected flag rather than in a field. A tap
            // flips it, so a toggle that starts unselected expands on the first tap.
            boolean expand = !toggle.isSelected();
            toggle.setSelected(expand);
            if (expand) {
                textView.setText(textResId);
                // Zeros mean no drawable on the left, right or bottom, so the picture sits above
                // the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
                textView.setVisibility(VISIBLE);
            } else {
                // Collapsing only hides the text view; its text and drawable stay set until the
                // next expand rewrites them.
                textView.setVisibility(GONE);
            }
        }
    }
}
