/*
 * Hosts three tabs (stats, benchmarks and hole insights) that share one fragment container. The
 * companion launchers pass a scoring context and a MoreStatsType in the intent, and onCreated uses
 * the type to pick the first tab. selectTab restyles the tab strip, logs a click event and swaps
 * in the matching fragment. Each fragment is created lazily once per activity instance and is
 * reused on later switches.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvoza.framework.childViews
import com.selvoza.framework.setHighlighted
import com.selvoza.framework.setPaddings
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.ViewIds
import app.util.ViewUtils
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.round.BaseFragment as RoundTabContent
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.summary.SingleGalvaTiaFragment as StatsFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.MoreStatsBinding
import com.raldalin.i8birdies.R.color as ThemeColors
import util.DimensionUtil
import java.text.DecimalFormat

class MoreStatsActivity : RoundActivity() {

    companion object {
        /**
         * Built with the default locale's symbols, so the separator may be a comma. formatScore
         * reads the separator from these same symbols, so the stripping works in either case.
         */
        private val decimalFormat = DecimalFormat("#0.0")
        /**
         * One decimal, then a trailing separator and zero is dropped: 12.0 -> "12.0" -> "12", and 3.14 -> "3.1".
         */
        fun formatScore(value: Any): String = decimalFormat.format(value)
            .replace("${decimalFormat.decimalFormatSymbols.decimalSeparator}0", "")

        /**
         * No launcher here opens HoleInsights first. That tab is reached only through the type
         * extra or a tap.
         */
        fun startBenchmarks(activity: BaseActivity, scoringContext: ScoringContext) {
            launch(activity, scoringContext, MoreStatsType.BenchMarks)
        }

        fun startStats(activity: BaseActivity, scoringContext: ScoringContext) {
            launch(activity, scoringContext, MoreStatsType.Stats)
        }

        private fun launch(
            activity: BaseActivity,
            context: ScoringContext,
            type: MoreStatsType
        ) {
            // Both extras are needed: the scoring context feeds every fragment, and the type picks
            // the first tab.
            val intent = Intent(activity, MoreStatsActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", context)
            intent.putExtra("EXTRA_MORE_STATS_TYPE", type)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { MoreStatsBinding.inflate(layoutInflater) }
    /**
     * Read from the intent on first use, which happens when a fragment is created.
     */
    private val scoringContext by lazy {
        getExtra<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT")
    }
    /**
     * Only tabs the user actually opens get a fragment, and the same instance is handed back on
     * each later switch.
     */
    private val statsFragment by lazy { StatsFragment.newInstance(scoringContext) }
    private val benchmarksFragment by lazy { BenchmarksFragment.newInstance(scoringContext) }
    private val holeInsightsFragment by lazy { HoleInsightsFragment.newInstance(scoringContext) }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setupTitlebar(ViewIds.moreStatsTitlebar)
        setContentView(binding.root)

        //inset
        binding.titleLayout.setPaddings(
            top = binding.titleLayout.paddingTop + DimensionUtil.getStatusBarHeight(this)
        )

        ViewUtils.setOnClickListener(binding.backIm) { onBackPressed() }
        ViewUtils.setOnClickListener(binding.statsTv) { selectTab(it) }
        ViewUtils.setOnClickListener(binding.benchmarksTv) { selectTab(it) }
        ViewUtils.setOnClickListener(binding.holeInsightsTv) {
            // Entry is tracked only for a real tap. The default selection in onCreated calls
            // selectTab directly and skips this.
            StatisticsUtil.trackHoleInsightsEntry("hole_insight_titlebar")
            selectTab(it)
        }

        // A missing or unmatched type falls back to stats. For example, startBenchmarks sends
        // BenchMarks, so benchmarksTv is selected.
        val defaultSelection = when (getExtra<MoreStatsType>("EXTRA_MORE_STATS_TYPE")) {
            MoreStatsType.BenchMarks -> binding.benchmarksTv
            MoreStatsType.HoleInsights -> binding.holeInsightsTv
            else -> binding.statsTv
        }
        // This also logs a tab click event for the initial tab.
        selectTab(defaultSelection)
    }

    private fun trackTabClick(context: String) {
        val bundle = Bundle()
        bundle.putString("context", context)
        StatisticsUtil.logEvent("clicks_in_stats_benchmarks_page", bundle)
    }

    private fun selectTab(view: View) {
        // Only RoundedTextView children are restyled, and the match is by reference to the tapped
        // view.
        for (child in binding.switchLayout.childViews().filterIsInstance<RoundedTextView>()) {
            val isSelected = child == view
            child.setHighlighted(isSelected)
            child.setBackgroundResource(
                if (isSelected) ThemeColors.selectedTab else ThemeColors.unselectedTab
            )
        }

        // Any view that is not the benchmarks or hole insights tab, including statsTv, shows the
        // stats fragment.
        val fragment: RoundTabContent = when (view) {
            binding.benchmarksTv -> {
                trackTabClick("bencmkarks_tab")
                benchmarksFragment
            }

            binding.holeInsightsTv -> {
                trackTabClick("hole_insights_tab")
                holeInsightsFragment
            }

            else -> {
                trackTabClick("stats_tab")
                statsFragment
            }
        }

        replaceFragment(ViewIds.fragmentContainer, fragment)
    }

    override fun showsTitlebar() = true
}
