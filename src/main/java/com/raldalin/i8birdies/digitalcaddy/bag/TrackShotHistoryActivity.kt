/*
 * Lists the shots a user has recorded with one stick and opens a shot's detail screen from the
 * list. User id, stick id and the premium-bypass flag come from intent extras written by `start`,
 * and `ShotAdapter` is built from them. `fetchData` submits a request through `RequestMerger`. Its
 * listener hops onto the lifecycle coroutine scope, fills the adapter or shows the error view. Bag
 * or shot events refetch the data, while purchase or unit events only rebind rows. The sort menu
 * flips `adapter.sortByDistance`, which is also handed to the detail screen.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import app.event.observeEvents
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setSafeClickListener
import app.ui.binding.RecyclerScreenBinding
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class TrackShotHistoryActivity : ObserverActivity() {
    /**
     * Read lazily from the extras under the same keys `start` writes, so the activity needs to be
     * launched through `start`.
     */
    private val stickId by lazy { getIntentExtra<StickId>("STICK_ID") }
    private val userId by lazy { getIntentExtra<UserId>("USER_ID") }
    private val bypassPremium by lazy { getIntentExtra<Boolean>("BYPASS_PREMIUM") }

    private val binding by lazy { RecyclerScreenBinding.inflate(layoutInflater) }

    private val adapter by lazy { ShotAdapter(this, userId, bypassPremium) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        binding.titleBar.setBackClickListener { finish() }
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE

        setTitlebarTitle(getString(ResourceIds2.track_shot_history_title))

        setContentView(binding.root)

        // A plain row click opens the shot detail with no dialog.
        adapter.setOnItemClickListener { shot, index ->
            openShotDetail(shot)
        }
        adapter.onShotClickListener = { shot ->
            val shouldBlockUserDistance = shot.isWindAvailableForTrueDistance && shot.endLocation != null && shot.distance > 0f
            if (shouldBlockUserDistance) {
                StickShotIncludeDialog(this, shot, {
                    openShotDetail(shot)
                }, {
                    fetchData()
                }).show()
            } else {
                TrueDistanceHintDialog(this) {
                    openShotDetail(shot)
                }.show()
            }
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        // Retry shows the loading state before fetching again, so the error view does not stay up
        // during the request.
        binding.defaultView.setRetryHandler {
            binding.defaultView.showLoading()
            fetchData()
        }
        binding.list.adapter = adapter
        binding.sortType.setSafeClickListener {
            showSortMenu()
        }

        // Changes to the bag or to a shot can alter the list itself, so the data is fetched again.
        observeEvents(
            this, arrayOf(
                "golf_bag_update",
                "EVENT_SHOT_UPDATED",
                "EVENT_SHOT_DELETED"
            )
        ) {
            fetchData()
        }
        // A purchase or unit change keeps the same shots, so the rows are only rebound.
        observeEvents(
            this,
            arrayOf(
                "EVENT_IAB_INVENTORY_UPDATED",
                "EVENT_MEASURE_UNIT_CHANGE"
            )
        ) {
            adapter.notifyDataSetChanged()
        }

        fetchData()
    }

    private fun openShotDetail(shot: Shot) {
        StatisticsUtil.trackViewTrackedShots("club_detail_shot_history")

        // Passes the adapter's current sort so the detail screen follows the same order as this
        // list.
        ShotDetailActivity.startForShotWithSort(
            this,
            userId,
            stickId = shot.stickId,
            shotId = shot.id,
            sortByDistance = adapter.sortByDistance
        )
    }

    override fun isTitlebarShown(): Boolean = true

    private fun fetchData() {
        val requestData = GetStickShotsRequestData(userId, stickId)
        val airbrainRequest = CommonApiRequestUtil.createRequest(requestData)
        airbrainRequest.setApiRequestExecutor(null)
        // The listener gets the lifecycle and progress presenter so the loading hint and the
        // result are handled on this screen.
        RequestMerger.instance.submit(
            airbrainRequest,
            FetchDataListener(lifecycle, secondaryPresenter, this)
        )
    }

    /**
     * Nested class holding a direct reference to the activity, so it can reach the adapter and
     * views when the response arrives.
     */
    private class FetchDataListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?,
        private val activity: TrackShotHistoryActivity
    ) : ApiRequestListener {
        override fun onStart(apiRequest: ApiRequest?) {
            // When a lifecycle exists, the work runs in its coroutine scope. The `?:` fallback
            // runs only when the lifecycle is null, because `launch` itself returns a non-null
            // job.
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(apiRequest: ApiRequest?, response: ApiResponse) {
            lifecycle?.coroutineScope?.launch {
                handleResponse(
                    apiRequest,
                    response
                )
            } ?: handleResponse(apiRequest, response)
        }

        /**
         * The loading hint is dismissed first in every case. A response with no exception and no
         * data is reported as a `ServerException` and shows the error view. An exception is
         * reported the same way. Otherwise the shots replace the list.
         */
        private fun handleResponse(apiRequest: ApiRequest?, response: ApiResponse) {
            val data = response.apiResponseData
            val exception = response.exception

            loadingHint?.dismiss()
            if (exception == null) {
                if (data == null) {
                    //should not have null response data
                    ApiManager.handleError(apiRequest, ServerException("response data is null"))
                    activity.binding.defaultView.showError()
                } else {
                    val responseData = data as GetStickShotsResponseData
                    // Only the first `stickShots` entry is used. A missing list or entry gives an
                    // empty list, which clears the adapter and shows the empty tips.
                    val shots = responseData.stickShots?.firstOrNull()?.shots
                        ?: emptyList()
                    activity.adapter.replaceAll(shots)
                    activity.binding.emptyTips.setVisibleOrGone(shots.isEmpty())
                }
            } else {
                ApiManager.handleError(apiRequest, exception)
                activity.binding.defaultView.showError()
            }
        }
    }

    /**
     * Each option updates the sort label and the adapter's flag together, so the text always
     * matches the order in use.
     */
    private fun showSortMenu() {
        val builder = BottomMenuDialog.Builder(this)
        builder.addItemRes(ResourceIds4.split_golf_bag_text_by_date) {
            binding.sortType.setText(ResourceIds4.split_golf_bag_text_by_date)
            adapter.sortByDistance = false
        }
        builder.addItemRes(ResourceIds4.split_golf_bag_text_by_distance) {
            binding.sortType.setText(ResourceIds4.split_golf_bag_text_by_distance)
            adapter.sortByDistance = true
        }.show()
    }

    companion object {
        /**
         * Puts the ids and flag into a bundle under the keys the lazy properties read, then starts
         * the activity from the given context.
         */
        fun start(
            context: Context,
            userId: UserId,
            stickId: StickId,
            bypassPremium: Boolean
        ) {
            val bundle = Bundle()
            bundle.putSerializable("USER_ID", userId)
            bundle.putSerializable("STICK_ID", stickId)
            bundle.putBoolean("BYPASS_PREMIUM", bypassPremium)
            val intent = Intent(context, TrackShotHistoryActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
