package com.raldalin.i8birdies.round.stats.summary

import com.selvoza.golf.common.bean.domain.play.StrokeGainStatsFilter
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.util.AppUtil
import java.io.Serializable

/**
 * Strokes-gained stats under a filter the user edits in StrokesGainedStatsFilterActivity, which
 * posts the edited FilterData under filterChangedEvent().
 */
class StrokesGainedStatsActivity : RoundActivity() {
    companion object {
        fun filterChangedEvent(): String = "EVENT_STROKES_GAINED_STATS_FILTER_CHANGED"

        /**
         * The player's own rounds the stats are taken from, with the text the filter screen shows.
         */
        enum class SelfStatFilterWrap(val filter: StrokeGainStatsFilter.SelfStatFilter, private val titleRes: Int) {
            ALL_ROUND(StrokeGainStatsFilter.SelfStatFilter.byAllRounds(), R.string.allRounds),
            LAST_12_MONTH(StrokeGainStatsFilter.SelfStatFilter.byLatestMonth(12), R.string.last12Months);

            val title: String
                get() = AppUtil.getString(titleRes)
        }

        /**
         * The handicap the player is compared with and the rounds of his own that are counted.
         */
        class FilterData(
            var comparisionFilter: StrokeGainStatsFilter.ComparisionStatFilter =
                StrokeGainStatsFilter.ComparisionStatFilter.byMyHandicap(),
            var selfStatFilterWrap: SelfStatFilterWrap = SelfStatFilterWrap.ALL_ROUND
        ) : Serializable
    }
}
