package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.widget.FrameLayout
import com.selvoza.golf.common.bean.domain.game.BettingGame

/**
 * The games tab of the game scorecard: one betting page that shows the selected game. The page
 * gets the scoring context as a view of the screen's tree.
 */
class GroupManager(context: Context, scorecardTab: ScorecardTab) : FrameLayout(context) {

    private val page = ScorecardBettingPage(context, scorecardTab)

    init {
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the game's scorecard. */
    fun select(game: BettingGame) = page.onBettingGameChanged(game)
}
