/*
 * A rounded card that shows distances for three clubs, driver, 7i and pw, each in its own stat
 * slot of the inflated StatsBinding. Two entry points fill the same slots: bindLatestEntries reads
 * StickEntry objects directly, while bindSummary searches stats entries and adds a ranking
 * percentile under the driver value only. In both, a missing distance is shown as "-" with no unit
 * label.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.selvoza.golf.common.bean.domain.play.StickRankingEntry
import com.raldalin.i8birdies.manager.getDistanceOrNull
import com.raldalin.i8birdies.manager.isDriverType
import com.raldalin.i8birdies.round.stats.convertDistance
import com.raldalin.i8birdies.round.stats.distanceUnitLabel
import com.raldalin.i8birdies.round.stats.statistics.StickDistanceUtil
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkViewBinder
import app.ui.binding.StatsBinding
import app.view.formatFloatOrDash
import kotlin.math.roundToInt
import com.raldalin.i8birdies.R.color as Colors
import com.selvoza.framework.StringIds

class StickStatsRankingView @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedConstraintLayout(ctx, set, defStyleAttr) {

    private val binding: StatsBinding

    init {
        // Inflation attaches the layout to this view, so the binding's slots exist before any bind
        // method is called.
        binding = StatsBinding.inflate(inflaterFromView(), this, true)

        val panel = binding.panel
        // The gradient runs top to bottom, from gradientTop to gradientBottom.
        panel.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Colors.gradientTop, Colors.gradientBottom)
        )
        // Slot order runs from right to left in meaning: thirdStat is driver, secondStat is 7i and
        // firstStat is pw, and both bind methods rely on this mapping.
        binding.thirdStat.setTitleAndDrawable(getStringFormatted(StringIds.driver), null)
        binding.secondStat.setTitleAndDrawable("7i", null)
        binding.firstStat.setTitleAndDrawable(getStringFormatted(StringIds.pw), null)
    }

    // Premium users get the true-distance ranking when they are ranked; otherwise the actual-distance ranking is used.
    private fun formatRankingPercent(ranking: StickRankingEntry?, isPremium: Boolean): CharSequence? {
        // Example: myRanking 5 of totalPlayers 20 gives 25, shown as 75. A premium user whose true
        // ranking is missing or not above zero falls back to the actual ranking, and the result is
        // null when that is missing too.
        val percent: Float? = if (isPremium &&
            ranking?.trueDistanceRanking != null &&
            ranking.trueDistanceRanking.myRanking > 0f) {
            ranking.trueDistanceRanking.myRanking * 100f / ranking.trueDistanceRanking.totalPlayers
        } else {
            ranking?.actualDistanceRanking?.run {
                myRanking * 100f / totalPlayers
            }
        }

        // The rank share is turned into the share of players beaten, e.g. 25 becomes 75.
        return BenchmarkViewBinder.buildPercentileSpan(percent?.let { (100f - it).roundToInt() })
    }

    fun bindLatestEntries(
        isPremium: Boolean, driver: StickEntry?, i7: StickEntry?, pw: StickEntry?
    ) {
        // A null entry or stick gives a null distance, which formatFloatOrDash turns into "-".
        val driverDistance = driver?.stick?.getDistanceOrNull(isPremium)
        // Distances are always converted with isPutt = false, so the unit label below uses false
        // to match.
        val driverDistanceText = driverDistance.convertDistance(isPutt = false, ceilToInt = true).formatFloatOrDash()
        // The unit label is passed as the diff and only when a real number is shown, so a dash
        // never carries a unit.
        binding.thirdStat.setValueAndDiff(driverDistanceText,
            if (driverDistanceText == "-") null else distanceUnitLabel(false))

        val i7Distance = i7?.stick?.getDistanceOrNull(isPremium)
        val i7DistanceText: String = i7Distance.convertDistance(isPutt = false, ceilToInt = true).formatFloatOrDash()
        binding.secondStat.setValueAndDiff(i7DistanceText,
            if (i7DistanceText == "-") null else distanceUnitLabel(false))

        val pwDistance = pw?.stick?.getDistanceOrNull(isPremium)
        val pwDistanceText: String = pwDistance.convertDistance(isPutt = false, ceilToInt = true).formatFloatOrDash()
        binding.firstStat.setValueAndDiff(pwDistanceText,
            if (pwDistanceText == "-") null else distanceUnitLabel(false))
    }

    fun bindSummary(
        isPremium: Boolean, sampleStickStatsEntries: List<StickStatsEntry>?,
        stickRankingEntries: Set<StickRankingEntry>?
    ) {
        // find takes the first matching entry, so any later duplicates for the same club are
        // ignored.
        val driver = sampleStickStatsEntries?.find { it.stickEntry.stick.isDriver }
        val driverText = StickDistanceUtil.formatDistance(driver, isPremium, true)
        // The ranking is looked up only for the driver, so the 7i and pw slots never get a
        // percentile subtitle.
        val driverRanking = stickRankingEntries?.find { it.stickTypeAndNumber.isDriverType() }
        binding.thirdStat.setValueSubtitleAndDiff(driverText,
            subtitle = formatRankingPercent(driverRanking, isPremium),
            diff = if (driverText == "-") null else distanceUnitLabel(false))

        // Without a subtitle, the 7i slot shows only its value and unit, like the pw slot below.
        val i7 = sampleStickStatsEntries?.find { it.stickEntry.stick.is7i }
        val i7Text = StickDistanceUtil.formatDistance(i7, isPremium, true)
        binding.secondStat.setValueAndDiff(i7Text,
            if (i7Text == "-") null else distanceUnitLabel(false))

        val pw = sampleStickStatsEntries?.find { it.stickEntry.stick.isPw }
        val pwText = StickDistanceUtil.formatDistance(pw, isPremium, true)
        binding.firstStat.setValueAndDiff(pwText,
            if (pwText == "-") null else distanceUnitLabel(false))
    }
}
