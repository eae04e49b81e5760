/*
 * Loads the signed-in user's retired sticks and shows them as a card list, with a header card that
 * gives the count and a note. On init, the activity wires the row and distance-cell clicks and
 * subscribes to bus events. It then calls fetchRetiredSticks, which it calls again whenever the
 * bag or shots change. The fetch submits GetRetiredSticksRequestData through RequestMerger, and
 * the listener moves each callback into the lifecycle coroutine scope before it touches views. A
 * successful response sets the header, the empty state and the adapter rows. A failed one goes to
 * ApiManager.handleError and shows the error view only if no rows are left.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import activityresult.setResultAndFinish
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.GetRetiredSticksRequestData
import com.selvoza.golf.common.bean.request.bag.GetRetiredSticksResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.createRequest
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.RecyclerPageBinding
import app.ui.binding.ThreeTextBinding
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.launch
import app.resources.BoolRes
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.view.dpToPxInt
import app.view.getAppString
import app.view.setFormattedHtmlText
import app.view.setVisibleOrGone

class RetriedStickListActivity : ObserverActivity() {

    /**
     * The header is inflated once, and the adapter holds it as its header view only while the list
     * is non-empty.
     */
    private val headerBinding: ThreeTextBinding by lazy { ThreeTextBinding.inflate(layoutInflater) }
    private val contentBinding: RecyclerPageBinding by lazy { RecyclerPageBinding.inflate(layoutInflater) }

    private val stickAdapter: StickEntryAdapter by lazy { StickEntryAdapter(this) }

    override fun isTitlebarShown() = true

    /**
     * Both the system back and the titlebar back arrow reach this, so the caller always gets a
     * result from setResultAndFinish.
     */
    override fun onBackPressed() {
        setResultAndFinish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        contentBinding.titleView.setBackClickListener {
            onBackPressed()
        }
        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.retiredClubs)
        setContentView(contentBinding.root)
        // The adapter fires this only from a row whose distance cell shows the set-distance
        // prompt; the dialog's callback just rebinds rows and does not refetch.
        stickAdapter.setOnItemClickListener { item ->
            val dg = EditDistanceDialog(this, item.stick, "retired_club_list", order = item.order) {
                stickAdapter.notifyDataSetChanged()
            }
            dg.show()
        }
        // The non-null assertion throws if UserManager has no user id at this point.
        stickAdapter.setOnRowClickListener { item, _ ->
            val userId = UserManager.instance.userId!!
            StickDetailActivity.start(this, userId, item.stick, item.order)
        }
        headerBinding.root.setPaddingTop(16.dpToPxInt())
        headerBinding.thirdText.setText(ResourceIds4.retiredClubsNote)
        contentBinding.listView.layoutManager = LinearLayoutManager(this)
        contentBinding.listView.adapter = stickAdapter
        // Each of these three events triggers a full refetch of the retired list.
        for (event in listOf("golf_bag_update", "EVENT_SHOT_UPDATED", "EVENT_SHOT_DELETED")) {
            EventBus.observe(this, event) {
                fetchRetiredSticks()
            }
        }
        // A unit change needs only a rebind, because the adapter formats distances and the unit
        // suffix at bind time.
        EventBus.observe(this, "EVENT_MEASURE_UNIT_CHANGE") {
            stickAdapter.notifyDataSetChanged()
        }
        // The first fetch runs after the observers are registered.
        fetchRetiredSticks()
    }

    private fun fetchRetiredSticks() {
        // The presenter shown here is dismissed in every branch of handleResponse.
        secondaryPresenter.show()
        val data = GetRetiredSticksRequestData()
        // this request shows no loading hint
        val loadingHint: ProgressIndicator? = null
        with(data.createRequest()) {
            apiRequestExecutor = null
            RequestMerger.instance.submit(this, object : ApiRequestListener {

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    // The lifecycle coroutine scope runs on the main dispatcher and is cancelled
                    // on destroy, so view updates are never made on a destroyed activity.
                    lifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val error = response.exception
                    loadingHint?.dismiss()
                    if (error == null) {
                        if (responseData != null) {
                            val data = responseData as GetRetiredSticksResponseData
                            secondaryPresenter.dismiss()
                            val entries = data.stickEntries
                            // Null entries count as zero; with 3 entries the count line uses the
                            // club-count quantity string for 3.
                            val retiredSticksCount = entries?.size ?: 0
                            headerBinding.secondText.text = getAppString(
                                ResourceIds4.retiredClubsCount,
                                AppUtil.getQuantityString(BoolRes.clubCount, retiredSticksCount)
                            )
                            // The empty layout shows only at zero, and the header is removed then
                            // so the count and note don't sit above the empty tips.
                            contentBinding.layoutEmpty.setVisibleOrGone(retiredSticksCount == 0)
                            if (retiredSticksCount == 0) {
                                contentBinding.emptyTips.setFormattedHtmlText(ResourceIds4.noRetiredClubs)
                                stickAdapter.setHeaderView(null)
                            } else {
                                stickAdapter.setHeaderView(headerBinding.root)
                            }
                            // A null list becomes empty, so rows from an earlier fetch are cleared
                            // instead of kept.
                            stickAdapter.replaceAll(data.stickEntries ?: emptyList())
                        } else {
                            // A response with neither data nor an exception is reported as a
                            // ServerException.
                            ApiManager.handleError(request, ServerException("response data is null"))
                            secondaryPresenter.dismiss()

                            // On failure, rows from an earlier load stay visible; the error view
                            // appears only when there is nothing to show.
                            if (stickAdapter.itemCount == 0) {
                                contentBinding.emptyView.showError()
                            }
                        }
                    } else {
                        ApiManager.handleError(request, error)
                        secondaryPresenter.dismiss()
                        if (stickAdapter.itemCount == 0) {
                            contentBinding.emptyView.showError()
                        }
                    }
                }

                override fun onStart(request: ApiRequest?) {
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                }
            })

        }
    }
}
