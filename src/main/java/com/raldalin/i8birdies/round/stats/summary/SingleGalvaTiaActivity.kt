/*
 * Hosts a two-tab screen whose stats and benchmarks tabs swap fragments into fragmentContainer,
 * with the initial tab chosen by EXTRA_MORE_STATS_TYPE. setupViews gives the activity-scoped
 * BenchmarkViewModel the scoring context and starts loadRankings; SingleGalvaTiaFragment reads
 * results from that same view model instance. Callers enter only through openBenchmarks or
 * openStats, which put both extras the activity reads. Any of three round events closes the
 * screen.
 */
package com.raldalin.i8birdies.round.stats.summary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkViewModel
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarksFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.CardBinding
import com.selvoza.framework.event.EventBus
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes
import app.view2.setOnSafeClickListener

class SingleGalvaTiaActivity : OverlayTrackingActivity() {
    private val binding by lazy { CardBinding.inflate(layoutInflater) }

    /**
     * Logs clicks_in_stats_benchmarks_page with the given tab name under the context key.
     */
    private fun trackBenchmarksClick(context: String) {
        val args = Bundle()
        args.putString("context", context)
        StatisticsUtil.logEvent("clicks_in_stats_benchmarks_page", args)
    }

    private fun setupViews() {
        binding.backIm.setOnSafeClickListener {
            onBackPressed()
        }
        binding.statsTv.setOnSafeClickListener {
            selectTab(it)
        }
        binding.benchmarksTv.setOnSafeClickListener {
            selectTab(it)
        }
        // Type 1 opens the benchmarks tab, any other value the stats tab
        val tabView = if (intent.getIntExtra("EXTRA_MORE_STATS_TYPE", 0) == 1)
            binding.benchmarksTv else binding.statsTv
        // Opening the screen also logs a tab event, because selectTab always tracks the tab it
        // picks.
        selectTab(tabView)

        // The scoring context is set on the view model before loadRankings is called.
        benchmarkViewModel.setScoringContext(scoringContext)
        benchmarkViewModel.loadRankings(secondaryPresenter)
    }

    private fun selectTab(selectedView: View) {
        // Every RoundedTextView inside switchLayout is styled as a tab, and only the one that is
        // the same view as selectedView gets bold text and the selected background.
        binding.switchLayout.flattenViews().filterIsInstance<RoundedTextView>().forEach { tabTv ->
            val isSelected = tabTv == selectedView
            tabTv.setBoldText(isSelected)
            tabTv.setBackgroundResource(if (isSelected)
                ColorRes.tabSelectedBackground else ColorRes.tabUnselectedBackground)
        }
        // Any view other than benchmarksTv selects the stats fragment.
        val fragment = if (selectedView == binding.benchmarksTv) {
            trackBenchmarksClick("bencmkarks_tab")
            benchmarksFragment
        } else {
            trackBenchmarksClick("stats_tab")
            statsFragment
        }
        // Both fragments are lazy singletons, so switching tabs re-adds the same instance instead
        // of building a new one.
        replaceFragment(R.id.fragmentContainer, fragment)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        super.onInit2(savedInstanceState)
        setExcludedViewIds(View.NO_ID)
        // setupViews runs after setContentView since it touches binding views and fills
        // fragmentContainer from this layout.
        setContentView(binding.root)
        setupViews()
        // Each of the three events ends this screen, with the activity as subscriber.
        EventBus.subscribe(this, "EVENT_EXIT_SCORING") { finish() }
        EventBus.subscribe(this, "EVENT_ROUND_DELETED") { finish() }
        EventBus.subscribe(this, "EVENT_ROUND_DELETED_BY_TAKE_OVER") { finish() }
    }

    override fun isTitlebarShown(): Boolean =
        true

    private val statsFragment: SingleGalvaTiaFragment by lazy {
        SingleGalvaTiaFragment.newInstance(scoringContext)
    }

    private val benchmarksFragment: BenchmarksFragment by lazy {
        BenchmarksFragment.newInstance(scoringContext)
    }

    /**
     * Activity scope lets SingleGalvaTiaFragment, which uses activityViewModels, see the rankings
     * loaded here.
     */
    private val benchmarkViewModel: BenchmarkViewModel by viewModels()

    private val scoringContext by lazy {
        // Throws if the extra is missing or not a ScoringContext; both companion entry points
        // always set it.
        getSerializableExtra("EXTRA_NAME_SCORING_CONTEXT") as ScoringContext
    }

    companion object {
        /**
         * Private, so openBenchmarks passes 1 and openStats passes 0.
         */
        private fun launch(activity: BaseActivity,
            scoringContext: ScoringContext, moreStatsType: Int) {
            val intent = Intent(activity, SingleGalvaTiaActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("EXTRA_MORE_STATS_TYPE", moreStatsType)
            // Plain startActivity, with no transition argument.
            activity.startActivity(intent)
        }

        fun openBenchmarks(activity: BaseActivity, scoringContext: ScoringContext) {
            launch(activity, scoringContext, 1)
        }

        fun openStats(activity: BaseActivity, scoringContext: ScoringContext) {
            launch(activity, scoringContext, 0)
        }
    }
}
