package com.raldalin.i8birdies.round.stats.strokegained.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The stroke-gained card of the latest round, shown on the stats page as an improvement
 * suggestion: its totals and the weakest category.
 */
class StrokeGainedImproveSuggestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : RoundSummaryStrokeGainedView(context, attrs, defStyleAttr)
