/*
 * Builds the scoring-overview bar chart and its insight rows, with four bands: under par, par, one
 * over, and two or more over. One pair of overrides reads averages and percentages from server
 * RoundStatistics and may add a benchmark. The other pair counts holes directly from a local Round
 * through countHolesOfType and classify. Both chart paths go through generateColumnData and
 * getColumn, which emit one column per Type in enum order. When there is nothing to show,
 * placeholder bars of height 1 and dash rows are produced instead.
 */
package com.raldalin.i8birdies.round.stats.view.over

import android.graphics.Typeface

import app.resources.ResourceIds
import app.resources.withTextColor

import com.selvoza.framework.ColorIds

import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.createAltColumnGradient
import com.raldalin.i8birdies.round.stats.createColumnGradient
import com.raldalin.i8birdies.round.stats.newBarChartData
import com.raldalin.i8birdies.round.stats.newChartAxis
import com.raldalin.i8birdies.round.stats.formatPercentSpannable as toPercentSpan
import com.raldalin.i8birdies.round.stats.formatPercentSpannable as toPercentText
import com.raldalin.i8birdies.scoring.hasScores
import com.raldalin.i8birdies.util.AppUtil

import chart.AxisValue
import chart.ChartColumnValue
import chart.ChartData
import chart.ChartSeries

import extensions.defaultQuantity
import app.view.formatFloatOrDash
import util.formatFloatOrDefault
import app.view.getStringFromContextDefault

class ScoringOverStatsDataTransformation : StatsDataTransformation<ChartData> {
    /**
     * The declaration order matters, because the axis labels come from this order while the
     * columns are added separately in the same order.
     */
    enum class Type(nameResId: Int) {
        BIRDIE(ResourceIds.birdie),
        PAR(ResourceIds.par),
        BOGEY(ResourceIds.bogey),
        DOUBLE_BOGEY(ResourceIds.double_bogey);

        /**
         * The label is resolved once, when the enum is first initialised.
         */
        val label: String = AppUtil.getString(nameResId)
    }

    companion object {
        /** Classify a hole's strokes against its par into a scoring type. */
        private fun classify(stroke: Int, par: Int): Type {
            // Any score under par counts as BIRDIE, and anything two or more over counts as
            // DOUBLE_BOGEY. For example, stroke 6 on par 4 gives 2, which is DOUBLE_BOGEY.
            return when (stroke - par) {
                in Int.MIN_VALUE..-1 -> Type.BIRDIE
                0 -> Type.PAR
                1 -> Type.BOGEY
                else -> Type.DOUBLE_BOGEY
            }
        }

        /** Count how many player's holes are for the given score type.
         * @param round the round.
         * @param playerIndex the index of the player.
         * @return the hole count of the given score type.
         */
        fun countHolesOfType(pieType: Type, round: Round, playerIndex: Int): Int {
            // A round with no hole records has no holes of any type.
            val holeRecords = round.holeRecords ?: return 0
            var count = 0
            // If teeGenders has no entry for this player, men's pars are used.
            val gender = round.teeGenders.getOrNull(playerIndex) ?: Gender.MALE
            for ((holeIndex, holeRecord) in holeRecords.withIndex()) {
                val stroke = holeRecord.strokes[playerIndex]
                // A stroke of zero or less means the hole is unplayed, so it is skipped and not
                // counted as a birdie.
                if (stroke <= 0)
                    continue
                val holeInfo = round.holeInfos[holeIndex]
                // Only FEMALE selects ladiesPar. Every other gender uses menPar.
                val par = if (gender == Gender.FEMALE) holeInfo.ladiesPar else holeInfo.menPar
                if (pieType == classify(stroke, par)) {
                    ++count
                }
            }
            return count
        }
    }

    /**
     * The four values are placed at x positions 0 to 3 in Type order. A benchmark field is passed
     * into getColumn, where -100f or null means no second bar. With isEmptyData set, columns are
     * grey, unlabeled and not selectable, and the chart is not interactive.
     */
    private fun generateColumnData(
        birdieOverValue: Float, parOverValue: Float, bogeyOverValue: Float,
        doubleBogeyOrWorseOverValue: Float, benchmark: RoundBenchmark? = null,
        isEmptyData: Boolean = false
    ): ChartData {
        val data = newBarChartData()
        data.setAxisXBottom(newChartAxis().apply {
            setTextSize(11)
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextColor(ColorIds.WHITE.defaultQuantity())
            // Each axis value's index matches the position of the column added below for the same
            // Type.
            Type.entries.forEachIndexed {index, pieType ->
                getValues().add(AxisValue(index.toFloat()).apply { setLabel(pieType.label) })
            }
        })
        data.setValueLabelBackgroundColor(ColorIds.DKGRAY.defaultQuantity())
        data.setValueLabelTypeface(Typeface.DEFAULT_BOLD)
        data.setValueLabelTextSize(12)
        data.setLabelMargin(10)
        data.setValueLabelBackgroundEnabled(false)
        data.setValueLabelsTextColor(ColorIds.WHITE.defaultQuantity())
        data.getColumns().add(
            getColumn(
                birdieOverValue, benchmark?.birdieOrBetter,
                isEmptyData
            )
        )
        data.getColumns().add(
            getColumn(
                parOverValue, benchmark?.par,
                isEmptyData
            )
        )
        data.getColumns().add(
            getColumn(
                bogeyOverValue, benchmark?.bogey,
                isEmptyData
            )
        )
        data.getColumns().add(
            getColumn(
                doubleBogeyOrWorseOverValue, benchmark?.doubleBogeyOrWorse, isEmptyData
            )
        )
        data.setSideMargin(10)
        data.setInteractive(!isEmptyData)
        return data
    }

    private fun getColumn(
        value: Float, benchmark: Float? = null, isEmptyData: Boolean = false
    ): ChartSeries {
        val column = ChartSeries()
        column.setHasLabels(true)
        column.setSelectable(!isEmptyData) // Not available if empty data
        val values = column.getValues()
        // The bar height goes through formatFloatOrDefault with a default of "0" and is parsed
        // back, so the drawn height is that formatted value rather than the raw float.
        val value1 = ChartColumnValue(value.formatFloatOrDefault("0").toFloat())
        value1.setLabelVisible(true)

        if (isEmptyData) {
            value1.setColor(ColorIds.LTGRAY.defaultQuantity())
        } else {
            value1.setGradient(createColumnGradient())
        }
        value1.setLabel(if (isEmptyData) "" else value.formatFloatOrDash())
        // The label is white when the value is zero or a benchmark bar follows, and black
        // otherwise.
        value1.setLabelColor(
            (if (value == 0f || (benchmark != null && benchmark != -100f))
                ColorIds.WHITE
            else ColorIds.BLACK)
                .defaultQuantity()
        )

        values.add(value1)

        // The benchmark value is added as a second value of the column when present.
        if (benchmark != -100f && benchmark != null) {
            // -100f is treated as "no benchmark", the same as null, so only real benchmark values
            // get the second, alternately shaded bar.
            val benchmarkValue = ChartColumnValue(benchmark.formatFloatOrDefault("0").toFloat())
            benchmarkValue.setLabelVisible(true)
            benchmarkValue.setGradient(createAltColumnGradient())
            benchmarkValue.setLabelColor(ColorIds.BLACK.defaultQuantity())
            benchmarkValue.setLabel(benchmark.formatFloatOrDash())
            column.getValues().add(benchmarkValue)
        }

        return column
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData {
        val scoringOver = roundStatistics?.scoringOverview
        // With no scoring overview, all four bars get height 1 and are marked empty. The result is
        // equal grey placeholders rather than zero-height columns.
        return generateColumnData(
            scoringOver?.avgBirdie ?: 1f,
            scoringOver?.avgPar ?: 1f,
            scoringOver?.avgBogey ?: 1f,
            scoringOver?.avgDoubleBogeyOrWorse ?: 1f,
            benchmark, scoringOver == null)
    }

    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ) = benchmark?.let {
        // The result is null when there is no benchmark. Its value is -100f only when all four
        // fields are -100f; otherwise it is 0f.
        StatsBenchmark(handicapRangeType, if (it.bogey == -100f &&
            it.birdieOrBetter == -100f && it.par == -100f
            && it.doubleBogeyOrWorse == -100f) -100f else 0f, "")
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        val insightData = arrayListOf<InsightRow>()
        // toPercentText and toPercentSpan are the same imported function under two names. Each row
        // passes sizes 14 and 36 and a "-" string along with the nullable percentage.
        insightData.add(InsightRow(ResourceIds.birdie.getStringFromContextDefault(),  (roundStatistics?.scoringOverview?.birdiePercentage).toPercentText(
            14, 36, "-")
            .withTextColor(ColorIds.BLACK.defaultQuantity())))
        insightData.add(InsightRow(ResourceIds.par.getStringFromContextDefault(), (roundStatistics?.scoringOverview?.parPercentage).toPercentText(
            14, 36, "-")
            .withTextColor(ColorIds.BLACK.defaultQuantity())))
        insightData.add(InsightRow(ResourceIds.bogey.getStringFromContextDefault(), (roundStatistics?.scoringOverview?.bogeyPercentage).toPercentText(
            14, 36, "-")
            .withTextColor(ColorIds.BLACK.defaultQuantity())))
        insightData.add(InsightRow(ResourceIds.double_bogey_or_worse.getStringFromContextDefault(), (roundStatistics?.scoringOverview?.doubleBogeyOrWorsePercentage).toPercentText(
            14, 36, "-")
            .withTextColor(ColorIds.BLACK.defaultQuantity())))
        return insightData.toTypedArray()
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?
    ): ChartData {
        val round = scoringContext.round
        // A player with no scores gets the same placeholder chart as the server path with no data.
        if (!round.hasScores(playerIndex)) {
            return generateColumnData(1f, 1f, 1f, 1f, isEmptyData = true)
        }
        // These are raw hole counts, not percentages. Each call scans every hole again.
        val birdieOverValue = countHolesOfType(Type.BIRDIE,
            round, playerIndex).toFloat()
        val parOverValue = countHolesOfType(Type.PAR,
            round, playerIndex).toFloat()
        val bogeyOverValue = countHolesOfType(Type.BOGEY,
            round, playerIndex).toFloat()
        val doubleBogeyOrWorseOverValue = countHolesOfType(
            Type.DOUBLE_BOGEY, round, playerIndex).toFloat()
        return generateColumnData(
            birdieOverValue, parOverValue, bogeyOverValue,
            doubleBogeyOrWorseOverValue)
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        val round = scoringContext.round
        if (round.hasScores(playerIndex)) {
            val birdieOverValue = countHolesOfType(Type.BIRDIE, round, playerIndex)
            val parOverValue = countHolesOfType(Type.PAR, round, playerIndex)
            val bogeyOverValue = countHolesOfType(Type.BOGEY, round, playerIndex)
            val doubleBogeyOrWorseOverValue = countHolesOfType(
                Type.DOUBLE_BOGEY, round, playerIndex)
            // classify puts every scored hole into exactly one type, so this sum is the number of
            // holes with a positive stroke.
            val totalHoles = birdieOverValue + parOverValue + bogeyOverValue + doubleBogeyOrWorseOverValue
            // Each row is its type's share of the scored holes. For example, 2, 10, 5 and 1 over
            // 18 holes gives a birdie share of 2/18, about 0.111.
            if (totalHoles > 0) {
                val insightData = arrayListOf<InsightRow>()
                insightData.add(
                    InsightRow(
                        ResourceIds.birdie.getStringFromContextDefault(),
                        (birdieOverValue.toFloat() / totalHoles).toPercentSpan(
                            14, 36)
                            .withTextColor(ColorIds.BLACK.defaultQuantity())))
                insightData.add(
                    InsightRow(
                        ResourceIds.par.getStringFromContextDefault(),
                        (parOverValue.toFloat() / totalHoles).toPercentSpan(
                            14, 36)
                            .withTextColor(ColorIds.BLACK.defaultQuantity())))
                insightData.add(
                    InsightRow(
                        ResourceIds.bogey.getStringFromContextDefault(),
                        (bogeyOverValue.toFloat() / totalHoles).toPercentSpan(
                            14, 36)
                            .withTextColor(ColorIds.BLACK.defaultQuantity())))
                insightData.add(
                    InsightRow(
                        ResourceIds.double_bogey_or_worse.getStringFromContextDefault(),
                        (doubleBogeyOrWorseOverValue.toFloat() / totalHoles).toPercentSpan(
                            14, 36)
                            .withTextColor(ColorIds.BLACK.defaultQuantity())))
                return insightData.toTypedArray()
            }
        }
        // Reached when the player has no scores or no hole has a positive stroke. It gives one
        // dash per type, in the same order as the filled rows.
        return arrayListOf(
            InsightRow(ResourceIds.birdie.getStringFromContextDefault(), "-"),
            InsightRow(ResourceIds.par.getStringFromContextDefault(), "-"),
            InsightRow(ResourceIds.bogey.getStringFromContextDefault(), "-"),
            InsightRow(ResourceIds.double_bogey_or_worse.getStringFromContextDefault(), "-")
        ).toTypedArray()
    }
}
