/*
 * Shows the recommended players passed in through the intent, lets the user choose which of them
 * to invite, and sends friend invitations to that choice. loadIntentPlayers marks every incoming
 * player as selected in the adapter's selectedUserIds and then hands the list to the adapter. Each
 * row's button adds or removes its player from that set and reports whether anyone is still
 * selected, which turns the send button on or off. Tapping send logs a statistics event with the
 * selection count, then calls sendFriendInvitationsIfAllowed and closes the screen when it
 * finishes.
 */
package com.raldalin.i8birdies.community.activity

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.profile.sendFriendInvitationsIfAllowed
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ListPanelBinding
import app.ui.binding.RemoteAvatarBinding
import app.view.dpToPxInt
import app.view.getString
import titlebar.TitlebarItem

class RecommendPlayersActivity : BaseActivity() {

    private val binding: ListPanelBinding by lazy { ListPanelBinding.inflate(layoutInflater) }
    /**
     * The callback gets true while at least one player is selected, so deselecting the last player
     * disables the send button.
     */
    private val adapter: SelectablePlayerAdapter by lazy {
        SelectablePlayerAdapter(this) { binding.actionButton.isEnabled = it }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarButtons(TitlebarItem.BACK)
        super.onInit2(savedInstanceState)

        /* config panel */
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider)
                .size(1.dpToPxInt())
                .build()
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        // The count is read when the button is tapped; for example, three preselected players with
        // one unticked logs 2.
        binding.actionButton.setOnClickListener {
            StatisticsUtil.trackSendFriendRequest(
                StatisticsUtil.FriendRecommendSource.add_more_friends,
                "",
                adapter.selectedUserIds.size
            )
            // newFriendsOnly is left at its default
            sendFriendInvitationsIfAllowed(
                adapter.selectedUserIds,
                onFinish = { finish() }
            )
        }

        /* data loading */
        loadIntentPlayers()
    }

    /**
     * Only BACK is handled here; any other titlebar item does nothing.
     */
    override fun onItemClick2(titlebarItem: TitlebarItem?) {
        when (titlebarItem) {
            TitlebarItem.BACK -> finish()
        }
    }

    private class SelectablePlayerAdapter(
        context: Context,
        private val selectChangedCallback: (Boolean) -> Unit
    ) : BindingAdapter<PlayerMatchingEntity>(
        context
    ) {
        /**
         * This set is shared with the activity: loadIntentPlayers fills it, the row buttons change
         * it and the send button reads it. Because it is a set, adding an id twice has no effect.
         */
        val selectedUserIds: MutableSet<UserId> = mutableSetOf()

        override fun onBindItemAt(
            viewBinding: ViewBinding,
            item: PlayerMatchingEntity,
            position: Int
        ) {
            if (viewBinding is RemoteAvatarBinding) {
                viewBinding.avatarImage.setPlayer(item.nameCard)
                viewBinding.subtitleText.text = item.nameCard.name
                // The handicap text is used when preferredHandicap has content; otherwise the name
                // card's title is shown.
                val playerTitle = if (item.nameCard.preferredHandicap.isNullOrEmpty()) {
                    item.nameCard.title
                } else {
                    viewBinding.root.getString(
                        R.string.score_simple_handicap,
                        AppUtil.normalizeNumberText(item.nameCard.preferredHandicap)
                    )
                }
                viewBinding.playerTitleTv.text = playerTitle
                // The title view's visibility follows whether the chosen text is null or empty.
                viewBinding.playerTitleTv.setGoneOrShow(playerTitle.isNullOrEmpty())
                // Selection is set again on every bind because rows are reused; otherwise a
                // recycled row would keep the previous player's state.
                viewBinding.actionBtn.isSelected = selectedUserIds.contains(item.nameCard.id)
                // The listener is replaced on each bind, so it always acts on the item now bound
                // to this row.
                viewBinding.actionBtn.setOnClickListener {
                    if (selectedUserIds.contains(item.nameCard.id)) {
                        selectedUserIds.remove(item.nameCard.id)
                        viewBinding.actionBtn.isSelected = false
                    } else {
                        selectedUserIds.add(item.nameCard.id)
                        viewBinding.actionBtn.isSelected = true
                    }
                    // This runs after every toggle, so the send button always matches the current
                    // set.
                    selectChangedCallback(selectedUserIds.isNotEmpty())
                }
                viewBinding.contactName.text = item.reason
                viewBinding.contactName.setVisible(item.reason.isNullOrEmpty().not())
            }
        }

        override fun createBinding(viewType: Int, parent: ViewGroup): RemoteAvatarBinding {
            return RemoteAvatarBinding.inflate(inflater, parent, false).apply {
                // The row's action button is given a fixed 36dp square size when the row is
                // created, not on each bind.
                actionBtn.setSize(
                    36.dpToPxInt(),
                    36.dpToPxInt()
                )
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // An exposure is logged only when getItem returns an entry for this position, with the
            // position and the source label.
            val position = holder.bindingAdapterPosition
            (getItem(position))?.let {
                StatisticsUtil.recordPlayerMatchingExposure(
                    position,
                    it,
                    "add_more_friends"
                )
            }
        }
    }

    private fun loadIntentPlayers() {
        // If the extra is missing or is not a List, the safe cast gives null.
        val players = intent.getSerializableExtra("EXTRA_DATA") as? List<PlayerMatchingEntity>
        // Every incoming player starts out selected, so sending right away invites all of them.
        if (!players.isNullOrEmpty()) {
            players.forEach { player ->
                adapter.selectedUserIds.add(player.nameCard.id)
            }
            adapter.replaceAll(players)
            return
        }
        // With no players to show, the activity closes at once.
        finish()
    }
}
