package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition

/** A scoring view told the round being scored and the weather on the course. */
interface ScoringViewListener {
    fun setScoringContext(scoringContext: ScoringContext?)

    fun setWeatherCondition(weatherCondition: WeatherCondition)
}

/** A view told each change of the scoring screen's state. */
interface ScoringStateReceiver {
    fun setScoringState(scoringState: ScoringState)
}
