/*
 * Shows a coach's swing-review home screen: it fetches the reviewer home-page data, fills in the
 * review count, the average rating and the pending-review card, and keeps a timeout countdown
 * ticking. The refresh layout drives loading: its refresh listener calls fetchData, which submits
 * a request through RequestMerger with a FetchHomePageListener. The listener runs on the fragment
 * lifecycle's coroutine scope and writes into the fragment's binding. showPendingReview records
 * currentReview. One shared runnable re-posts itself every 60 seconds while that review has a
 * timeout, and it is cancelled before each new display and in onDestroyView.
 */
package com.raldalin.i8birdies.school.coach

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.ui.binding.ProgressRowBinding
import com.selvoza.framework.getActivity
import app.dialog3.loadImage
import com.raldalin.i8birdies.R.color as AppColors
import app.util.ThreadUtils
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import ui.appendImage
import ui.appendText
import app.resources.setDebouncedClickListener as setOnClick
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.setGone
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setGradientBackground
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingVideoReviewerHomePageRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingVideoReviewerHomePageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class CoachSwingReviewFragment : BaseFragment(), ViewBindingProvider<ProgressRowBinding> {

    /**
     * Turns one home-page API response into screen state, calling back into the fragment's
     * binding, presenter and showPendingReview; fetchData passes a null loading hint, so only the
     * presenter and refresh layout show progress.
     */
    class FetchHomePageListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?,
        private val fragment: CoachSwingReviewFragment
    ) : ApiRequestListener {

        override fun onStart(request: ApiRequest?) {
            // When lifecycle is null the safe call yields null, so the elvis branch shows the hint
            // directly on the calling thread; otherwise the work is launched on the lifecycle's
            // coroutine scope.
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            lifecycle?.coroutineScope?.launch {
                handleHomePageResponse(request, response)
            } ?: handleHomePageResponse(request, response)
        }

        private fun handleHomePageResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception

            // The hint is dismissed before any branch, so it closes on success and on both failure
            // paths.
            loadingHint?.dismiss()
            // A transport or server exception is reported, the error view is shown, and the
            // refresh ends as failed; returning here leaves the previous counts and card
            // untouched.
            exception?.let {
                ApiManager.handleError(request, it)

                fragment.requireBinding().emptyView.showError()
                fragment.requireBinding().refreshLayout.finishRefresh(false)
                fragment.presenter.dismiss()
                return
            }

            // A response with neither data nor exception goes down the same failure path as an
            // exception, using a synthetic ServerException.
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                fragment.requireBinding().emptyView.showError()
                fragment.requireBinding().refreshLayout.finishRefresh(false)
                fragment.presenter.dismiss()
                return
            }

            // The cast assumes the merged request only ever delivers home-page response data.
            val homePageResponse = responseData as GetSwingVideoReviewerHomePageResponseData
            val statistics = homePageResponse.overallStatistics
            // Missing statistics count as zero reviews, which is shown as a dash rather than "0".
            val totalReview = statistics?.feedbackCount ?: 0
            if (totalReview == 0) {
                fragment.requireBinding().countText.text = "-"
            } else {
                fragment.requireBinding().countText.text = totalReview.toString()
            }

            // The stored average is halved before display, e.g. 9.0 becomes 4.5; a zero or missing
            // average shows a dash and no rating icon.
            val avgRating = (statistics?.avgRating ?: 0f) / 2
            if (avgRating == 0f) {
                fragment.requireBinding().rating.text = "-"
            } else {
                fragment.requireBinding().rating.text = avgRating.formatFloatOrDash()
                fragment.requireBinding().rating.setRightDrawableWithPadding(
                    Drawables.ratingIcon,
                    4.dpToPxInt()
                )
            }

            // These visibilities use the top-level feedbackCount, not the statistics one, and run
            // before showPendingReview, which hides pastReview1 again when there is no pending
            // review.
            fragment.requireBinding().currentReviewLayout.setVisibleOrGone(homePageResponse.pendingReview != null)
            fragment.requireBinding().pastReview2.setVisibleOrGone(homePageResponse.feedbackCount > 0)
            fragment.requireBinding().pastReview1.setVisibleOrGone(homePageResponse.feedbackCount > 0)

            fragment.showPendingReview(homePageResponse.pendingReview)

            // Success ends the refresh normally and clears the presenter, mirroring the failure
            // paths.
            fragment.requireBinding().refreshLayout.finishRefresh()
            fragment.presenter.dismiss()
        }
    }

    /**
     * The last review passed to showPendingReview, or null; read by the countdown tick and by
     * refreshCurrentReview.
     */
    private var currentReview: SwingReview? = null
    /**
     * A single instance is kept so removeCallbacks can cancel exactly the tick that was posted.
     */
    private val timeoutRunnable: Runnable = Runnable { updateTimeoutText() }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLoadingEnabled(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Retry hides the error view, shows the presenter and refetches directly, without going
        // through the refresh layout.
        requireBinding().emptyView.setRetryHandler {
            requireBinding().emptyView.hide()
            presenter.show()
            fetchData()
        }
        requireBinding().refreshLayout.setEnableRefresh(true)
        // A pull-to-refresh refetches; the listener's finishRefresh calls end this refresh state.
        requireBinding().refreshLayout.setOnRefreshListener {
            fetchData()
        }
        requireBinding().pastReview1.setOnClick {
            CoachPastReviewActivity.start(view.context)
        }
        requireBinding().pastReview2.setOnClick {
            CoachPastReviewActivity.start(view.context)
        }
        requireBinding().currentReviewBackground.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                AppColors.reviewBackgroundTop,
                AppColors.reviewBackgroundBottom
            )
        )

        val extras = Bundle().also {
            it.putString("identity", "coach")
        }
        // Records that the home page was opened, tagged with the coach identity.
        StatisticsUtil.logEvent("open_coach_marketplace_homepage", extras)
        postRefresh()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ProgressRowBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Pending ticks are removed before the view goes away so updateTimeoutText cannot call
        // requireBinding on a destroyed view.
        ThreadUtils.removeCallbacks(timeoutRunnable)
        super.onDestroyView()
    }

    private fun postRefresh() {
        // Posting defers the automatic refresh until the refresh layout has been through a layout
        // pass.
        requireBinding().refreshLayout.post {
            refresh()
        }
    }

    private fun refresh() {
        requireBinding().refreshLayout.autoRefresh()
    }

    // updates the remaining review time once a minute
    private fun scheduleTimeoutUpdate() {
        ThreadUtils.postDelayed(timeoutRunnable, 60_000)
    }

    /**
     * Rewrites the title as icon, countdown from server time to the review's timeout timestamp and
     * a suffix, then schedules the next tick; the loop stops on its own once the review is null or
     * has no timeout, leaving the title as last set.
     */
    private fun updateTimeoutText() {
        val review = currentReview
        if (review != null && review.withReviewTimeout()) {
            requireBinding().titleText.text = currentReview?.let {
                SpannableStringBuilder()
                    .appendImage(Drawables.reviewTimeoutIcon)
                    .append(" ")
                    .append(DateUtil.formatCountdown(AppUtil.getServerTime(), it.reviewTimeoutTimestamp))
                    .append(" ")
                    .appendText(Strings.reviewTimeoutSuffix)
            }
            scheduleTimeoutUpdate()
        }
    }

    private fun showPendingReview(pendingReview: SwingReview?) {
        // Stored before the null check so the countdown and refreshCurrentReview also see a
        // cleared review.
        currentReview = pendingReview

        // With no pending review the card, the first past-review entry and the pending section are
        // hidden and the empty layout is shown instead.
        if (pendingReview == null) {
            requireBinding().currentReviewLayout.setGone()
            requireBinding().pastReview1.setGone()
            requireBinding().pendingReview.setGone()
            requireBinding().emptyLayout.setVisible()
            return
        }

        // A stored feedback whose swingReviewId matches this review marks it as already having
        // feedback, which changes the click and the start/loading controls below.
        val feedbacks = SchoolDataStore.instance.exposeSwingFeedbacks()
        val feedback = feedbacks.firstOrNull { it.swingReviewId == pendingReview.id }

        requireBinding().currentReviewImage.loadImage(pendingReview.swingVideo.videoInfo.videoId, ImageMeta.SizeType._640x960)

        requireBinding().currentReviewLayout.setVisible()
        requireBinding().emptyLayout.setGone()

        requireBinding().labelText.text = pendingReview.studentInfo?.name
        // Subtitle is the normalized handicap followed by a space and the handicap suffix string.
        requireBinding().subtitleText.text = SpannableStringBuilder()
            .append(AppUtil.normalizeNumberText(pendingReview.studentInfo?.handicap))
            .append(" ")
            .appendText(Strings.handicapSuffix)

        requireBinding().currentReviewStudentRequested.setVisibleOrGone(pendingReview.withPreferredReviewer())

        // Any queued tick is cancelled first so re-rendering never leaves two countdown loops
        // running.
        ThreadUtils.removeCallbacks(timeoutRunnable)

        // Reviews with a preferred reviewer get no countdown; otherwise the tick runs at once,
        // which draws the title and queues the next update.
        if (pendingReview.withPreferredReviewer()) {
            requireBinding().titleText.text = null
        } else {
            timeoutRunnable.run()
        }

        // The card opens review details only when no matching feedback exists; with feedback the
        // click does nothing.
        requireBinding().currentReviewLayout.setOnClick { _ ->
            if (feedback != null) {
                // ignore
            } else {
                SwingReviewInfoActivity.start(requireActivity() as BaseActivity, pendingReview)
            }
        }

        // Exactly one of the start button and the loading indicator is visible, chosen by whether
        // matching feedback exists.
        requireBinding().startReview.setVisibleOrGone(feedback == null)
        requireBinding().loading.setVisibleOrGone(feedback != null)
        requireBinding().pendingReview.setVisible()
    }

    fun fetchData() {
        val getSwingVideoReviewerHomePageRequest = CommonApiRequestUtil.createRequest(
            GetSwingVideoReviewerHomePageRequestData()
        )
        // The executor is cleared before the request is handed to RequestMerger.
        getSwingVideoReviewerHomePageRequest.setApiRequestExecutor(null)

        RequestMerger.instance.submit(
            getSwingVideoReviewerHomePageRequest,
            FetchHomePageListener(lifecycle, null, this)
        )
    }

    /**
     * Re-renders the stored review without a network call, repeating the feedback lookup and
     * restarting the countdown.
     */
    fun refreshCurrentReview() {
        showPendingReview(currentReview)
    }
}
