/*
 * Single-column penalties card. It extends ColumnView instead of AbsBriefStatsView, so it repeats
 * the view-model lookup and the observation on attach itself. For each round summary it formats
 * the penalty value and its comparison label. It then passes them to ColumnView's three-argument
 * bindData with a click action that opens StatsDetailsActivity. The launch here passes no data
 * argument, so whatever data the callback receives is not forwarded.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.resources.ResourceIds4
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.formatCompareDelta as compareLabel
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.statistics.viewmodel.BriefStatsViewModel
import com.raldalin.i8birdies.ui.view.ColumnView
import java.io.Serializable
import util.formatFloatOrDefault
import app.view.getStringFromContextDefault

class PenaltiesBriefStatsView @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : ColumnView(ctx, set, defStyleAttr), ViewHelperProvider {
    /**
     * Resolved lazily for the same reason as in the base class: the store owner is only reachable
     * once the view is attached.
     */
    private val viewModel by lazy {
        val factory = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)
        factory[BriefStatsViewModel::class.java]
    }

    /**
     * The title is set once at construction from a string resource, and the tip alignment value is
     * passed through to ColumnView.
     */
    init {
        setTipAlign(5)
        updateTitle(ResourceIds4.penalties.getStringFromContextDefault())
    }

    fun bindData(
        roundStatistics: RoundStatisticsSummary?,
        strokeGained: StrokeGainStatisticsSummaryBrief?,
        isPremium: Boolean,
        clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        // A missing penalties value becomes an empty string rather than a dash. The click action
        // always reports StatsType.PENALTIES with null data.
        bindData(roundStatistics?.penalties?.value.formatFloatOrDefault(""),
            roundStatistics?.penalties?.compareResult.compareLabel()) {
            clickCallback(StatsType.PENALTIES, null)
        }
    }

    /**
     * The callback built here ignores its data parameter. It reads user, option, club and course
     * from the model when tapped.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.roundSummaryData.observe(
            findViewTreeLifecycleOwner()!!, Observer { r ->
                bindData(r.roundStatistics2, r.strokeGainStatisticsSummaryBrief, viewModel.isPremium) { type, data ->
                    StatsDetailsActivity.launch(
                        getIViewHelper().getTActivity(),
                        viewModel.userId,
                        type,
                        viewModel.optionState.value,
                        false,
                        viewModel.isExpanded,
                        viewModel.club?.id,
                        viewModel.courseId
                    )
                }
            })
    }
}
