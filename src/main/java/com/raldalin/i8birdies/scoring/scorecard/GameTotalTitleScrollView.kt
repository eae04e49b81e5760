/*
 * Draws the title column of the games total section: a header with the games title and one cell
 * per betting game showing its label and its type label. Every cell comes from one layout whose
 * three text views autosize to fit. The header reuses that layout and left-aligns the title with
 * 15dp padding. Highlight coloring is turned off for this column.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.common.collect.Lists
import com.selvoza.framework.inflateView
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingLeft
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.color as ColorRes

class GameTotalTitleScrollView @JvmOverloads constructor(
        context: Context, 
        attrs: AttributeSet? = null, 
        defStyleAttr: Int = 0)
    : AbstractBettingGameView(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(ColorRes.totalBackground)
    }

    override fun createHeader(): View {
        // The header is built from the same cell layout as the rows, so its text autosizing
        // matches them.
        val headerView = createCell(this)
        val titleView = headerView.findViewById<TextView>(Ids.titleText)
        val valueView = headerView.findViewById<TextView>(Ids.valueText)

        titleView.setText(Strings.gamesTitle)
        titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        titleView.setPaddingLeft(AppUtil.dpToPx(15f))
        valueView.setGoneOrShow(true)

        return headerView
    }

    override fun createCell(parent: ViewGroup): View =
        context.inflateView(Layouts.gameTotalTitleCell).apply {
            // Text shrinks in 1dp steps from 13dp down to 1dp until it fits the cell.
            Lists.newArrayList(
                findViewById<TextView>(Ids.titleText),
                findViewById<TextView>(Ids.subtitleText),
                findViewById<TextView>(Ids.valueText)
            ).forEach { TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 1, 13, 1, TypedValue.COMPLEX_UNIT_DIP) }
        }

    override fun useHighlightColor(): Boolean = false

    override fun bindGameView(
            itemView: View, 
            scoringContext: ScoringContext, 
            playerIndex: Int, 
            bettingGame: BettingGame) {
        // Only the title and subtitle are filled per game; the value text keeps whatever the
        // layout gives it.
        itemView.findViewById<TextView>(Ids.titleText).text = 
                BettingGameHelper.getGameLabel(bettingGame, scoringContext)
        itemView.findViewById<TextView>(Ids.subtitleText).text = 
                BettingGameHelper.getGameTypeLabel(bettingGame)
    }
}
