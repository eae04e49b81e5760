/*
 * Builds the rows of an add-friends screen from matched contacts and recommended players, and
 * handles the clicks on those rows. updateData turns the input into a flat list of marker objects,
 * contact rows and one list of players. getItemType maps each marker to a fixed view type,
 * createBinding builds the view for that type, and onBindItemAt fills it in. updateData also fills
 * matchedContacts and invitableContacts, which bindContact, updateInvitationStatus and
 * inviteAllContacts then read, so it has to run before those do. Clicks can request the contacts
 * permission, dismiss the permission card through a stored preference, invite all matched contacts
 * or open the player list.
 */
package com.raldalin.i8birdies.community.adapter

import android.Manifest.permission
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.baseSize
import app.resources.baseSizeSmall
import app.resources.setTextSizeSp
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.activity.PlayerListActivity
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.PermissionView
import com.raldalin.i8birdies.view.MyRecyclerView
import app.event.EventBus2
import app.view.asString
import app.view.dpToPxInt
import app.view.setVisible as show
import app.view.toColor
import app.view.toText
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.CaddyPanelBinding
import app.ui.binding.CardItemBinding3
import app.ui.binding.ConstraintImageCardBinding
import app.ui.binding.RemoteAvatarBinding
import app.ui.binding.TwoLabelConstraintBinding
import app.view2.setOnSafeClickListener
import recommend.setupFriendRecommendations

class ContactsAddFriendsAdapter(
    private val activity: BaseActivity,
) : BindingAdapter<Any>(activity) {

    /**
     * Contacts that have an entry, in the order they appear in the list. Cleared and refilled by
     * each updateData call.
     */
    private val matchedContacts: MutableList<MatchedContact> = mutableListOf()
    /**
     * Contacts with no entry but a non-null contact, in list order. Cleared and refilled by each
     * updateData call.
     */
    private val invitableContacts: MutableList<MatchedContact> = mutableListOf()

    /**
     * Read with a default of true. It is only set to false, in onDismissPermissionClick, and while
     * false updateData stops adding matchLock.
     */
    private val contactPermissionPref = SharedPreferencesManager.PrefKey.ofBoolean(
        "userManager.user",
        "ADD_FRIENDS_CONTACT_PERMISSION_SMALL",
    )

    /**
     * The header check runs first so TwoLabelConstraintBinding rows never reach the other cases.
     * Divider, share-link and permission-card rows have no case here, so createBinding is the only
     * place they are set up.
     */
    override fun onBindItemAt(holder: ViewBinding, item: Any, position: Int) {
        when {
            holder is TwoLabelConstraintBinding -> bindSectionHeader(holder, item)

            // The safe cast skips the block unless the root is the PermissionView built for type
            // Int.MAX_VALUE - 3. configure runs again on every bind.
            holder is BindingAdapter.ViewBindingWrapper<*> && item == contactLock -> {
                (holder.root as? PermissionView)?.run {
                    showViews()
                    configure(
                        101,
                        this@ContactsAddFriendsAdapter.activity,
                        Strings.contactsPermissionTitle,
                        Strings.contactsPermissionDescription,
                        Strings.contactsPermissionAction,
                        null,
                        Companion::bindPermissionView,
                        callback = Companion::onContactsPermissionChanged,
                    )
                }
            }

            // The index is looked up by identity only when the callback fires, so it matches the
            // list's current position even after earlier rows were removed.
            holder is BindingAdapter.ViewBindingWrapper<*> && item is List<*> ->
                (holder.root as? MyRecyclerView)?.setupFriendRecommendations(item as MutableList<PlayerMatchingEntity>, 1, baseSizeSmall) {
                    onMatchingPlayersChanged(item, this, dataList.indexOfFirst { row -> row === item }, it)
                }

            // Any other row whose binding is RemoteAvatarBinding shows a single contact.
            holder is RemoteAvatarBinding && item is MatchedContact -> bindContact(holder, item)
        }
    }

    /**
     * View types count down from Int.MAX_VALUE and must match the values returned by getItemType.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return when (viewType) {
            // Horizontal player list that fills the width and wraps its content height.
            Int.MAX_VALUE - 7 -> BindingAdapter.ViewBindingWrapper(MyRecyclerView(activity)).apply {
                root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                root.updateMargins(top = baseSize, bottom = baseSize)
            }

            // Card for matchLock, where the user can dismiss the prompt or grant contacts
            // access.
            Int.MAX_VALUE - 5 -> ConstraintImageCardBinding.inflate(
                inflater,
                parent,
                false
            ).apply {
                // notNow dismisses the card and badgeText asks for the contacts permission. Both
                // listeners are set once, when the view is created.
                notNow.setOnSafeClickListener { onDismissPermissionClick(it) }
                badgeText.setOnClickListener { onRequestPermissionClick(it) }
                root.setMargins(baseSizeSmall, baseSize, baseSizeSmall, baseSize)
            }

            Int.MAX_VALUE - 4 -> CardItemBinding3.inflate(inflater, parent, false).apply {
                shareLink.setOnSafeClickListener { onShareLinkClick(it) }
                root.updateMargins(left = baseSizeSmall, right = baseSizeSmall)
            }

            Int.MAX_VALUE - 3 -> BindingAdapter.ViewBindingWrapper(PermissionView(activity)).apply {
                root.updateMargins(left = baseSizeSmall, right = baseSizeSmall)
            }

            // A 1 dp divider with a background colour, shown for searchLock.
            Int.MAX_VALUE - 1 -> {
                BindingAdapter.ViewBindingWrapper(View(activity)).apply {
                    root.layoutParams = RecyclerView.LayoutParams(
                        MATCH_PARENT,
                        1.dpToPxInt,
                    )
                    root.setBackgroundColor(ColorRes.divider.toColor())
                    root.setMargins(baseSizeSmall, baseSize, baseSizeSmall, baseSize)
                }
            }

            // pendingLock, friendLock and requestLock share this layout, so bindSectionHeader must
            // reset every property it changes.
            Int.MAX_VALUE -> {
                TwoLabelConstraintBinding.inflate(inflater, parent, false).apply {
                    root.updateMargins(left = baseSizeSmall, right = baseSizeSmall)
                }
            }

            else -> {
                // Every type not listed above falls back to a contact row.
                RemoteAvatarBinding.inflate(inflater, parent, false).apply {
                    root.updateMargins(left = baseSizeSmall, right = baseSizeSmall)
                }
            }
        }
    }

    /**
     * Example: contacts A (with entry), B (no entry, with contact) and C (neither), players [P],
     * and the permission granted. The result is invitationLock, searchLock, pendingLock, A,
     * requestLock, [P], friendLock, B, and C is dropped.
     */
    fun updateData(
        contact: List<MatchedContact>?,
        matchingPlayers: List<PlayerMatchingEntity>?,
    ) {
        matchedContacts.clear()
        invitableContacts.clear()
        val list: MutableList<Any> = mutableListOf<Any>().apply {
            // invitationLock is always the first row, whatever the input.
            add(invitationLock)
        }
        when {
            !contact.isNullOrEmpty() -> {
                list.add(searchLock)
                // matchLock is added only when the permission is missing and the card has not been
                // dismissed.
                if (!PermissionUtils.isPermissionGranted(
                        activity,
                        permission.READ_CONTACTS
                    ) && SharedPreferencesManager.instance.getBoolean(contactPermissionPref, true)
                ) {
                    list.add(matchLock)
                }
                // The entry decides the section: contacts with an entry go under pendingLock and
                // take part in invite-all.
                val (withEntry, withoutEntry) = contact.partition { it.entry != null }
                if (withEntry.isNotEmpty()) {
                    list.add(pendingLock)
                    list.addAll(withEntry)
                    matchedContacts.addAll(withEntry)
                }
                if (!matchingPlayers.isNullOrEmpty()) {
                    list.add(requestLock)
                    list.add(matchingPlayers)
                }
                // Contacts with neither an entry nor a contact are shown in no section.
                val invitable = withoutEntry.filter { contact -> contact.contact != null }
                if (invitable.isNotEmpty()) {
                    list.add(friendLock)
                    list.addAll(invitable)
                    invitableContacts.addAll(invitable)
                }
            }

            // With no contacts, searchLock is added only together with matchLock, so the divider
            // shows only when the card does.
            matchingPlayers.isNullOrEmpty().not() -> {
                if (!PermissionUtils.isPermissionGranted(
                        activity,
                        permission.READ_CONTACTS
                    ) && SharedPreferencesManager.instance.getBoolean(contactPermissionPref, true)
                ) {
                    list.add(searchLock)
                    list.add(matchLock)
                }
                list.add(requestLock)
                list.add(matchingPlayers!!)
            }

            // No contacts, no players and no permission gives only the permission row. If the
            // permission is granted, the list holds only invitationLock.
            !PermissionUtils.isPermissionGranted(activity, permission.READ_CONTACTS) -> {
                list.add(searchLock)
                list.add(contactLock)
            }
        }
        replaceAll(list)
    }

    /**
     * Only matchedContacts can match here, because every invitableContacts item has a null entry
     * and entry?.userId is then null.
     */
    fun updateInvitationStatus(playerId: PlayerId, statusType: CommunityManager.StatusType) {
        val contact = (matchedContacts + invitableContacts).find { contact ->
            contact.entry?.userId == playerId
        }
        contact?.entry?.friendInvitationStatus = statusType.toInvitationStatus()
        if (contact != null) {
            // indexOf compares with equals and returns the first matching row. The check stops a
            // notify call for a contact whose row is no longer in dataList.
            val index = dataList.indexOf(contact)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The boolean is false only for the last row of each contact section. It is compared with
     * equals, so equal contacts count as the last row too.
     */
    private fun bindContact(holder: RemoteAvatarBinding, item: MatchedContact) {
        holder.bindMatchEntry(
            activity,
            item.entry,
            item.contact,
            null,
            matchedContacts.lastOrNull() != item && invitableContacts.lastOrNull() != item,
            StatisticsUtil.FriendRecommendSource.add_friends_contacts_single,
            "button_in_add_friends",
        )
    }

    /**
     * Rows are recycled between the three headers, so each branch sets visibility, click handling
     * and drawables again.
     */
    private fun bindSectionHeader(
        holder: TwoLabelConstraintBinding,
        item: Any
    ) {
        when {
            item === pendingLock -> holder.apply {
                secondaryText.text = Strings.matchedContactsTitle.asString()
                primaryText.show()
                primaryText.setText(Strings.inviteAll)
                primaryText.setTextColor(ColorRes.inviteAllText.toColor())
                primaryText.setTextSizeSp(16)
                primaryText.isClickable = true
                primaryText.setOnSafeClickListener { onInviteAllClick(it) }
                // Clears the arrow drawable left behind when this view last showed requestLock.
                primaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                root.setOnClickListener(null)
            }

            item === friendLock -> holder.apply {
                secondaryText.text = Strings.invitableContactsTitle.toText()
                primaryText.visibility = View.GONE
                root.setOnClickListener(null)
            }

            // Here the whole header row opens the player list, and primaryText shows only the
            // arrow.
            item === requestLock -> holder.apply {
                secondaryText.text = Strings.matchingPlayersTitle.toText()
                primaryText.show()
                primaryText.text = null
                primaryText.setTextColor(ColorRes.headerActionText.toColor())
                primaryText.isClickable = false
                primaryText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    Drawables.arrowRight,
                    0
                )
                root.setOnClickListener { openPlayerList(it) }
            }
        }
    }

    /**
     * When there are no contacts, searchLock was added only alongside matchLock, so both rows are
     * removed.
     */
    private fun onDismissPermissionClick(view: View) {
        // Without contacts the divider above the card was added with it, so it goes too.
        if (matchedContacts.isEmpty() && invitableContacts.isEmpty()) removeItem(searchLock)
        removeItem(matchLock)
        // Stored as false so later calls to updateData stop adding matchLock.
        SharedPreferencesManager.instance.put(contactPermissionPref, false)
    }

    private fun onInviteAllClick(view: View) {
        inviteAllContacts()
    }

    private fun onRequestPermissionClick(view: View) {
        PermissionUtils.requestPermission(
            activity,
            permission.READ_CONTACTS
        ) { onPermissionResult(it) }
    }

    private fun onShareLinkClick(view: View) {
        StatisticsUtil.trackInviteFriend("link_in_add_friends")
        CommunityManager.instance.inviteFriends(activity)
    }

    /**
     * Opens PlayerListActivity with null and 3 as arguments; the view passed in is not used.
     */
    private fun openPlayerList(itemView: View) {
        PlayerListActivity.start(activity, null, 3)
    }

    /**
     * Entries whose status is not NOT_FRIEND are skipped. A null entry fails the filter, so the !!
     * always holds.
     */
    private fun inviteAllContacts() {
        val entries = matchedContacts
            .filter { entry -> entry.entry?.friendInvitationStatus == FriendInvitationStatus.NOT_FRIEND }
            .map { it.entry!! }
        StatisticsUtil.trackSendFriendRequest(
            StatisticsUtil.FriendRecommendSource.add_friends_contacts_all,
            "",
            entries.size,
        )
        // The LinkedHashSet removes repeated user ids and keeps the order. The tracked count is
        // entries.size, taken before duplicates are removed.
        val playerIds = entries.mapTo(LinkedHashSet()) { it.userId }
        FriendInvitationHelper.sendFriendInvitationsIfAllowed(
            activity,
            playerIds,
            true
        ) {
            markInvitesPending(entries, this, it)
        }
    }

    /**
     * Header markers are matched by identity and the other markers by equals. Any List item is
     * treated as the player row.
     */
    override fun getItemType(position: Int): Int {
        val item = getItem(position)
        // Section markers and special rows use fixed view types counted down from Int.MAX_VALUE.
        return when {
            item != null -> when {
                item === pendingLock
                        || item === friendLock
                        || item === requestLock -> Int.MAX_VALUE

                item == searchLock -> Int.MAX_VALUE - 1
                item == contactLock -> Int.MAX_VALUE - 3
                item == invitationLock -> Int.MAX_VALUE - 4
                item == matchLock -> Int.MAX_VALUE - 5
                item is List<*> -> Int.MAX_VALUE - 7
                else -> super.getItemType(position)
            }

            else -> super.getItemType(position)
        }
    }

    companion object {
        /**
         * position is the list row, and the requestLock header sits at position - 1.
         */
        private fun onMatchingPlayersChanged(
            newPlayers: Any,
            adapter: ContactsAddFriendsAdapter,
            position: Int,
            players: List<PlayerMatchingEntity>
        ) {
            // Example: the list is at 5. Removing 5 and then 4 keeps the lower index valid, and
            // the range call reports rows 4 and 5 as removed.
            if (players.isEmpty()) {
                (newPlayers as MutableList<PlayerMatchingEntity>).clear()
                adapter.dataList.removeAt(position)
                adapter.dataList.removeAt(position - 1)
                adapter.notifyItemRangeRemoved(position - 1, 2)

            } else {
                (newPlayers as MutableList<PlayerMatchingEntity>).retainAll(players)
                adapter.notifyItemChanged(position - 1)
            }
        }

        /**
         * Posts the same event as onPermissionResult, but only when the permission is granted.
         */
        private fun onContactsPermissionChanged(permissionGranted: Boolean) {
            if (permissionGranted) {
                EventBus2.instance.post("EVENT_CONTACTS_PERMISSION_UPDATE")
            }
        }

        private fun onPermissionResult(isGranted: Boolean) {
            if (isGranted) {
                EventBus2.instance.post("EVENT_CONTACTS_PERMISSION_UPDATE")
            }
        }

        /**
         * Styles the CaddyPanelBinding inside the PermissionView shown on contactLock rows.
         */
        private fun bindPermissionView(holder: CaddyPanelBinding) {
            holder.tvTitle.setTextSizeSp(24)
            holder.actionText.setBackgroundResource(Drawables.permissionButtonBackground)
            holder.actionText.setTextColor(ColorRes.permissionButtonText.toColor())
            holder.ivIcon.updateMargins(top = baseSize)
        }

        /**
         * The entries are the same objects held in matchedContacts, so the new status shows once
         * the full refresh rebinds the rows. Nothing changes if the call failed.
         */
        private fun markInvitesPending(
            entries: List<MatchContactsResponseData.MatchEntry>,
            adapter: ContactsAddFriendsAdapter,
            isSuccess: Boolean,
        ) {
            if (isSuccess) {
                entries.forEach {
                    it.friendInvitationStatus = FriendInvitationStatus.INVITER_PENDING
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
