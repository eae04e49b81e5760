/*
 * A sectioned friends list for a RecyclerView. rebuildItems lays out a flat list of sentinel
 * objects (headers and the *Lock markers), invitations, players and one nested recommendation
 * list. getItemViewType maps each entry to a view type, createBinding builds the matching view,
 * and onBindItemAt fills it in. Search mode, inline invitation handling and the contact-match
 * loader change dataList in place and send range notifications, so list positions and view types
 * must stay in step. friendRequests and friends keep the last lists passed to rebuildItems so that
 * search and rebuild can reuse them.
 */
package com.raldalin.i8birdies.community.adapter

import androidx.viewbinding.ViewBinding
import android.Manifest
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.inflaterFromContext
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.activity.FriendInvitationsActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.community.activity.FriendsSelectActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.permission.PermissionView
import com.raldalin.i8birdies.view.BubblePopup
import com.raldalin.i8birdies.view.MyRecyclerView
import app.ui.binding.AvatarCardBinding2
import app.ui.binding.ItemHeaderBinding
import app.ui.binding.RemoteAvatarBinding
import app.ui.binding.TwoLabelConstraintBinding
import app.event.EventBus2
import kotlinx.coroutines.launch
import recommend.setupFriendRecommendations
import com.raldalin.i8birdies.R
import app.resources.getBaseSize
import app.resources.getBaseSizeSmall
import app.resources.getHalfBaseSize
import app.resources.setDebouncedClickListener
import app.resources.setTextSizeSp
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible
import app.dialog3.createDrawable
import app.dialog3.elementAtOrLast

/**
 * Items are typed as Any because sections mix domain beans, marker objects and a nested list.
 */
class FriendsAdapter(private val activity: BaseActivity):
    BindingAdapter<Any>(activity) {

    /**
     * Set through setRefreshCallback and called each time the search field is tapped, before the
     * list switches to friends only.
     */
    private var refreshCallback: (() -> Unit)? = null
    /**
     * Search text passed to every player row. It is null outside search, and resetSearch and
     * rebuildItems both clear it.
     */
    private var keyword: String? = null
    /**
     * Null means contact matches were never loaded. An empty list means they loaded with no
     * results or were hidden, and the loader in onBindItemAt only starts while this is null.
     */
    private var matchingPlayers: MutableList<PlayerMatchingEntity>? = null
    /**
     * Guards the contact-match loader so that handling several invitations quickly starts only one
     * coroutine.
     */
    private var isLoadingMatchingPlayers = false
    /**
     * Full request list, even though at most three rows are shown. Its size drives the header
     * count.
     */
    var friendRequests: List<FriendInvitationEntry>? = null
        private set
    /**
     * Source list for search filtering and for the friends header count.
     */
    var friends: List<Player>? = null
        private set

    /**
     * Search mode shows only the player rows. Headers and markers come back only through
     * resetSearch or rebuildItems.
     */
    private fun enterSearchMode() {
        refreshCallback?.invoke()
        replaceAll(friends)
    }

    /**
     * Example: dataList [emailLock, friendRequestsHeader, r1, friendsHeader, ...] gives index 3.
     * requestLock goes to 3, the list goes to 4, and positions 3 to 4 are reported as inserted.
     */
    private fun insertMatchingPlayers(matchingPlayers: List<PlayerMatchingEntity>?) {
        if(!matchingPlayers.isNullOrEmpty()) {
            // Falls back to appending at the end when friendsHeader is absent, for example after a
            // search replaced the list.
            var index = dataList.indexOf(friendsHeader)
            index = if(index < 0) {
                dataList.size
            } else {
                index
            }
            // The marker row must sit directly before its list, because removeMatchingPlayers and
            // the recommendation callback both remove the pair as neighbours.
            dataList.add(index, requestLock)
            dataList.add(index + 1, matchingPlayers)
            notifyItemRangeInserted(index, 2)
        }
    }

    /**
     * Triggered by the hide action on the requestLock row. Afterward matchingPlayers is an empty
     * list rather than null, so no reload happens and rebuildItems leaves the section out.
     */
    private fun removeMatchingPlayers() {
        if(!matchingPlayers.isNullOrEmpty()) {
            // The list in dataList is this same object in both insert paths, so clearing it also
            // empties the nested row's data.
            matchingPlayers?.clear()
            val index = dataList.indexOf(requestLock)
            if(index < 0) {
                return
            }
            // The later position is removed first so that index still points at requestLock for
            // the second removal.
            dataList.removeAt(index + 1)
            dataList.removeAt(index)
            notifyItemRangeRemoved(index, 2)
        }
    }

    /**
     * A popup with one entry. Creating a group needs at least one non-local player.
     */
    private fun showAddMenu(anchor: View) {
        val items = ArrayList<BubblePopup.MenuItem>()
        items.add(BubblePopup.MenuItem(
            text = R.string.create_group.getStringFromContextDefault(),
            onClick = {
                BubblePopup.dismiss()
                if(PlayerManager.instance.nonLocalPlayers.isEmpty()) {
                    // With no eligible players an alert is shown instead of opening the selection
                    // screen.
                    DialogUtil.showAlertWithButtonResource(activity,
                        R.string.error_no_player,
                        R.string.I_see) { dialog, _ -> dialog.dismiss() }
                } else {
                    FriendsSelectActivity.start(activity, FriendsSelectActivity.ActionType.CREATE_GROUP)
                }
            }
        ))
        BubblePopup.showMenu(anchor, items)
    }

    /**
     * Fills in a shared PermissionView for either contactLock or recommendLock. The same view type
     * serves both, so every bind reconfigures it completely.
     */
    private fun bindPermissionView(view: PermissionView, item: Any) {
        view.showViews()
        // Permission state is read on each bind, so the title, message and action text follow the
        // current grant.
        if(item == contactLock) {
            val isPermissionGranted = PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)

            // Each of the three text resources switches on isPermissionGranted, so the prompt
            // wording is replaced by the granted wording once access exists.
            view.configure(
                101,
                activity,
                if(!isPermissionGranted) {
                    R.string.contacts_permission_title
                } else {
                    R.string.contacts_permission_granted
                },
                if(!isPermissionGranted) {
                    R.string.contacts_permission_message
                } else {
                    R.string.contacts_permission_granted_message
                },
                if(!isPermissionGranted) {
                    R.string.contacts_permission_action
                } else {
                    R.string.contacts_permission_granted
                },
                null,
                { panel -> with(panel) {
                    tvTitle.setTextSizeSp(24)
                    actionText.setBackgroundResource(R.drawable.bg_shallow_green_button)
                    actionText.setTextColor(ColorRes.shallow_green_button_text.getDimensionPixelSizeDefault())
                } },
                {
                    // Once access was already granted, this action switches a FriendsActivity host
                    // to its requests tab. Other hosts ignore it.
                    if (isPermissionGranted) {
                        (activity as? FriendsActivity)?.showRequestsTab()
                    }
                }
            ) { isGranted ->
                if(!isPermissionGranted && isGranted) {
                    // Posted only on a change from denied to granted, not when the permission was
                    // already held at bind time.
                    EventBus2.post("EVENT_CONTACTS_PERMISSION_UPDATE")
                }
            }
        } else if(item == recommendLock) {
            // There is no action text resource here, and an icon drawable is given instead.
            view.configure(
                105,
                activity,
                R.string.friend_recommend,
                R.string.friend_recommend_message,
                null,
                R.drawable.ic_friend_recommend,
                { panel -> with(panel) {
                    tvTitle.setTextSizeSp(24)
                    ivIcon.setMargins(top = getBaseSize())
                    actionText.setMargins(bottom = getBaseSize())
                    actionText.setBackgroundResource(R.drawable.bg_green_button)
                    actionText.setTextColor(ColorRes.green_button_text.getDimensionPixelSizeDefault())
                } }
            ) { isGranted ->
                if(isGranted) {
                    // rebuildItems re-checks areNotificationsEnabled, so recommendLock gives way
                    // to searchLock once that returns true.
                    rebuildItems(friendRequests, friends)
                }
            }
        }
    }

    /**
     * Dispatches on the binding class that createBinding chose for the item's view type.
     */
    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        when (viewBinding) {
            is AvatarCardBinding2 -> {
                // The third argument is false only for the entry that elementAtOrLast(2) returns.
                // With rebuildItems showing at most three requests, that is the third card.
                viewBinding.bindFriendInvitation(activity,
                    item as? FriendInvitationEntry,
                    item != friendRequests?.elementAtOrLast(2),
                    "friends") {
                    (friendRequests as MutableCollection<Any>?)?.remove(item)
                    // The callback drops the handled request, then tries to load contact matches
                    // the first time through.
                    if(matchingPlayers == null && !isLoadingMatchingPlayers) {
                        isLoadingMatchingPlayers = true
                        activity.lifecycleScope.launch {
                            try {
                                // Called with 0 and null. A null result becomes an empty list,
                                // which marks the section as loaded but leaves nothing to insert.
                                val result = CommunityManager.instance.loadMatchedContacts(0, null) ?: emptyList()
                                matchingPlayers = result.toMutableList()
                                insertMatchingPlayers(matchingPlayers)
                            } catch (e: Throwable) {
                                // loading failures are ignored
                            } finally {
                                // Reset in finally so that a failed load leaves matchingPlayers
                                // null and a later invitation can retry.
                                isLoadingMatchingPlayers = false
                            }
                        }
                    }
                }
            }
            is RemoteAvatarBinding -> {
                // The fourth argument is false only for the last item in dataList.
                viewBinding.bindPlayerSearchResult(activity,
                    item as? Player,
                    keyword,
                    dataList.lastOrNull() != item,
                    false,
                    StatisticsUtil.FriendRecommendSource.none)
            }
            is TwoLabelConstraintBinding -> {
                // Three sentinels share this binding, so each branch resets the icon text,
                // drawables and clickability left by a recycled row.
                if(item == friendRequestsHeader) {
                    viewBinding.run {
                        // Example: five stored requests show the label with (5), even though only
                        // three cards follow.
                        secondaryText.text = "${R.string.friend_requests.getStringFromContextDefault()} (${friendRequests?.size ?: 0})"
                        icon.setVisible(true)
                        icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                        // The icon is not clickable, so taps fall through to the row, which opens
                        // the invitations screen.
                        icon.isClickable = false
                        icon.text = null
                        root.setDebouncedClickListener {
                            FriendInvitationsActivity.start(activity)
                        }
                    }
                } else if(item == friendsHeader) {
                    viewBinding.run {
                        secondaryText.text = "${R.string.my_friends.getStringFromContextDefault()} (${friends?.size ?: 0})"
                        // The add icon shows only when there is at least one friend.
                        icon.setVisible((friends?.size ?: 0) > 0)
                        icon.setCompoundDrawablesRelative(null,  null, R.drawable.ic_round_add.createDrawable(24.dpToPxInt(), 24.dpToPxInt()), null)
                        icon.isClickable = true
                        icon.text = null
                        icon.setDebouncedClickListener {
                            showAddMenu(it)
                        }
                        // Clears a row listener that a recycled friendRequestsHeader view may
                        // still carry.
                        root.setOnClickListener(null)
                    }
                } else if(item == requestLock) {
                    // Header for the contact-match section. Its icon becomes a text hide action.
                    viewBinding.run {
                        secondaryText.setText(R.string.contact_request)
                        icon.setVisible()
                        icon.setCompoundDrawablesRelative(null, null, null, null)
                        icon.setText(R.string.hide)
                        icon.isClickable = true
                        icon.setDebouncedClickListener {
                            removeMatchingPlayers()
                        }
                    }
                }
            }
            is BindingAdapter.ViewBindingWrapper<*> -> {
                val root = viewBinding.root
                // Wrapped views are told apart by their class and by the item type, not by view
                // type.
                if(root is PermissionView) {
                    bindPermissionView(root, item)
                } else if(item is List<*> && root is MyRecyclerView) {
                    // Shows the nested matches three at a time with small spacing. The callback
                    // gets the remaining matches.
                    root.setupFriendRecommendations(item as MutableList<PlayerMatchingEntity>?, 3, getBaseSizeSmall()) { result ->
                        if(result.isEmpty()) {
                            (item as MutableList<PlayerMatchingEntity>).clear()
                            // With no matches left, the list row at position and its requestLock
                            // marker just above it are removed together. The list's own removal
                            // comes first so that position - 1 still points at the marker.
                            dataList.removeAt(position)
                            dataList.removeAt(position - 1)
                            notifyItemRangeRemoved(position - 1, 2)
                        } else {
                            (item as MutableList<PlayerMatchingEntity>).retainAll(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each number here must equal a value returned by getItemViewType. Any other type, including
     * invitation entries, falls to AvatarCardBinding2.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return when(viewType) {
            // Leaderboard entry row for emailLock. A tap is tracked with the source friends_tab
            // before the leaderboard opens.
            2147483639 -> {
                BindingAdapter.ViewBindingWrapper(createHeader(activity) {
                    StatisticsUtil.trackOpenLeaderboardHomepage("friends_tab")
                    Leaderboard2Activity.start(activity)
                })
            }
            2147483641 -> {
                BindingAdapter.ViewBindingWrapper(TextView(parent.context).apply {
                    setTextSizeSp(16)
                    setTextColor(ColorRes.text_primary.getDimensionPixelSizeDefault())
                    setPadding(0, getBaseSize(), 0, getBaseSize())
                    text = R.string.no_related_account_found.getStringFromContextDefault()
                    gravity = Gravity.CENTER
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                })
            }
            2147483645 -> {
                BindingAdapter.ViewBindingWrapper(createSearchField(activity, R.string.search_friend, this::enterSearchMode).apply {
                    setMargins(left = getBaseSizeSmall(), right = getBaseSizeSmall())
                })
            }
            2147483646 -> {
                BindingAdapter.ViewBindingWrapper(View(activity).apply{
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getBaseSize())
                })
            }
            2147483644 -> {
                BindingAdapter.ViewBindingWrapper(PermissionView(activity))
            }
            2147483640 -> {
                BindingAdapter.ViewBindingWrapper(MyRecyclerView(activity).apply{
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    setMargins(top = getBaseSize(), bottom = getBaseSize())
                })
            }
            // One inflated layout serves friendsHeader, friendRequestsHeader and requestLock.
            Int.MAX_VALUE -> {
                TwoLabelConstraintBinding.inflate(inflater, parent, false).apply {
                    root.setMargins(left = getBaseSizeSmall(), right = getBaseSizeSmall())
                }
            }
            1 -> {
                RemoteAvatarBinding.inflate(inflater, parent, false).apply {
                    contactName.setGone()
                    actionBtn.setGone()
                    root.setMargins(left = getBaseSizeSmall(), right = getBaseSizeSmall())
                }
            }
            else -> {
                // Default card, used for friend invitation entries.
                AvatarCardBinding2.inflate(inflater, parent, false).apply {
                    root.setMargins(left = getBaseSizeSmall(), right = getBaseSizeSmall())
                }
            }
        }
    }

    /**
     * Checks run in order. Players are tested first, sentinels are compared by equality, and a
     * nested list is detected by type. A null item or an unmatched one goes to the superclass.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let { item ->
            if(item is Player) {
                1
            }
            else if(item == friendsHeader
                || item == friendRequestsHeader
                || item == requestLock ) {
                Int.MAX_VALUE
            }
            else if(item == emailLock) {
                2147483639
            }
            else if(item == defaultLock) {
                2147483645
            }
            else if(item == searchLock) {
                2147483646
            }
            else if(item == inviteeLock) {
                2147483641
            }
            else if(item == contactLock || item == recommendLock) {
                2147483644
            }
            else if(item is List<*>) {
                2147483640
            }
            else super.getItemViewType(position)
        } ?: super.getItemViewType(position)
    }

    /**
     * Leaves search by rebuilding all sections from the stored lists.
     */
    fun resetSearch() {
        keyword = null
        rebuildItems(friendRequests, friends)
    }

    /**
     * Example: friends Ann and Bob with keyword an gives [Ann], because matching ignores case. An
     * empty keyword shows all friends.
     */
    fun filterBySearch(keyword: String?) {
        this.keyword = keyword
        if(keyword.isNullOrEmpty()) {
            replaceAll(friends)
        } else {
            // If friends is null, this chain yields null, and the branch below treats that like no
            // matches.
            friends?.filterTo(ArrayList()) {
                it.name.contains(keyword, true)
            }.let { items ->
                if(items.isNullOrEmpty()) {
                    // With no match, a single no-account-found row replaces the list.
                    replaceAll(listOf(inviteeLock))
                } else {
                    replaceAll(items)
                }
            }
        }
    }

    /**
     * The section order is emailLock, the requests header, then its content, then contact matches,
     * then the friends header, then its content. Example: five requests, matches and two friends
     * give [emailLock, header, r1, r2, r3, requestLock, list, friendsHeader, defaultLock, f1, f2].
     */
    fun rebuildItems(friendRequests: List<FriendInvitationEntry>?, friends: List<Player>?) {
        keyword = null
        val items = ArrayList<Any>()
        // Stored before replaceAll so that binds triggered by it read the new lists and counts.
        this.friendRequests = friendRequests
        this.friends = friends
        items.add(emailLock)

        items.add(friendRequestsHeader)
        // Only the first three requests are shown inline.
        if(!friendRequests.isNullOrEmpty()) {
            items.addAll(friendRequests.take(3))
        } else if(!PermissionUtils.areNotificationsEnabled(activity)){
            if(!friends.isNullOrEmpty()) {
                items.add(recommendLock)
            } else {
                items.add(searchLock)
            }
        } else {
            items.add(searchLock)
        }

        // Previously loaded matches survive a rebuild. An empty list, after hiding or an empty
        // load, adds nothing.
        matchingPlayers?.let {
            if(it.isNotEmpty()) {
                items.add(requestLock)
                items.add(it)
            }
        }

        // The search field (defaultLock) appears only when there are friends to search. Otherwise
        // the contacts permission prompt takes its place.
        items.add(friendsHeader)
        if(!friends.isNullOrEmpty()) {
            items.add(defaultLock)
            items.addAll(friends)
        } else {
            items.add(contactLock)
        }

        // The whole list is replaced, so positions from earlier inserts or removals are no longer
        // valid.
        replaceAll(items)
    }

    /**
     * Passing null stops the notification on search entry.
     */
    fun setRefreshCallback(callback: (() -> Unit)?) {
        refreshCallback = callback
    }

    companion object {

        /**
         * Plain objects that match only themselves, used as unique row markers in dataList.
         */
        private val friendsHeader = Any()

        private val friendRequestsHeader = Any()

        /**
         * A 60dp tall leaderboard row with base margins. Tapping anywhere on it runs onClick.
         */
        fun createHeader(context: Context, onClick: () -> Unit): RoundedConstraintLayout {
            val binding = ItemHeaderBinding.inflate(inflaterFromContext(context))
            binding.root.setDebouncedClickListener { onClick() }
            return binding.root.apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    60.dpToPxInt()).apply {
                    topMargin = getBaseSize()
                    bottomMargin = getBaseSize()
                    leftMargin = getBaseSizeSmall()
                    rightMargin = getBaseSizeSmall()
                }
            }
        }

        /**
         * A styled tap target rather than an input field. Tapping runs onClick, which here
         * switches the adapter into search mode. It is 52dp tall with a top margin.
         */
        fun createSearchField(context: Context, hint: Int, onClick: () -> Unit): RoundedTextView {
            return RoundedTextView(context).apply {
                id = R.id.search_field
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    52.dpToPxInt()).apply {
                    topMargin = getBaseSize()
                }
                compoundDrawablePadding = getHalfBaseSize()
                setPadding(getBaseSize(), 0, getBaseSize(), 0)
                gravity = Gravity.CENTER_VERTICAL
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
                setHintTextColor(ColorRes.text_hint.getDimensionPixelSizeDefault())
                setTextColor(ColorRes.text_primary.getDimensionPixelSizeDefault())
                setTextSizeSp(16)
                setHint(hint)
                cornerRadius = 8.dpToPx()
                setBackgroundResource(ColorRes.search_background)
                setDebouncedClickListener { onClick() }
            }
        }
    }
}
