/*
 * Renders one cell per betting game instead of per hole; subclasses only supply bindGameView for a
 * single game. updateAdapter reloads the sorted game list, calls the parent, then appends one
 * index per game. bindCell treats the cell's position as an index into that list and ignores the
 * game the parent passes in.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.common.collect.Lists
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.raldalin.i8birdies.round.ScoringContext
import com.annimon.stream.Stream

abstract class AbstractBettingGameView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScorecardRowView(context, attrs, defStyleAttr) {

    private var bettingGames: List<BettingGame> = Lists.newArrayList()

    abstract fun bindGameView(view: View, scoringContext: ScoringContext, playerIndex: Int,
                              bettingGame: BettingGame)

    final override fun bindCell(view: View, scoringContext: ScoringContext, playerIndex: Int,
                          holeIndex: Int, bettingGame: BettingGame?) {
        // An index past the end of the list gives null, so the cell is left unbound rather than
        // failing.
        bettingGames.getOrNull(holeIndex)?.run {
            bindGameView(view, scoringContext, playerIndex, this)
        }
    }

    override fun updateAdapter(scoringContext: ScoringContext, playerIndex: Int,
                               selectedBettingGame: BettingGame?) {
        // The list is replaced before super and the append, so any binding from here on reads the
        // new games.
        bettingGames = BettingGameHelper.getSortedBettingGames(scoringContext)
        super.updateAdapter(scoringContext, playerIndex, selectedBettingGame)
        // For example, three games append the indexes 0, 1 and 2, one cell each.
        recyclerAdapter.appendAll(Stream.range(0, bettingGames.sizeOrZero).toList())
    }
}
