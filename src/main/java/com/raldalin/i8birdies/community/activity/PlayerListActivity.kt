/*
 * Shows a scrolling list of players in one of three modes read from the launching intent: friends
 * of a name card, only the friends the current user follows who are not local players, or paged
 * recommended players. onInit resolves the name card, falling back to the current user's, then
 * builds the layout and loads the list. The adapter class is fixed by the mode. Friends arrive
 * through a callback request and are sorted by name before they replace the list. Recommendations
 * come from a coroutine and are replaced or appended according to a page counter that refresh and
 * retry reset but load-more keeps.
 */
package com.raldalin.i8birdies.community.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import app.resources.getBaseSizeSmall
import app.resources.isPlayerSubscribed
import titlebar.TitlebarItem
import app.ui.binding.RefreshListBinding
import app.ui.binding.RemoteAvatarBinding
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendEntry
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.community.adapter.bindFriendEntry
import com.raldalin.i8birdies.community.adapter.bindPlayerMatching
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import java.io.Serializable
import kotlinx.coroutines.launch

class PlayerListActivity : OverlayTrackingActivity() {

	private val binding: RefreshListBinding by lazy { PlayerListActivity.createBinding(this) }
	/**
	 * Falls back to 1, the friends list, when the intent carries no mode extra.
	 */
	private val viewMode: Int by lazy { PlayerListActivity.readViewMode(this) }
	/**
	 * Picked once by viewMode: mode 3 gets RecommendedListAdapter and every other mode gets
	 * PlayerListAdapter. The casts and type checks further down rely on this pairing.
	 */
	private val adapter: BindingAdapter<out Serializable> by lazy { PlayerListActivity.createAdapter(this) }
	private var nameCard: NameCard? = null
	/**
	 * Index of the next recommendations page to fetch; only mode 3 reads or changes it.
	 */
	private var page = 0

	private val titleText: String
		get() = when {
			viewMode == 3 ->
				getString(R.string.golfers_you_may_know)
			viewMode == 2 ->
				getString(R.string.following_requests_received)
			// Only modes 1 and 2 reach this branch, and onInit has already ended the activity if
			// they have no name card, so the !! holds. Your own card gives the sending-requests
			// title; another user's card puts their first name into the text.
			UserManager.instance.isMe(nameCard!!.id) ->
				getString(R.string.friends_me_requests_sending)
			else -> getString(R.string.requested_you, nameCard!!.firstName)
		}

	override fun onInit(savedInstanceState: Bundle?) {
		super.onInit(savedInstanceState)
		// The extra may be absent when start was given a null card.
		nameCard = intent.getSerializableExtra(EXTRA_NAME_CARD) as NameCard?
		if (nameCard == null) {
			nameCard = UserManager.instance.nameCard
		}

		// Without a card only recommendations can load. The friend modes would have no user id to
		// request, and titleText would throw on nameCard!!.
		if (nameCard == null && viewMode != 3) {
			finish()
			return
		}

		setTitlebarStyle(TitlebarStyle.WHITE)
		setTitlebarWithButtons(titleText, TitlebarItem.DEFAULT)
		setExcludedViewIds(R.id.subscription_container)
		setContentView(binding.root)
		setupViews(binding)
		// The first load passes secondaryPresenter as its loading hint; refresh and load-more pass
		// null instead.
		loadPlayers(secondaryPresenter)
	}

	private fun setupViews(binding: RefreshListBinding) {
		binding.searchBarInput.setGone()
		binding.cancelTv.setGone()

		// Only recommendations are paged; a friends request returns the whole list at once.
		binding.refreshLayout.setEnableLoadMore(viewMode == 3)

		binding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		binding.listView.adapter = adapter

		binding.refreshLayout.setOnRefreshListener { onRefresh() }
		binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
		binding.retryView.setRetryHandler { onRetry() }

		binding.listView.setMargins(getBaseSizeSmall(), 0, getBaseSizeSmall(), 0)
	}

	private fun loadPlayers(loadingHint: ProgressIndicator?) {
		if (viewMode == 3) {
			requestRecommendedPlayers(loadingHint)
		} else {
			loadFriends(loadingHint)
		}
	}

	private fun loadFriends(loadingHint: ProgressIndicator?) {
		val requestData = GetFriendsRequestData()
		requestData.userId = nameCard?.id
		// The fourth callback handles failure and the sixth receives the parsed response.
		requestData.sendApiRequestData<GetFriendsResponseData>(loadingHint, null, null, { onFriendsLoadFailed() }, null, { onFriendsLoaded(it) })
	}

	private fun onFriendsLoaded(response: GetFriendsResponseData) {
		var friends: Collection<FriendEntry>? = response.friendEntries
		if (viewMode == 2) {
			// only followed players that are not local players
			val followings =
				ArrayList<FriendEntry>()
			// Assumes the response carries a list; a missing one throws here in mode 2, or at the
			// sort in mode 1.
			for (entry in friends!!) {
				if (entry.player !is LocalPlayer && PlayerManager.instance.isFollowing(
						entry.player.id
					)
				) {
					followings.add(entry)
				}
			}
			friends = followings
		}
		// Case is ignored, so "alice" sorts before "Bob".
		friends = friends!!.sortedWith(FriendNameComparator())
		// loadFriends runs only when viewMode is not 3, the same condition under which
		// createAdapter builds a PlayerListAdapter.
		val adapter: PlayerListAdapter = this.adapter as PlayerListAdapter
		adapter.replaceAll(friends)

		binding.retryView.setGone()
		binding.refreshLayout.finishRefresh(true)
	}

	private fun onFriendsLoadFailed() {
		binding.retryView.setVisible()
		binding.retryView.showError()
		binding.refreshLayout.finishRefresh()
	}

	private fun requestRecommendedPlayers(loadingHint: ProgressIndicator?) {
		lifecycleScope.launch {
			try {
				val friends = CommunityManager.fetchRecommendedPlayers(page, loadingHint)
				val adapter: BindingAdapter<out Serializable> = this@PlayerListActivity.adapter
				if (adapter is RecommendedListAdapter) {
					// Page 0 means a first load, refresh or retry, so its results replace the
					// list; later pages are appended. For example, after two successful loads page
					// is 2, and load-more appends page 2.
					if (page == 0) {
						adapter.replaceAll(friends)
					} else {
						adapter.appendAll(friends)
					}
				}

				binding.retryView.setGone()
				binding.refreshLayout.finishRefresh(true)
				binding.refreshLayout.finishLoadMore(true)
				// Advanced only after success, so a failed page is requested again on the next
				// load-more.
				++page
			} catch (e: Exception) {
				// When a later page fails, the items already shown stay and no error view appears;
				// only a failing first page shows the retry view.
				if (page == 0) {
					binding.retryView.setVisible()
					binding.retryView.showError()
				}
				binding.refreshLayout.finishRefresh(false)
				binding.refreshLayout.finishLoadMore(false)
			}
		}
	}

	private fun onRefresh() {
		page = 0
		loadPlayers(null)
	}

	private fun onLoadMore() {
		// Keeps page as it is, so mode 3 fetches the next page. In other modes load-more is
		// disabled.
		loadPlayers(null)
	}

	private fun onRetry() {
		page = 0
		loadPlayers(secondaryPresenter)
	}

	private class PlayerListAdapter constructor(private val activity: PlayerListActivity) : BindingAdapter<FriendEntry>(activity) {

		override fun createBinding(viewType: Int, parent: ViewGroup): RemoteAvatarBinding {
			return RemoteAvatarBinding.inflate(activity.layoutInflater, parent, false)
		}

		override fun onBindItemAt(viewBinding: ViewBinding, item: FriendEntry, position: Int) {
			if (viewBinding is RemoteAvatarBinding) {
				viewBinding.bindFriendEntry(
					activity, item,
					item != items.lastOrNull(),
					!isPlayerSubscribed(item.player?.id),
					StatisticsUtil.FriendRecommendSource.profile_friends_of_friend
				)
			}
		}

	}

	private class RecommendedListAdapter constructor(private val activity: PlayerListActivity) : BindingAdapter<PlayerMatchingEntity>(activity) {

		override fun createBinding(viewType: Int, parent: ViewGroup): RemoteAvatarBinding {
			return RemoteAvatarBinding.inflate(activity.layoutInflater, parent, false)
		}

		override fun onBindItemAt(viewBinding: ViewBinding, item: PlayerMatchingEntity, position: Int) {
			if (viewBinding is RemoteAvatarBinding) {
				viewBinding.bindPlayerMatching(
					activity, item, null,
					item != items.lastOrNull(),
					StatisticsUtil.FriendRecommendSource.golfer_you_may_know)
			}
		}

	}

	private class FriendNameComparator constructor() : Comparator<FriendEntry> {

		override fun compare(f1: FriendEntry, f2: FriendEntry): Int {
			// Orders players by name, ignoring case.
			return f1.player.name.compareTo(f2.player.name, ignoreCase = true)
		}

	}

	companion object {

		private const val EXTRA_NAME_CARD = "NAME_CARD"
		private const val EXTRA_VIEW_MODE = "EXTRA_DATA"

		/**
		 * @param viewMode 1 lists the friends of [nameCard], 2 only the followed ones, 3 recommended players
		 */
		fun start(
			activity: BaseActivity,
			nameCard: NameCard?,
			viewMode: Int
		) {
			val intent = Intent(activity, PlayerListActivity::class.java)
			// The card may be null; modes 1 and 2 then fall back to the current user's card in
			// onInit.
			intent.putExtra(EXTRA_NAME_CARD, nameCard)
			intent.putExtra(EXTRA_VIEW_MODE, viewMode)
			activity.startActivity(intent)
		}

		private fun createAdapter(activity: PlayerListActivity): BindingAdapter<out Serializable> {
			// The mode must already be readable here, since it fixes the adapter class for the
			// whole activity.
			return if (activity.viewMode == 3) {
				RecommendedListAdapter(
					activity
				)
			} else PlayerListAdapter(activity)
		}

		private fun createBinding(activity: PlayerListActivity): RefreshListBinding {
			return RefreshListBinding.inflate(activity.layoutInflater)
		}

		private fun readViewMode(activity: PlayerListActivity): Int {
			// Reads the mode that start wrote under the same key, defaulting to 1.
			return activity.intent.getIntExtra(
				EXTRA_VIEW_MODE,
				1
			)
		}
	}
}
