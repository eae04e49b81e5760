/*
 * Shows a pull-to-refresh list of friend requests and friends, with a search mode inside the list.
 * requestData fetches the friends list and the invitations list at the same time in the lifecycle
 * scope. Each fetch is a suspend wrapper around a callback API. The result rebuilds the adapter,
 * and any list that was not fetched keeps the adapter's current copy. Registered events start
 * partial reloads, except while the search bar is visible. The adapter's refresh callback opens
 * search mode, and the cancel button closes it; isFullscreen also clicks that button.
 */
package com.raldalin.i8birdies.community.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.createDrawable
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.getBaseSize
import app.resources.setDebouncedClickListener
import app.ui.binding.RefreshListBinding4
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.adapter.FriendsAdapter
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.FullscreenAware
import com.raldalin.i8birdies.util.AppUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FriendsFragment2 : BaseFragment(), ViewBindingProvider<RefreshListBinding4>, EventRunnable, FullscreenAware {

    /**
     * The adapter is built on first access, so createAdapter runs only once hostActivity is
     * available.
     */
    private val lazyAdapter = lazy { createAdapter() }

    private val adapter: FriendsAdapter by lazyAdapter

    private fun createAdapter(): FriendsAdapter {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        val activity = hostActivity as BaseActivity
        return FriendsAdapter(activity).apply {
            // Opens the search mode. The cancel handler in initViews undoes each of these steps,
            // including the matching setEnableRefresh(true) call.
            setRefreshCallback {
                requireBinding().cancelTv.setVisible()
                requireBinding().searchBarInput.setVisible()
                requireBinding().searchBarInput.getInputView().requestFocus()
                requireBinding().refreshLayout.setEnableRefresh(false)
                requireBinding().recyclerView.scrollToPosition(0)
                AppUtil.showKeyboard(hostActivity)
            }
        }
    }

    private fun registerEvents() {
        registerEvent("EVENT_FOLLOWING_USERS_REMOVED", this)
        registerEvent("EVENT_FOLLOWING_USERS_UPDATED", this)
        registerEvent("EVENT_NEW_FRIEND_INVITATION_UPDATE", this)
        registerEvent("EVENT_PLAYER_UPDATED", this)
        registerEvent("EVENT_FRIEND_INVITATION_UPDATE", this)
        registerEvent("EVENT_PLAYER_NAMECARD_UPDATED", this)
        registerEvent("EVENT_CONTACTS_PERMISSION_UPDATE", this)
    }

    /**
     * The flags choose which lists to reload. For example, invitations=false and friends=true
     * fetches only friends; invitationList stays null, so adapter.friendRequests is passed back
     * unchanged.
     */
    private fun requestData(invitations: Boolean, friends: Boolean, showLoading: Boolean) {
        lifecycleScope.launch {
            if (showLoading) loadingProgress.show()

            try {
                // Both async blocks start before either await, so the two requests run
                // concurrently.
                val friendsDeferred = if (friends) async { fetchFriends() } else null
                val invitationsDeferred = if (invitations) async { fetchInvitations() } else null

                val friendList = friendsDeferred?.await()
                val invitationList = invitationsDeferred?.await()

                // Any Throwable from the fetches or the rebuild skips to the catch, which shows
                // the retry view instead of the list.
                requireBinding().retryView.setGone()
                adapter.rebuildItems(
                    invitationList ?: adapter.friendRequests,
                    friendList ?: adapter.friends
                )
                requireBinding().refreshLayout.finishRefresh()
            } catch (e: Throwable) {
                requireBinding().retryView.setVisible()
                requireBinding().retryView.showRetry()
            }

            // The catch swallows the error, so the dialog is dismissed on both the success and the
            // failure path.
            if (showLoading) loadingProgress.dismiss()
        }
    }

    /**
     * An API error resumes with cached friends rather than failing. A success first stores the new
     * entries, then returns only players followed since the response's lastCallTimestamp.
     */
    private suspend fun fetchFriends(): List<Player> = suspendCoroutine { cont ->
        val data = GetFriendsRequestData().apply {
            userId = UserManager.instance.getUserId()
        }
        data.sendApiRequestData(lifecycle = lifecycle, onResponseError = { _ ->
            cont.resume(PlayerManager.instance.getCachedFriends())
        }, onResponseSuccess = { responseData: GetFriendsResponseData ->
            PlayerManager.instance.setFriends(responseData.friendEntries)
            cont.resume(PlayerManager.instance.getPlayersFollowedSince(responseData.lastCallTimestamp))
        })
    }

    /**
     * The listener resumes whatever the success flag is, returning the shared
     * CommunityManager.friendInvitations list.
     */
    private suspend fun fetchInvitations(): List<FriendInvitationEntry> = suspendCoroutine { cont ->
        CommunityManager.instance.loadFriendInvitations(object : CommunityManager.InvitationListener {
            override fun onResult(success: Boolean) {
                // The cast throws if that list is not a MutableList of invitation entries.
                cont.resume(CommunityManager.friendInvitations as MutableList<FriendInvitationEntry>)
            }
        }, false)
    }

    /**
     * Reading this property has a side effect. If the search bar is visible, it clicks cancel to
     * close search mode and reports true; otherwise it defers to the base class.
     */
    override val isFullscreen: Boolean get() {
        val binding = this.binding
        if (bindingOrNull != null && binding.searchBarInput.visibility == View.VISIBLE) {
            binding.cancelTv.performClick()
            return true
        }
        return super.isFullscreen
    }

    override fun getOccurType(): EventRunnable.EventOccurType {
        return EventRunnable.EventOccurType.IMMEDIATELY
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        // Events that arrive while the search bar is visible are dropped, not queued, so the
        // filtered list is never replaced mid-search.
        if (requireBinding().searchBarInput.visibility == View.VISIBLE) return

        when (event) {
            "EVENT_FOLLOWING_USERS_UPDATED",
            "EVENT_PLAYER_UPDATED",
            "EVENT_FOLLOWING_USERS_REMOVED",
            "EVENT_PLAYER_NAMECARD_UPDATED" -> requestData(
                invitations = false, friends = true, showLoading = true
            )
            "EVENT_FRIEND_INVITATION_UPDATE", "EVENT_NEW_FRIEND_INVITATION_UPDATE" -> {
                // Invitation events reload only when they carry an extra bundle.
                if (extra != null) {
                    requestData(invitations = true, friends = false, showLoading = true)
                }
            }
            "EVENT_CONTACTS_PERMISSION_UPDATE" -> {
                // Rebuilds from the lists already held, without a network request.
                adapter.rebuildItems(adapter.friendRequests, adapter.friends)
            }
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        setIgnoredViewIds(ResourceIds2.ignoredViewId)

        requireBinding().run {
            // recyclerView
            recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
            recyclerView.setAdapter(adapter)
            recyclerView.addItemDecoration(LastItemSpacingDecoration(context))

            // refreshLayout
            refreshLayout.setEnableLoadMore(false)
            // A pull-to-refresh reloads both lists without the loading dialog.
            refreshLayout.setOnRefreshListener { requestData(invitations = true, friends = true, showLoading = false) }

            // retryView
            retryView.setRetryHandler { requestData(invitations = true, friends = true, showLoading = true) }

            // cancelTv
            cancelTv.setDebouncedClickListener {
                AppUtil.hideKeyboard(hostActivity)
                // The text is cleared while the bar is still visible, so the text watcher filters
                // with an empty string before setGone and resetSearch run.
                searchBarInput.setText(null)
                searchBarInput.setGone()
                cancelTv.setGone()
                // Restores pull-to-refresh, which the adapter's refresh callback disabled.
                refreshLayout.setEnableRefresh(true)
                adapter.resetSearch()
            }

            searchBarInput.getInputView().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Text changes made while the bar is hidden do not filter the list.
                    if (requireBinding().searchBarInput.visibility == View.VISIBLE) {
                        adapter.filterBySearch(s.toString())
                        recyclerView.scrollToPosition(0)
                    }
                }
            })

            // Returning false leaves the touch to the RecyclerView, so scrolling still works while
            // the keyboard is hidden.
            recyclerView.setOnTouchListener { _, _ ->
                AppUtil.hideKeyboardFor(recyclerView.context, recyclerView)
                false
            }
        }

        // Events are registered before the first load, and that first load fetches both lists with
        // the dialog.
        registerEvents()
        requestData(invitations = true, friends = true, showLoading = true)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RefreshListBinding4 {
        // attachToParent is false, so the inflated root is returned rather than added to the
        // container.
        return RefreshListBinding4.inflate(inflater, container, false)
    }

    // ------------------------------------------------------------
    // ItemDecoration
    private class LastItemSpacingDecoration(
        context: Context?
    ) : DividerItemDecoration(context, RecyclerView.HORIZONTAL) {

        /**
         * The drawable comes from ResourceIds.listDivider; if it is null, !! throws.
         */
        init {
            setDrawable(createDrawable(ResourceIds.listDivider)!!)
        }

        /**
         * This replaces the divider's usual offsets: every item gets zero except the last one. For
         * example, with 10 items only position 9 gets a bottom gap of getBaseSize().
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 0)
            // If the RecyclerView has no adapter yet, every item keeps a zero offset.
            val adapter = parent.adapter ?: return
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.bottom = getBaseSize()
            }
        }
    }
}
