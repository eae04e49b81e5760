/*
 * Player search screen that loads contacts and recommended players at start, then turns each edit
 * of the search bar into a local match over the adapter's contacts plus a paged server search.
 * Both result sets go to the adapter, with server cards dropped when the same user id was already
 * found locally. A result is applied only if the trimmed search text still equals the key it was
 * started for, so late responses for older keys are discarded. currentPage is shared by search,
 * which resets it to zero, and the load-more listener, which advances it only after a page is
 * accepted.
 */
package com.raldalin.i8birdies.community.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.util.AppUtil
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.InviteCardState
import com.raldalin.i8birdies.community.adapter.PlayerSearchAdapter
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.FeedManager.instance as FeedManager
import com.raldalin.i8birdies.manager.MatchedContactManager.MatchedContact
import app.ui.binding.RefreshListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.raldalin.i8birdies.R.string as HintStrings
import com.raldalin.i8birdies.R.string as TitleStrings
import app.resources.getBaseSize
import app.resources.getBaseSizeSmall
import titlebar.TitlebarItem
import app.view.setGone
import app.view.setVisible
import app.util2.StringUtils

class PlayerSearchActivity : TitlebarActivity() {

    private val binding by lazy { RefreshListBinding.inflate(layoutInflater) }

    private val adapter by lazy {
        // The adapter's callback reruns the default contacts and recommended players load.
        PlayerSearchAdapter(this) { requestDefaultData() }
    }

    /**
     * Zero-based index of the last server page applied for the current key.
     */
    private var currentPage = 0

    private fun removeLocalMatches(
        local: List<Any>?,
        online: MutableList<InviteCardState>?
    ) {
        // Nothing to filter when either side is null or empty.
        if (local.isNullOrEmpty() || online.isNullOrEmpty()) return
        val ids = ArrayList<UserId>()
        // local 当中可能的类型
        // MatchedContact
        // PlayerMatchingEntity
        for (item in local) {
            // Items of any other type, and contacts without a matched user, add no id.
            val id = when (item) {
                is MatchedContact -> item.entry?.userId
                is PlayerMatchingEntity -> item.nameCard.id
                else -> null
            }
            if (id != null) {
                ids.add(id)
            }
        }
        // Removes in place, so the caller's list loses duplicates; cards whose name card or id is
        // null are never removed because ids holds no nulls.
        online.removeIf { ids.contains(it.nameCard?.id) }
    }

    private fun buildSearchItems(
        playerList: List<NameCard>?,
        matchEntryList: List<SearchUsersResponseData.UserMatchEntry>?
    ): MutableList<InviteCardState> {
        // 建立好友邀请索引
        val invitationMap = Maps.newHashMap<UserId, FriendInvitationStatus>()
        // Result keeps playerList order; a null playerList yields an empty list.
        val result = Lists.newArrayList<InviteCardState>()

        matchEntryList?.forEach {
            val userId = it.userId
            val status = it.friendInvitationStatus
            // If a user id repeats, the later entry's status wins; players with no entry get a
            // null status.
            invitationMap[userId] = status
        }

        playerList?.forEach { nameCard ->
            val id = nameCard.id
            result.add(InviteCardState(nameCard, invitationMap[id]))
        }

        return result
    }

    private fun addIfMatches(
        list: MutableList<Any>,
        key: String,
        name: String?,
        o: Any?
    ) {
        if (!name.isNullOrEmpty() && o != null) {
            // Matches only at the start of a word, ignoring case: key "li" matches "Lisa Ray" and
            // "Ann Lind" but not "Willis".
            if (StringUtils.indexOfIgnoreCase(name, key) == 0 || StringUtils.containsIgnoreCase(
                    name,
                    " $key"
                )
            ) {
                list.add(o)
            }
        }
    }

    private suspend fun localSearch(key: String): List<Any> {
        // Runs the matching off the main thread.
        return withContext(Dispatchers.Default) {
            val result = ArrayList<Any>()
            adapter.contacts?.forEach { item ->
                val name = item.entry?.userId?.let {
                    // Prefers the name of the player linked to the contact's matched user, falling
                    // back to the contact's own name.
                    FeedManager.getPlayer(it)?.name
                } ?: item.contact.name
                addIfMatches(result, key, name, item)
            }
            result
        }
    }

    private suspend fun remoteSearch(key: String, page: Int): MutableList<InviteCardState>? {
        // Bridges the callback request into a suspend call; an error resumes with null, which
        // callers treat as no results.
        return suspendCoroutine {
            SearchUsersRequestData(key, page).sendApiRequest(
                onSuccess = { r: SearchUsersResponseData ->
                    it.resume(
                        buildSearchItems(
                            r.users,
                            r.matchEntries
                        )
                    )
                },
                onError = { _ ->
                    it.resume(null)
                })
        }
    }

    private fun requestDefaultData() {
        lifecycle.coroutineScope.launch {
            progressDialog().show()
            try {
                // The pair's second element is passed as the first argument and its first element
                // as the second.
                CommunityManager.requestContactAndRecommendPlayers(this@PlayerSearchActivity).let {
                    adapter.setContactsAndPlayers(it.second, it.first)
                }
            } catch (t: Throwable) {
                // ignore
            }
            // Failures are swallowed above, so the dialog is always dismissed and the refresh
            // indicator always stopped.
            progressDialog().dismiss()
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun search(key: String?) {
        // Every new key restarts paging from page 0.
        currentPage = 0
        if (!key.isNullOrEmpty()) {
            binding.refreshLayout.setEnableLoadMore(true)
            lifecycleScope.launch {
                val localResults = localSearch(key)
                // Local matching finishes before the server request starts; a null server result
                // leaves the local results untouched in removeLocalMatches.
                val onlineResults = remoteSearch(key, currentPage)
                // 如果 key == 最新的 key，显示结果。否则忽略结果
                if (key == binding.searchBarInput.text.toString().trim()) {
                    removeLocalMatches(localResults, onlineResults)
                    adapter.setSearchResults(localResults, onlineResults, key)
                    binding.listView.scrollToPosition(0)
                }
            }
        } else {
            // Scroll to 0 position
            if (!adapter.query.isNullOrEmpty()) {
                // Clearing the text returns to the default list only if a search is currently
                // shown, and turns paging off.
                adapter.rebuildItems()
                binding.listView.scrollToPosition(0)
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    override fun hasTitlebar() = true

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setLeftItem(TitlebarItem.BACK)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitleRes(TitleStrings.playerSearch)
        setContentView(binding.root)
        binding.cancelTv.setGone()

        binding.searchBarInput.setVisible()
        binding.searchBarInput.setMargins(top = getBaseSize())
        binding.searchBarInput.setHint(HintStrings.searchPlayers)
        binding.searchBarInput.setFocusWithKeyboard(true, true)
        // Let user enter text
        binding.searchBarInput.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit triggers a search with trimmed text; a null Editable gives a null
                // key, handled like an empty one.
                search(s?.toString()?.trim())
            }
        })

        binding.refreshLayout.setMargins(top = getBaseSize())

        // Pull-to-refresh stays off; load more is enabled only once a non-empty search runs.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            lifecycleScope.launch {
                val key = binding.searchBarInput.text.toString().trim()
                // With currentPage 0, page 1 is requested; currentPage becomes 1 only if the
                // response is accepted.
                val page = currentPage + 1
                remoteSearch(key, page)?.let { data ->
                    if (key == binding.searchBarInput.text.toString().trim()) {
                        currentPage = page
                        // Filters the new page against the local results the adapter currently
                        // shows.
                        removeLocalMatches(adapter.localResults, data)
                        adapter.appendAll(data)
                    }
                }
                // Called on success, failure and stale pages alike so the indicator always stops.
                binding.refreshLayout.finishLoadMore()
            }
        }

        binding.listView.setMargins(getBaseSizeSmall(), 0, getBaseSizeSmall(), 0)
        binding.listView.adapter = adapter
        binding.listView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listView.setOnTouchListener { _: View?, _: MotionEvent? ->
            AppUtil.hideKeyboardFor(
                this, binding.listView
            )
            // Returning false lets the list still handle the touch for scrolling after the
            // keyboard is hidden.
            false
        }
        // Rebuilds and appends are drawn without item animations.
        binding.listView.itemAnimator = null

        // Fills the list with contacts and recommendations before any search.
        requestDefaultData()
    }
}
