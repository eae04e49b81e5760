/*
 * An activity for picking players and contacts to invite into an arena group, which it reads from
 * the intent extra "GROUP" and closes at once if that is absent. fillItems builds the visible rows
 * from the base class's lists according to searchState, and taps on rows toggle selection in the
 * adapter. confirm sends invitations to the selected user ids. Sharing and contact invites both
 * need the group's invitation link, which requireSearchKeyword fetches once and caches in
 * searchKeyword for later calls.
 */
package com.raldalin.i8birdies.school.arena

import app.arena.adapters.ArenaAddMemberAdapter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddFriendsSearchBase
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.EmptyView2
import com.raldalin.i8birdies.view.ListCallbacks
import app.ui.binding.ArenaAddGroupMemberBinding
import feed.util.Base64ImageWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.raldalin.i8birdies.R.string.ArenaNoResult
import com.raldalin.i8birdies.R.string.cannotGetInviationLink
import com.raldalin.i8birdies.R.string.inviteMessagePrefix
import com.raldalin.i8birdies.R.string.shareTitle
import titlebar.TitlebarItem
import app.util.ThreadUtils
import app.view.getStringFromContextDefault
import app.view.isVisible

class ArenaGroupAddMemberActivity : AddFriendsSearchBase(), AdapterView.OnItemClickListener {
    /**
     * The invite message prefix and the link are joined with a single space and shared as plain
     * text.
     */
    private fun onShareClicked() {
        requireSearchKeyword {
            Base64ImageWriter.shareText(this, "${getStringFromContextDefault(inviteMessagePrefix)} $it", null, AppUtil.getString(shareTitle))
        }
    }

    /**
     * Items without a contact are ignored, so only contact rows start an invite.
     */
    private fun onAddPlayerItemSelected(item: AddPlayerItem) {
        item.contact?.also { contact ->
            invite(contact)
        }
    }

    /**
     * The adapter gets arenaGroup?.memberIds, which is null if the group has not been set yet,
     * along with handlers for item selection and the share-link row.
     */
    override fun createListAdapter(): ArenaAddMemberAdapter {
        return ArenaAddMemberAdapter(this@ArenaGroupAddMemberActivity, arenaGroup?.memberIds, ::onPermissionResult).apply {
            setEmptyView(EmptyView2(this@ArenaGroupAddMemberActivity, ArenaNoResult))

            onItemSelected = {
                onAddPlayerItemSelected(this)
            }

            shareLinkView.onShareClicked = {
                onShareClicked()
            }
        }
    }

    /**
     * Sets whether another page exists, then ends the list's load-more state.
     */
    override fun updateLoadMore(hasMoreData: Boolean) {
        binding.memberList.setHasMore(hasMoreData)
        binding.memberList.onLoadMoreComplete()
    }

    /**
     * These four accessors return the base class's item lists as they are.
     */
    fun filteredItemList(): ArrayList<AddPlayerItem> {
        return filteredItems
    }

    fun searchResultList(): ArrayList<AddPlayerItem> {
        return searchResults
    }

    fun contactItemList(): List<AddPlayerItem> {
        return contactItems
    }

    fun playerItemList(): List<AddPlayerItem> {
        return playerItems
    }

    override fun fillItems(items: List<AddPlayerItem>) {
        // The base passes the list it displays; it is filled in place.
        @Suppress("NAME_SHADOWING") val items = items as MutableList<AddPlayerItem>
        // State 0 is the default listing and state 2 shows search results; any other state leaves
        // the list as passed. For example, in state 0 with the search bar hidden, 3 players and 2
        // contacts give 3 header rows plus 5, for 8 rows.
        if (searchState == 0) {

            // if in search mode do not display those button items
            if (!binding.searchBarLayout.isVisible) {
                items.add(AddPlayerItem.getShareLinkItem())
                items.add(AddPlayerItem.getDividerItem())
                items.add(AddPlayerItem.getSearchBarItem())
            }

            items.addAll(playerItems)
            items.addAll(contactItems)

            // Leaving search mode also clears the adapter's keyword, so state from an earlier
            // search does not stay on the default list.
            adapter.searchMode = false
            adapter.searchKeyword = null

        } else if (searchState == 2) {
            items.addAll(filteredItems)

            // The result title row is added only when the remote search returned something, so
            // local matches alone appear with no empty section.
            if (searchResults.size > 0) {
                items.add(AddPlayerItem.getSearchResultTitleItem())
                items.addAll(searchResults)
            }

            adapter.searchMode = true
            adapter.searchKeyword = keyword
            // The jump back to the first row is posted 50 ms later and runs after fillItems has
            // returned.
            ThreadUtils.postDelayed({ binding.memberList.setSelection(0) }, 50)
        }
    }

    /**
     * Everything below the null check, including the confirm listener, is attached only when the
     * group is present, and the later arenaGroup!! uses depend on that.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.DEFAULT)

        setContentView(binding.root)
        arenaGroup = (intent?.getSerializableExtra("GROUP") as? GolfArenaGroup)
        if (arenaGroup == null) {
            finish()
            return
        }

        binding.apply {
            searchInput.setTextChangeListener {
                onSearchTextChanged(it)
            }

            memberList.setCallback(object: ListCallbacks.ListCallback {
                // Pull-to-refresh does nothing on this screen.
                override fun onRefresh() {
                }

                override fun onLoadMore() {
                    JkLog.logInfo(AddPlayerNewActivity.TAG, "onFooterTriggerd")
                    // Reaching the list footer asks the base for the next page of the user search.
                    searchUsers(true)
                }
            })
            memberList.setOnItemClickListener(this@ArenaGroupAddMemberActivity)
            memberList.adapter = adapter

            // The footer follows the adapter, and its confirm button calls confirm.
            footerView.setupWithAdapter(adapter)
            footerView.setOnConfirmButtonClickedListener(::confirm)
        }
    }


    // holds the group's invitation link once it has been fetched
    private var searchKeyword: String? = null
    /**
     * Set once in onInit2; a cast failure leaves it null and the activity finishes.
     */
    private var arenaGroup: GolfArenaGroup? = null

    /**
     * Inflated on first access and reused after that.
     */
    private val binding: ArenaAddGroupMemberBinding by lazy { createBinding() }
    private fun createBinding(): ArenaAddGroupMemberBinding {
        return ArenaAddGroupMemberBinding.inflate(layoutInflater)
    }

    private fun onSearchTextChanged(text: CharSequence) {
        // The text is trimmed before searching, and the other two arguments are passed as null.
        searchListener.onSearch(text.toString().trim(), null,null)
    }

    private fun invite(matchedContact: MatchedContactManager.MatchedContact) {
        // The controller call is moved onto the main dispatcher, and its completion callback does
        // nothing.
        suspend fun startInvite(link: String) {
            withContext(Dispatchers.Main) {
                ArenaGroupController.inviteMatchedContact(
                    this@ArenaGroupAddMemberActivity,
                    arenaGroup!!,
                    link,
                    matchedContact,
                    getMainPresenter()
                ) {}
            }
        }

        requireSearchKeyword {
            // The launch is tied to lifecycleScope, so it is cancelled once the activity is
            // destroyed.
            lifecycleScope.launch {
                startInvite(it)
            }
        }
    }

    /**
     * Because the search bar is now visible, the refresh makes fillItems leave out the share,
     * divider and search-bar rows.
     */
    private fun showSearchBar() {
        binding.searchBarLayout.setVisible(true)
        binding.searchInput.isFocused = true
        refreshList()
    }

    private fun selectPlayer(item: AddPlayerItem) {
        // Only player rows are passed to PlayerManager; contact rows go straight to the adapter.
        if (item.itemType == AddPlayerItem.ItemType.PLAYER_ITEM) {
            PlayerManager.instance.updatePlayer(item.player)
        }
        clearSearchFocus()
        adapter.selectPlayer(item.id)
    }

    private fun deselectPlayer(item: AddPlayerItem) {
        clearSearchFocus()
        adapter.deselectPlayer(item.id)
    }

    private fun clearSearchFocus() {
        AppUtil.hideKeyboard(this)
        // Moving focus to the root takes it away from the search input after the keyboard is
        // hidden.
        binding.root.requestFocus()
    }

    /**
     * Nothing happens when no one is selected. Only ids that are UserId are sent; for example, two
     * UserIds out of three selections give two invitations. The activity finishes whether or not
     * the send succeeds, but RESULT_OK is set only on success.
     */
    private fun confirm() {
        val selectedPlayers = adapter.getSelectedPlayers()
        if (selectedPlayers.isNotEmpty()) {
            val userIds = ArrayList<UserId>().apply {
                selectedPlayers.forEach {
                    val id = it.id
                    if (id is UserId) {
                        add(id)
                    }
                }
            }
            ArenaGroupController.sendInvitations(arenaGroup!!.id, userIds, getMainPresenter()) { success ->
                if (success) {
                    setResult(RESULT_OK)
                }
                finish()
            }
        }
    }

    /**
     * A cached link is passed to the callback at once. Otherwise the link is fetched behind a
     * loading indicator. A null or blank link shows a toast, skips the callback and leaves the
     * cache empty, so the next call tries again.
     */
    private fun requireSearchKeyword(callback: ((keyword: String)-> Unit)?) {
        val keyword = searchKeyword
        if (!keyword.isNullOrEmpty()) {
            callback?.invoke(keyword)
            return
        }
        getMainPresenter().showLoading()
        ArenaGroupController.shareGroupInvitationLink(this, arenaGroup!!) {
            getMainPresenter().hideLoading()
            if (it.isNullOrBlank()) {
                ToastUtil.showToastResource(cannotGetInviationLink)
            } else {
                searchKeyword = it
                callback?.invoke(it)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows are looked up by position through the list, and rows that are not AddPlayerItem are
        // ignored.
        binding.memberList.getItemAtPosition(position)?.also {

            val item: AddPlayerItem? = it as? AddPlayerItem
            item?.apply {
                when(itemType) {

                    AddPlayerItem.ItemType.PLAYER_ITEM -> {
                        // The current user's own row, compared with equals, cannot be toggled.
                        if (item != UserManager.instance.player) {
                            if (adapter.isPlayerSelected(item.id)) {
                                deselectPlayer(item)
                            } else {
                                selectPlayer(item)
                            }
                        }
                    }

                    AddPlayerItem.ItemType.CONTACT_ITEM -> {
                        // A contact row can be selected only when its contact has a non-null
                        // entry.
                        if (item.contact?.entry != null) {
                            if (adapter.isPlayerSelected(item.id)) {
                                deselectPlayer(item)
                            } else {
                                selectPlayer(item)
                            }
                        }
                    }

                    AddPlayerItem.ItemType.SEARCH_BAR_PLACE_HOLDER -> {
                        showSearchBar()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Adds group member ids that PlayerManager does not know and that are not the current user.
     * With no group or no member ids, nothing is added.
     */
    override fun addUnknownPlayerIds(unknownPlayerIdsHolder: Set<PlayerId>) {
        // The holder is a mutable set the base collects ids into.
        @Suppress("NAME_SHADOWING") val unknownPlayerIdsHolder = unknownPlayerIdsHolder as MutableSet<PlayerId>
        arenaGroup?.memberIds?.forEach {
            if (PlayerManager.instance.getPlayer(it) == null && !UserManager.instance.isMe(it)) {
                unknownPlayerIdsHolder.add(it)
            }
        }
    }

}
