/*
 * Shows the player's handicap and the number of rounds it rests on, with a loading indicator on
 * the handicap until a status is supplied. setHandicapStatus uses the given status when it has a
 * handicap and rounds. Otherwise it falls back to the user's name card.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.LoadingTextView;

public class ScoringResultHandicapView extends LinearLayout {

    LoadingTextView handicapView;
    private TextView roundsCountView;

    public ScoringResultHandicapView(Context context) {
        super(context);
        initView(context);
    }

    public ScoringResultHandicapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoringResultHandicapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, 2130968945, this);
        handicapView = (LoadingTextView) findViewById(R.id.ldtv_handicap);
        // Both the start here and the stop in setHandicapStatus are posted with the same 10ms
        // delay on the same view. A later stop therefore does not run before this start.
        handicapView.postDelayed(new ShowHandicapRunnable(this), 10);
        roundsCountView = (TextView) findViewById(R.id.tv_rounds);

    }

    public void setHandicapStatus(HandicapStatus handicapStatus){
        // Posted with the same delay as the start, so the spinner still stops when the status
        // arrives right after construction.
        handicapView.postDelayed(new RefreshHandicapRunnable(this), 10);
        Resources resources = getContext().getResources();
        // When the status is null, its handicap fails the Strings.isNullOrEmpty check, or it has no counted rounds,
        // both fields come from the user's name card instead.
        if (handicapStatus == null || Strings.isNullOrEmpty(handicapStatus.getHandicap()) || handicapStatus.getRoundsCount() <= 0) {
            NameCard nameCard = UserManager.instance.getNameCard();
            // No counted rounds on the name card. The handicap falls back to a placeholder string
            // when formatting yields null or empty, and the rounds line shows a fixed text instead
            // of a count.
            if (nameCard.getHandicapRoundsCount() == 0) {
                String str = AppUtil.formatHandicap(nameCard.getHandicap());
                handicapView.setText(Strings.isNullOrEmpty(str) ? resources.getString(2131166128) : str);
                roundsCountView.setText(2131165921);
            } else {
                handicapView.setText(AppUtil.formatHandicap(nameCard.getHandicap()));
                // The count fills the format argument of the rounds string; for example, 5 rounds
                // inserts 5 into that string.
                roundsCountView.setText(resources.getString(2131166234, nameCard.getHandicapRoundsCount()));
            }
        } else {
            handicapView.setText(AppUtil.formatHandicap(handicapStatus.getHandicap()));
            roundsCountView.setText(resources.getString(2131166234, handicapStatus.getRoundsCount()));
        }
        // The colour is applied after the text in every branch, so all three cases look the same.
        handicapView.setTextColor(resources.getColor(2131492920));
    }

    /** The handicap shows a spinner until a status is set. */
    static class ShowHandicapRunnable implements Runnable {
        private final ScoringResultHandicapView view;

        ShowHandicapRunnable(ScoringResultHandicapView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.handicapView.startLoading();
        }
    }

    /** A status arrived: the spinner stops and the handicap text shows. */
    static class RefreshHandicapRunnable implements Runnable {
        private final ScoringResultHandicapView view;

        RefreshHandicapRunnable(ScoringResultHandicapView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.handicapView.stopLoading();
        }
    }
}
