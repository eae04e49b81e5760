/*
 * Base class for compact statistics cards. Each card shares one BriefStatsViewModel with the other
 * views under the same view-tree store owner. On attach it observes the model's round summary and
 * passes each emission to the subclass's bindData. It also passes a callback that opens
 * StatsDetailsActivity with the model's current state. The model can only be found once the view
 * sits in a tree with a store owner, so it is created lazily.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.statistics.viewmodel.BriefStatsViewModel
import java.io.Serializable

abstract class AbsBriefStatsView constructor(
    ctx: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RoundedConstraintLayout(ctx, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Resolved on first use because findViewTreeViewModelStoreOwner gives null before attach, and
     * the !! would then throw. Views under the same owner receive the same model instance.
     */
    protected val viewModel by lazy {
        val factory = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)
        factory[BriefStatsViewModel::class.java]
    }

    abstract fun bindData(
        roundStatistics: RoundStatisticsSummary?,
        strokeGained: StrokeGainStatisticsSummaryBrief?,
        isPremium: Boolean,
        clickCallback: (StatsType, Serializable?) -> Unit
    )

    /**
     * User, option state, expansion, club and course are read from the model at tap time, not at
     * bind time. The launched screen therefore sees any state changed after the last emission. The
     * data argument is forwarded unchanged.
     */
    private fun clickCallback(statsType: StatsType, data: Serializable?) {
        StatsDetailsActivity.launch(
            getIViewHelper().getTActivity(),
            viewModel.userId,
            statsType,
            viewModel.optionState.value,
            false,
            viewModel.isExpanded,
            viewModel.club?.id,
            viewModel.courseId,
            data
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer's lifetime follows the tree's lifecycle owner rather than this view. Each
        // emission rebinds using the model's current isPremium value.
        viewModel.roundSummaryData.observe(
            findViewTreeLifecycleOwner()!!,
            Observer { r ->
                bindData(
                    r.roundStatistics2,
                    r.strokeGainStatisticsSummaryBrief,
                    viewModel.isPremium,
                    ::clickCallback
                )
            })
    }
}
