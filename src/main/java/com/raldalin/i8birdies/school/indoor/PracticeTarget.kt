/*
 * Holds a practice goal that is either a club type or a distance; byClub picks which one getValue
 * returns and setValue writes.
 */
package com.raldalin.i8birdies.school.indoor

import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog

internal class PracticeTarget(
    var stickType: IndoorPracticeLog.FullSwing.IndoorStickType,
    var distance: Int,
    var byClub: Boolean,
    var range: RangeFilter
) {

    fun getValue(): Any = if (byClub) stickType else distance

    fun isByClub(): Boolean = byClub

    /**
     * A value of the wrong type for the current mode is ignored, so both fields stay unchanged.
     */
    fun setValue(value: Any) {
        if (byClub) {
            if (value is IndoorPracticeLog.FullSwing.IndoorStickType) {
                stickType = value
            }
            return
        } else if (value is Int) {
            distance = value
        }
    }
}
