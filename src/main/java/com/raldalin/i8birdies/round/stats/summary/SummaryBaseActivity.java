package com.raldalin.i8birdies.round.stats.summary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.viewmodel.GalvaTiaViewModel;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

/**
 * Base of the round summary pages that show one scored round ("EXTRA_NAME_SCORING_CONTEXT" of the
 * intent). The round is shared with the page's stats views through the GalvaTiaViewModel; the
 * page builds itself in {@link #init}.
 */
public abstract class SummaryBaseActivity extends BaseActivity {

    /** The id TitleBarHelper gives the title bar. */
    private static final int TITLE_BAR_ID = 2147483646;

    protected ScoringContext scoringContext;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        scoringContext = getSerializableExtra("EXTRA_NAME_SCORING_CONTEXT");
        getGalvaTiaViewModel().setScoringContext(scoringContext);
        init(savedInstanceState);
    }

    /** Builds the page; the scoring context is already read. */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * Shows the round on every player picker of the page; each picker hands its picked player to
     * its stats view.
     */
    protected void onScoringContextUpdated(ScoringContext scoringContext) {
        this.scoringContext = scoringContext;
        getGalvaTiaViewModel().setScoringContext(scoringContext);
        updatePlayerIndexViews(getWindow().getDecorView(), scoringContext);
    }

    private void updatePlayerIndexViews(View view, ScoringContext scoringContext) {
        if (view instanceof PlayerIndexView) {
            ((PlayerIndexView) view).setScoringContext(scoringContext);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updatePlayerIndexViews(group.getChildAt(i), scoringContext);
            }
        }
    }

    private GalvaTiaViewModel getGalvaTiaViewModel() {
        return new ViewModelProvider(this).get(GalvaTiaViewModel.class);
    }

    /** The page's title bar; null when the page has none. */
    protected TitleBarView getTitleBarView() {
        return findViewById(TITLE_BAR_ID);
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }
}
