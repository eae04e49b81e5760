/*
 * Lets the user pick friends and searched users to invite into a tournament or a league, depending
 * on which entry came in the launching intent. On creation it loads the current invitation
 * statuses for that tournament or league into a shared selection context. It then builds the local
 * friends list from the user's followings, minus anyone the context already counts as an old
 * selection. Search first filters that local list by name prefix, then appends server results page
 * by page through SearchUsersCallback. Every change ends in refreshList, which rebuilds the
 * adapter rows from searchMode and the selected tab and redraws the footer of selected players.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import com.selvoza.framework.ViewIds
import app.resources.setDebouncedClickListener
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.league2.GetLeague2InvitationsRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2InvitationsResponseData
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsRequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.TournamentOrLeagueInvitePlayersContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.ListCallbacks
import com.raldalin.i8birdies.view.titlebar.SearchBarView
import app.ui.binding.TournamentInvitePlayersBinding
import feed.util.FeedUtil
import app.tournament.ui.InviteTabLayout
import titlebar.TitlebarItem
import views.isViewVisible as isVisible
import java.util.Locale
import java.util.regex.Pattern

/**
 * Acts as the item click listener for its own player list. Every branch checks the tournament
 * entry first, so a tournament wins when both extras are present.
 */
class TournamentOrLeagueInvitePlayersActivity : TitlebarActivity(), AdapterView.OnItemClickListener {
    private lateinit var invitePlayersContext: TournamentOrLeagueInvitePlayersContext
    private lateinit var adapter: SearchSummaryAdapter
    /**
     * Read once from the intent extra. The safe cast yields null when the extra is missing or has
     * another type, and onActivityCreate treats that as missing data.
     */
    private val _tournamentEntry: TournamentEntry? by lazy {
        readTournamentEntry()
    }
    private val _league2Entry: League2Entry? by lazy {
        readLeague2Entry()
    }
    /**
     * List header holding the tab controls. Its selectedInvitedTab flag decides which rows
     * refreshList shows and which section title is used.
     */
    private val playerListView: InviteTabLayout by lazy {
        createPlayersTabView()
    }
    private val sectionTitleView: TextView by lazy {
        createSectionTitle()
    }
    private val binding: TournamentInvitePlayersBinding by lazy {
        createBinding()
    }
    /**
     * Current search text, trimmed by the text listener. SearchUsersCallback compares its own
     * keyword against this value to drop responses for an outdated query.
     */
    var keyword: String? = null
    /**
     * Index of the last server page merged into searchResults. It is reset to 0 on each new query
     * and advanced only when a load-more request succeeds.
     */
    var page = 0
    var hasMore = false
    /**
     * In refreshList, 0 shows the browse lists, 1 and 3 render an empty list, and 2 shows
     * searchResults under a summary label.
     */
    var searchMode = 0

    /**
     * Followings that can still be invited. It is filled by bindInvitations and serves as the
     * source for browsing, local search and select-all.
     */
    private val notYetInvitedFriendsList: ArrayList<AddPlayerItem> = Lists.newArrayList()
    /**
     * Filled with the ids of the same players as notYetInvitedFriendsList. Server search results
     * for those players are dropped, so a friend already found by the local filter is not listed a
     * second time.
     */
    private val invitedPlayerIds: HashSet<PlayerId> = Sets.newHashSet()
    /**
     * Rows for mode 2: local prefix matches come first, then server pages are appended in the
     * order they arrive.
     */
    val searchResults: ArrayList<AddPlayerItem> = Lists.newArrayList()

    override fun isTitlebarShown() = true

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)

        setTitlebarWithButtons("", TitlebarItem.DEFAULT)
        setExcludedViewIds(
            ViewIds.excludedViewTop,
            ViewIds.excludedViewBottom)

        setContentView(binding.root)

        // With neither entry, the later league branches would hit the non-null assertion on a null
        // entry, so the activity ends before any view is set up.
        if (_tournamentEntry == null && _league2Entry == null) {
            // finish if no data
            finish()
            return
        }

        // The context must exist before setupViews hands it to the adapter and before
        // loadInvitations fills it with statuses.
        invitePlayersContext = TournamentOrLeagueInvitePlayersContext()
        setupViews()
        loadInvitations()

        StatisticsUtil.trackViewInviteTournamentPlayerPage()
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = binding.playerList.getItemAtPosition(position) ?: return
        val addPlayerItem = item as? AddPlayerItem ?: return
        // Only player and contact rows react; section and label rows fall into the empty branch.
        // The signed-in player and old selections cannot be toggled, and any other click flips the
        // player between selected and not selected.
        when (addPlayerItem.itemType) {
            AddPlayerItem.ItemType.PLAYER_ITEM, AddPlayerItem.ItemType.CONTACT_ITEM -> {
                if (addPlayerItem != UserManager.instance.getPlayer()) {
                    if (!invitePlayersContext.isOldSelectedPlayer(addPlayerItem.getId())) {
                        if (invitePlayersContext.isPlayerSelected(addPlayerItem.id)) {
                            deselectPlayer(addPlayerItem)
                        } else {
                            selectPlayer(addPlayerItem)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private val searchBarListener: SearchBarView.OnSearchBarListener = object : SearchBarView.OnSearchBarListener {
        // Only flags a search as started. In mode 1, refreshList would render an empty list until
        // results arrive.
        override fun onSearchBarClick() {
            searchMode = 1
            JkLog.logInfo(TAG, "onSearchStart")
        }

        // Reached on every text change with trimmed text. The adapter and list view arguments are
        // not used here.
        override fun onSearch(
            keyword: String?, adapter: BaseAdapter?, listView: MyListView?
        ) {
            this@TournamentOrLeagueInvitePlayersActivity.keyword = keyword
            page = 0
            JkLog.logInfo(
                TAG, "onSearchKeywordChanged ${this@TournamentOrLeagueInvitePlayersActivity.keyword}"
            )
            // Cleared text returns to browse mode, turns load-more off and stops any footer
            // spinner before the local lists are redrawn.
            if (Strings.isNullOrEmpty(
                    this@TournamentOrLeagueInvitePlayersActivity.keyword
                )
            ) {
                searchMode = 0
                binding.playerList.setLoadMoreEnabled(false)
                binding.playerList.finishLoading()

                refreshList()
            } else {
                // Any non-empty text starts a fresh search from page 0 and discards earlier
                // results.
                searchMode = 1
                searchUsers(false)
            }
        }

        override fun onCancelClick() {
            keyword = ""
            page = 0
            // Mode 3 is rendered by refreshList as an empty list.
            searchMode = 3

            binding.playerList.finishLoading()

            searchUsers(false)

            JkLog.logInfo(TAG, "onSearchCancel")
        }
    }

    private fun setupViews() {
        // Each text change is routed through the search bar listener, so typing runs the search
        // directly without a submit step.
        binding.searchField.setTextChangeListener { text ->
            searchBarListener.onSearch(
                text.toString().trim(), null, null
            )
        }

        adapter = SearchSummaryAdapter(this)
        binding.playerList.setCallback(object : ListCallbacks.Callback {
            override fun onHeaderTriggered() {}

            // Reaching the list footer asks the server for the next page of the current keyword.
            override fun onFooterTriggered() {
                JkLog.logInfo(TAG, "onFooterTriggerd")
                searchUsers(true)
            }
        })
        adapter.setAddPlayersContext(invitePlayersContext)
        adapter.setSectionTitleView(sectionTitleView)
        binding.playerList.setAdapter(adapter)
        binding.playerList.setOnItemClickListener(this)

        StatisticsUtil.trackViewInviteTournamentPlayer()

        // The tab header is bound to whichever entry is present, and the callback it receives
        // redraws the list.
        val tournamentEntry = _tournamentEntry
        if (tournamentEntry != null) {
            playerListView.bindTournament(tournamentEntry) {
                this@TournamentOrLeagueInvitePlayersActivity.refreshList()
            }
        } else {
            playerListView.bindLeague(_league2Entry!!) {
                this@TournamentOrLeagueInvitePlayersActivity.refreshList()
            }
        }

        val invitedView: View = playerListView.findViewById(ViewIds.addPlayersTab)

        // Tapping the add-players tab reveals and focuses the search bar and leaves the invited
        // tab. refreshList then shows the not-yet-invited friends without the section row, because
        // the bar is now visible.
        invitedView.setDebouncedClickListener {
            binding.searchBarLayout.setVisible(true)
            binding.searchField.setFocused(true)
            playerListView.selectedInvitedTab = false

            refreshList()
        }

        val selectAllButton: View = adapter.selectAllView.findViewById(ViewIds.selectAllButton)
        selectAllButton.setDebouncedClickListener {
            selectAllFriends()
        }
        binding.playerList.addHeaderView(playerListView)

        // This first draw runs before the invitations load, so the friends list is still empty at
        // this point.
        refreshList()
    }

    private fun hideKeyboardAndFocusSearch() {
        AppUtil.hideKeyboard(this)
        binding.focusHolder.requestFocus()
    }

    private fun selectAllFriends() {
        // Skips the signed-in player, old selections and players who are already picked, then
        // redraws once after the whole loop.
        for (addPlayerItem in notYetInvitedFriendsList) {
            if (addPlayerItem == UserManager.instance.getPlayer() || invitePlayersContext.isOldSelectedPlayer(
                    addPlayerItem.getId()
                ) || invitePlayersContext.isPlayerSelected(addPlayerItem.id)
            ) {
                continue
            }
            invitePlayersContext.selectPlayer(addPlayerItem)
        }
        refreshList()
    }

    /**
     * Does nothing for a blank keyword. A new query first refills searchResults with local prefix
     * matches; a load-more keeps them and asks the server for page + 1.
     */
    fun searchUsers(isLoadMore: Boolean) {
        val searchKeyword = this.keyword?.trim()
        if (searchKeyword != null && searchKeyword.isNotEmpty()) {
            StatisticsUtil.trackSearchRoundPlayer()
            if (!isLoadMore) {
                filterSearchResults()
            }
            // Example: after page 1 has been merged, load-more requests page 2, while a fresh
            // query always requests page 0.
            val requestData = SearchUsersRequestData(
                keyword, if (isLoadMore) page + 1 else 0
            )

            // When this call returns true, the callback finishes the work. Otherwise the mode
            // moves to 2 and the footer stops loading here, without a redraw.
            if (ApiManager.searchUsers(
                    requestData, SearchUsersCallback(
                        searchKeyword, this, isLoadMore, getSecondaryPresenter(), adapter
                    )
                )
            ) {
                return
            }
            searchMode = 2
            binding.playerList.finishLoading()
        }
    }

    /**
     * Builds a case-insensitive prefix pattern by escaping regex metacharacters in the lowercased
     * keyword. The backslash is escaped first so the backslashes added for later characters are
     * not doubled. Example: keyword "Jo.n" becomes ^jo\.n.*, which matches "jo.nathan" but not
     * "joan".
     */
    private fun buildSearchPattern() =
        listOf(
            "\\",
            "$",
            "(",
            ")",
            "*",
            "+",
            ".",
            "[",
            "]",
            "?",
            "^",
            "{",
            "}",
            "|"
        ).fold(keyword?.lowercase(Locale.ROOT)) { str, s ->
            str?.replace(s, "\\$s")
        }.let { s -> "^$s.*" }

    /**
     * Restarts searchResults from the local list. A NameCard matches when either its first name or
     * its last name starts with the keyword; other items are matched on getName. Null names count
     * as empty strings and so never match a non-empty keyword.
     */
    private fun filterSearchResults() {
        searchResults.clear()
        val compile = Pattern.compile(buildSearchPattern())
        for (nonFriend in notYetInvitedFriendsList) {
            val nickName = nonFriend.player
            val matches: Boolean =
                if (nickName is NameCard) (compile.matcher(
                    nickName.getName()?.lowercase(Locale.ROOT) ?: ""
                ).matches(
                ) || compile.matcher(
                    nickName.getLastName()?.lowercase(Locale.ROOT) ?: ""
                ).matches()) else compile.matcher(
                    nonFriend.getName()?.lowercase(Locale.ROOT) ?: ""
                ).matches()
            if (matches) {
                searchResults.add(nonFriend)
            }
        }
    }

    /**
     * Requests the invitation statuses of the tournament or league. On an error the content stays
     * visible if an earlier load succeeded, which the contentLayout tag records; otherwise the
     * retry view takes its place.
     */
    private fun loadInvitations() {
        val tournamentEntry = _tournamentEntry
        if (tournamentEntry != null) {
            GetTournamentInvitationsRequestData(tournamentEntry.tournament.id).sendApiRequestData(
                getMainPresenter(),
                binding.retryView,
                onResponseError = {
                    val hasContent = binding.contentLayout.tag != null
                    binding.contentLayout.setVisible(hasContent)
                    binding.retryView.setVisible(!hasContent)
                }
            ) { data: GetTournamentInvitationsResponseData ->
                if (with(ErrorHandler) {
                        data.errorCode.handleGetTournamentInvitationsError(this@TournamentOrLeagueInvitePlayersActivity)
                    }) {
                    val statusList = data.tournamentPlayerStatuses ?: Lists.newArrayList()
                    invitePlayersContext.bindTournamentPlayerStatus(statusList)
                    bindInvitations()
                }
            }
        } else {
            GetLeague2InvitationsRequestData(_league2Entry!!.league2Id).sendApiRequestData(
                getMainPresenter(),
                binding.retryView,
                onResponseError = {
                    val hasContent = binding.contentLayout.tag != null
                    binding.contentLayout.setVisible(hasContent)
                    binding.retryView.setVisible(!hasContent)
                }
            ) { data: GetLeague2InvitationsResponseData ->
                if (with(ErrorHandler) {
                        data.errorCode.handleGetLeague2InvitationsError(this@TournamentOrLeagueInvitePlayersActivity)
                    }) {
                    // Same flow as the tournament branch, using the league's member statuses.
                    val statusList = data.memberStatus ?: Lists.newArrayList()
                    invitePlayersContext.bindLeaguePlayerStatus(statusList)
                    bindInvitations()
                }
            }
        }
    }

    /**
     * Setting the tag marks content as loaded for the error handlers in loadInvitations. The
     * invitable friends are then built from followings in lexicographic order, keeping only
     * NameCards that are neither the signed-in user nor old selections.
     */
    private fun bindInvitations() {
        binding.contentLayout.tag = true

        val oldInvitablePlayers = PlayerManager.instance.getFollowingsSortByLexicographical()
            .filterIsInstance<NameCard>()
            .filter {
                !UserManager.instance.isMe2(it.id) && !invitePlayersContext.isOldSelectedPlayer(it)
            }
        for (player in oldInvitablePlayers) {
            notYetInvitedFriendsList.add(
                AddPlayerItem(
                    AddPlayerItem.ItemType.PLAYER_ITEM, player
                )
            )
        }
        for (item in oldInvitablePlayers) {
            invitedPlayerIds.add(item.id)
        }

        refreshList()
    }

    /**
     * Updates the context, then the adapter row, then the footer. The footer is built from the
     * context's selected list, so the context has to change first.
     */
    private fun selectPlayer(player: AddPlayerItem) {
        invitePlayersContext.selectPlayer(player)

        hideKeyboardAndFocusSearch()
        adapter.selectPlayer(player.id)

        val tournamentEntry = _tournamentEntry
        if (tournamentEntry != null) {
            // The footer's callback passes back an item and deselects it, so a removal from the
            // footer also clears the matching row.
            binding.footerView.setupTournament(tournamentEntry, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        } else {
            binding.footerView.setupLeague(_league2Entry!!, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        }
    }

    /**
     * Reverse of selectPlayer, in the same order: context, keyboard and focus, adapter row, then
     * footer.
     */
    private fun deselectPlayer(player: AddPlayerItem) {
        invitePlayersContext.unselectPlayer(player)

        hideKeyboardAndFocusSearch()
        adapter.deselectPlayer(player.id)

        val tournamentEntry = _tournamentEntry
        if (tournamentEntry != null) {
            binding.footerView.setupTournament(tournamentEntry, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        } else {
            binding.footerView.setupLeague(_league2Entry!!, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        }
    }

    /**
     * Rebuilds every row from scratch, so repeated calls never stack duplicate rows.
     */
    private fun refreshList() {
        val list: ArrayList<AddPlayerItem> = ArrayList()
        when (searchMode) {
            0 -> {
                // The invited tab lists pending players and members taken from the context, not
                // the local friends list.
                if (playerListView.selectedInvitedTab) {
                    list.addAll(invitePlayersContext.getPendingAndMembersPlayerList().map {
                        AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, it)
                    })
                } else {
                    // While the search bar is visible the section row is left out, and the friends
                    // follow directly.
                    val visible = binding.searchBarLayout.isVisible()
                    if (notYetInvitedFriendsList.size > 0) {
                        if (!visible) {
                            list.add(AddPlayerItem.sectionAddPlayer)
                        }
                        list.addAll(notYetInvitedFriendsList)
                    }
                }
            }
            1 -> {}
            2 -> {
                list.add(AddPlayerItem.searchSummaryLabelPlayerItem)
                list.addAll(searchResults)
            }
            3 -> {}
        }

        // The title, the header's search bar state and the footer are refreshed on each rebuild,
        // so they follow the current tab and selection.
        sectionTitleView.setText(
            if (playerListView.selectedInvitedTab) ResourceIds4.invitedPlayersTitle
            else ResourceIds4.inviteFriendsTitle
        )
        playerListView.setSearchBarVisible(binding.searchBarLayout.isVisible())
        adapter.setList(list)

        val tournamentEntry = _tournamentEntry
        if (tournamentEntry != null) {
            binding.footerView.setupTournament(tournamentEntry, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        } else {
            binding.footerView.setupLeague(_league2Entry!!, invitePlayersContext.getSelectedPlayerList()) {
                deselectPlayer(it as AddPlayerItem)
            }
        }
    }

    private fun createBinding(): TournamentInvitePlayersBinding {
        return TournamentInvitePlayersBinding.inflate(layoutInflater)
    }

    private fun createPlayersTabView(): InviteTabLayout {
        return InviteTabLayout(this)
    }

    private fun createSectionTitle(): TextView {
        return FeedUtil.createTextView(this, ResourceIds4.inviteFriendsTitle)
    }

    private fun readTournamentEntry(): TournamentEntry? {
        return intent.getSerializableExtra(EXTRA_KEY_TOURNAMENT_ENTRY) as? TournamentEntry
    }

    private fun readLeague2Entry(): League2Entry? {
        return intent.getSerializableExtra(EXTRA_KEY_LEAGUE2_ENTRY) as? League2Entry
    }

    /**
     * Keeps the keyword the request was made for, so a response that arrives after the text has
     * changed is ignored.
     */
    private class SearchUsersCallback(
        private val keywordAtRequest: String,
        private val activity: TournamentOrLeagueInvitePlayersActivity,
        private val isLoadMore: Boolean,
        presenter: ProgressIndicator,
        adapter: SearchSummaryAdapter
    ) : RetryableApiCallback(presenter, adapter) {
        override fun onFailure(
            request: ApiRequest,
            response: ApiResponse
        ) {
            super.onFailure(request, response)

            // After the base class handles the failure, mode 2 redraws whatever local matches are
            // already in searchResults and stops the footer spinner.
            activity.searchMode = 2
            activity.binding.playerList.finishLoading()
            activity.refreshList()
        }

        override fun onSuccess(
            request: ApiRequest,
            response: ApiResponse
        ) {
            // Nothing is touched for a stale keyword, which keeps outdated pages out of
            // searchResults.
            if (keywordAtRequest == activity.keyword) {
                val responseData = response.getApiResponseData() as SearchUsersResponseData
                val users: List<NameCard>? = responseData.getUsers()?.filter {
                    it.id !in activity.invitedPlayerIds
                }
                if (users != null) {
                    for (nameCard in users) {
                        activity.searchResults
                            .add(
                                AddPlayerItem(
                                    AddPlayerItem.ItemType.PLAYER_ITEM, nameCard
                                )
                            )
                    }
                }
                // The page advances only for load-more. A fresh query stays at the page 0 set in
                // onSearch.
                if (isLoadMore) {
                    activity.page = activity.page + 1
                }
                // Load-more stays enabled only while the server reports more pages.
                activity.hasMore = responseData.hasMore()
                activity.binding.playerList.setLoadMoreEnabled(activity.hasMore)
                activity.searchMode = 2
                activity.binding.playerList.finishLoading()
                activity.refreshList()
            }
        }
    }

    companion object {
        private const val TAG = "TournamentOrLeagueInvitePlayersActivity"
        private const val EXTRA_KEY_TOURNAMENT_ENTRY = "TOURNAMENT_ENTRY"
        private const val EXTRA_KEY_LEAGUE2_ENTRY = "LEAGUE_ENTRY"

        /**
         * Same as startForTournament.
         */
        fun launch(activity: BaseActivity, tournamentEntry: TournamentEntry) = startForTournament(activity, tournamentEntry)

        fun startForTournament(
            activity: BaseActivity,
            tournamentEntry: TournamentEntry
        ) {
            val intent: Intent = Intent(activity, TournamentOrLeagueInvitePlayersActivity::class.java)
            intent.putExtra(EXTRA_KEY_TOURNAMENT_ENTRY, tournamentEntry)
            // Both launchers start the activity with request code 1.
            activity.startForResult(intent, 1)
        }

        fun startForLeague(
            activity: BaseActivity,
            league2Entry: League2Entry
        ) {
            val intent = Intent(
                activity,
                TournamentOrLeagueInvitePlayersActivity::class.java
            )
            intent.putExtra(EXTRA_KEY_LEAGUE2_ENTRY, league2Entry)
            activity.startForResult(
                intent,
                1
            )
        }
    }

}
