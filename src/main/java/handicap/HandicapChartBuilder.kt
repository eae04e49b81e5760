/*
 * Turns a player's per-round handicap records into combined column-and-line chart data.
 * createChart delegates to buildChart, which draws one single-column series per round and one
 * smoothed line of the player's handicap after each round, using the round's list position as its
 * x value. pickSampleHandicaps chooses the rounds that count toward the handicap, and buildChart
 * dims every other column. A null or empty list gives a chart with no columns and a hidden line.
 */
package handicap

import chart.ChartAxis
import chart.ChartColumnValue
import chart.ChartData
import chart.ChartData2
import chart.ChartLine
import chart.ChartLineSet
import chart.ChartPoint
import chart.ChartSeries
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.util.AppUtil
import app.view.getDimensionPixelSizeDefault
import app.resources.IdRes
import app.resources.isPlayerSubscribed
import app.galvatia.PlayerRoundRules

object HandicapChartBuilder {

    // Lowest handicaps first; on equal handicaps the later round comes first.
    private fun pickSampleHandicaps(roundHandicaps: List<PlayerRoundHandicap>, sampleCnt: Int): List<PlayerRoundHandicap> {
        // Handicaps are compared as floats, so ordering is numeric; on equal values the start
        // timestamps are compared in reverse order.
        return roundHandicaps.sortedWith(Comparator<PlayerRoundHandicap> { handicap, handicap1 ->
            val f = handicap.roundHandicap.handicap.toFloat() - handicap1.roundHandicap.handicap.toFloat()
            if (f > 0) 1
            else if (f < 0) -1
            else handicap1.roundHandicap.startTimestamp.compareTo(handicap.roundHandicap.startTimestamp)
        }).slice(0 until sampleCnt)
    }

    private fun buildChart(roundHandicaps: List<PlayerRoundHandicap>?): ChartData2 {
        val count = roundHandicaps?.size ?: 0
        val serieses = ArrayList<ChartSeries>(count)
        val linePoints = ArrayList<ChartPoint>()
        if (roundHandicaps != null && count > 0) {
            // The sample size depends only on how many rounds there are, and each round is later
            // matched against the chosen records by equality in contains.
            val topRoundHandicaps = pickSampleHandicaps(roundHandicaps, PlayerRoundRules.sampleCount(count))
            for ((idx, roundHandicap) in roundHandicaps.withIndex()) {
                val columns = ArrayList<ChartColumnValue>(1)
                val columnValue = ChartColumnValue(roundHandicap.roundHandicap.handicap.toFloat())
                columnValue.setLabel(roundHandicap.roundHandicap.handicap)
                columnValue.setGradient(StatsChartHelper.createColumnGradient())
                columnValue.setPointGradient(StatsChartHelper.createPointGradient())
                // Sampled rounds draw at full opacity and the rest at 0.3; with five rounds and a
                // sample of two, the two lowest handicaps stay solid and three columns fade.
                columnValue.setAlpha(if (topRoundHandicaps.contains(roundHandicap)) 1.0f else 0.3f)
                val text = AppUtil.getDisplayedHandicap(roundHandicap.playerHandicap.handicap)
                val startTimestamp = roundHandicap.roundHandicap.startTimestamp
                // Round and user ids go into the label payload only when isPlayerSubscribed holds
                // for the round's player; otherwise both are null.
                val roundId =
                    if (isPlayerSubscribed(roundHandicap.roundHandicap.playerId)) roundHandicap.roundHandicap.localRoundId else null
                val userId =
                    if (isPlayerSubscribed(roundHandicap.roundHandicap.playerId)) UserManager.instance.userId else null
                columnValue.setPayload(StatsChartView.LabelPayload(text, startTimestamp, roundId, userId))
                columns.add(columnValue)
                val series = ChartSeries(columns)
                series.setHasLabels(true)
                series.setHasLabelsOnlyForSelected(true)
                serieses.add(series)

                // The line uses the running player handicap, not the round handicap, with x equal
                // to the round's index, so the third round plots at x = 2 above its column.
                linePoints.add(ChartPoint(idx.toFloat(), roundHandicap.playerHandicap.handicap.toFloat()))
            }
        }
        val d = ChartData(serieses)
        d.setStacked(true)
        // Each stacked series holds one column, so every round gets one bar slot, filled to about
        // two thirds.
        d.setFillRatio(0.6666667f)
        d.setValueLabelBackgroundColor(0)
        val lineSets = ArrayList<ChartLine>()
        val linePoints2 = ChartLine(linePoints)
        linePoints2.setCubic(true)
        linePoints2.setHasPoints(false)
        linePoints2.setPointRadius(4)
        linePoints2.setStrokeWidth(getDimensionPixelSizeDefault(IdRes.chartLineWidth))
        lineSets.add(linePoints2)
        val ld = ChartLineSet(lineSets)

        val data = ChartData2(d, ld)
        data.setAxisXBottom(ChartAxis().setHasLines(false))
        // The line layer is built even when it has no points and is switched off here only when no
        // round produced one.
        data.setLineVisible(linePoints.size > 0)
        return data
    }

    /**
     * Accepts null or an empty list and then returns an empty chart.
     */
    fun createChart(roundHandicaps: List<PlayerRoundHandicap>?): ChartData2 {
        return buildChart(roundHandicaps)
    }
}
