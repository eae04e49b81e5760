/*
 * Turns round statistics into a par 3 / par 4 / par 5 column chart and matching insight rows. It
 * has two sources: server statistics (padEntry averages and summary values) or a live round, whose
 * per-par averages come from averageStrokes. Every bar shows the average minus par, so 0 means
 * level par. Float.NEGATIVE_INFINITY marks a missing average: in the chart it becomes an
 * unlabelled zero bar, and in an insight row it becomes "-". Placeholder averages 4, 5 and 4 stand
 * in when there is no data at all, and benchmark bars are added only when a benchmark value is not
 * -100.
 */
package com.raldalin.i8birdies.round.stats.view.par

import android.graphics.Typeface
import chart.AxisValue
import chart.ChartColumnValue
import chart.ChartData
import chart.ChartSeries
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.createAltColumnGradient
import com.raldalin.i8birdies.round.stats.createColumnGradient
import com.raldalin.i8birdies.round.stats.newAxis
import com.raldalin.i8birdies.round.stats.newBarChartData
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper.roundToTenth
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.resources.ResourceIds4
import com.raldalin.i8birdies.R.color as ColorRes
import util.formatFloatOrDefault
import com.raldalin.i8birdies.round.stats.formatStatValue
import app.view.getAppString
import app.view.getDimensionPixelSize
import app.view.getStringFromContext

class ParStatsDataTransformation : StatsDataTransformation<ChartData> {


    /**
     * The par number is used to match holes in averageStrokes and is subtracted from averages in
     * getColumn.
     */
    enum class ParType(val par: Int) {
        PAR3(3), PAR4(4), PAR5(5)
    }

    companion object {
        // Average strokes on the player's scored holes of the given par; NEGATIVE_INFINITY when there are none
        fun averageStrokes(parType: ParType, round: Round, playerIndex: Int): Float {
            // The tee gender picks ladies' or men's par for each hole; a player index with no
            // gender entry falls back to men's par.
            val gender = round.teeGenders.getOrNull(playerIndex) ?: Gender.MALE
            var sumStrokes = 0f
            var numHoles = 0
            // Hole records and hole infos are paired by index. A missing hole info gives a null
            // par, which never matches, so that hole is skipped.
            for ((holeIndex, holeRecord) in round.holeRecords.withIndex()) {
                val stroke = holeRecord.getStroke(playerIndex)
                // Strokes of 0 or below count as an unplayed hole and are left out of both the sum
                // and the count.
                if (stroke > 0) {
                    val holeInfo = round.getHoleInfos().getOrNull(holeIndex)
                    val par = if (gender == Gender.FEMALE) {
                        holeInfo?.ladiesPar
                    } else {
                        holeInfo?.menPar
                    }
                    if (par == parType.par) {
                        sumStrokes += stroke
                        ++numHoles
                    }
                }
            }
            return if (numHoles > 0) {
                // For example, par-4 strokes of 5, 4 and 6 give 15 / 3 = 5 before roundToTenth.
                roundToTenth(sumStrokes / numHoles)
            } else {
                Float.NEGATIVE_INFINITY
            }
        }
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        // Summary values of 0 or below, or a missing summary, show "-" instead of a number.
        return arrayOf(
            InsightRow(getAppString(ResourceIds4.par_n, 3), summary?.par3?.value?.takeUnless { it <= 0 }?.formatStatValue() ?: "-"),
            InsightRow(getAppString(ResourceIds4.par_n, 4), summary?.par4?.value?.takeUnless { it <= 0 }?.formatStatValue() ?: "-"),
            InsightRow(getAppString(ResourceIds4.par_n, 5), summary?.par5?.value?.takeUnless { it <= 0 }?.formatStatValue() ?: "-")
        )
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData {
        // Averages of 0 or below become NEGATIVE_INFINITY so getColumn draws them as unlabelled
        // zero bars. A missing padEntry gives the placeholder chart: 4-3, 5-4 and 4-5 make grey
        // bars of +1, +1 and -1.
        val padEntry = roundStatistics?.padEntry
        return padEntry?.run {
            getChartData(
                if (par3Average <= 0f) Float.NEGATIVE_INFINITY else par3Average,
                if (par4Average <= 0f) Float.NEGATIVE_INFINITY else par4Average,
                if (par5Average <= 0f) Float.NEGATIVE_INFINITY else par5Average,
                benchmark
            )
        } ?: getChartData(4f, 5f, 4f, isEmptyData = true)
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        // A par type with no scored holes gives NEGATIVE_INFINITY from averageStrokes, which is
        // shown as "-".
        return arrayOf(
            InsightRow(
                getAppString(ResourceIds4.par_n, 3),
                averageStrokes(ParType.PAR3, scoringContext.round, playerIndex).let {
                    if (it == Float.NEGATIVE_INFINITY) "-" else it.formatStatValue()
                }
            ),
            InsightRow(
                getAppString(ResourceIds4.par_n, 4),
                averageStrokes(ParType.PAR4, scoringContext.round, playerIndex).let {
                    if (it == Float.NEGATIVE_INFINITY) "-" else it.formatStatValue()
                }
            ),
            InsightRow(
                getAppString(ResourceIds4.par_n, 5),
                averageStrokes(ParType.PAR5, scoringContext.round, playerIndex).let {
                    if (it == Float.NEGATIVE_INFINITY) "-" else it.formatStatValue()
                }
            )
        )
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?
    ): ChartData {
        // A player with no strokes at all gets the placeholder chart. Live rounds never pass a
        // benchmark, so no benchmark bars appear here.
        return if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            getChartData(
                averageStrokes(ParType.PAR3, scoringContext.round, playerIndex),
                averageStrokes(ParType.PAR4, scoringContext.round, playerIndex),
                averageStrokes(ParType.PAR5, scoringContext.round, playerIndex)
            )
        } else {
            getChartData(4f, 5f, 4f, isEmptyData = true)
        }
    }

    private fun getChartData(
        par3: Float,
        par4: Float,
        par5: Float,
        benchmark: RoundBenchmark? = null,
        isEmptyData: Boolean = false
    ): ChartData {
        return newBarChartData().apply {
            // Axis positions 0 to 3 line up with the four columns added below: the par label
            // first, then Par 3, Par 4 and Par 5.
            axisXBottom = newAxis().apply {
                setHasLines(true)
                textSize = 14
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(getDimensionPixelSize(ColorRes.primary_text))
                values.add(AxisValue(0f, getStringFromContext(ResourceIds4.round_statistics_label_par)))
                values.add(AxisValue(1f, getAppString(ResourceIds4.par_n, 3)))
                values.add(AxisValue(2f, getAppString(ResourceIds4.par_n, 4)))
                values.add(AxisValue(3f, getAppString(ResourceIds4.par_n, 5)))
            }
            axisXBottom.lineColor = getDimensionPixelSize(ColorRes.secondary_text)
            valueLabelTypeface = Typeface.DEFAULT_BOLD
            valueLabelTextSize = 12
            columnWidth = 10

            isStacked = false
            setValueLabelsTextColor(getDimensionPixelSize(ColorRes.primary_text))

            // Column 0 holds a single zero value under the par label, so columns 1 to 3 sit under
            // their matching par axis values.
            columns.add(ChartSeries(listOf(ChartColumnValue(0f))))
            columns.add(getColumn(ParType.PAR3, par3, benchmark?.par3, isEmptyData))
            columns.add(getColumn(ParType.PAR4, par4, benchmark?.par4, isEmptyData))
            columns.add(getColumn(ParType.PAR5, par5, benchmark?.par5, isEmptyData))
            columnSpacing = 10
            // Chart labels are switched off for placeholder data.
            isHasLabels = !isEmptyData
        }
    }

    private fun getColumn(
        parType: ParType,
        par: Float,
        benchmark: Float? = null,
        isEmptyData: Boolean = false
    ): ChartSeries {
        return ChartSeries().apply {
            setHasLabels(true)
            isSelectable = !isEmptyData
            // The bar height is the average minus par, passed through formatFloatOrDefault and
            // parsed back; for example, a par-5 average of 5.8 gives about 0.8. A missing average
            // gives 0.
            values.add(ChartColumnValue(if (par == Float.NEGATIVE_INFINITY) 0f else (par - parType.par).formatFloatOrDefault("0").toFloat()).apply {
                isLabelVisible = par != Float.NEGATIVE_INFINITY
                if (isEmptyData) {
                    color = getDimensionPixelSize(ColorRes.chart_bar_placeholder)
                } else {
                    // The main gradient is used when the user is at or over par, or whenever a
                    // real benchmark is present, because the benchmark bar itself uses the
                    // alternate gradient. Only under-par bars without a benchmark use the
                    // alternate gradient.
                    gradient = if (par - parType.par >= 0 || benchmark != null && benchmark != -100f) {
                        createColumnGradient()
                    } else {
                        createAltColumnGradient()
                    }
                }
                // Only positive values get a "+" prefix. Hidden labels and placeholder data get an
                // empty label.
                setLabel(if (isLabelVisible && !isEmptyData) {
                    "${if (value <= 0) "" else "+"}${value.formatStatValue()}"
                } else {
                    ""
                })
                // Zero-height bars and bars next to a benchmark use primary text colour; the rest
                // use inverted text.
                labelColor = getDimensionPixelSize(if (value == 0f || benchmark != null && benchmark != -100f) ColorRes.primary_text else ColorRes.inverted_primary_text)
            })

            benchmark?.let {
                // -100 marks a missing benchmark value
                if (benchmark != -100f) {
                    // The benchmark is added as a second value in the same series, measured
                    // against the same par, so it is drawn as a bar beside the user's bar.
                    values.add(ChartColumnValue((it - parType.par).formatFloatOrDefault("0").toFloat()).apply {
                        isLabelVisible = true
                        if (isEmptyData) {
                            color = getDimensionPixelSize(ColorRes.chart_bar_placeholder)
                        } else {
                            gradient = createAltColumnGradient()
                        }
                        setLabel(if (value <= 0) {
                            "${value.formatStatValue()}"
                        } else {
                            "+${value.formatStatValue()}"
                        })
                        labelColor = getDimensionPixelSize(ColorRes.inverted_primary_text)
                    })
                }
            }
        }
    }

    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        // A null benchmark gives null. Otherwise the value is 0 when at least one of the three par
        // benchmarks is real, and -100 only when all three are missing.
        return benchmark?.run {
            StatsBenchmark(
                handicapRangeType = handicapRangeType,
                value = if (par3 != -100f || par4 != -100f || par5 != -100f) 0f else -100f,
                valueText = ""
            )
        }
    }
}
