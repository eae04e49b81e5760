/*
 * Stacks a score item view and a placeholder label in one RelativeLayout, both filling the parent;
 * the placeholder can be shown over the scores.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.view.setVisible
import com.raldalin.i8birdies.round.scorecard.SideTotalHelper
import com.raldalin.i8birdies.R.color as ColorRes

class ScorecardPlayersLayout(context: Context) : RelativeLayout(context) {

    private val playerScrollViewHolder = lazy { ScorecardScoreItemView(context) }

    /**
     * The placeholder gets a background colour so that, when on top, it covers the score view
     * beneath it.
     */
    private val placeHolderViewHolder = lazy {
        SideTotalHelper.inflateLabel(context).apply {
            setBackgroundResource(ColorRes.background)
        }
    }

    private val placeHolderView: View get() = placeHolderViewHolder.value

    /**
     * The holders above are initialized before this block runs; the placeholder is added second,
     * so it starts above the score view.
     */
    init {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(playerScrollView, layoutParams)
        addView(placeHolderView, layoutParams)
    }

    val playerScrollView: ScorecardScoreItemView get() = playerScrollViewHolder.value

    fun setPlaceHolderVisible(visible: Boolean) {
        placeHolderView.setVisible(visible)
        if (visible) {
            // Raising it again keeps it on top even if the child order has changed since init.
            placeHolderView.bringToFront()
        }
    }

}
