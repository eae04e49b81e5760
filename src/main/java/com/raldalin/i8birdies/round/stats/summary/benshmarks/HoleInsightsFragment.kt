package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.course.strategy.view.HoleByHoleInsightsView
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.ScoringContext

/**
 * The hole-insights tab of the more-stats screen: the hole-by-hole insights of the round's course,
 * loaded for the round's club and course.
 */
class HoleInsightsFragment : BaseFragment() {

    /** The fragment is its view's view-model owner, so the insights view finds this one. */
    private val viewModel: CourseTipViewModel by viewModels()

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        val scoringContext = getArgument<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT")
        viewModel.club = scoringContext.club2
        viewModel.courseId = scoringContext.courseId ?: scoringContext.round?.courseId
        viewModel.loadInsights()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val scrollView = NestedScrollView(inflater.context)
        scrollView.addView(HoleByHoleInsightsView(inflater.context),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ViewBinding { scrollView }
    }

    companion object {
        // Stores the context under the key onInitialize reads back.
        fun newInstance(scoringContext: ScoringContext) = HoleInsightsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            }
        }
    }
}
