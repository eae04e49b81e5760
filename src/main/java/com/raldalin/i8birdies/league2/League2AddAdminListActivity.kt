/*
 * Lets the user pick league members to make league admins. It pages through a searchable member
 * list from the server, shows current admins as selected but locked, and toggles other players in
 * and out of a selection. The selection is then sent in one add-admins request. A search change
 * resets paging and replaces the rows, while load-more appends the next page. The adapter reads
 * responseData and newSelectedPlayers, both owned by the activity. On success the screen posts a
 * league update and finishes; any error code other than SUCCESS goes to the error handler instead.
 */
package com.raldalin.i8birdies.league2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Member
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.league2.AddLeague2AdminsRequestData
import com.selvoza.golf.common.bean.request.league2.AddLeague2AdminsResponseData
import com.selvoza.golf.common.bean.request.league2.SearchLeague2MembersRequestData
import com.selvoza.golf.common.bean.request.league2.SearchLeague2MembersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.leaderboard.sendAddAdminsRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyListView as LoadMoreListView
import com.raldalin.i8birdies.view.MyListView
import app.ui.binding.ListSearchBinding
import app.ui.binding.PlayerRowBinding5
import app.ui.binding.RoundedTitleBinding
import app.league.ui.LeagueActions
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.tournament.ui.bindSelectedPlayers
import titlebar.TitlebarItem
import util.TextUtil

class League2AddAdminListActivity : OverlayTrackingActivity() {

  private val searchBinding by lazy {
    ListSearchBinding.inflate(layoutInflater)
  }
  private val titleBinding by lazy {
    RoundedTitleBinding.inflate(layoutInflater)
  }
  /**
   * The league passed in by start under the same "LEAGUE2" key; its id scopes both the member
   * search and the admin request.
   */
  private val league2 by lazy {
    getSerializableExtra2<League2>("LEAGUE2") as League2
  }

  private lateinit var listAdapter: MemberListAdapter
  /**
   * Players picked in this session, in tap order; membership is checked with Player equality, so
   * tapping the same player twice removes them.
   */
  private val newSelectedPlayers = Lists.newArrayList<Player>()
  /**
   * Next page to request: it rises by one for each accepted response and returns to 0 whenever the
   * search text changes.
   */
  private var pageIndex = 0
  private var searchKey: String? = null
  /**
   * Latest accepted page. Whether it is initialized tells if any page has arrived yet, which
   * drives retry, the one-time header and the list visibility update.
   */
  private lateinit var responseData: SearchLeague2MembersResponseData

  /**
   * With loadMore true the new page is appended to the current rows; with false the rows are
   * replaced by the new page alone.
   */
  private fun loadMembers(loadMore: Boolean = false) {
    val request = SearchLeague2MembersRequestData(searchKey, pageIndex, league2.id)
    ApiManager.sendRequest(request, object : RetryableApiCallback(secondaryPresenter, listAdapter) {
      // Retries only until the first page loads; later load-more failures are not retried.
      override fun shouldRetry() = !this@League2AddAdminListActivity::responseData.isInitialized

      override fun onComplete(request: ApiRequest, response: ApiResponse) {
        super.onComplete(request, response)
        searchBinding.listView.finishLoading()
        listAdapter.notifyDataSetChanged()

        if (this@League2AddAdminListActivity::responseData.isInitialized) {
          searchBinding.listView.setVisible(listAdapter.list.sizeOrZero() > 0)
          listAdapter.onDataLoaded()
        }
      }

      override fun onSuccess(request: ApiRequest, response: ApiResponse) {
        // Ignore responses that belong to an outdated search key
        if (TextUtil.equalsNullSafe(request.getApiRequestData<SearchLeague2MembersRequestData>().key, searchKey)) {
          // The title header is added only on the first accepted page, so later pages and searches
          // do not add it again.
          if (!this@League2AddAdminListActivity::responseData.isInitialized) {
            searchBinding.listView.addHeaderView(titleBinding.root)
          }
          responseData = response.apiResponseData as SearchLeague2MembersResponseData
          // For example, after page 0 is accepted pageIndex becomes 1, so the next load-more asks
          // for page 1.
          pageIndex++
          searchBinding.listView.setHasMore(responseData.hasMore())
          val members = Lists.newArrayList<League2Member>()
          // A new search passes loadMore false, so rows from the previous key are dropped rather
          // than mixed with the new results.
          if (loadMore && listAdapter.list.sizeOrZero() > 0) {
            members.addAll(listAdapter.list)
          }
          if (responseData.league2Members.sizeOrZero() > 0) {
            members.addAll(responseData.league2Members)
            FeedManager.instance.cachePlayers(responseData.league2Members.map { it.player })
          }
          listAdapter.setList(members)
        }
      }
    })
  }

  /**
   * After each toggle the selected-players strip is rebound, and tapping a chip in it calls this
   * method again to remove that player. The list is then redrawn so row selection matches.
   */
  private fun toggleSelectedPlayer(player: Player) {
    if (newSelectedPlayers.contains(player)) {
      newSelectedPlayers.remove(player)
    } else {
      newSelectedPlayers.add(player)
    }

    searchBinding.emptyState.apply {
      bindSelectedPlayers(newSelectedPlayers) { toggleSelectedPlayer(it) }
      footerText.setText(ResourceIds.selectedPlayersFooter)
    }
    AppUtil.hideKeyboard(this)
    listAdapter.notifyDataSetChanged()
  }

  override fun onInit2(savedInstanceState: Bundle?) {
    super.onInit2(savedInstanceState)
    setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
    setTitlebarWithButtons(getString(ResourceIds.addAdminsTitle), TitlebarItem.DEFAULT)
    setContentView(searchBinding.root)

    listAdapter = MemberListAdapter(this)
    searchBinding.listView.apply {
      setCallback(object : LoadMoreListView.Callback {
        // Pull-to-refresh does nothing here; only load-more fetches data.
        override fun onRefresh() {
        }

        override fun onLoadMore() {
          loadMembers(true)
        }
      })
      adapter = listAdapter
    }

    // Tapping the title swaps it for the search box. The header is not re-added later because
    // responseData is already set.
    titleBinding.titleText.setOnClickListener {
      searchBinding.searchInput.apply {
        setVisible(true)
        isFocused = true
      }
      searchBinding.listView.removeHeaderView(titleBinding.root)
    }

    // Each edit trims the text and restarts from page 0. Replies for older keys are discarded in
    // onSuccess by comparing the request key.
    searchBinding.searchInput.setTextChangeListener {
      searchKey = it.trim().toString()
      pageIndex = 0
      loadMembers(false)
    }
    searchBinding.emptyState.headerText.apply {
      setText(ResourceIds.addAdminsButton)
      setOnClickListener {
        val request = AddLeague2AdminsRequestData(league2.id)
        // Only newly selected players are sent; existing admins cannot be selected because their
        // rows ignore taps.
        request.userIds = newSelectedPlayers.map { it.id as UserId }
        request.sendAddAdminsRequest(mainPresenter) { response: AddLeague2AdminsResponseData ->
          if (response.errorCode != null && response.errorCode != AddLeague2AdminsResponseData.ErrorCode.SUCCESS) {
            with(ErrorHandler) {
              response.errorCode!!.handleAddLeague2AdminsError(this@League2AddAdminListActivity)
            }
          } else {
            LeagueActions.postLeagueUpdated(response.league2)
            finish()
          }
        }
      }
    }

    // The first load runs with a null search key and page 0.
    loadMembers()
  }

  override fun isTitlebarShown() = true

  private inner class MemberListAdapter(private val activity: BaseActivity) : MyListView.GenericListAdapter<League2Member>(activity) {
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
      val member = getItem(position)
      val player = member.player
      // Existing admins render as selected and disabled, and their click handler below does
      // nothing.
      val isAdmin = responseData.adminIds.contains(player.id)
      val isSelected = isAdmin || newSelectedPlayers.contains(player)
      // A recycled view is reused only if its tag holds a PlayerRowBinding5; otherwise a new row
      // is inflated. The tag is set so the next reuse finds it.
      val binding = (convertView?.tag as? PlayerRowBinding5)?.let { PlayerRowBinding5.bind(convertView) }
                    ?: PlayerRowBinding5.inflate(activity.layoutInflater)
      binding.root.tag = binding
      binding.thirdText.apply {
        background = AppUtil.getDrawableSafely(ResourceIds4.selectionBackground)
        this.isSelected = isSelected
        isEnabled = !isAdmin
      }
      binding.avatarImage.setPlayer(player)
      binding.secondText.setText(player.name)
      val handicap = member.handicap
      // A non-empty handicap is normalized and put into the handicap format; null or empty shows
      // the no-handicap text.
      binding.firstText.setText(
        if (!Strings.isNullOrEmpty(handicap)) AppUtil.getFormattedString(ResourceIds.handicapFormat, AppUtil.normalizeNumberText(handicap))
        else this@League2AddAdminListActivity.getString(ResourceIds.noHandicap)
      )
      binding.root.setOnClickListener {
        if (!isAdmin) {
          toggleSelectedPlayer(player)
        }
      }
      return binding.root
    }
  }

  companion object {
    /**
     * Puts the league under the key that league2 reads back and starts the screen with request
     * code 1.
     */
    fun start(activity: BaseActivity, league2: League2) {
      val intent: Intent = Intent(activity, League2AddAdminListActivity::class.java).apply {
        putExtra("LEAGUE2", league2)
      }
      activity.startActivityWithAnimation(intent, 1)
    }
  }
}
