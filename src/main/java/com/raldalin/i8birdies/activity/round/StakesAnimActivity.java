/*
 * Shows one animated row for each of the round's games that has a stake on the current hole, then
 * closes itself. animateStakes walks the game result's details in order. For each game that
 * StakesCalculator reports a stake for, it reveals the next preset row in the layout and fills it
 * with the stakes for the previous and the current hole. The number of rows shown sets how long
 * the screen stays open, and a tap anywhere on the container closes it sooner.
 */
package com.raldalin.i8birdies.activity.round;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.game.result.GameDetail;
import com.raldalin.i8birdies.game.result.GameResult;
import com.raldalin.i8birdies.game.result.NassauProcessor;
import com.raldalin.i8birdies.game.result.VegasProcessor;
import com.raldalin.i8birdies.view.round.StakesAnimationItemView;

import java.util.LinkedHashMap;
import java.util.Map;

public class StakesAnimActivity extends BaseActivity implements View.OnClickListener {
	
	private Round round;
    private GameResult gameResult;
    private int holeIndex;
    
	
    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setContentView(R.layout.activity_stakes_animation);
		
		findViewById(R.id.container)
                .setOnClickListener(this);
		
		Intent intent = getIntent();
		round = (Round) intent
				.getSerializableExtra("EXTRA_NAME_PLAYING_ROUND");
		gameResult = (GameResult) intent
                .getSerializableExtra("EXTRA_NAME_GAME_RESULT");
		// Defaults to hole 0 when the extra is missing.
		holeIndex = intent.getIntExtra("EXTRA_NAME_CURRENT_HOLE_INDEX", 0);
		
		Preconditions.checkNotNull(gameResult);
        Preconditions.checkNotNull(round);
        
        int result = animateStakes();
        // Each row shown adds 400 to a base of 2100: 3 rows give 2900, 1 row gives 2100, and no
        // rows give 1700.
        long delay = (result - 1) * 400 + 2100;
        UiHandler.postDelayed(new StakesStartRunnable(this), delay);
        
	}

	private int animateStakes() {
	    LinkedHashMap<Game, GameDetail> gameDetails = gameResult.getGameDetails();
	    int index = 0;
	    
	    // With no game details nothing is shown and the count stays 0.
	    if (!CollectionUtil.isEmpty(gameDetails)) {
	        
	        LinearLayout container = (LinearLayout) findViewById(R.id.container_inner);
	        for (Map.Entry<Game, GameDetail> entry : gameDetails.entrySet()) {
	            Game game = entry.getKey();
	            GameDetail gameDetail = entry.getValue();
	            // Only these four games can show a row, each only when StakesCalculator finds a
	            // stake for this hole.
	            if ((game == Game.SKINS 
	                        && StakesCalculator.getInstance().hasSkinsStake(holeIndex, gameDetail))
	                    || (game == Game.VEGAS 
                            && StakesCalculator.getInstance().hasVegasStake(holeIndex, gameDetail))
	                    || (game == Game.POINTERS 
	                            && StakesCalculator.getInstance().hasPointersStake(holeIndex, gameDetail))
	                    || (game == Game.NASSAU 
	                            && StakesCalculator.getInstance().hasNassauStake(holeIndex, gameDetail))) {
	                
	                index++;
	                // Rows fill the layout's children in order, so the nth game with a stake uses
	                // child n-1; the container needs one preset row for each such game.
	                StakesAnimationItemView itemView = (StakesAnimationItemView) container.getChildAt(index - 1);
	                itemView.setVisibility(View.VISIBLE);

	                int gName = getGameNameResId(game);
	                // The first text is the previous hole's stakes and the second the current
	                // hole's; index numbers the row from 1.
	                itemView.setStakes(gName, getStakesText(holeIndex - 1, gameDetail), 
	                        getStakesText(holeIndex, gameDetail), index);
	            }
	        }
	    }
	    return index;
    }

	private int getGameNameResId(Game game) {
		// Skins and pointers use their own name strings; every other game takes its name from
		// GameMeta.
		if (game == Game.SKINS) {
			return R.string.game_name_skins;
		}
		if (game == Game.POINTERS) {
			return R.string.game_name_pointers;
		}
		return GameMeta.fromGame(game).nameResId;
	}
	
	private String getStakesText(int holeIndex, GameDetail gameDetail) {
	    int stakes = StakesCalculator.getInstance()
	            .computeStakes(holeIndex, gameDetail);
	    // Vegas stakes use the plus format, Nassau the plain value format, and any other game
	    // shows the bare number.
	    if (gameDetail instanceof VegasProcessor.VegasDetail) {
	        return getString(R.string.format_value_plus, stakes);
	    } else if (gameDetail instanceof NassauProcessor.NassauDetail) {
	        return getString(R.string.format_value, stakes);
	    }
	    return stakes + "";
    }
	
	@Override
	public void onClick(View v) {
		finish();
	}

	/** Closes the screen once the stakes have been shown. */
	static class StakesStartRunnable implements Runnable {
		private final StakesAnimActivity activity;

		StakesStartRunnable(StakesAnimActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// A tap may already have closed the screen, so finish is called only if it has not.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
