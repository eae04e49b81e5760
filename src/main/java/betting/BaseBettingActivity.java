package betting;

import android.os.Bundle;

import com.raldalin.i8birdies.round.BaseRoundActivity;

/**
 * The base of the betting screens: a round screen working on the round's scoring context, which
 * the game pickers reach through ActivityTracker. These screens keep no saved state beyond the
 * intent extras that BaseRoundActivity reads.
 */
public abstract class BaseBettingActivity extends BaseRoundActivity {
    @Override
    protected void readSavedState(Bundle savedInstanceState) {
    }
}
