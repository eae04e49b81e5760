/*
 * Lists mutual-round statistics per player and uses the header slot for a full-size empty view
 * when there are none. setData replaces the rows and sets the header to the empty view or null.
 * addData appends rows and drops the empty view once real rows arrive. Each row shows an avatar
 * and name from PlayerManager, the round count and averaged stats. Both the avatar and the
 * view-profile text open that player's profile.
 */
package com.raldalin.i8birdies.profile.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.AvatarStatsBinding2
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.view.EmptyView2
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.getBaseSize
import app.resources.getBaseSizeSmall
import app.resources.setClickListener
import com.selvoza.framework.extension.show

class MutualRoundStatisticsAdapter(private val context: Context) : BindingAdapter<MutualRoundStatistics>(context) {

    /**
     * The empty view is built only when an empty list first needs it, then reused for every later
     * empty state.
     */
    private val emptyViewLazy = lazy { createEmptyView() }
    private val emptyView: EmptyView2 get() = emptyViewLazy.value

    private fun createEmptyView(): EmptyView2 {
        return EmptyView2(context, ResourceIds4.noMutualRounds).apply {
            setIcon(ResourceIds.emptyIcon)
        }
    }

    /** A first page, or a refresh: the shown statistics are replaced. */
    fun setData(list: List<MutualRoundStatistics>?) = replaceAll(list)

    /** A further page, appended to the shown statistics. */
    fun addData(list: List<MutualRoundStatistics>?) = appendAll(list)

    override fun replaceAll(list: List<MutualRoundStatistics>?) {
        // Null and empty lists both show the empty view, and any non-empty list clears it.
        headerView = if (list.isNullOrEmpty().not()) null else emptyView
        super.replaceAll(list)
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val viewSection = AvatarStatsBinding2.inflate(inflater, parent, false)
        viewSection.root.setMargins(getBaseSizeSmall(), getBaseSize(), getBaseSizeSmall(), getBaseSize())
        return viewSection
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: MutualRoundStatistics, position: Int) {
        if (viewBinding is AvatarStatsBinding2) {
            viewBinding.run {
                avatar.show()
                avatar.setClickListener { PlayerProfileActivity.openProfileById(context.getActivity(), item.playerId) }

                // A player not known to PlayerManager shows the placeholder avatar and no name.
                val player = PlayerManager.instance.getPlayer(item.playerId)
                avatar.setPlayer(player)
                nameView.text = player?.name
                // Delegates to the avatar, so both views share one handler that opens the profile.
                viewProfileTv.setClickListener { avatar.performClick() }
                // handicapView here shows the number of rounds.
                handicapView.text = "${item.roundCount}"
                statsView.setStats(item.averageGalvaTia)
            }
        }
    }

    override fun appendAll(list: List<MutualRoundStatistics>?) {
        // Only a non-empty page removes the empty view; an empty further page leaves the header as
        // it was.
        if (headerView != null && list.isNullOrEmpty().not()) {
            headerView = null
        }
        super.appendAll(list)
    }

    override fun createHeaderViewHolder(parent: ViewGroup, headerView: View): HeaderFooterAdapter.HeaderViewHolder {
        (headerView.parent as? ViewGroup)?.removeView(headerView)
        // Uses MATCH_PARENT in both directions so the empty view fills the list.
        headerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return HeaderFooterAdapter.HeaderViewHolder(headerView)
    }
}
