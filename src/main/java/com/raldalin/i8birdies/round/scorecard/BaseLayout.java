package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.framework.view.ViewHelperProvider;

/**
 * A page of the scorecard (scores, bets, stats): a vertical layout that builds its views once when
 * created, init for pages made in code, initViews for pages made from a layout. Pages bound to a
 * round get it through setRound and later copies through onRoundChanged; the stats page takes a
 * scoring context through update.
 */
public abstract class BaseLayout extends LinearLayout implements ViewHelperProvider {

    protected RoundData round;

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /** Builds the page's views; subclasses call super first, then inflate their layout. */
    protected void init(Context context) {
        initBase();
    }

    /** Builds the page's views when it is made from a layout. */
    public void initViews(Context context, AttributeSet attrs) {
        initBase();
    }

    /** What every page shares: children stacked vertically. */
    protected void initBase() {
        setOrientation(VERTICAL);
    }

    public void setRound(RoundData round) {
        this.round = round;
    }

    /** A newer copy of the round arrived; the page refreshes what it shows. */
    public void onRoundChanged(RoundData newData) {
        this.round = newData;
    }

    /** Shows the round of the scoring context. */
    public void update(ScoringContext scoringContext) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T findChild(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @Override
    public View getView() {
        return this;
    }
}
