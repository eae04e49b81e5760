/*
 * Derives the indoor practice stats inputs from a PracticeTarget: which practice types to offer as
 * options, and the filter for the stats request. Both branch on byClub, so club mode pairs full
 * swing with a stick filter, while proximity mode pairs wedge and iron proximity with a distance.
 */
package com.raldalin.i8birdies.school.indoor

import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeStatsRequestData

object IndoorStatsFilters {

    internal fun practiceTypes(target: PracticeTarget): List<IndoorPracticeLog.IndoorPracticeType> {
        return if (target.byClub) {
            listOf(IndoorPracticeLog.IndoorPracticeType.FULL_SWING)
        } else {
            listOf(IndoorPracticeLog.IndoorPracticeType.WEDGE_PROXIMITY,
                IndoorPracticeLog.IndoorPracticeType.IRON_PROXIMITY)
        }
    }

    internal fun statsFilter(target: PracticeTarget): GetIndoorPracticeStatsRequestData.IndoorPracticeStatsFilter {
        return GetIndoorPracticeStatsRequestData.IndoorPracticeStatsFilter().apply {
            if (target.byClub) {
                stickFilter = target.stickType
            } else {
                distance = target.distance
            }
            // Exactly one of logCount or recentDays gets set, and any range type other than
            // LOG_COUNT is sent as a day window.
            if (target.range.type == PracticeLogLimit.LOG_COUNT) {
                logCount = target.range.value
            } else {
                recentDays = target.range.value
            }
        }
    }
}
