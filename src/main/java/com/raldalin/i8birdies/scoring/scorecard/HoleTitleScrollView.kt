/*
 * Renders one title row of the scorecard, with content chosen by a displayMode read from the
 * view's XML attributes: hole numbers with a starting-hole icon, par values, or handicap stroke
 * labels. The mode sets the background, the header text, the text size and a fixed row height
 * applied in onMeasure. For each cell, bindCell turns the hole index into text, where negative
 * indexes name summary columns. The current scorecardTab decides which player index the labels are
 * computed for and which hole shows the starting icon.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selvoza.framework.inflateView
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.R.dimen as Dimens
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.styleable as Styleables
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.isVisible

class HoleTitleScrollView @JvmOverloads constructor(
        context: Context, 
        attrs: AttributeSet? = null, 
        defStyleAttr: Int = 0) :
        ScorecardRowView(context, attrs, defStyleAttr) {

    /**
     * Without XML attributes, or when the attribute is absent, the mode is 0, which is
     * DISPLAY_MODE_HOLE_NUMBER; the typed array is recycled right after the read.
     */
    private val displayMode: Int =
            if (attrs != null) {
                val a = view.context.obtainStyledAttributes(attrs, Styleables.HoleTitleStyleable)
                a.getInt(Styleables.HoleTitleStyleable_displayMode, 0).also { a.recycle() }
            } else {
                0
            }

    init {
        // Hole number rows use the background resource; par and handicap rows use a color set
        // directly in code.
        if (displayMode == 0) {
            setBackgroundResource(ColorRes.holeTitleBackground)
        } else {
            setBackgroundColor(0xFF36434E.toInt())
        }
    }

    override fun bindCell(
            itemView: View, 
            scoringContext: ScoringContext, 
            playerIndex: Int, 
            holeIndex: Int, 
            game: BettingGame?) {
        val holeView: TextView = itemView.findViewById(Ids.holeTitleText)

        when (displayMode) {
            // Per-player labels are requested only on the STATS and GAMES tabs; other tabs pass -1
            // instead of a player index.
            DISPLAY_MODE_PLAYER_HANDICAP_STROKE -> {
                holeView.text = ScoringCardHelper.getHoleLabel(scoringContext, holeIndex, 
                    if (scorecardTab === ScorecardTab.STATS || 
                        scorecardTab === ScorecardTab.GAMES) 
                    playerIndex 
                    else -1)
            }

            DISPLAY_MODE_PAR -> {
                holeView.text = ScoringCardHelper.getParText(scoringContext, holeIndex, 
                    if (scorecardTab === ScorecardTab.STATS || 
                        scorecardTab === ScorecardTab.GAMES) 
                    playerIndex 
                    else -1)
            }

            DISPLAY_MODE_HOLE_NUMBER -> {
                // Negative hole indexes stand for the summary columns
                holeView.text = when {
                    // Regular holes show the round's hole number for that index; any negative
                    // index other than the three codes below gets an empty label.
                    holeIndex >= 0 -> RoundUtil.getHoleNumber(scoringContext.round, holeIndex).toString()
                    holeIndex == -100 -> context.resources.getString(Strings.outLabel)
                    holeIndex == -101 -> context.resources.getString(Strings.inLabel)
                    holeIndex == -103 -> context.resources.getString(Strings.totalLabel)
                    else -> ""
                }

                val iconView: ImageView = itemView.findViewById(Ids.holeTitleIcon)

                // On SCORES and STATS the first hole carries the icon; on GAMES it is the game's
                // own starting hole, or -1 when the game or its setting is missing, which no
                // regular hole index matches.
                val startingHoleIndex = when (scorecardTab) {
                    ScorecardTab.SCORES, 
                    ScorecardTab.STATS ->  0
                    
                    ScorecardTab.GAMES -> game?.bettingGameSetting?.startingHoleIndex ?: -1
                    
                    else -> -1
                }
                iconView.setVisible(holeIndex == startingHoleIndex)
                // An image is only set when the icon is shown; the GAMES tab uses its own icon.
                if (iconView.isVisible) {
                    iconView.setImageResource(
                            if (scorecardTab === ScorecardTab.GAMES) 
                                Drawables.startingHoleGamesIcon 
                            else 
                                Drawables.startingHoleIcon)
                }
            }
        }

        // Mode 0 (hole numbers) uses 14sp and both other modes 11sp, the same sizes as the header.
        holeView.setTextSizeSp(if (displayMode == 0) 14 else 11)
    }

    override fun createHeader(): View =
            createTitleView(
                    when (displayMode) {
                        DISPLAY_MODE_HOLE_NUMBER -> Strings.holeNumberHeader
                        DISPLAY_MODE_PAR -> Strings.parHeader
                        DISPLAY_MODE_PLAYER_HANDICAP_STROKE -> Strings.handicapStrokeHeader
                        else -> Strings.handicapStrokeHeader
                    }
            ).apply {
                setTextSizeSp(if (displayMode == 0) 14 else 11)
            }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The row height is forced to an exact dimension whatever the parent offers: large for
        // hole numbers, small for every other mode.
        val cellHeight = context.resources.getDimensionPixelSize(when (displayMode) {
            0 ->    Dimens.holeTitleLargeHeight
            1 ->    Dimens.holeTitleSmallHeight
            else -> Dimens.holeTitleSmallHeight
        })
        val heightSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun createCell(parent: ViewGroup): View =
        context.inflateView(Layouts.holeTitleCell)

    /**
     * Every tab except GivingStroke shows the footer.
     */
    override fun showsFooter(): Boolean = 
        scorecardTab !== ScorecardTab.GivingStroke

    override fun useHighlightColor(): Boolean = false

    companion object {
        const val DISPLAY_MODE_HOLE_NUMBER = 0
        const val DISPLAY_MODE_PAR = 1
        const val DISPLAY_MODE_PLAYER_HANDICAP_STROKE = 2
    }
}
