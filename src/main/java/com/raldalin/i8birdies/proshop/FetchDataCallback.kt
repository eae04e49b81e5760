/*
 * Receives the Pro Shop page data and fills every section of the fragment with it, or shows the
 * fragment's error view, whose retry handler fetches again. Start and response handling are
 * launched in the lifecycle's coroutine scope when one is given, so they run on the main thread
 * and are dropped after the lifecycle is destroyed. Otherwise they run directly on the calling
 * thread.
 */
package com.raldalin.i8birdies.proshop

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumProShopPageResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class FetchDataCallback(lifecycle: Lifecycle?, private val loadingHint: ProgressIndicator?,
                        private val fragment: ProShopPremiumFragment, baseFragment: ProShopPremiumFragment) :
    ApiRequestListener {
    /**
     * Null means both callbacks act directly on whatever thread delivers them.
     */
    private val lifecycle: Lifecycle?

    override fun onStart(request: ApiRequest) {
        if (null != lifecycle) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        if (null != lifecycle) {
            lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            }
        } else {
            handleResponse(request, response)
        }
    }

    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val data: ApiResponseData? = response.apiResponseData
        val e = response.exception
        // Dismissed first so the loading indicator closes on success and on both error paths.
        loadingHint?.dismiss()
        if (null == response.exception) {
            if (null == data) {
                ApiManager.handleError(request, ServerException("response data is null"))
                fragment.requireBinding().defaultView.showError()
                return
            }
            data as GetPremiumProShopPageResponseData

            // Hides the loading and error placeholder before the sections are filled.
            fragment.requireBinding().defaultView.hide()
            ProShopPremiumFragment.showGreetingStatic(fragment)
            ProShopPremiumFragment.showUsageStatisticsStatic(fragment, data.statistics)
            ProShopPremiumFragment.showLatestFeatureAt(fragment, data.messages, 0)
            // Must run before showCheckListStatic, which reads this list for its progress count
            // and to pick the next tutorial. A null list counts as nothing completed.
            ProShopPremiumFragment.setCompletedTutorials(fragment, data.completedTutorials ?: emptyList())
            ProShopPremiumFragment.showCheckListStatic(fragment)
            ProShopPremiumFragment.showPartnershipsStatic(fragment, data.partnershipModules ?: emptyList())
            // Runs after the partner cards are added, so a pending scroll targets the filled
            // partner section.
            ProShopPremiumFragment.requestPartnerScroll(fragment)
            return
        }
        ApiManager.handleError(request, e)
        // The retry handler on this view, set by the fragment, calls fetchData again.
        fragment.requireBinding().defaultView.showError()
    }

    init {
        this.lifecycle = lifecycle
    }
}
