package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setPaddings
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.BaseAddPlayerItemAdapter
import com.raldalin.i8birdies.util.DialogUtil
import app.resources.IdRes
import app.resources.ResourceIds4
import common.setFontSize
import app.ui.binding.ScreenListBinding
import app.event.EventBus2
import com.raldalin.i8birdies.extension.dp
import app.view.dpToPx as floatDp
import extensions.formatResString
import extensions.gone
import extensions.resColor
import app.view.getStringFromContextDefault as resString
import app.view.setTextSizeSp
import app.view.visible
import java.io.Serializable
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import titlebar.TitlebarItem

class MyCoachTeamActivity : OverlayTrackingActivity() {

    private val binding by lazy { ScreenListBinding.inflate(layoutInflater) }

    private val adapter by lazy { CoachAdapter() }

    private val emptyView by lazy { createEmptyView() }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebar(ResourceIds4.rv.resString(), TitlebarItem.DEFAULT)
        setContentView(binding.root)
        setupViews()
        load()
    }

    private fun load(showProgress: Boolean = true) {
        // Pull-to-refresh passes no presenter, so its reload shows no second progress indicator
        // over the refresh spinner.
        val presenter = if(showProgress) getSecondaryPresenter() else null
        CoachConnection.loadLinkedCoaches(this, presenter, binding.retryView) { coaches, active ->
            binding.refreshLayout.finishRefresh(active)
            if(active) {
                binding.retryView.gone()
                adapter.replaceAll(coaches)
                adapter.headerView = if (adapter.dataCount > 0) emptyView else null
            } else {
                binding.retryView.visible()
            }
        }
    }

    private fun createEmptyView(): TextView = TextView(this).apply {
        setTextColor(ColorRes.a.resColor())
        text = ResourceIds4.Pr.resString()
        setTypeface(Typeface.DEFAULT_BOLD)
        setFontSize(14)
        setPaddings(left = dp(15), bottom = dp(15))
    }

    private fun setupViews() {
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = adapter
        binding.headerText.setOnClickListener {
            val bundle = Bundle()
            // The coaches already linked are passed as selected players, so the add screen starts
            // from the current list.
            val list = adapter.items.map { it.id }
            bundle.putSerializable("SELECTED_PLAYERS", list as Serializable)
            val intent = Intent(this, AddConnectMemberActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.refreshLayout.setOnRefreshListener{
            load(false)
        }
    }


    private inner class CoachAdapter : HeaderFooterAdapter<NameCard>(this@MyCoachTeamActivity) {

        override fun bindItem(holder: ItemViewHolder, position: Int, item: NameCard) {
            // Rows are only bound for this holder type; any other holder stays unbound and gets no
            // click handlers.
            if(holder is BaseAddPlayerItemAdapter.ViewHolder) {
                holder.bindPlayer(item)
                holder.badgeView.setOnClickListener {
                    showRemoveDialog(item)
                }
                holder.itemView.setOnClickListener {
                    PlayerProfileActivity.openProfileWithOptions(this@MyCoachTeamActivity, item)
                }
            }
        }

        override fun createItemViewHolder(
            viewType: Int,
            parent: ViewGroup
        ): ItemViewHolder = BaseAddPlayerItemAdapter.ViewHolder(inflater, parent).apply {
            headerText.gone()
            badgeView.apply {
                visible()
                layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setCornerRadius(floatDp(20))
                gravity = Gravity.CENTER
                setTextSizeSp(14f)
                setTextColor(
                    ColorRes.l.resColor()
                )
                setBackgroundColor(IdRes.h.resColor())
                setText(ResourceIds4.g00)
                setPadding(dp(15), dp(10), dp(15), dp(10))
            }
            avatarView.layoutParams.apply {
                height = dp(60)
                width = dp(60)
            }
        }

        fun removeCoachById(userId: UserId) {
            // The index counts data items only, so it is shifted past the header when notifying.
            var index = 0
            dataList.forEach {
                if(it.id == userId) {
                    removeItem(it)
                    // When the last coach is gone the header is dropped too, and since positions
                    // shift from the top, a full refresh is used instead of a single removal.
                    if(dataList.isEmpty()) {
                        headerView = null
                        notifyDataSetChanged()
                    } else {
                        // A header view takes the first adapter position
                        notifyItemRemoved(index + if(headerView != null) 1 else 0)
                    }
                    // Stop at the first coach with this id; later duplicates stay and the loop
                    // does not go on after the removal.
                    return
                }
                index++
            }
        }
    }

    private fun showRemoveDialog(coach: NameCard) {
        DialogUtil.showConfirmDialogWithTitle(
            this,
            ResourceIds4.h00.formatResString(coach.name),
            CommonStrings.a.resString(),
            ResourceIds4.g00.resString()
        ) { dialog, which ->
            if(which == 1) {
                val id = coach.id
                with(CoachConnection) {
                    // The row is removed only when removal reports success; a failed removal
                    // leaves the list unchanged.
                    this@MyCoachTeamActivity.removeCoachLinkDefaults(id) { result ->
                        if(result) {
                            adapter.removeCoachById(coach.id)
                            // Other screens that listen for this event can reload their coach
                            // data.
                            EventBus2.instance.post("EVENT_COACH_CONNECTION_UPDATED")
                        }
                    }
                }
            }
            // The dialog closes whichever button was pressed.
            dialog.dismiss()
        }
    }
}
