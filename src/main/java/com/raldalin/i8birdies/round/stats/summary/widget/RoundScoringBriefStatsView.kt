/*
 * Shows a player's scoring summary for one round in several parts. A pie ring shows the total
 * score in its center, and a four-column chart shows birdie, par, bogey and double-bogey hole
 * counts. Average strokes on par 3, 4 and 5 holes and benchmark percentiles for total stroke and
 * par-or-better appear beside them. bindData gets the four hole counts from
 * ScoringOverStatsDataTransformation and feeds them to both chart builders; the par averages come
 * from ParStatsDataTransformation. When the player has no strokes, showNoData draws placeholder
 * charts and dashes. Charts and legend are styled once in init, and each bind replaces the chart
 * data objects whole.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.createAltColumnGradient
import com.raldalin.i8birdies.round.stats.createColumnGradient
import com.raldalin.i8birdies.round.stats.createPointGradient
import com.raldalin.i8birdies.round.stats.newBarChartData
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkViewBinder
import com.raldalin.i8birdies.round.stats.view.over.ScoringOverStatsDataTransformation
import com.raldalin.i8birdies.round.stats.view.over.ScoringOverStatsDataTransformation.Type
import com.raldalin.i8birdies.round.stats.view.par.ParStatsDataTransformation
import com.raldalin.i8birdies.round.stats.view.par.ParStatsDataTransformation.ParType
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.resources.IdRes
import app.resources.ResourceIds4
import app.view.setDebouncedClickCallback
import app.ui.binding.StatsChartsBinding
import com.raldalin.i8birdies.R.color as ColorRes
import chart.ChartSeries
import chart.ChartData
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import chart.ChartColumnValue
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault

class RoundScoringBriefStatsView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(ctx, attrs, defStyleAttr), StatsSummaryWidget {

    private val viewBinding: StatsChartsBinding = StatsChartsBinding.inflate(inflaterFromView(), this)

    init {
        // The pie is display-only and rotated by -90 degrees without animation.
        viewBinding.scoringPieChart.run {
            isInteractive = false
            setChartRotation(-90, false)
        }

        viewBinding.distributionColumnChart.isInteractive = false
        viewBinding.par3Value.setTitle(getAppString(ResourceIds4.par_n_title, 3))
        viewBinding.par4Value.setTitle(getAppString(ResourceIds4.par_n_title, 4))
        viewBinding.par5Value.setTitle(getAppString(ResourceIds4.par_n_title, 5))

        // The legend entries follow the same birdie, par, bogey, double-bogey order and colors as
        // the pie slices.
        viewBinding.legend.run {
            indicatorSize = 6.dpToPxInt()
            legendLabelTypeface = null
            legendLabelColor = ColorRes.legend_label.getDimensionPixelSizeDefault()
            setLegend(
                    Pair(ResourceIds4.legend_birdie.getStringFromContextDefault(),
                            IdRes.score_birdie.getDimensionPixelSizeDefault()),
                    Pair(ResourceIds4.legend_par.getStringFromContextDefault(),
                            IdRes.score_par.getDimensionPixelSizeDefault()),
                    Pair(ResourceIds4.legend_bogey.getStringFromContextDefault(),
                            IdRes.score_bogey.getDimensionPixelSizeDefault()),
                    Pair(ResourceIds4.legend_double_bogey.getStringFromContextDefault(),
                            IdRes.score_double_bogey.getDimensionPixelSizeDefault())
            )
        }
    }

    /**
     * All three par rows get a dash when isEmpty is set or round is null. Otherwise each row shows
     * the average strokes for that par type, formatted by formatFloatOrDash. showNoData passes
     * null and true; bindData passes the real round.
     */
    private fun bindParValues(round: Round?, playerIndex: Int, isEmpty: Boolean = false) {
        viewBinding.par3Value.setValueSubtitleAndDiff(
                if (isEmpty || round == null) "-" else ParStatsDataTransformation
                        .averageStrokes(ParType.PAR3, round, playerIndex).formatFloatOrDash())

        viewBinding.par4Value.setValueSubtitleAndDiff(
                if (isEmpty || round == null) "-" else ParStatsDataTransformation
                        .averageStrokes(ParType.PAR4, round, playerIndex).formatFloatOrDash())

        viewBinding.par5Value.setValueSubtitleAndDiff(
                if (isEmpty || round == null) "-" else ParStatsDataTransformation
                        .averageStrokes(ParType.PAR5, round, playerIndex).formatFloatOrDash())
    }

    /**
     * Builds four single-value series in a fixed order: birdies, par, bogey, worse. A column that
     * is empty or has a count of zero or less gets no gradient and stays in the chart_empty color.
     * A column with a positive count gets its own gradient, except the fourth column, which
     * switches to a flat score_double_bogey color instead.
     */
    private fun getDistributionColumnChartData(birdies: Int, par: Int, bogey: Int,
            worse: Int, isEmpty: Boolean = false): ChartData {
        val chartData = newBarChartData()
        chartData.columns.add(ChartSeries().apply {
            setHasLabels(false)
            isFilled = true
            // The fill ratio belongs to the chart data, not to the series, so setting it inside
            // the first series applies it to every column.
            chartData.setFillRatio(0.5f)
            values.add(ChartColumnValue(birdies.toFloat(), ColorRes.chart_empty.getDimensionPixelSizeDefault()).apply {
                isLabelVisible = true
                color = ColorRes.chart_empty.getDimensionPixelSizeDefault()
                // For example, birdies = 0 gives a zero-height column with no gradient, while
                // birdies = 3 gets the point gradient.
                gradient = (if (isEmpty || birdies <= 0) {
                    null
                } else {
                    createPointGradient()
                })
            })
        })

        chartData.columns.add(ChartSeries().apply {
            setHasLabels(false)
            isFilled = true
            values.add(ChartColumnValue(par.toFloat(), ColorRes.chart_empty.getDimensionPixelSizeDefault()).apply {
                isLabelVisible = true
                color = ColorRes.chart_empty.getDimensionPixelSizeDefault()
                gradient = (if (isEmpty || par <= 0) {
                    null
                } else {
                    createColumnGradient()
                })
            })
        })

        chartData.columns.add(ChartSeries().apply {
            setHasLabels(false)
            isFilled = true
            values.add(ChartColumnValue(bogey.toFloat(), ColorRes.chart_empty.getDimensionPixelSizeDefault()).apply {
                isLabelVisible = true
                color = ColorRes.chart_empty.getDimensionPixelSizeDefault()
                gradient = (if (isEmpty || bogey <= 0) {
                    null
                } else {
                    createAltColumnGradient()
                })
            })
        })

        chartData.columns.add(ChartSeries().apply {
            setHasLabels(false)
            isFilled = true
            values.add(ChartColumnValue(worse.toFloat()).apply {
                // The worse column has no gradient, so its color alone tells an empty column from
                // a filled one.
                color = (if (isEmpty || worse <= 0) ColorRes.chart_empty else IdRes.score_double_bogey)
                        .getDimensionPixelSizeDefault()
                isLabelVisible = true
            })
        })
        return chartData
    }

    /**
     * A slice is added only for a count above zero, so the slices split the ring in proportion to
     * the positive counts. For example, counts of 2, 10, 5 and 1 give slices of 2/18, 10/18, 5/18
     * and 1/18. A null score puts a dash in the center.
     */
    private fun getDistributionPieChartData(score: Int?, birdies: Int, par: Int,
            bogey: Int, worse: Int): PieChartData {
        return PieChartData().run {
            setCenterText1(score?.toString() ?: "-")
            setCenterText1Typeface(Typeface.DEFAULT_BOLD)
            setCenterText1Color(ColorRes.pie_center_text.getDimensionPixelSizeDefault())
            setCenterText1FontSize(32)
            setSlicesSpacing(0)
            setHasCenterCircle(true)

            if (birdies > 0) {
                values.add(SliceValue(birdies.toFloat(), IdRes.score_birdie.getDimensionPixelSizeDefault()))
            }
            if (par > 0) {
                values.add(SliceValue(par.toFloat(), IdRes.score_par.getDimensionPixelSizeDefault()))
            }
            if (bogey > 0) {
                values.add(SliceValue(bogey.toFloat(), IdRes.score_bogey.getDimensionPixelSizeDefault()))
            }
            if (worse > 0) {
                values.add(SliceValue(worse.toFloat(), IdRes.score_double_bogey.getDimensionPixelSizeDefault()))
            }
            // Placeholder slice so an empty round still draws a ring
            if (values.isEmpty()) {
                values.add(SliceValue(1f, ColorRes.chart_empty.getDimensionPixelSizeDefault()))
            }
            // run returns this configured PieChartData as the function result.
            this
        }
    }

    /**
     * Click handlers are attached after the data branch, so they are set on every call whether
     * data or placeholders were drawn.
     */
    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        val round = scoringContext.round
        if (!round.hasAnyStrokeForPlayer(playerIndex)) {
            showNoData()
        } else {
            val result = scoringContext.roundResult
            // With no round result the score stays null, and the pie center then shows a dash.
            val score: Int? = result?.getFixedTotalStroke(playerIndex)

            // The same four counts feed both charts, so the pie and the columns always agree for
            // one bind.
            val birdies = ScoringOverStatsDataTransformation.countHolesOfType(Type.BIRDIE, round, playerIndex)
            val pars = ScoringOverStatsDataTransformation.countHolesOfType(Type.PAR, round, playerIndex)
            val bogeys = ScoringOverStatsDataTransformation.countHolesOfType(Type.BOGEY, round, playerIndex)
            val doubleBogeys = ScoringOverStatsDataTransformation.countHolesOfType(Type.DOUBLE_BOGEY, round,
                    playerIndex)

            viewBinding.scoringPieChart.pieChartData = getDistributionPieChartData(
                    score, birdies, pars, bogeys, doubleBogeys)
            viewBinding.distributionColumnChart.columnChartData = getDistributionColumnChartData(
                    birdies, pars, bogeys, doubleBogeys)

            // This passes the real round and no isEmpty flag, so the par rows get computed
            // averages.
            bindParValues(scoringContext.round, playerIndex)
            viewBinding.totalStrokeValue.setValueSubtitleAndDiff(
                    ranking?.totalStroke?.let { BenchmarkViewBinder.formatPercentile(it) })
            viewBinding.parOrBetterValue.setValueSubtitleAndDiff(
                    ranking?.parOrBetter?.let { BenchmarkViewBinder.formatPercentile(it) })
        }

        viewBinding.scoringAction.setDebouncedClickCallback {
            StatsDetailsActivity
                    .launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.SCORES)
        }
        viewBinding.distributionAction.setDebouncedClickCallback {
            StatsDetailsActivity
                    .launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.SCORING_OVERVIEW)
        }
        viewBinding.parAction.setDebouncedClickCallback {
            StatsDetailsActivity
                    .launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.PAR)
        }
    }

    fun showNoData() {
        viewBinding.scoringPieChart.pieChartData = getDistributionPieChartData(null, 0, 0, 0, 0)
        // Each count is 1 with isEmpty set, so the chart draws four equal placeholder bars in the
        // empty color rather than zero-height columns.
        viewBinding.distributionColumnChart.columnChartData = getDistributionColumnChartData(1, 1, 1, 1, true)
        // The null round and isEmpty flag both force dashes, so the player index 0 is never read.
        bindParValues(null, 0, true)
        viewBinding.totalStrokeValue.setValueSubtitleAndDiff(null)
        viewBinding.parOrBetterValue.setValueSubtitleAndDiff(null)
    }
}
