package betting;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.round.ScoringContext;

import app.scoring.ScoringContextListener;

/**
 * A fragment of the scoring screens: it starts from the scoring context handed in its arguments
 * under "SCORING_CONTEXT" and keeps the latest one the screen passes on.
 */
public abstract class BaseScoringFragment extends BaseFragment implements ScoringContextListener {

    protected ScoringContext scoringContext;

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        if (scoringContext == null) {
            scoringContext = getArgument("SCORING_CONTEXT");
        }
    }

    @Override
    public void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        this.scoringContext = scoringContext;
    }

    public ScoringContext getScoringContext() {
        return scoringContext;
    }
}
