package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * What the stroke-gained controller shows: the scoring context, the hole, the scoring state and
 * the weather. A change of context, hole or state refreshes the view through the listener, once a
 * context is known.
 */
class StrokeGainedCollection {

    private var context: ScoringContext? = null
    private var hole = 0
    private var state = ScoringState.SCORING
    private var weather: WeatherCondition? = null
    private var onRefresh: ((ScoringContext, Int) -> Unit)? = null
    private val listeners = mutableListOf<(ScoringContext, Int) -> Unit>()

    val scoringContext: ScoringContext?
        get() = context

    val weatherCondition: WeatherCondition?
        get() = weather

    val holeIndex: Int
        get() = hole

    fun setOnRefreshListener(listener: (scoringContext: ScoringContext, holeIndex: Int) -> Unit) {
        onRefresh = listener
    }

    /** Also runs [listener] with the context and hole on every refresh. */
    fun addListener(listener: (scoringContext: ScoringContext, holeIndex: Int) -> Unit) {
        listeners.add(listener)
    }

    fun setHoleIndex(holeIndex: Int) {
        hole = holeIndex
        refresh()
    }

    fun setScoringContext(scoringContext: ScoringContext) {
        context = scoringContext
        refresh()
    }

    fun setScoringState(scoringState: ScoringState) {
        state = scoringState
        refresh()
    }

    /** The weather is read on the next refresh; it does not refresh by itself. */
    fun setWeatherCondition(weatherCondition: WeatherCondition) {
        weather = weatherCondition
    }

    fun currentScoringState(): ScoringState = state

    /** The pin of the current hole; null before a scoring context is known. */
    fun currentPin(): GeoPoint? = context?.let { StrokeGainedUtil.getPinLocation(it, hole) }

    /** Runs [block] once there is a scoring context laid out; before that there is nothing to update. */
    fun updateLayout(block: () -> Unit) {
        if (context != null) {
            block()
        }
    }

    private fun refresh() {
        val scoringContext = context ?: return
        onRefresh?.invoke(scoringContext, hole)
        listeners.forEach { it(scoringContext, hole) }
    }
}
