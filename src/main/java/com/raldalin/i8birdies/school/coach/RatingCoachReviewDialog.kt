/*
 * Shows a bottom sheet where the user rates a swing review with one to five stars, can toggle the
 * reviewer as a favorite, and submits the rating. Then the same sheet changes into a result state.
 * The star count in `stars` is shared by the star click handlers, which redraw the row through
 * `refreshStars`, and by the confirm handler, which builds the request. The request goes through
 * `RequestMerger`, and its callbacks hide the rating controls and rebind the buttons depending on
 * whether the review was resent to another coach.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.request.golfschool.swingreview.RateSwingVideoFeedbackRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.RateSwingVideoFeedbackResponseData
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ButtonListBinding
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class RatingCoachReviewDialog(
    val activity: BaseActivity,
    private val swingReview: SwingReview
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialogTheme) {
    /**
     * Inflated without a parent and attached by `setContentView` in `init`.
     */
    private val binding = ButtonListBinding.inflate(layoutInflater, null, false)
    /**
     * Stays 0 until a star is tapped, and confirm visibility is only updated from a star tap.
     */
    private var stars: Int = 0

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        binding.close.setClickListener {
            dismiss()
        }

        binding.notNow.setClickListener {
            dismiss()
        }

        // Starts from the feedback's preferred-reviewer flag, and tapping the row flips it.
        binding.iconRight.isSelected = swingReview.feedback.isFromMyPreferredReviewer
        binding.futureCoachLayout.setClickListener {
            binding.iconRight.isSelected = !binding.iconRight.isSelected
        }
        binding.confirm.setClickListener {
            // The analytics bundle carries the raw 1–5 star count, not the doubled value sent to
            // the server.
            val bundle = Bundle()
            bundle.putInt("stars", stars)
            StatisticsUtil.logEventWithBundle("rate_swing_review", bundle)

            // The server value is `stars` doubled, so 3 stars is sent as 6 and 5 stars as 10.
            val data = RateSwingVideoFeedbackRequestData(
                swingReview.id,
                swingReview.feedback.id,
                stars * 2
            )
            // The favorite mark is added only when the toggle is selected at the moment of
            // submitting.
            if (binding.iconRight.isSelected) {
                data.markAsFavoriteCoach()
            }
            val submitProgressIndicator: ProgressIndicator? = binding.confirm
            val request = CommonApiRequestUtil.createRequest(data)
            request.setApiRequestExecutor(null)
            // No lifecycle is bound, so the callbacks run directly
            val lifecycle: Lifecycle? = null
            RequestMerger.instance.submit(
                request,
                object : ApiRequestListener {
                    override fun onRequestStarted(request: ApiRequest?) {
                        // `lifecycle` is null here, so `launch` never runs and the elvis branch
                        // calls `show()` directly in the callback.
                        lifecycle?.coroutineScope?.launch {
                            submitProgressIndicator?.show()
                        } ?: submitProgressIndicator?.show()
                    }

                    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                        lifecycle?.coroutineScope?.launch {
                            handleResponse(request, response)
                        } ?: handleResponse(request, response)
                    }

                    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                        val data = response.apiResponseData
                        val exception = response.exception
                        // Dismissed before branching, so the success, null-data and exception
                        // paths all clear the progress state.
                        submitProgressIndicator?.dismiss()

                        // Success is decided by the exception alone, and a missing payload without
                        // an exception is still reported as a `ServerException`.
                        if (response.exception == null) {
                            if (data == null) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                return
                            }

                            data as RateSwingVideoFeedbackResponseData
                            // Switches to the result state by hiding the stars and the favorite
                            // row and swapping close for "not now", so the rating cannot be
                            // changed after submitting.
                            binding.notNow.setVisible()
                            binding.close.setGone()
                            binding.icon.setVisible()
                            binding.starList.setGone()
                            binding.futureCoachLayout.setGone()

                            // Both branches replace the confirm listener, so tapping confirm again
                            // no longer resubmits the rating.
                            if (data.isResentToOtherCoach) {
                                binding.caption.setText(StringIds.resentCaption)
                                binding.titleText.setText(StringIds.resentTitle)
                                binding.confirm.setText(StringIds.resentConfirm)
                                binding.notNow.setText(StringIds.resentNotNow)
                                binding.confirm.setClickListener {
                                    dismiss()
                                }
                                // In the resent state, "not now" opens the problem-report screen
                                // instead of just dismissing.
                                binding.notNow.setClickListener {
                                    StatisticsUtil.trackOpenProblemReporting("coach_marketplace")
                                    FeedbackActivity.start(activity, FeedbackTag.SWING_REVIEW)
                                    dismiss()
                                }
                            } else {
                                // This branch leaves the "not now" text and its dismiss-only
                                // listener from `init` unchanged.
                                binding.caption.setText(StringIds.ratedCaption)
                                binding.titleText.setText(StringIds.ratedTitle)
                                binding.confirm.setText(StringIds.ratedConfirm)
                                binding.confirm.setClickListener {
                                    StatisticsUtil.trackOpenProblemReporting("coach_marketplace")
                                    FeedbackActivity.start(activity, FeedbackTag.SWING_REVIEW)
                                    dismiss()
                                }
                            }
                        } else {
                            ApiManager.handleError(request, exception)
                            exception!!
                        }
                    }
                })
        }

        // The first render with `stars` at 0 shows five empty stars.
        refreshStars()
    }

    /**
     * Rebuilds all five star views on every call, and each star's click handler calls it again
     * after updating `stars`. For example, tapping the third star sets `stars` to 3, fills stars
     * 1–3, shows confirm, and hides the favorite row, which needs 4 or more stars.
     */
    private fun refreshStars() {
        binding.starList.removeAllViews()
        for (i in 1..5) {
            val imageView = ImageView(activity)
            imageView.setImageResource(if (i <= stars) ResourceIds.starFilled else ResourceIds.starEmpty)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Adds a 4dp left margin between stars but none before the first star.
            if (i > 1) {
                layoutParams.setMargins(4.dpToPxInt(), 0, 0, 0)
            }
            imageView.setClickListener {
                stars = i
                binding.futureCoachLayout.setVisibleOrGone(stars >= 4)
                binding.confirm.setVisibleOrGone(stars > 0)
                refreshStars()
            }
            binding.starList.addView(imageView, layoutParams)
        }
    }
}
