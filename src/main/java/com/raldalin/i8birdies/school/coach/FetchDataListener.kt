/*
 * Turns the swing-review list response into this screen's state. When a request starts or answers,
 * the listener moves onto the given lifecycle's coroutine scope, or runs inline without one.
 * handleResponse then takes one of three paths: a reported error, a response with no data, or
 * success. On success it hands the four review groups to the fragment's adapter, joins them into
 * one ordered list, builds the price text, and switches the header between its empty-state and
 * list layouts. Every path ends by dismissing the fragment's progress indicator and finishing the
 * refresh spinner.
 */
package com.raldalin.i8birdies.school.coach

import android.text.SpannableStringBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewsResponseData
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.premium.IabManager
import kotlinx.coroutines.launch
import com.selvoza.framework.StringIds
import app.resources.appendColoredResourceSized
import app.resources.appendColoredSpan
import app.resources.appendMediumSizedText
import app.resources.applyStrikethrough
import resources.emptyTitleBarColor
import resources.listTitleBarColor
import resources.secondaryTextColor
import app.view.setVisibleOrGone

// Runs the callbacks on the lifecycle's coroutine scope when a lifecycle is given, otherwise directly.
internal class FetchDataListener(private val lifecycle: Lifecycle?,
                                 private val loadingHint: ProgressIndicator?,
                                 private val fragment: StudentSwingReviewFragment) : ApiRequestListener {

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        // lifecycle.coroutineScope runs on the main dispatcher and is cancelled once the lifecycle
        // is destroyed, so a response arriving after that is dropped instead of touching the
        // fragment's views.
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            }
            return
        }
        handleResponse(request, response)
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val error = response.exception
        loadingHint?.dismiss()
        if (response.exception == null) {
            // A response counts as a success only when it has no exception and some data. No data
            // without an exception gets the same error UI as a failed request, with a
            // ServerException reported in its place.
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                fragment.requireBinding().emptyView.showError()
                fragment.requireBinding().refreshLayout.finishRefresh(false)
                fragment.progressIndicator.dismiss()
                return
            }
            // The cast assumes this listener is only attached to swing-review list requests; any
            // other response type throws ClassCastException here.
            val data = responseData as GetSwingReviewsResponseData
            val dataList: MutableList<SwingReview> = ArrayList()

            // Null groups become empty lists, so later isEmpty and contains checks never see null.
            // Unread reviews are stored as finishedReviews and pending ones as reviewingReviews.
            fragment.adapter.rejectedReviews = data.rejectedReviews ?: emptyList()
            fragment.adapter.reviewingReviews = data.pendingReviews ?: emptyList()
            fragment.adapter.finishedReviews = data.unreadReviews ?: emptyList()
            fragment.adapter.readReviews = data.readReviews ?: emptyList()

            // Uploading stays disabled while any review is rejected; when there are no rejected
            // reviews, including a null group, the button is enabled.
            fragment.requireBinding().upload.setEnabled(fragment.adapter.rejectedReviews.isEmpty())

            // Display order is rejected, unread, pending, read, which differs from the assignment
            // order above. Example: 1 rejected, 0 unread, 2 pending and 3 read give a six-item
            // list that starts with the rejected review and ends with the three read ones.
            if (!data.rejectedReviews.isNullOrEmpty()) {
                dataList.addAll(data.rejectedReviews)
            }
            if (!data.unreadReviews.isNullOrEmpty()) {
                dataList.addAll(data.unreadReviews)
            }
            if (!data.pendingReviews.isNullOrEmpty()) {
                dataList.addAll(data.pendingReviews)
            }
            if (!data.readReviews.isNullOrEmpty()) {
                dataList.addAll(data.readReviews)
            }

            fragment.adapter.setHeaderView(fragment.viewBinding.root)
            fragment.adapter.replaceAll(dataList)

            // A price that IabManager cannot supply becomes an empty string, so the text still
            // builds, just without that amount.
            val premiumPrice = IabManager.instance.getPrice("consumable.swingreviewquota.premium") ?: ""
            val nonPremiumPrice = IabManager.instance.getPrice("consumable.swingreviewquota.nonpremium") ?: ""

            val spanBuilder = SpannableStringBuilder()
            // Premium users see their price, two spaces, then the non-premium price struck through
            // in the secondary colour; others see only the non-premium price. Either way a space
            // and the price suffix follow.
            if (IabManager.instance.isPremium) {
                spanBuilder.appendMediumSizedText(premiumPrice, 28)
                spanBuilder.append("  ")
                spanBuilder.appendColoredSpan(nonPremiumPrice.applyStrikethrough(), secondaryTextColor())
            } else {
                spanBuilder.appendMediumSizedText(nonPremiumPrice, 28)
            }
            spanBuilder.append(" ")
            spanBuilder.appendColoredResourceSized(StringIds.priceSuffix, secondaryTextColor())

            // Load-more is only enabled when something is listed; initViews turns it off before
            // the first response.
            fragment.requireBinding().refreshLayout.setEnableLoadMore(dataList.isNotEmpty())
            // An empty list switches the title bar colour, header label and upload text to their
            // empty-state versions.
            if (dataList.isEmpty()) {
                fragment.requireBinding().titleView.setBackgroundColor(emptyTitleBarColor())
                fragment.viewBinding.label.setText(StringIds.emptyHeaderTitle)
                fragment.requireBinding().upload.setText(StringIds.emptyUploadText)
            } else {
                fragment.requireBinding().titleView.setBackgroundColor(listTitleBarColor())
                fragment.viewBinding.label.setText(StringIds.headerTitle)
                fragment.requireBinding().upload.setText(StringIds.uploadText)
            }
            fragment.viewBinding.price.setText(spanBuilder)

            // These header views show only when there are no reviews, and the discount title also
            // needs a premium user. Example: a non-premium user with no reviews sees the banner,
            // price and sample link but no discount title.
            fragment.viewBinding.bannerView.setVisibleOrGone(dataList.isEmpty())
            fragment.viewBinding.bannerIndicator.setVisibleOrGone(dataList.isEmpty())
            fragment.viewBinding.discountTitle.setVisibleOrGone(dataList.isEmpty() && IabManager.instance.isPremium)
            fragment.viewBinding.price.setVisibleOrGone(dataList.isEmpty())
            fragment.viewBinding.content.setVisibleOrGone(dataList.isEmpty())
            fragment.viewBinding.viewSample.setVisibleOrGone(dataList.isEmpty())

            // This is the success path. Both error paths stop the spinner with
            // finishRefresh(false) instead.
            fragment.requireBinding().refreshLayout.finishRefresh()
            fragment.progressIndicator.dismiss()
            return
        }
        // The error goes to ApiManager, and the empty view shows its error state; the fragment's
        // retry handler on that view starts another fetch.
        ApiManager.handleError(request, error)
        fragment.requireBinding().emptyView.showError()
        fragment.requireBinding().refreshLayout.finishRefresh(false)
        fragment.progressIndicator.dismiss()
    }

    /**
     * Shows the loading hint using the same lifecycle hop as onResponse; with a null hint nothing
     * is shown.
     */
    override fun onStart(request: ApiRequest?) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
            return
        }
        loadingHint?.show()
    }
}
