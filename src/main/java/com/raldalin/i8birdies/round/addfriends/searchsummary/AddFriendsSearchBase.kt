/*
 * Builds an add-friends screen that lists known players, phone contacts matched to users, and
 * server user search results; subclasses supply the adapter, choose the shown rows in fillItems,
 * and may narrow each source through the open eligibility hooks. Loading runs reloadPlayers, then
 * loadInitialPlayers and loadContacts; contacts reach finishContactMatch, which fetches any
 * unknown player ids before refreshList rebuilds the adapter. Searching runs through
 * searchListener and searchUsers, which first filter local rows by keyword prefix and then page
 * through server results with SearchUsersCallback. searchState, keyword, pageIndex and hasMore are
 * shared by the listener, the callback and the subclass's fillItems.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import android.os.Bundle
import android.widget.BaseAdapter
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.titlebar.SearchBarView
import titlebar.TitlebarItem
import app.util2.CollectionUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * Keeps all row lists as mutable fields so each reload or search rewrites them in place, and
 * refreshList is what pushes their current contents to the adapter.
 */
abstract class AddFriendsSearchBase : ScrollableActivity() {
    /**
     * Index of the last server result page accepted; reset to 0 by every new search or cancel.
     */
    private var pageIndex: Int = 0
    /**
     * Taken from the last accepted search response and passed to updateLoadMore after each search
     * completes or is cancelled.
     */
    private var hasMore: Boolean = false
    protected var keyword: String? = null
    /**
     * Set to 0 for an empty keyword, 1 while searching or after a search bar click, 2 once a
     * search is answered or could not be sent, and 3 after cancel.
     */
    protected var searchState: Int = 0
    /**
     * Lazy, so the subclass's createListAdapter runs on first use rather than during construction.
     */
    protected val adapter: BaseAddPlayerItemAdapter by lazy { createListAdapter() }
    protected val playerItems: MutableList<AddPlayerItem> = ArrayList()
    val contactItems: MutableList<AddPlayerItem> = ArrayList()
    /**
     * Kept as a field so the same handler is passed to every player fetch in finishContactMatch.
     */
    private val onPlayersLoaded: (GetPlayersResponseData) -> Unit = { data -> this.handlePlayersResponse(data) }
    protected val searchResults: ArrayList<AddPlayerItem> = Lists.newArrayList()
    /**
     * Local players and contacts that match the current keyword; also used to leave out server
     * results that are already listed.
     */
    protected val filteredItems: ArrayList<AddPlayerItem> = Lists.newArrayList()
    protected val searchListener: SearchBarView.OnSearchBarListener = object : SearchBarView.OnSearchBarListener {
        override fun onSearchBarClick() {
            searchState = 1
        }

        // A new keyword always restarts at page 0; an empty keyword skips the server and just
        // redraws the list.
        override fun onSearch(keyword: String?, resultAdapter: BaseAdapter?, resultList: MyListView?) {
            this@AddFriendsSearchBase.keyword = keyword
            pageIndex = 0
            if (Strings.isNullOrEmpty(keyword)) {
                searchState = 0
                updateLoadMore(false)
                refreshList()
                return
            }
            searchState = 1
            searchUsers(false)
        }

        override fun onCancelClick() {
            // Assigns the activity's keyword, since the listener object has no keyword of its own.
            keyword = ""
            pageIndex = 0
            searchState = 3
            // Restores the load-more state of the last accepted search.
            updateLoadMore(hasMore)
            refreshList()
        }
    }

    /**
     * Carries the trimmed keyword it was sent with so that a response for an older keyword can be
     * recognised.
     */
    private class SearchUsersCallback constructor(
            private val keyword: String,
            private val searchBase: AddFriendsSearchBase,
            private val isLoadMore: Boolean,
            activity: ViewProgressIndicator,
            adapter: BaseAddPlayerItemAdapter) : RetryableApiCallback(activity, adapter) {

        override fun onComplete(request: ApiRequest, response: ApiResponse) {
            super.onComplete(request, response)
            // searchState 2 marks the search as answered. hasMore here is the value
            // onSuccess just stored, or the previous one if the keyword changed meanwhile.
            searchBase.searchState = 2
            searchBase.updateLoadMore(searchBase.hasMore)
            searchBase.refreshList()
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            // Results of a keyword that is no longer current are dropped
            if (this.keyword == this.searchBase.keyword) {
                // A fresh search replaces searchResults; load-more pages are appended.
                if (!isLoadMore) {
                    this.searchBase.searchResults.clear()
                }
                val responseData = response.apiResponseData as SearchUsersResponseData
                val users = responseData.users
                if (users != null) {
                    this.searchBase.searchResults.addAll(mutableListOf<AddPlayerItem>().apply {
                        users.forEach { user ->
                            val entry = if (this@SearchUsersCallback.searchBase.isUserEligible(user!!)) {
                                // Skips users whose id already belongs to a locally matched row,
                                // so one person does not appear twice.
                                if (this@SearchUsersCallback.searchBase.filteredItems.firstOrNull { playerItem -> playerItem.id == user.id } == null) AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, user) else null
                            } else null

                            if (entry != null) this.add(entry)
                        }
                    })
                }

                // Page 0 is already counted by the reset in onSearch, so only load-more pages
                // advance the index; for example after two load-mores pageIndex is 2 and the next
                // request asks for page 3.
                if (isLoadMore) {
                    searchBase.pageIndex++
                }
                searchBase.hasMore = responseData.hasMore()
            }
        }
    }

    protected abstract fun createListAdapter(): BaseAddPlayerItemAdapter
    protected abstract fun fillItems(items: List<AddPlayerItem>)

    /**
     * Starts again from an empty contact list, then either syncs contacts or shows the permission
     * row.
     */
    protected fun onPermissionResult(isGranted: Boolean) {
        contactItems.clear()
        if (isGranted) {
            loadMatchedContacts()
        } else {
            finishContactMatch(false)
        }
    }

    /**
     * Hook with no default behaviour; called with the current or restored hasMore whenever a
     * search ends or is cancelled.
     */
    protected open fun updateLoadMore(hasMore: Boolean) {
    }

    /**
     * A blank or whitespace-only keyword sends nothing; a fresh search first rebuilds
     * filteredItems, so the callback can drop duplicates against it.
     */
    protected fun searchUsers(isLoadMore: Boolean) {
        val trim = keyword?.trim()
        if (trim != null && trim.isNotEmpty()) {
            StatisticsUtil.trackSearchRoundPlayer()
            if (!isLoadMore) {
                filterItems()
            }
            // A load-more asks for the page after pageIndex, a fresh search asks for page 0.
            if (!ApiManager.sendRequest(SearchUsersRequestData(keyword, if (isLoadMore) pageIndex + 1 else 0), SearchUsersCallback(trim, this, isLoadMore, secondaryPresenter, adapter))) {
                // When the request could not be sent, the search is marked answered at once so the
                // loading state does not stay on.
                searchState = 2
                updateLoadMore(hasMore)
            }
        }
    }

    /**
     * fillItems decides the rows; a footer row is appended only when at least one row was added.
     */
    protected fun refreshList() {
        val items = mutableListOf<AddPlayerItem>().apply {
            fillItems(this)
            if (isNotEmpty()) {
                add(AddPlayerItem.createFooter())
            }
        }
        adapter.setList(items)
    }

    /**
     * Default hooks accept every player, contact entry and searched user.
     */
    protected open fun isPlayerEligible(player: Player): Boolean {
        return true
    }

    protected open fun isContactEligible(player: MatchContactsResponseData.MatchEntry): Boolean {
        return true
    }

    protected open fun isUserEligible(player: Player): Boolean {
        return true
    }

    /**
     * Receives the set of ids that finishContactMatch is about to request, right before it checks
     * whether the set is empty.
     */
    protected open fun addUnknownPlayerIds(unknownPlayerIdsHolder: Set<PlayerId>) {
    }

    protected open fun isLocalPlayersIncluded(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.DEFAULT)
        reloadPlayers()
        // Registers the event that onActivityEvent2 answers with a full reload.
        registerForegroundEvent("EVENT_PLAYER_NAMECARD_UPDATED")
    }

    private fun createHeaderItem(): AddPlayerItem {
        return AddPlayerItem.createPermissionItem().apply {
            val itemId = this.id
            // The payload refers back to this screen only while players are listed
            if (itemId is AddPlayerItem.ItemId) {
                itemId.payload = if (this@AddFriendsSearchBase.playerItems.isNotEmpty()) this@AddFriendsSearchBase else null
            }
        }
    }

    /**
     * Updates PlayerManager with the fetched name cards, plus local players only when
     * isLocalPlayersIncluded returns false, then redraws.
     */
    private fun handlePlayersResponse(responseData: GetPlayersResponseData) {
        val playerIds: MutableSet<PlayerId> = Sets.newHashSet()
        val players = Lists.newArrayList<Player>()

        if (!CollectionUtils.isEmpty(responseData.nameCards)) {
            players.addAll(responseData.nameCards)
        }

        if (!isLocalPlayersIncluded() && !CollectionUtils.isEmpty(responseData.localPlayers)) {
            players.addAll(responseData.localPlayers)
        }

        if (!players.isEmpty()) {
            for (player in players) {
                playerIds.add(player.id)
            }
            PlayerManager.instance.updatePlayers(players)
        }

        refreshList()
    }

    // Escapes regex metacharacters so the keyword is matched as a literal prefix
    private fun buildKeywordRegex(): String {
        // The backslash is escaped first; if it came later, the backslashes inserted for the other
        // characters would themselves be escaped again.
        val specialChars = listOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
        var s: String? = keyword?.lowercase(Locale.ROOT)
        for (s1 in specialChars) {
            if (s != null) {
                s = s.replace(s1, "\\$s1")
            }
        }
        // Example: keyword "A.b" becomes "a\.b" and the pattern "^a\.b.*", which matches "a.bcd"
        // but not "xa.b".
        return "^$s.*"
    }

    private fun loadInitialPlayers() {
        // The player source depends on the hook: nonLocalPlayers when it returns true,
        // followingPlayers otherwise.
        val players = if (isLocalPlayersIncluded()) {
            PlayerManager.instance.nonLocalPlayers
        } else {
            PlayerManager.instance.followingPlayers
        }
        if (!CollectionUtils.isEmpty(players)) {
            players!!.forEach { player ->
                if (isPlayerEligible(player)) {
                    playerItems.add(AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, player))
                }
            }

            // The players header is inserted at index 0 only when at least one eligible player was
            // added.
            if (playerItems.isNotEmpty()) {
                playerItems.add(0, AddPlayerItem.createPlayersHeader())
            }
        }
    }

    private fun containsPlayer(playerId: PlayerId): Boolean {
        if (playerItems.isEmpty()) {
            return false
        }
        playerItems.forEach { if (it.id == playerId) return true }
        return false
    }

    /**
     * Shows the progress indicator while contacts sync; it is dismissed by onSyncComplete or at
     * the end of finishContactMatch.
     */
    private fun loadMatchedContacts() {
        MatchedContactManager.INSTANCE.syncContacts(object : MatchedContactManager.MatchedContactListener {
            override fun onContactsLoaded(contacts: List<MatchedContactManager.MatchedContact>?) {
                // Leaves out contacts whose matched user id is already a player row; contacts with
                // no matched user are kept.
                val duplicatedContacts: ArrayList<MatchedContactManager.MatchedContact>? = contacts?.let { list ->
                    ArrayList<MatchedContactManager.MatchedContact>().apply {
                        list.forEach { contact ->
                            val value = contact.entry?.userId
                            if (value == null || !containsPlayer(value)) {
                                add(contact)
                            }
                        }
                    }
                }
                contactItems.clear()
                val unknownPlayerIds: MutableList<PlayerId> = mutableListOf<PlayerId>()
                duplicatedContacts?.let { list ->
                    if (!CollectionUtils.isEmpty(list)) {
                        var isRegistered = false
                        // Contacts matched to a registered user come first
                        list.sortedWith(Comparator { contact1, contact2 ->
                            val isRegistered1 = if (contact1.entry != null && contact2.entry == null) -1 else if (contact1.entry == null && contact2.entry != null) 1 else 0
                            isRegistered1
                        }).forEach { contact ->
                            if (isRegistered && contact.entry == null) {
                                contactItems.add(AddPlayerItem.createUnregisteredContactsHeader())
                            }
                            val entry = contact.entry
                            if (entry == null || isContactEligible(entry)) {
                                // An unregistered contact with neither email nor mobile gets no
                                // row.
                                if (!(contact.entry == null && contact.contact.emails.isNullOrEmpty() && contact.contact.mobiles.isNullOrEmpty())) {
                                    contactItems.add(AddPlayerItem(AddPlayerItem.ItemType.CONTACT_ITEM, contact = contact))
                                }
                                isRegistered = contact.entry != null
                            }
                        }

                        // Collects matched user ids that PlayerManager does not know yet,
                        // including those of contacts the eligibility hook rejected.
                        list.forEach { contact ->
                            val entry = contact.entry
                            if (entry != null && PlayerManager.instance.getPlayer(entry.userId) == null) {
                                unknownPlayerIds.add(entry.userId)
                            }
                        }
                    }
                }

                // The contacts header goes at index 0 only when there is at least one contact row.
                if (contactItems.isNotEmpty()) {
                    contactItems.add(0, AddPlayerItem.createContactsHeader())
                }
                finishContactMatch(true, unknownPlayerIds)
            }

            override fun onSyncComplete() {
                finishContactMatch(true)
                secondaryPresenter.dismiss()
            }
        }, true)
        secondaryPresenter.show()
    }

    /**
     * Matches by lowercase prefix: name cards on first or last name, other players and contacts on
     * their item name.
     */
    private fun filterItems() {
        filteredItems.clear()
        val compile = Pattern.compile(buildKeywordRegex())
        playerItems.forEach { playerItem ->
            var matched = false
            if (playerItem.player is NameCard) {
                if (compile.matcher((playerItem.player as NameCard).name?.lowercase(Locale.ROOT) ?: "").matches()) {
                    matched = true
                } else if (compile.matcher((playerItem.player as NameCard).lastName?.lowercase(Locale.ROOT) ?: "").matches()) {
                    matched = true
                }
            } else {
                if (compile.matcher(playerItem.name.lowercase(Locale.ROOT)).matches()) {
                    matched = true
                }
            }

            if (matched) {
                filteredItems.add(playerItem)
            }
        }
        contactItems.forEach { contactItem ->
            if (compile.matcher(contactItem.name.lowercase(Locale.ROOT)).matches()) {
                filteredItems.add(contactItem)
            }
        }
    }

    private fun loadContacts() {
        contactItems.clear()
        // Loads contacts only if READ_CONTACTS is already granted; otherwise the permission row is
        // shown instead.
        if (PermissionUtils.isPermissionGranted(this, "android.permission.READ_CONTACTS")) {
            loadMatchedContacts()
        } else {
            finishContactMatch(false)
        }
    }

    /**
     * Without permission, the permission row is the only contact row. Ids are collected in a set
     * so duplicates are requested once.
     */
    private fun finishContactMatch(hasPermission: Boolean, unknownPlayerIds: List<PlayerId>? = null) {
        if (!hasPermission) {
            contactItems.add(createHeaderItem())
        }
        val ids = mutableSetOf<PlayerId>()
        if (unknownPlayerIds != null) {
            ids.addAll(unknownPlayerIds)
        }
        addUnknownPlayerIds(ids)
        if (ids.isNotEmpty()) {
            val data = GetPlayersRequestData.ofPlayerIds(ids)
            // Returns here because the response handlers redraw the list, on success through
            // handlePlayersResponse and on error through onPlayersError.
            data.sendApiRequestData(secondaryPresenter, onResponseError = { e: Exception? -> onPlayersError(e) }, onResponseSuccess = onPlayersLoaded)
            return
        }
        refreshList()
        secondaryPresenter.dismiss()
    }

    /**
     * On a failed fetch the list is still redrawn with the rows already loaded.
     */
    private fun onPlayersError(e: Exception?) {
        refreshList()
    }

    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        if (event == "EVENT_PLAYER_NAMECARD_UPDATED") {
            reloadPlayers()
        }
        super.onActivityEvent2(event, extra)
    }

    /**
     * Both lists are cleared first because the loaders append to them.
     */
    protected fun reloadPlayers() {
        playerItems.clear()
        contactItems.clear()
        loadInitialPlayers()
        loadContacts()
    }
}
