/*
 * Inflates ScorecardRowBinding3 into this layout and exposes the binding. bind passes the scoring
 * context, player index, hole index and stroke style (LANDSCAPE_SCORECARD by default) to
 * bindHoleScore, then hands the binding to an optional callback.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView.Style
import app.ui.binding.ScorecardRowBinding3

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    val binding = ScorecardRowBinding3.inflate(inflaterOf(), this, true)

    fun bind(
            scoringContext: ScoringContext,
            playerIndex: Int,
            holeIndex: Int,
            strokeStyle: Style = Style.LANDSCAPE_SCORECARD,
            callback: ((ScorecardRowBinding3) -> Unit)? = null
    ) {
        // The callback runs after bindHoleScore, so its changes to the binding come last.
        bindHoleScore(scoringContext, playerIndex, holeIndex, strokeStyle)
        callback?.invoke(binding)
    }

    override fun getView(): StrokeTextView {
        return this
    }
}
