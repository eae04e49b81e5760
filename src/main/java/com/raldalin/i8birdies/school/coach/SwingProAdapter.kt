/*
 * Binds swing reviews into score-card rows. Rejected reviews show a thumbnail, the reject reason
 * and a re-upload button. Other reviews show a relative time, an optional group header, a
 * thumbnail, a note and a change-coach switch. The public review lists are only checked for
 * membership here, so they must hold the same objects as the adapter's item list for layouts and
 * headers to match. Tapping the switch sends an accept-change request; on success the switch is
 * hidden, changeCoachCallback runs and the success screen opens.
 */
package com.raldalin.i8birdies.school.coach

import androidx.core.view.updatePadding
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.api.ApiExecutor
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setPadding
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.swingreview.AcceptChangeSwingVideoReviewerRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.AcceptChangeSwingVideoReviewerResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.ScoreCardItemBinding
import app.view.dpToPxInt
import extensions.gone
import app.view.setFormattedText
import extensions.setRightDrawableDefault
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.visible
import app.dialog3.loadImage
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.appendMediumResource
import app.resources.setDebouncedClickListener as setOnClick
import androidx.viewbinding.ViewBinding

/**
 * The activity is passed to BindingAdapter and is also used to start the re-upload and success
 * screens.
 */
class SwingProAdapter(val activity: BaseActivity) :
    BindingAdapter<SwingReview>(activity) {

    /**
     * Checked before every other list, so an item found here always gets the rejected layout,
     * whatever other list holds it.
     */
    var rejectedReviews: List<SwingReview> = emptyList()
    var reviewingReviews: List<SwingReview> = emptyList()
    var finishedReviews: List<SwingReview> = emptyList()
    var pendingReviews: List<SwingReview> = emptyList()
    var readReviews: List<SwingReview> = emptyList()

    /**
     * Runs only after a successful change-coach response, after the row's switch is hidden and
     * before the success screen starts.
     */
    var changeCoachCallback: (() -> Unit)? = null

    /**
     * Every view type inflates the same binding, and the gradient is set once per created view,
     * not on each bind.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = ScoreCardItemBinding.inflate(inflater, parent, false)
        binding.background.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Colors.gradientStart, Colors.gradientEnd)
        )
        return binding
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: SwingReview, position: Int) {
        // A binding of any other type leaves the row untouched.
        val binding = viewBinding as? ScoreCardItemBinding ?: return
        // The previous item is used for both the top padding and the header choice. When it is
        // null, contains(null) is false, so the item can open a group.
        val previousItem = getItem(position - 1)

        if (rejectedReviews.contains(item)) {
            binding.type.gone()
            binding.switchLayout.gone()
            binding.contentLayout.gone()
            binding.problemLayout.visible()
            // A row after another item gets 16dp of top padding; one with no previous item gets
            // 32dp.
            binding.problemLayout.updatePadding(top = (if (previousItem != null) 16 else 32).dpToPxInt())
            binding.problemImage.loadImage(item.swingVideo.videoInfo.videoId, ImageMeta.SizeType._640x960)
            // The reason text is the medium-weight title followed directly by the reject reason,
            // with no separator.
            binding.valueText.text = SpannableStringBuilder().appendMediumResource(Strings.rejectReasonTitle)
                .append(item.rejectReason)
            binding.reUpload.setOnClick { openReviewSelect(item, it) }
        } else {
            binding.contentLayout.visible()
            binding.problemLayout.gone()

            val feedback = item.feedback
            // Feedback time is preferred and the video's creation time is the fallback, both
            // measured against AppUtil.getApiTimeB().
            binding.titleText.text = DateUtil.formatRelativeTimeSince(
                feedback?.feedbackTimestamp ?: item.swingVideo.createTimestamp,
                AppUtil.getApiTimeB()
            )

            // A section header is shown on the first item of each group.
            when {
                // A header shows when the item is in a group and the previous item is not. For
                // example, a finished item followed by a reviewing one gets the reviewing header.
                // If an item sits in two lists, the first matching case wins.
                !reviewingReviews.contains(previousItem)
                        && reviewingReviews.contains(item) -> {
                    binding.type.setText(Strings.reviewingTitle)
                    binding.type.setRightDrawableWithPadding(Drawables.reviewingIcon, 4.dpToPxInt())
                    binding.type.visible()
                }
                !finishedReviews.contains(previousItem)
                        && finishedReviews.contains(item) -> {
                    binding.type.setText(Strings.finishedTitle)
                    binding.type.setRightDrawableDefault(null)
                    binding.type.visible()
                }
                !pendingReviews.contains(previousItem)
                        && pendingReviews.contains(item) -> {
                    // The count is the size of the whole pending list, not its position: with
                    // three pending reviews, the first pending row shows the format filled with 3.
                    binding.type.setFormattedText(Strings.pendingCountFormat, pendingReviews.size)
                    binding.type.setRightDrawableDefault(null)
                    binding.type.visible()
                }
                else -> {
                    // Clearing both the drawable and the visibility keeps a recycled row from
                    // showing a header it had before.
                    binding.type.setRightDrawableDefault(null)
                    binding.type.gone()
                }
            }

            binding.switchLayout.setVisible(item.needShowChangeReviewerHint())
            binding.image.loadImage(
                item.swingVideo.videoInfo.videoId,
                ImageMeta.SizeType._640x960
            )
            // The note is hidden when null or empty, but its text is still set to the title and a
            // newline so a reused view never shows stale text.
            binding.note.setVisible(!(feedback?.note.isNullOrEmpty()))
            binding.note.text = SpannableStringBuilder().appendMediumResource(Strings.noteTitle)
                .append("\n").append(feedback?.note ?: "")
            // The row's binding and this adapter are captured so the response can hide that switch
            // and reach the callback and activity.
            binding.switchCoach.setOnClick { requestChangeCoach(item, binding, this, it) }
        }
    }

    private fun openReviewSelect(item: SwingReview, view: View) {
        SwingReviewSelectActivity.start(activity, item)
    }

    private fun requestChangeCoach(
        item: SwingReview,
        binding: ScoreCardItemBinding,
        adapter: SwingProAdapter,
        view: View
    ) {
        // The request carries only the review's id.
        val request = CommonApiRequestUtil.createRequest(
            AcceptChangeSwingVideoReviewerRequestData(item.id)
        )
        request.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(request, object : ApiRequestListener {
            // No lifecycle or loading hint is bound to this request.
            private val lifecycle: Lifecycle? = null
            private val loadingHint: ProgressIndicator? = null

            override fun onRequestStarted(request: ApiRequest?) {
                // With a lifecycle, the work is launched in that lifecycle's coroutine scope and
                // the method returns early. Without one, it runs directly in the callback.
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                    return
                }
                loadingHint?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                    return
                }
                handleResponse(request, response)
            }

            // The exception is checked first; a response with neither an exception nor data is
            // reported as a ServerException.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                loadingHint?.dismiss()

                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                    } else {
                        // The cast throws if the data is another type, before any view or callback
                        // is touched.
                        responseData as AcceptChangeSwingVideoReviewerResponseData
                        binding.switchLayout.gone()
                        adapter.changeCoachCallback?.invoke()
                        SwingReviewSuccessActivity.start(
                            adapter.activity,
                            SwingReviewSuccessActivity.Type.ChangeCoach
                        )
                    }
                } else {
                    // On failure the switch stays visible and the callback is not invoked.
                    ApiManager.handleError(request, exception)
                }
            }
        })
    }
}
