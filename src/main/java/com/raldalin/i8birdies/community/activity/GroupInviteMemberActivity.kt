package com.raldalin.i8birdies.community.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView

import app.ui.binding.ListContainerBinding
import com.raldalin.i8birdies.R.color as BettingGameUtil
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.halfBaseSize
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.ThreadUtils
import titlebar.TitlebarItem
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible

import com.selvoza.framework.view.RoundedTextView
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.Group
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData
import com.selvoza.golf.common.bean.request.user.SendGroupInvitationRequestData

import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddFriendsSearchBase
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.round.addfriends.searchsummary.BaseAddPlayerItemAdapter
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.EmptyHintView
import com.raldalin.i8birdies.view.titlebar.SearchBarView

/**
 * Lists players and contacts not yet in the group passed in the intent, and sends group
 * invitations from each row's invite button.
 */
class GroupInviteMemberActivity : AddFriendsSearchBase(), AdapterView.OnItemClickListener {
    private val binding by lazy { inflateLayout() }
    private val group by lazy { loadGroupFromIntent() }

    /**
     * Returns null when the "GROUP" extra is missing or is not a Group; initContent then finishes
     * the activity.
     */
    private fun loadGroupFromIntent(): Group? {
        val group = intent.getSerializableExtra("GROUP")
        if (group is Group) {
            return group
        }
        return null
    }

    private fun inflateLayout() = ListContainerBinding.inflate(layoutInflater)

    // The base's lists under the names this screen reads them by.
    private val localPlayers get() = playerItems
    private val localContacts get() = contactItems
    private val invitedPlayers get() = filteredItems
    private val suggestedPlayers get() = searchResults

    private fun createSearchBar(): SearchBarView {
        return SearchBarView(this).apply {
            setHintAlignment(Gravity.LEFT)
            setOnSearchBarListener(searchListener)
            setSearchHint(getStringFromContext(StringIds.searchHint))
            setShowCancel(false)
            layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getStringFromContext(StringIds.inviteMemberTitle), TitlebarItem.defaultButtons)
        super.onInit2(savedInstanceState)

        // A missing group finishes here, before any content view, adapter or click listener is
        // attached.
        val group = group
        if (group == null) {
            finish()
            return
        }

        setExcludedViewIds(ViewIds.excludedView)
        setContentView(binding.root)
        // Index 0 puts the search bar above the list inside the root container.
        binding.root.addView(createSearchBar(), 0)
        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = this
    }

    override fun createListAdapter(): BaseAddPlayerItemAdapter {
        return InvitePlayerAdapter(this, ::onPermissionResult).apply {
            setEmptyView(EmptyHintView(this@GroupInviteMemberActivity, StringIds.emptyListHint))
        }
    }

    override fun fillItems(items: List<AddPlayerItem>) {
        // The base passes the list it displays; it is filled in place.
        @Suppress("NAME_SHADOWING") val items = items as MutableList<AddPlayerItem>
        // States 0 and 3 show local players, then local contacts, without a keyword. State 2 shows
        // invited players, then suggested players after a divider only when there are any. Any
        // other state adds nothing and leaves search mode unchanged.
        when (searchState) {
            0, 3 -> {
                items.addAll(localPlayers)
                items.addAll(localContacts)
                adapter.searchMode = false
                adapter.searchKeyword = null
            }
            2 -> {
                items.addAll(invitedPlayers)
                if (suggestedPlayers.isNotEmpty()) {
                    items.add(AddPlayerItem.createSectionDivider())
                    items.addAll(suggestedPlayers)
                }
                adapter.searchMode = true
                adapter.searchKeyword = keyword
                // Returns to the top after the refill; posting it defers the call until after this
                // fill.
                ThreadUtils.postDelayed({ binding.listView.setSelection(0) }, 50)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = binding.listView.getItemAtPosition(position)
        (item as? AddPlayerItem)?.let {
            // Only player rows that carry a player open a profile; contacts and dividers do
            // nothing.
            if (it.itemType == AddPlayerItem.ItemType.PLAYER_ITEM && it.player != null) {
                PlayerProfileActivity.openProfileWithOptions(this, it.player)
            }
        }
    }

    private inner class InvitePlayerAdapter(
        private val activity: GroupInviteMemberActivity,
        contactPermissionCallback: (Boolean) -> Unit
    ) : BaseAddPlayerItemAdapter(activity, contactPermissionCallback) {
        /**
         * Ids invited on this screen; bindViewHolder reads it so a recycled row keeps its invited
         * state while scrolling.
         */
        private val invitedIds = mutableSetOf<PlayerId?>()

        // Invites the item and marks its button as invited as soon as the invitation reports back,
        // whatever its result
        private fun inviteButtonOnClicked(
            adapter: InvitePlayerAdapter,
            item: AddPlayerItem,
            view: RoundedTextView,
            v: View
        ) {
            adapter.invitePlayerItem(item) { _ ->
                adapter.markInvited(view, adapter, item)
            }
        }

        // Invites the player or contact behind the item; the callback receives whether a group
        // invitation request succeeded
        private fun invitePlayerItem(
            playerItem: AddPlayerItem,
            callback: (Boolean) -> Unit
        ) {
            when (playerItem.itemType) {
                // Player items are expected to carry a UserId; any other id type throws here.
                AddPlayerItem.ItemType.PLAYER_ITEM -> activity.sendGroupInvitation(
                    playerItem.id as UserId,
                    callback
                )

                AddPlayerItem.ItemType.CONTACT_ITEM ->
                    playerItem.contact?.let { item ->
                        if (item.entry != null) {
                            // Contact already matched to a registered user
                            activity.sendGroupInvitation(item.entry.userId, callback)
                        } else {
                            // With no address an alert is shown, with one it is invited directly,
                            // otherwise the user picks one. None of these paths calls back, so the
                            // button is not switched to invited.
                            val contactAddresses = item.contactAddresses
                            if (contactAddresses.isNullOrEmpty()) {
                                DialogUtil.showAlertResource(
                                    activity,
                                    StringIds.noContactAddress
                                )
                                return
                            }

                            if (contactAddresses.size == 1) {
                                activity.inviteContact(
                                    contactAddresses[0],
                                    item.contact
                                )
                                return
                            }

                            DialogUtil.showOptionsDialog(
                                activity,
                                contactAddresses
                            ) {
                                // The selection from the dialog is used as an index into
                                // contactAddresses.
                                activity.inviteContact(
                                    contactAddresses[it],
                                    item.contact
                                )
                            }
                        }
                    }

                else -> {}
            }
        }

        // Marks the button as invited and remembers the item's id
        private fun markInvited(
            view: RoundedTextView,
            adapter: InvitePlayerAdapter,
            item: AddPlayerItem
        ) {
            // Must match the invited branch of bindViewHolder so the row looks the same after it
            // is rebound.
            view.setBackgroundColor(getDimensionPixelSize(BettingGameUtil.invitedButtonBackground))
            adapter.invitedIds.add(item.id)
            view.setOnClickListener(null)
            view.setText(getStringFromContext(StringIds.invited))
            view.setTextColor(getDimensionPixelSize(BettingGameUtil.invitedButtonText))
        }

        /**
         * Rows are recycled, so both branches reset background, text, text color and click
         * listener on every bind.
         */
        override fun bindViewHolder(viewHolder: ViewHolder, addPlayerItem: AddPlayerItem) {
            // Hide the divider on the first item of each section
            viewHolder.dividerView.setVisible(
                addPlayerItem != localPlayers.firstOrNull()
                        && addPlayerItem != localContacts.firstOrNull()
                        && addPlayerItem != invitedPlayers.firstOrNull()
                        && addPlayerItem != suggestedPlayers.firstOrNull()
            )
            val view = viewHolder.badgeView

            // Invite button, or the invited state once the item has been invited
            if (!invitedIds.contains(addPlayerItem.id)) {
                view.setBackgroundColor(getDimensionPixelSize(ColorRes.inviteButtonBackground))
                view.setTextColor(getDimensionPixelSize(ColorRes.inviteButtonText))
                view.setOnClickListener { v: View ->
                    inviteButtonOnClicked(
                        this,
                        addPlayerItem,
                        view,
                        v
                    )
                }
                view.setText(StringIds.invite)
            } else {
                view.setBackgroundColor(getDimensionPixelSize(BettingGameUtil.invitedButtonBackground))
                view.setOnClickListener(null)
                view.setTextColor(getDimensionPixelSize(BettingGameUtil.invitedButtonText))
                view.setText(StringIds.invited)
            }
            when (addPlayerItem.itemType) {
                // The !! relies on player items always having a player and contact items a
                // contact.
                AddPlayerItem.ItemType.PLAYER_ITEM -> viewHolder.bindPlayer(addPlayerItem.player!!)
                AddPlayerItem.ItemType.CONTACT_ITEM -> viewHolder.bindMatchedContact(addPlayerItem.contact!!)
                else -> {}
            }
        }

        override fun createViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?
        ): ViewHolder {
            // Button and avatar sizing is done once per view holder; bindViewHolder only switches
            // the button state.
            val viewHolder = super.createViewHolder(layoutInflater, parent)
            viewHolder.headerText.setGone()
            val view = viewHolder.badgeView
            view.setVisible()
            // If layoutParams is null the width and height are left unchanged.
            view.layoutParams?.also {
                it.width = dpToPxInt(80)
            }
            view.layoutParams?.also {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.setCornerPercentage(0.5f)
            view.gravity = Gravity.CENTER
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextSizeSp(14f)
            view.setPadding(0, halfBaseSize, 0, halfBaseSize)
            viewHolder.avatarView.layoutParams?.also {
                val size = dpToPxInt(60)
                it.width = size
                it.height = size
            }
            return viewHolder
        }
    }

    /**
     * Current group members are not eligible; with no group or no member list every player is.
     */
    override fun isPlayerEligible(player: Player): Boolean {
        return !(group?.memberIds?.contains(player.id) ?: false)
    }

    /**
     * Same membership rule, matched on the contact entry's user id.
     */
    override fun isContactEligible(player: MatchContactsResponseData.MatchEntry): Boolean {
        return !(group?.memberIds?.contains(player.userId) ?: false)
    }

    /**
     * Same membership rule as isPlayerEligible.
     */
    override fun isUserEligible(player: Player): Boolean {
        return !(group?.memberIds?.contains(player.id) ?: false)
    }

    /**
     * Collects member ids that have no cached player, skipping the current user.
     */
    override fun addUnknownPlayerIds(unknownPlayerIdsHolder: Set<PlayerId>) {
        group?.memberIds?.forEach {
            if (PlayerManager.instance.getPlayer(it) == null && !UserManager.instance.isCurrentUser(it)) {
                // The !! throws if the member list holds a null id that passes both checks.
                (unknownPlayerIdsHolder as MutableSet<PlayerId>).add(it!!)
            }
        }
    }

    /**
     * The group!! holds because list rows, the only callers, are attached only after initContent
     * confirmed the group is not null.
     */
    private fun sendGroupInvitation(playerId: UserId, onFinish: (Boolean) -> Unit) {
        ApiManager.sendRequest(
            SendGroupInvitationRequestData(
                group!!.id,
                playerId
            ), InviteRequestCallback(onFinish)
        )
    }

    private fun inviteContact(selection: String, contact: Contact){
        // userRegister is true only when the chosen address is one of the contact's emails.
        val userRegister = !contact.emails.isNullOrEmpty() && contact.emails.contains(selection)
        inviteToGroup(userRegister, selection, null, group?.id, group, contact.name)
    }

}
