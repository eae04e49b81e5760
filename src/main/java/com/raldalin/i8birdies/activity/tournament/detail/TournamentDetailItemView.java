/*
 * A row with a title, a hint, an arrow icon and a divider, inflated from a layout into itself.
 * Child views are looked up only outside the layout editor, so the setters depend on init having
 * found them.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

public class TournamentDetailItemView extends RelativeLayout {
    private TextView titleView;
    private TextView hintView;
    private View divider;

    public TournamentDetailItemView(Context context) {
        super(context);
        init(context);
    }

    public TournamentDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TournamentDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tournament_detail_item_view, this);
        if (!isInEditMode()) {
            titleView = (TextView) ViewHelper.findView(this, R.id.title_view);
            hintView = (TextView) ViewHelper.findView(this, R.id.hint_view);
            divider = ViewHelper.findView(this, R.id.divider);
        }
    }

    /**
     * The hints are expected in "position/total" form and must contain "/": the text before it is
     * made bold, so "3/20" shows "3" in bold. A null or empty hint leaves the hint view as it was.
     */
    public void setTitleAndHints(String title, String hints) {
        titleView.setText(title);
        if (!Strings.isNullOrEmpty(hints)) {
            // the part before "/" (the position) is shown in bold
            SpannableString ss = new SpannableString(hints);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, hints.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintView.setText(ss);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Unlike setTitleAndHints, the whole hint is bolded through the paint's fake-bold flag instead
     * of a span.
     */
    public void setHint(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
        hintView.getPaint().setFakeBoldText(true);
    }

    public void setArrowVisible(boolean visible) {
        // The arrow is looked up on each call rather than kept in a field.
        findViewById(R.id.arrow_icon).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

}
