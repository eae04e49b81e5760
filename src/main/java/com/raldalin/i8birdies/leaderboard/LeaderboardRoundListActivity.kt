/*
 * Shows a paged list of leaderboard round briefs for the filter handed in through start. start
 * stores the request data in the intent, and the lazy requestData reads it back. onInit2 builds
 * the titlebar, binding and adapter, wires pull-to-refresh and load-more to loadRounds, then fires
 * the first load. loadRounds sends a request whose executor enriches the response, and its
 * callback replaces or appends adapter items and keeps nextPage as the cursor for the next
 * load-more. The retry view appears only when an error occurs while the adapter is empty.
 */
package com.raldalin.i8birdies.leaderboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.RecyclerRefreshBinding
import app.resources.ResourceIds2
import titlebar.TitlebarItem
import app.view.setGone
import app.view.setVisible

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2RoundBriefsRequestData
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2RoundBriefsResponseData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.profile.fragment.RoundBriefAdapter
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class LeaderboardRoundListActivity : OverlayTrackingActivity() {


    companion object {

        /**
         * Passes the request data as a serializable extra under "EXTRA_DATA"; the key must match
         * the one read back in requestData.
         */
        fun start(activity: Activity, requestData: GetLeaderboard2RoundBriefsRequestData) {
            val intent = Intent(activity, LeaderboardRoundListActivity::class.java)
            intent.putExtra("EXTRA_DATA", requestData)
            activity.startActivity(intent)
        }
    }


    private lateinit var roundAdapter: RoundBriefAdapter

    /**
     * Paging cursor from the last successful response; when it is null or empty, the refresh
     * layout is told that no more pages can be loaded.
     */
    private var nextPage: String? = null

    /**
     * Lazy, so the intent is read only on first access after creation; a missing extra or one of
     * another type makes the cast throw.
     */
    private val requestData: GetLeaderboard2RoundBriefsRequestData by lazy {
        intent.getSerializableExtra("EXTRA_DATA") as GetLeaderboard2RoundBriefsRequestData
    }
    private val binding: RecyclerRefreshBinding by lazy { RecyclerRefreshBinding.inflate(layoutInflater) }



    ////    ////    life cycle    ////    ////

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        StatisticsUtil.trackOpenRoundList()

        setTitlebarWithButtons(
                LeaderboardManager.instance.getFilterTitle(requestData.filter, requestData.type),
                TitlebarItem.DEFAULT)
        setExcludedViewIds(ResourceIds2.leaderboardRoundList)

        setContentView(binding.root)

        // The player id reaches the adapter only when it is a UserId; any other PlayerId becomes
        // null.
        roundAdapter = RoundBriefAdapter(this, requestData.playerId as? UserId, false, false, false, null, "leaderboard")
        binding.recyclerView.adapter = roundAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Pull-to-refresh calls loadRounds with refresh false, so it fetches the first page and
        // replaces the items; load-more passes true, which sends nextPage and appends.
        binding.refreshLayout.setOnRefreshListener { loadRounds() }
        binding.refreshLayout.setOnLoadMoreListener { loadRounds(refresh = true) }
        loadRounds()
    }



    ////    ////    data    ////    ////


    private fun loadRounds(refresh: Boolean = false) {
        // Example: after a response with nextPage "p2", load-more sends "p2" while pull-to-refresh
        // sends null.
        val request = CommonApiRequestUtil.createRequest(GetLeaderboard2RoundBriefsRequestData(requestData, if (refresh) nextPage else null))
        // also loads the players and clubs of the returned rounds into the response
        request.setApiRequestExecutor {
            var response = ApiRequestClient.send(it)
            if (!response.hasError()) {
                val roundBrief = (response.apiResponseData as GetLeaderboard2RoundBriefsResponseData?)?.roundBriefs
                // Only error-free, non-empty pages go through the player and club steps; otherwise
                // the response is returned unchanged.
                if (roundBrief != null && roundBrief.sizeOrZero > 0) {
                    val playerIds = ArrayList<PlayerId>()
                    for (referenceRound in roundBrief) {
                        playerIds.addAll(referenceRound.playerIds)
                    }
                    response = playerResponseByIds(playerIds, response)
                    // Club ids are mapped one per round brief in list order, so repeated clubs
                    // keep their duplicates.
                    response = clubResponseByIdsOrdered(roundBrief.map {it.clubId}, response)
                }
            }
            response
        }
        RequestMerger.instance.submit(request, object : RetryableApiCallback(getMainPresenter(), binding.retryView) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                binding.retryView.setGone()
                val data = response.getApiResponseData() as GetLeaderboard2RoundBriefsResponseData
                // Stored before the adapter update, so onComplete already sees the new cursor.
                nextPage = data.nextPage
                if (refresh) {
                    roundAdapter.appendAll(data.roundBriefs)
                } else {
                    roundAdapter.replaceAll(data.roundBriefs)
                }
            }

            override fun onComplete(request: ApiRequest, response: ApiResponse) {
                super.onComplete(request, response)
                binding.refreshLayout.finishRefresh()
                // The third argument marks that no more data exists when nextPage is null or
                // empty, which stops further load-more.
                binding.refreshLayout.finishLoadMore(0, true, nextPage.isNullOrEmpty())
                if (roundAdapter.getItems().sizeOrZero > 0) {
                    binding.retryView.setGone()
                }
            }

            override fun onError(request: ApiRequest, exception: AbsException) {
                super.onError(request, exception)
                // A failed page leaves existing items on screen; the retry view appears only if
                // nothing has loaded yet.
                if (roundAdapter.getItems().sizeOrZero <= 0) {
                    binding.retryView.setVisible()
                }
            }

            // Retry is offered only while the list is empty, such as when the very first load
            // fails.
            override fun shouldRetry(): Boolean {
                return roundAdapter.getItems().sizeOrZero == 0
            }
        })
    }

}
