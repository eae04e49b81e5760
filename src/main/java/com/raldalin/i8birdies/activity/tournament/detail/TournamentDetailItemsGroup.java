/*
 * A vertical list of item rows built from arrays that are aligned by index. In each list only the
 * last row shows the arrow, and every row but the last shows a divider.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;

public class TournamentDetailItemsGroup extends LinearLayout {
    public TournamentDetailItemsGroup(Context context) {
        super(context);
        init(context);
    }

    public TournamentDetailItemsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TournamentDetailItemsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            this.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Null or empty titles return at once and keep any existing rows. Otherwise all three arrays
     * must be the same length, or Guava's checkArgument throws IllegalArgumentException. With
     * three entries, rows 0 and 1 get dividers and row 2 gets the arrow.
     */
    public void setData(String[] titles, String[] hints, OnClickListener[] listeners) {
        if (titles == null || titles.length == 0) {
            return;
        }
        int len = titles.length;
        Preconditions.checkArgument((len == hints.length) && (len == listeners.length));
        removeAllViews();
        for (int i = 0; i < len; ++i) {
            TournamentDetailItemView txtView = new TournamentDetailItemView(getContext());
            txtView.setTitleAndHints(titles[i], hints[i]);
            txtView.setOnClickListener(listeners[i]);
            txtView.setDividerVisible(i != len - 1);
            txtView.setArrowVisible(i == len - 1);
            addView(txtView);
        }
    }

    /**
     * The same as the three-array version, but without hints, so each row shows only its title.
     */
    public void setData(String[] titles, OnClickListener[] listeners) {
        if (titles == null || titles.length == 0) {
            return;
        }
        int len = titles.length;
        Preconditions.checkArgument((len == listeners.length));
        removeAllViews();
        for (int i = 0; i < len; ++i) {
            TournamentDetailItemView txtView = new TournamentDetailItemView(getContext());
            txtView.setTitle(titles[i]);
            txtView.setOnClickListener(listeners[i]);
            txtView.setDividerVisible(i != len - 1);
            txtView.setArrowVisible(i == len - 1);
            addView(txtView);
        }
    }
}
