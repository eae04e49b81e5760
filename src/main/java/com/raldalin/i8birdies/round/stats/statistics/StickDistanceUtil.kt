package com.raldalin.i8birdies.round.stats.statistics

import app.view.formatFloatOrDash
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.raldalin.i8birdies.round.stats.convertDistance

/**
 * Returns null for a null entry, or when the chosen distance has no value.
 */
fun StickStatsEntry?.getDistance(isPremium: Boolean): Float? {
    if(this == null) return null
    // True distance is only used for premium users when the stick allows it and it holds a positive value
    val distance: Float? = if(!isPremium || stickEntry?.stick?.isDisableRecommendByTrueDistance != false){
        actualDistance?.value
    } else  {
        // A missing or non-positive true distance falls back to actual distance.
        if(trueDistance == null || !(trueDistance!!.value > 0)) actualDistance?.value else trueDistance?.value
    }
    return distance
}

fun StickStatsEntry?.formatDistance(isPremium: Boolean, ceilToInt: Boolean): String{
    val distance = getDistance(isPremium)
    return distance.convertDistance(false, ceilToInt).formatFloatOrDash()
}
