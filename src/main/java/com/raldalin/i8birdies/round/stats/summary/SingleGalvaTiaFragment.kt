/*
 * Fills the stats tab: it reads the scoring context from its arguments, derives scoring rules, and
 * binds every StatsSummaryWidget under its root view. Data comes from the BenchmarkViewModel
 * shared with the host activity, where a ranking result binds the round ranking entry and an error
 * binds null instead.
 */
package com.raldalin.i8birdies.round.stats.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.findViewsOfTypeIn
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkViewModel
import com.raldalin.i8birdies.round.stats.summary.widget.StatsSummaryWidget
import app.ui.binding.ScrollViewBinding
import app.lifecycle.ViewBindingProvider
import com.raldalin.i8birdies.R

class SingleGalvaTiaFragment: BaseFragment(), ViewBindingProvider<ScrollViewBinding> {
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return ScrollViewBinding.inflate(inflater, parent, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Key must match the one newInstance writes, or the cast throws.
        val scoringContext = getArgument("EXTRA_NAME_SCORING_CONTEXT")
                as ScoringContext
        val scoringRules = StatsLayoutHelper.getScoringRules(scoringContext)
        viewModel.rankingResult.observe(this) {
            // Removing observers on the first delivery binds widgets once; later ranking updates
            // are ignored.
            viewModel.rankingResult.removeObservers(this)
            val rankEntry = it.roundRankingEntry
            // Any number of widgets, including zero, may be found under the root.
            findViewsOfTypeIn(
                requireBinding().root, StatsSummaryWidget::class.java).forEach { widget ->
                widget.bindData(scoringContext, scoringRules, rankEntry)
            }
        }

        // This observer stays attached, so every error rebinds all widgets with a null rank entry,
        // even after a result was shown.
        viewModel.errors.observe(this) {
            findViewsOfTypeIn(
                requireBinding().root, StatsSummaryWidget::class.java).forEach { widget ->
                widget.bindData(scoringContext, scoringRules, null)
            }
        }
        setIgnoredViewIds(R.id.ignoredView)
    }

    /**
     * Activity scope yields the instance SingleGalvaTiaActivity filled via loadRankings.
     */
    private val viewModel: BenchmarkViewModel by activityViewModels()

    companion object {
        // Stores the context under the key initViews reads back.
        fun newInstance(scoringContext: ScoringContext) = SingleGalvaTiaFragment().apply {
            arguments = Bundle().apply {
                putSerializable("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            }
        }
    }
}
