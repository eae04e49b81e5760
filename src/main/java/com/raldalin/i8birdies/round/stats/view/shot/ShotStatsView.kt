/*
 * Shows a round's shot trajectory statistics in a view inflated from ShotStatsBinding. When the
 * scoring context changes, it requests shot statistics for the round's local id. For premium
 * users, or for responses without trajectory entries, it binds the result directly; otherwise it
 * passes the update to the base StatsView. setStatsData feeds the trajectory view and sets the
 * title text.
 */
package com.raldalin.i8birdies.round.stats.view.shot

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.selvoza.framework.FrameworkViewUtil
import app.view.getString
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.selvoza.golf.common.bean.request.user.GetShotStatisticsRequestData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.selvoza.golf.common.bean.request.user.GetShotStatisticsResponseData
import com.raldalin.i8birdies.manager.AppManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.view.StatsView
import app.ui.binding.ShotStatsBinding
class ShotStatsView(
    context: Context,
    showTitle: Boolean = false,
    showHint: Boolean = false
) : StatsView<ShotStatistics>(context, StatsType.SHOT, showTitle, showHint) {
    override val transformation = ShotStatsDataTransformation()

    val binding: ShotStatsBinding

    init {

        binding = ShotStatsBinding.inflate(FrameworkViewUtil.layoutInflater(this), this, true)
    }

    override fun getIViewHelper(): IViewHelper? = ViewHelperFactory.create(this)

    override fun onScoringContextUpdated(context: ScoringContext?, playerIndex: Int) {
        // A missing round or local id clears the view and returns before any request is built.
        context?.round?.localId ?: let {
            setStatsData(null)
            return
        }

        val request = GetShotStatisticsRequestData(context?.round?.localId, null).apply {
            // The sharer's id takes precedence, so a shared round is looked up for its sharer;
            // without a sharer the current user is used.
            userId = context?.sharerId ?: AppManager.instance.currentUserId()
        }

        request.sendRequest<GetShotStatisticsResponseData> {
            if (IabManager.instance.isPremium || it.shotStatistics?.shotTrajectoryEntries.isNullOrEmpty())
                setStatsData(it.shotStatistics)
            else
                // Non-premium users with recorded trajectories fall back to the base update
                super.onScoringContextUpdated(context, playerIndex)

        }
    }

    override fun setStatsData(data: ShotStatistics?) {
        // Premium users get a resultNumber of 3 and other users get -1; the trajectory view
        // decides what that value means.
        binding.shotTrajectoryView.bind(
            data?.shotTrajectoryEntries,
            resultNumber = if (IabManager.instance.isPremium) 3 else -1
        )

        // The premium suffix is added whenever the entries are null or empty, and that includes
        // the case where data itself is null.
        binding.titleView.text =
            if (!data?.shotTrajectoryEntries.isNullOrEmpty()) getString(StringIds.shot_trajectory)
            else getString(StringIds.shot_trajectory) + " (" + getString(StringIds.premium) + ")"
    }
}
