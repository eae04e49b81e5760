/*
 * Placeholder shown instead of the GPS map, with a title and message chosen by a Reason. When a
 * round is bound it also shows an extra hint and a button that opens that round's scorecard for
 * the sharer. The text is written only by updateText, which runs from setReason. bindRound stores
 * the round without refreshing the text, so setReason has to run after bindRound for the hint to
 * appear.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

import com.selvoza.framework.ExtensionsKt;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseRelativeLayout;

public class EmptyMapView extends BaseRelativeLayout {

    private TextView titleView;
    private TextView messageView;
    private Round round;
    /**
     * This is the default until setReason is called; the text views stay unfilled until then.
     */
    private Reason reason = Reason.NO_DATA;

    public EmptyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateText() {
        if (reason == Reason.NOT_ALLOW) {
            titleView.setText(R.string.notAllowedTitle);
            messageView.setText(R.string.notAllowedMessage);
        } else {
            titleView.setText(R.string.noDataTitle);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(AppUtil.getString(R.string.noDataMessage));
            // The round is whatever bindRound last stored; null, or no bind at all, leaves only
            // the base message.
            if (round != null) {
                ssb.append("\n\n").append(AppUtil.getString(R.string.noDataHint));
            }
            messageView.setText(ssb);
        }
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.emptyMapView, this);
        titleView = (TextView) findView(R.id.emptyMapTitle);
        messageView = (TextView) findView(R.id.emptyMapMessage);
        View contentView = findView(R.id.emptyMapContent);
        // The top padding clears the status bar plus 75 dp, and the bottom padding is 110 dp, both
        // converted to pixels.
        ExtensionsKt.setPaddingRect(contentView, Integer.MIN_VALUE,
                AppUtil.dpToPx(75.0F) + ViewUtils.getStatusBarHeight(context),
                Integer.MIN_VALUE, AppUtil.dpToPx(110.0F));
    }

    public void bindRound(final Round round, final UserId sessionUserId) {
        this.round = round;
        View scorecardButton = findView(R.id.emptyMapScorecardButton);
        // The button is visible only when a round is given; its click launches the scorecard for
        // that round's local id with sessionUserId.
        ExtensionsKt.setVisibleOrGone(scorecardButton, round != null);
        scorecardButton.setOnClickListener(v ->
                ScorecardActivity.launchForSharer(EmptyMapView.this.getTActivity(), round.getLocalId(), sessionUserId));
    }

    public void setReason(Reason reason) {
        this.reason = reason;
        updateText();
    }

    public enum Reason {
        NO_DATA, NOT_ALLOW
    }
}
