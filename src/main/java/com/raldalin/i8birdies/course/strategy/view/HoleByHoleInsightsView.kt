/*
 * Shows course insights as four cards: the three hardest holes and the easiest hole. The view
 * finds its shared CourseTipViewModel through the view tree, starts observing the view model's
 * insights when attached and stops when detached. Each update goes to onTipsUpdate, which rewrites
 * the texts, arrows and card click listeners from the hole-by-hole data. Tapping a card or the
 * button opens CourseHistoricalStatsActivity at a zero-based hole index, using the view model's
 * club and course id.
 */
package com.raldalin.i8birdies.course.strategy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import app.resources.ResourceIds4

import com.selvoza.framework.getActivity
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.course.CourseHoleByHoleInsights
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData
import app.ui.binding.ScoreRowBinding
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel
import com.raldalin.i8birdies.scoring.stats.CourseHistoricalStatsActivity
import com.raldalin.i8birdies.util.StatisticsUtil

import kotlin.math.roundToInt

/**
 * This is used to display the hole-by-hole insights component.
 */
internal class HoleByHoleInsightsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent attaches the inflated rows directly to this layout.
     */
    private val binding = ScoreRowBinding.inflate(inflaterOf(this), this)
    /**
     * Lookup is deferred until first use (on attach or on a click), because a view under
     * construction has no parent tree to search for an owner.
     */
    private val viewModel by lazy { getOrCreateViewModel() }

    init {
        // Rank labels are set once; ranks 1 to 3 follow the index order of
        // topDifficultHoleNumbers.
        binding.valueTwo.text = "${getStringFormatted(ResourceIds4.rankPrefix)} 1"
        binding.labelThree.text = "${getStringFormatted(ResourceIds4.rankPrefix)} 2"
        binding.labelFour.text = "${getStringFormatted(ResourceIds4.rankPrefix)} 3"
        binding.buttonText.setOnClickListener { view -> onOverviewClicked(view) }
    }

    private fun onOverviewClicked(view: View) {
        // openHistoricalStats asserts both values non-null with !!, so this returns early instead.
        if (viewModel.club == null || viewModel.courseId == null) return
        // Index 0 opens the stats screen at the first hole.
        openHistoricalStats(0)
    }

    private fun onTipsUpdate(data: GetCourseInsightsResponseData?) {
        val da = data?.holeByHoleInsights
        // Old listeners are cleared first so a card left over from earlier data can't open a stale
        // hole; listeners are set again only for entries that exist now.
        binding.cardTwo.setOnClickListener(null)
        binding.cardThree.setOnClickListener(null)
        binding.cardFour.setOnClickListener(null)

        val topThreeDifficultHoles = da?.topDifficultHoleNumbers
        // bind the top difficult holes
        if (da == null || topThreeDifficultHoles == null || topThreeDifficultHoles.isEmpty()) {
            // no data
            binding.captionTwo.text = getStringFormatted(ResourceIds4.holePrefix) + " -"
            // Copies the "-" placeholder so all three difficult-hole cards read the same.
            binding.valueThree.text = binding.captionTwo.text
            binding.valueFour.text = binding.captionTwo.text
            binding.hole1Arrow.setVisible(false)
            binding.hole2Arrow.setVisible(false)
            binding.hole3Arrow.setVisible(false)
        } else {
            binding.captionTwo.text = getStringFormatted(ResourceIds4.holePrefix) + " " + topThreeDifficultHoles[0].toString()
            binding.cardTwo.setOnClickListener { onHole1Clicked(da) }
            binding.hole1Arrow.setVisible(true)
            // A list of two holes, for example, fills cards two and three and hides hole3Group.
            if (topThreeDifficultHoles.size > 1) {
                binding.hole2Group.setVisible(true)
                binding.valueThree.text = getStringFormatted(ResourceIds4.holePrefix) + " " + topThreeDifficultHoles[1].toString()
                binding.cardThree.setOnClickListener { onHole2Clicked(da) }
                binding.hole2Arrow.setVisible(true)
            } else {
                binding.hole2Group.setVisible(false)
            }
            if (topThreeDifficultHoles.size > 2) {
                binding.hole3Group.setVisible(true)
                binding.valueFour.text = getStringFormatted(ResourceIds4.holePrefix) + " " + topThreeDifficultHoles[2].toString()
                binding.cardFour.setOnClickListener { onHole3Clicked(da) }
                binding.hole3Arrow.setVisible(true)
            } else {
                binding.hole3Group.setVisible(false)
            }
        }
        // bind the easiest hole
        val easiestHole = da?.easiestHole
        // A hole number or birdie percentile of zero or below is treated the same as missing data.
        if (da == null || easiestHole == null || easiestHole.holeNumber <= 0 || easiestHole.birdiePercentile <= 0) {
            binding.captionOne.text = getStringFormatted(ResourceIds4.holePrefix) + " -"
            binding.cardOne.setOnClickListener(null)
            binding.easiestHoleDesc.text = ""
            binding.easiestHoleDesc.setVisible(false)
            binding.easiestHoleArrow.setVisible(false)
        } else {
            binding.captionOne.text = getStringFormatted(ResourceIds4.holePrefix) + " " + easiestHole.holeNumber
            binding.cardOne.setOnClickListener { onEasiestHoleClicked(da) }
            binding.easiestHoleDesc.setVisible(true)
            binding.easiestHoleArrow.setVisible(true)
            // The percentile is rounded before formatting, so 37.6 shows as 38.
            binding.easiestHoleDesc.text = getStringFormatted(ResourceIds4.birdiePercentileFormat, easiestHole.birdiePercentile.roundToInt())
        }
    }

    private fun onHole1Clicked(da: CourseHoleByHoleInsights) {
        // Hole numbers are 1-based and the stats screen takes an index, so hole 7 opens index 6.
        openHistoricalStats(da.topDifficultHoleNumbers[0].toInt() - 1)
    }

    private fun onHole2Clicked(da: CourseHoleByHoleInsights) {
        openHistoricalStats(da.topDifficultHoleNumbers[1].toInt() - 1)
    }

    private fun onHole3Clicked(da: CourseHoleByHoleInsights) {
        openHistoricalStats(da.topDifficultHoleNumbers[2].toInt() - 1)
    }

    private fun onEasiestHoleClicked(da: CourseHoleByHoleInsights) {
        openHistoricalStats(da.easiestHole.holeNumber - 1)
    }

    private fun openHistoricalStats(holeIndex: Int) {
        // Every entry point reports the same source tag.
        StatisticsUtil.trackOpenHoleInsight("button_in_course_tips")

        // The activity is started from the Activity found through this view's context.
        CourseHistoricalStatsActivity.start(context.getActivity(), viewModel.club!!, viewModel.courseId!!, holeIndex)
    }

    private fun getOrCreateViewModel(): CourseTipViewModel {
        // The provider returns the instance already kept by that store owner, so this view shares
        // it with whatever else uses that owner.
        return ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[CourseTipViewModel::class.java]
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on each attach, paired with removal on detach, keeps repeated attach and
        // detach cycles from stacking observers.
        viewModel.insights.observe(findViewTreeLifecycleOwner()!!, ::onTipsUpdate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // references to the same function compare equal, so this removes the observer added on attach
        viewModel.insights.removeObserver(::onTipsUpdate)
    }
}
