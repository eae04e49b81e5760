package app.scoring;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.round.ScoringContext;

/**
 * Told when the scoring context it shows changes: a new round, hole, score or setting.
 */
public interface ScoringContextListener {

    void onScoringContextChanged(@NonNull ScoringContext scoringContext);
}
