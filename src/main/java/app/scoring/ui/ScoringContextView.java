/*
 * Base view that renders each new scoring context, deferring the render while the view is not
 * visible and replaying it once it becomes visible. After every context change it relinks
 * scorecard scrolling across its own hierarchy.
 */
package app.scoring.ui;

import androidx.annotation.NonNull;

import app.scoring.ScoringContextListener;

import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.view.BaseFrameLayout;

public abstract class ScoringContextView extends BaseFrameLayout implements ScoringContextListener, ScoringHostView {

    public abstract void renderContext(ScoringContext scoringContext);

    protected ScoringContext scoringContext;
    private boolean pendingBind;

    private void postSyncScorecard() {
        // The link runs 80 ms later through the view's message queue, not synchronously.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ScoringUtil.linkScorecardScrolling(ScoringContextView.this);
            }
        }, 80L);
    }

    @Override
    public final void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        this.scoringContext = scoringContext;
        if (getVisibility() != VISIBLE) {
            pendingBind = true;
        } else {
            renderContext(scoringContext);
        }

        postSyncScorecard();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && pendingBind) {
            pendingBind = false;
            // Replays the stored context, which renders it now and schedules another scroll link.
            onScoringContextChanged(scoringContext);
        }
    }
}
