package com.raldalin.i8birdies.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.currentStatsOption
import com.raldalin.i8birdies.round.stats.statistics.StatsFilterView
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import extensions.getStringFromContextDefault
import titlebar.TitlebarItem

/**
 * The stats filter page of the played-courses title bar: the player's saved range and compare
 * filters, shown in a StatsFilterView that saves each change.
 */
class GalvaTiaFilterFragment : BaseFragment() {

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setTitleWithItems(getStringFromContextDefault(R.string.filter), TitlebarItem.BACK)
    }

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding? {
        val filterView = StatsFilterView(requireActivity())
        return ViewBinding { filterView }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // The saved overview filter (reset to all rounds for a player without premium), else all
        // 18-hole rounds.
        val rangeFilter = currentStatsOption(true) ?: RoundStatisticsOption(PlayHoleType.EIGHTEEN_HOLES).apply {
            setAllRounds(getStringFromContextDefault(R.string.all_rounds))
        }
        (bindingOrNull?.root as? StatsFilterView)?.initFilterView(
            isSaveFilter = true,
            rangeFilter = rangeFilter,
            baselineType = UserManager.compareFilter
        )
    }
}
