/*
 * Shows the user's golf bag for review during onboarding. On init it wires the list and buttons,
 * then fetches the bag and fills the adapter with the active clubs followed by the warehouse
 * clubs, marking the active ones as locked. Clubs chosen on the add screen are appended and marked
 * selected. Continue either proceeds straight through onboarding or first saves the selection.
 * Each button path ends by finishing the activity, and back is ignored.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.AppBarListBinding
import app.ui.binding.CenterTextBinding
import app.view2.setOnSafeClickListener
import kotlinx.coroutines.launch
import app.resources.ResourceIds2

class GolfBagRecommendActivity : ObserverActivity() {
    private val headerBinding by lazy { CenterTextBinding.inflate(layoutInflater) }
    private val binding by lazy { AppBarListBinding.inflate(layoutInflater) }
    /**
     * The adapter holds the screen's state: its selected set, its locked clubs and its rows are
     * what the fetch, the add flow and Continue all read and write.
     */
    private val adapter by lazy { StickSelectAdapter(this) }

    private fun fetchData() {
        val requestData = GetGolfBagRequestData(UserManager.userId)
        val lifecycle: Lifecycle? = this.lifecycle
        val loadingHint: LoadingHint? = secondaryPresenter
        val request = CommonApiRequestUtil.getGolfBag(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Launching in the lifecycle's coroutine scope runs the work on the main thread
                // and drops it once the activity is destroyed. The elvis branch only runs if that
                // chain yields null.
                lifecycle?.coroutineScope?.launch { loadingHint?.show() }
                    ?: loadingHint?.show()
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                    ?: handleResponse(request, response)
            }

            // The hint is dismissed before any branch so that it clears on success and on both
            // error paths. A response with no exception but no data is still reported, as a
            // ServerException.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiManager.handleException(request, ServerException("response data is null"))
                        return
                    }
                    val data = apiResponseData as GetGolfBagResponseData
                    val activeSticks = data.stickEntries?.map { it.stick } ?: emptyList()
                    val warehouseSticks = data.sticksInWarehouse ?: mutableListOf()

                    // Order is active then warehouse. For example, 3 bag clubs and 2 warehouse
                    // clubs give 5 rows, with the bag clubs first.
                    val supportedSticks = mutableListOf<Stick>().also {
                        it.addAll(activeSticks)
                        it.addAll(warehouseSticks)
                    }
                    // The warehouse and locked lists are set before replaceAll, which is the call
                    // that swaps in the rows.
                    adapter.setWarehouseSticks(warehouseSticks)
                    adapter.lockedSticks = activeSticks
                    adapter.replaceAll(supportedSticks)
                    return
                }
                ApiManager.handleException(request, exception)
            }
        })
    }

    private fun onAddClubClick() {
        AddStickActivity.start(this, ::onStickSelected)
    }

    private fun onStickSelected(stick: Stick) {
        // The club is added to the selection as well as to the rows, so Continue will save it.
        adapter.selected.add(stick)
        adapter.addItem(stick)

        val bundle = Bundle()
        bundle.putString("club_info", formatStick(stick))
        StatisticsUtil.logEvent("add_golf_club", bundle)
    }

    private fun onContinueClick() {
        // With nothing selected, saving is skipped and onboarding proceeds directly.
        if (adapter.selected.isEmpty()) {
            Onboarding.proceedFromActivity(this) { finishFromContinue() }
        } else {
            // The analytics event below is logged as soon as the save starts, without waiting for
            // this callback.
            HomeBagManager.saveSticks(adapter.selected, lifecycle) { coreSticks, supportSticks ->
                onBagReviewed(coreSticks, supportSticks)
            }
            val bundle = Bundle()
            bundle.putString("source", "Review Your Bag")
            StatisticsUtil.logEvent("add_all_golf_clubs", bundle)
        }
    }

    private fun finishFromContinue() {
        finish()
    }

    /**
     * Both saved lists are ignored; the callback only signals that the save finished.
     */
    private fun onBagReviewed(
        @Suppress("UNUSED_PARAMETER") coreSticks: List<StickEntry>,
        @Suppress("UNUSED_PARAMETER") supportSticks: List<Stick>
    ) {
        Onboarding.proceedFromActivity(this) { finishFromReview() }
    }

    private fun finishFromReview() {
        finish()
    }

    private fun onOnlySaveClick() {
        Onboarding.proceedFromActivity(this) { finishFromOnlySave() }
    }

    private fun finishFromOnlySave() {
        finish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.i8_golf_bag)
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.continueBtn.setOnSafeClickListener { onContinueClick() }
        binding.onlySave.setOnSafeClickListener { onOnlySaveClick() }
        headerBinding.addClub.setOnSafeClickListener { onAddClubClick() }
        // The view holding the add-club control is attached as the list's footer, so it sits after
        // the clubs.
        adapter.setFooterView(headerBinding.root)

        fetchData()
    }

    override fun isTitlebarShown(): Boolean = true

    /**
     * Leaving this empty means the system back action does nothing; the screen only closes through
     * its buttons.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebound on every resume, for example after returning from the add screen, but
        // only when the list is not empty.
        if (adapter.itemCount > 0) adapter.notifyDataSetChanged()
    }
}
