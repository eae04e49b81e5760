/*
 * Builds and binds the rows of the player search list, which shows either search results or, when
 * there is no query, invitable contacts, recommended players, permission cards and unmatched
 * contacts. setSearchResults and rebuildItems each assemble a flat list of data items and shared
 * marker objects and replace the adapter's contents with it. getItemType maps each marker to a
 * reserved view type, which createBinding inflates and onBindItemAt fills. The query, result lists
 * and contact subsets stored by the builders are read again during binding to pick typefaces and
 * to find the first row of each section. Invite-all buttons send invitations, mark the affected
 * entries pending on success and redraw the list, while a granted contacts permission calls
 * dataFetcher so the caller can reload.
 */
package com.raldalin.i8birdies.community.adapter

import android.Manifest
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R
import app.resources.baseSize
import app.resources.sansSerifMediumTypeface
import app.resources.sansSerifTypeface
import app.resources.setTextSizeSp
import app.ui.binding.RemoteAvatarBinding as ContactBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.PermissionBinding
import app.ui.binding.ShareLinkBinding
import app.view.dpToPxInt
import app.view.setGone as gone
import app.view.resColor
import app.view.resString
import app.view.setVisible as visible
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.BindingAdapter.ViewBindingWrapper
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.InviteCardState
import com.raldalin.i8birdies.community.activity.PlayerSearchActivity
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact
import com.raldalin.i8birdies.profile.FriendInvitationHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.PermissionView

/**
 * dataFetcher is called only after a contacts permission request succeeds, from either the
 * full-size PermissionView card or the small permission card.
 */
class PlayerSearchAdapter(
    private val activity: PlayerSearchActivity,
    private val dataFetcher: () -> Unit
) : BindingAdapter<Any>(activity) {
    
    /**
     * Set by setSearchResults and cleared by rebuildItems; null or empty selects the medium
     * subtitle typeface, the pending-section title and the visible invite-all button.
     */
    var query: String? = null
    /**
     * Its first element counts as a first row when binding, just like the first invitable,
     * unmatched or recommended entry.
     */
    var localResults: List<Any>? = null
    var contacts: List<MatchedContact>? = null
    private var recommendedPlayers: List<PlayerMatchingEntity>? = null
    /**
     * A fresh Any only equals itself, so it can serve as a marker item that no data item will ever
     * match.
     */
    private val recommendedHeader = Any()
    /**
     * Read with a default of true, so the small permission card shows until onNotNowClick stores
     * false.
     */
    private val contactPermissionPref = SharedPreferencesManager.PrefKey.ofBoolean("userManager.user",
        "PLAYER_SEARCH_CONTACT_PERMISSION_SMALL")
    /**
     * Recomputed on every rebuild and kept through setSearchResults; invite-all and first-row
     * checks read it.
     */
    private var invitableContacts: List<MatchedContact>? = null
    private var unmatchedContacts: List<MatchedContact>? = null

    // View types are reserved just below Int.MAX_VALUE
    override fun getItemType(position: Int): Int {
        val item = getItem(position)
        // Equality against the marker objects picks the view type. The pending, friend and
        // recommended headers share Int.MAX_VALUE, so all three get a HeaderBinding and
        // bindSectionHeader tells them apart by item.
        return when {
            item == contactLock -> 2147483644
            item == matchLock -> 2147483642
            item == pendingLock || item == friendLock || item == recommendedHeader -> Int.MAX_VALUE
            item == invitationLock -> 2147483643
            item == searchLock -> 2147483646
            item == defaultLock -> 2147483641
            else -> super.getItemType(position)
        }
    }

    val allContacts: List<MatchedContact>?
    get() = contacts

    val localSearchResults: List<Any>?
    get() = localResults

    val searchQuery: String?
    get() = query
    
    /**
     * Local results come first, and online results follow under a pendingLock header. If both
     * lists are null or empty, three markers are shown instead: the blank hint text, a divider and
     * the share-link card. For example, two local items and no online results give exactly those
     * two rows. The contact subsets from the last rebuild are left as they are.
     */
    fun setSearchResults(localResults: List<Any>?, onlineResults: List<Any>?, query: String?) {
        this.localResults = localResults
        this.query = query
        
        // Add all local results
        val results = ArrayList<Any>()
        localResults?.let {
            results.addAll(it)
        }
        
        // Online results follow under their own header
        if (!onlineResults.isNullOrEmpty()) {
            results.add(pendingLock)
            results.addAll(onlineResults)
        }
        
        if (results.isEmpty()) {
            results.add(defaultLock)
            results.add(searchLock)
            results.add(invitationLock)
        }

        replaceAll(results)
    }

    /**
     * Both lists are stored before rebuilding because rebuildItems reads them from the fields.
     */
    fun setContactsAndPlayers(contacts: List<MatchedContact>?, recommendedPlayers: List<PlayerMatchingEntity>?) {
        this.contacts = contacts
        this.recommendedPlayers = recommendedPlayers
        rebuildItems()
    }

    fun rebuildItems() {
        // Clearing the query and local results returns binding to suggestion mode: medium typeface
        // and the pending-section title with its invite-all button.
        query = null
        localResults = null

        val results = java.util.ArrayList<Any>()

        // Matched contacts who are not friends yet
        invitableContacts = contacts?.filter { contact ->
            val entry = contact.entry
            // A contact with a null entry is left for the unmatched group; existing friends are
            // left out entirely.
            entry != null && entry.friendInvitationStatus != FriendInvitationStatus.FRIEND
        }
        if (invitableContacts?.isNotEmpty() == true) {
            results.add(pendingLock)
            results.addAll(invitableContacts!!)
        }

        // Recommended players
        if (recommendedPlayers?.isNotEmpty() == true) {
            results.add(recommendedHeader)
            results.addAll(recommendedPlayers!!)
        }

        // Small contact permission card, until it is dismissed
        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS) && recommendedPlayers?.isNotEmpty() == true && SharedPreferencesManager.getBooleanWithDefault(contactPermissionPref, true)) {
            results.add(searchLock)
            results.add(matchLock)
        }

        // Contacts without a matched user
        unmatchedContacts = contacts?.filter { it.entry == null && it.contact != null }
        if (unmatchedContacts?.isNotEmpty() == true) {
            results.add(friendLock)
            results.addAll(unmatchedContacts!!)
        }

        // The full-size permission card only appears when every section is empty, for example with
        // no contacts, no recommendations and the permission denied.
        if (results.isEmpty() && !PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            results.add(contactLock)
        }

        replaceAll(results)
    }
    
    override fun onBindItemAt(binding: ViewBinding, item: Any, position: Int) {
        if (binding is ContactBinding) {
            binding.subtitleText.typeface = if (query.isNullOrEmpty()) sansSerifMediumTypeface else sansSerifTypeface

            if (item is MatchedContact) {
                // False only for the first unmatched contact, the first invitable contact or the
                // first local result; the value is passed on as notFirst.
                val notFirst = !(unmatchedContacts?.firstOrNull() == item || item == invitableContacts?.firstOrNull() || localResults?.firstOrNull() == item)
                binding.bindMatchEntry(activity, item.entry, item.contact, query, notFirst, StatisticsUtil.FriendRecommendSource.add_friends_contacts_single, "button_in_friend_search")
            } else if (item is PlayerMatchingEntity) {
                val notFirst = !(recommendedPlayers?.firstOrNull() == item || localResults?.firstOrNull() == item)
                binding.bindPlayerMatching(activity, item, query, notFirst, StatisticsUtil.FriendRecommendSource.friend_search)
            } else if (item is InviteCardState) {
                // Invite cards compare against the adapter's current first item rather than a
                // stored list.
                val notFirst = item != itemsSnapshot.firstOrNull()
                binding.bindSuggestion(activity, item, query, notFirst, StatisticsUtil.FriendRecommendSource.friend_search)
            }
        } else if (binding is HeaderBinding) {
            bindSectionHeader(binding, item)
        } else if (binding is ViewBindingWrapper<*> && item == contactLock) {
            val view = binding.root
            // The contactLock row always wraps a PermissionView built in createBinding; the lambda
            // adjusts its title size, margins, background and colour, and only a successful grant
            // triggers a reload.
            if (view is PermissionView) {
                view.showViews()
                view.configure(101, activity, R.string.allow_access_address_book, R.string.community_invite_friend_subtitle, R.string.allow_access, null, { permissionBinding ->
                    permissionBinding.tvTitle.setTextSizeSp(24)
                    permissionBinding.actionText.setMargins(left = 0, right = 0)
                    permissionBinding.actionText.setBackgroundResource(R.drawable.bg_button_try_again)
                    permissionBinding.actionText.setTextColor(ColorRes.buttonText.resColor())
                }, callback = { success ->
                    if (success) dataFetcher()
                })
            }
        }
    }

    private fun bindSectionHeader(binding: HeaderBinding, item: Any) {
        when (item) {
            pendingLock -> {
                binding.secondaryText.setText(if (query.isNullOrEmpty()) R.string.community_friend_section_pending else R.string.friend_recommend_header)
                // The invite-all button is shown only without a query, because while searching
                // this header sits above online results rather than invitable contacts.
                binding.icon.setVisible(query.isNullOrEmpty())
                binding.icon.setText(R.string.community_find_friend_invite_all)
                binding.icon.setOnSafeClickListener { view -> onInviteContactsClick(view) }
            }
            friendLock -> {
                binding.secondaryText.setText(R.string.community_friend_section_friend)
                binding.icon.gone()
            }
            recommendedHeader -> {
                binding.secondaryText.setText(R.string.recommended_friends)
                binding.icon.visible()
                binding.icon.setText(R.string.community_find_friend_invite_all)
                binding.icon.setOnSafeClickListener { view -> onInviteRecommendedClick(view) }
            }
        }
    }

    private fun onInviteRecommendedClick(view: View) {
        // A LinkedHashSet drops duplicate ids while keeping their order; when there are no ids,
        // nothing is tracked or sent.
        val ids = recommendedPlayers?.mapTo(LinkedHashSet()) { it.nameCard.id }
        if (!ids.isNullOrEmpty()) {
            StatisticsUtil.trackSendFriendRequest(StatisticsUtil.FriendRecommendSource.friend_search, "", ids.size)
            FriendInvitationHelper.sendFriendInvitations(activity, ids, false) { onInviteRecommendedResult(it) }
        }
    }

    private fun onInviteRecommendedResult(isSuccess: Boolean) {
        if (isSuccess) {
            // Statuses are changed in place and every row is redrawn; the item list itself is not
            // rebuilt.
            recommendedPlayers?.forEach { it.friendInvitationStatus = FriendInvitationStatus.INVITER_PENDING }
            notifyDataSetChanged()
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return when (viewType) {
            // The constants here must match those returned by getItemType; any other type falls
            // back to the contact row binding.
            2147483642 -> {
                val binding = PermissionBinding.inflate(inflater, parent, false)
                binding.notNow.setOnSafeClickListener { view -> onNotNowClick(view) }
                binding.badgeText.setOnClickListener { view -> onAllowContactsClick(view) }
                binding.root.setMargins(0, baseSize, 0, baseSize)
                binding
            }
            2147483644 -> {
                ViewBindingWrapper(PermissionView(activity))
            }
            2147483646 -> {
                val view = View(activity)
                view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1.dpToPxInt)
                view.setBackgroundResource(ColorRes.divider)
                view.setMargins(0, baseSize, 0, baseSize)
                ViewBindingWrapper(view)
            }
            Int.MAX_VALUE -> {
                HeaderBinding.inflate(inflater, parent, false)
            }
            2147483643 -> {
                val binding = ShareLinkBinding.inflate(inflater, parent, false)
                binding.shareLink.setOnSafeClickListener { view -> onShareLinkClick(view) }
                binding
            }
            2147483641 -> {
                // A centred hint text shown when a search finds nothing.
                val view = TextView(parent.context)
                view.setTextSizeSp(16)
                view.setTextColor(ColorRes.hintText.resColor())
                view.setPadding(0, baseSize, 0, baseSize)
                view.text = R.string.community_friend_invite_blank.resString()
                view.gravity = Gravity.CENTER
                view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                ViewBindingWrapper(view)
            }
            else -> ContactBinding.inflate(inflater, parent, false)
        }
    }

    private fun onShareLinkClick(view: View) {
        StatisticsUtil.trackInviteFriend("link_in_friend_search")
        CommunityManager.inviteFriends(activity)
    }

    private fun onNotNowClick(view: View) {
        // Removing the items hides the card and its divider at once. The stored false keeps them
        // out of later rebuilds.
        removeItem(searchLock)
        removeItem(matchLock)
        SharedPreferencesManager.put(contactPermissionPref, false)
    }

    private fun onAllowContactsClick(view: View) {
        // Only a granted result reloads data; a denial leaves the list unchanged.
        PermissionUtils.requestPermission(activity, Manifest.permission.READ_CONTACTS) { isGranted ->
            onContactsPermissionGranted(isGranted)
        }
    }

    private fun onContactsPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            dataFetcher()
        }
    }

    private fun onInviteContactsClick(view: View) {
        // Extract user IDs only for sending invitations
        val ids = invitableContacts?.mapTo(LinkedHashSet()) { it.entry!!.userId }
        if (!ids.isNullOrEmpty()) {
            StatisticsUtil.trackSendFriendRequest(StatisticsUtil.FriendRecommendSource.friend_search, "", ids.size)
            FriendInvitationHelper.sendFriendInvitations(activity, ids, true) { onInviteContactsResult(it) }
        }
    }

    private fun onInviteContactsResult(isSuccess: Boolean) {
        if (isSuccess) {
            // Only the invitable contacts are marked pending; unmatched and recommended rows keep
            // their status.
            invitableContacts?.forEach { it.entry?.friendInvitationStatus = FriendInvitationStatus.INVITER_PENDING }
            notifyDataSetChanged()
        }
    }

    
    override fun appendAll(results: List<Any>?) {
        // Example: with 5 rows, appending 3 refreshes position 4. With an empty list, the index
        // passed is -1.
        val previousCount = itemCount
        super.appendAll(results)
        // Refresh the row that was last before appending
        notifyItemChanged(previousCount - 1)
    }
}
