/*
 * Shows the add-friends screen: a read-only search bar that opens the player search, and a
 * pull-to-refresh list of matched contacts and recommended players. requestData() is the single
 * loading path: the first load, pull-to-refresh, the retry button and most subscribed events all
 * call it. It fetches both lists through CommunityManager and drops recommended players who are
 * already friends. On success it fills the adapter; on failure it shows the retry view. A
 * friend-invitation event is the exception: it updates one row in the adapter instead of
 * reloading.
 */
package com.raldalin.i8birdies.community.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds2
import app.ui.binding.RefreshListBinding
import app.view.setGone
import app.view.setVisible as show
import com.selvoza.framework.isApiAtLeast
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.activity.PlayerSearchActivity
import com.raldalin.i8birdies.community.adapter.ContactsAddFriendsAdapter
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.round.BaseFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout

class AddFriendsFragment : BaseFragment(), ViewBindingProvider<RefreshListBinding> {

    /**
     * Created on first access, and it casts the host to BaseActivity, so it must first be touched
     * while the fragment is attached to a BaseActivity.
     */
    private val adapter by lazy { createAdapter() }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RefreshListBinding {

        return RefreshListBinding.inflate(layoutInflater, parent, false).apply {
            // Search
            searchBarInput.run {
                show()

                // The input only opens the search screen, it never takes text itself
                inputView.keyListener = null
                inputView.isFocusable = false
                inputView.isFocusableInTouchMode = false
                inputView.setOnClickListener { onSearchClick(it) }
            }
            cancelTv.setGone()
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Registered in initViews, before registerEvents(), so that subscriptions exist when the
        // first request starts.
        setIgnoredViewIds(ResourceIds2.missing_players)

        requireBinding().apply {
            recyclerView.run {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                adapter = this@AddFriendsFragment.adapter
            }

            refreshLayout.run {
                // Only pull-to-refresh is used; the list is always replaced as a whole, never
                // paged.
                setEnableLoadMore(false)
                setOnRefreshListener { onRefresh(it) }
            }

            retryView.run {
                setRetryHandler { onRetry() }
            }
        }

        // Register the events
        registerEvents()

        // Request contacts and recommended players
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Below Android 11 (API 30), window insets are requested again on every resume.
        if (!isApiAtLeast(Build.VERSION_CODES.R)) {
            requireBinding().root.requestApplyInsets()
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        // Passes false because the refresh header already shows progress, so the loading dialog
        // would be redundant.
        requestData(false)
    }

    private fun onRetry() {
        requestData()
    }

    private fun onSearchClick(view: View) {
        (activity as BaseActivity).startActivityWithAnimation(Intent(activity, PlayerSearchActivity::class.java), 1)
    }

    private fun registerEvents() {
        subscribeEvent("EVENT_FOLLOWING_USERS_REMOVED")
        subscribeEvent("EVENT_FOLLOWING_USERS_UPDATED")
        subscribeEvent("EVENT_CONTACTS_PERMISSION_UPDATE")
        subscribeEvent("EVENT_FRIEND_INVITATION_UPDATE")
    }

    private fun requestData(showLoading: Boolean = true) {
        // Runs in the lifecycle scope, so a request still in flight is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            if (showLoading) {
                loadingProgress.show()
            }

            runCatching {
                val (contactList, recommendList) =
                    CommunityManager.instance.requestContactAndRecommendPlayers(activity as BaseActivity)

                // A null recommended list stays null. An item whose entry is null is kept, since
                // null never equals FRIEND. Example: three recommended players, one with status
                // FRIEND, gives a list of two.
                val filteredRecommendList = recommendList?.let {
                    ArrayList<MatchedContactManager.MatchedContact>().apply {
                        for (item in it) {
                            if (item.entry?.friendInvitationStatus == FriendInvitationStatus.FRIEND) {
                                continue
                            }

                            add(item)
                        }
                    }
                }

                // Called before the adapter update, so the loading dialog and refresh header are
                // closed and the retry view is hidden first.
                updateUi(true)
                adapter.updateData(filteredRecommendList, contactList)
            }.onFailure {
                // A failed contacts load also arrives as a CancellationException; only the
                // fragment's own cancellation ends here without the failure UI.
                if (it is CancellationException && !isActive) {
                    // Still dismisses the dialog, because updateUi will not run on this path.
                    // Rethrowing lets the cancellation propagate instead of being swallowed by
                    // runCatching.
                    loadingProgress.dismiss()
                    throw it
                }
                it.printStackTrace()
                updateUi(false)
            }
        }
    }

    /**
     * success controls three things: how the refresh header finishes, and whether the retry view
     * is hidden (true) or shown (false).
     */
    private fun updateUi(success: Boolean) {
        loadingProgress.dismiss()

        requireBinding().refreshLayout.finishRefresh(success)
        requireBinding().retryView.run {
            setVisible(!success)
            showError()
        }
    }

    private fun createAdapter() = ContactsAddFriendsAdapter(activity as BaseActivity)

    override fun onEvent(event: String?, extra: Bundle?) {
        // The first three events reload both lists with the loading dialog.
        when (event) {
            "EVENT_FOLLOWING_USERS_REMOVED",
            "EVENT_FOLLOWING_USERS_UPDATED",
            "EVENT_CONTACTS_PERMISSION_UPDATE" ->
                requestData()

            "EVENT_FRIEND_INVITATION_UPDATE" ->
                extra?.let {
                    // Both extras are read with safe casts. If either is missing or of another
                    // type, the event is ignored rather than crashing.
                    val playerId = it.getSerializable("EVENT_BUNDLE_PLAYER_ID") as? PlayerId
                    val statusType = it.getSerializable("EVENT_BUNDLE_INVITATION_STATUS") as? CommunityManager.StatusType
                    if (playerId != null && statusType != null) {
                        adapter.updateInvitationStatus(playerId, statusType)
                    }
                }
        }
    }

}
