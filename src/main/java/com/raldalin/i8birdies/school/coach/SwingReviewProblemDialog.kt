/*
 * Shows a bottom sheet where the user types a reason, of up to 120 characters, and sends it as a
 * reject request for one swing review. The init block wires the cancel button, the text limit and
 * the send button, and send calls sendReport, which builds the request, runs it through
 * RequestMerger and reacts in handleResponse. On success the same sheet turns into a confirmation
 * screen, unless the review has been passed to another reviewer, in which case a notice leads to
 * the school tab. The binding's views carry all state between these steps, including whether send
 * is enabled.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import android.app.Activity
import app.event.EventBus2
import com.raldalin.i8birdies.R.drawable as ResourceIds_drawable
import com.raldalin.i8birdies.R.string as ResourceIds_strings
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.InputFormBinding
import app.view.dpToPxInt
import app.view.getAppString
import android.widget.TextView
import views.setDrawableWithGravityDefault as setSideDrawable
import app.view.setGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.raldalin.i8birdies.util.DialogUtil
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.request.golfschool.swingreview.RejectSwingVideoRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.RejectSwingVideoResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

/**
 * The activity is the dialog's context and also the target of every follow-up action (confirm
 * notice, school tab, finish); only the review's id is used from swingReview.
 */
class SwingReviewProblemDialog(activity: BaseActivity, swingReview: SwingReview) : BottomSheetDialog(activity, ThemeIds.bottom_sheet_dialog_theme) {
    private val binding: InputFormBinding = InputFormBinding.inflate(this.layoutInflater, null, false)

    init {
        this.setContentView(this.binding.root)
        setupBottomSheet(this, this.binding.root)
        this.binding.cancel.setClickListener { dismissDialog(this) }
        this.binding.problem.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Send is enabled only while the trimmed text is non-empty, so input of only spaces
            // cannot be sent. Deleting inside afterTextChanged fires this watcher again, and on
            // that pass the text is at most 120 characters, so it is not cut twice.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    this@SwingReviewProblemDialog.binding.send.isEnabled = it.trim().isNotEmpty()
                    // Cut the input down to 120 characters and keep the cursor inside the text
                    if (it.length > 120) {
                        // Example: 130 characters with the cursor at 125 are cut to 120, and the
                        // cursor is moved to 120; a cursor at 50 stays at 50.
                        val cursor: Int = Selection.getSelectionEnd(it)
                        it.delete(120, it.length)
                        this@SwingReviewProblemDialog.binding.problem.editText.setSelection(
                            cursor.coerceAtMost(it.length)
                        )
                        this@SwingReviewProblemDialog.binding.problem.setError(
                            getAppString(
                                ResourceIds_strings.swing_review_report_problem_limit,
                                120
                            )
                        )
                    }
                }
            }
        })
        // swingReview and activity are captured here from the constructor, which is the only place
        // the dialog keeps them.
        this.binding.send.setClickListener { sendReport(this, swingReview, activity) }
    }

    companion object {
        private fun dismissDialog(swingReviewProblemDialog: SwingReviewProblemDialog) {
            swingReviewProblemDialog.dismiss()
        }

        /**
         * Reads the typed reason, logs its length, sends the reject request, and updates the sheet
         * or the activity once the server answers.
         */
        private fun sendReport(
            swingReviewProblemDialog: SwingReviewProblemDialog,
            swingReview: SwingReview,
            activity: BaseActivity
        ) {
            // The trimmed text is both sent and counted, so the logged length ignores surrounding
            // spaces; for example, "  blurry  " is logged as 6.
            val message: String = swingReviewProblemDialog.binding.problem.text?.trim().toString()
            val bundle = Bundle()
            // The keyboard is hidden before the request starts, so it does not cover the sheet
            // while the result is shown.
            AppUtil.hideKeyboardFor(swingReviewProblemDialog.context, swingReviewProblemDialog.binding.hintText)
            bundle.putInt("num_of_characters", message.length)
            StatisticsUtil.logEvent2(
                "coach_report_bad_video",
                bundle
            )
            val rejectSwingVideoRequestData = RejectSwingVideoRequestData(swingReview.id, message)
            val lifecycle: Lifecycle? = activity.lifecycle
            val submitButton = swingReviewProblemDialog.binding.send
            val request = CommonApiRequestUtil.createRequest(rejectSwingVideoRequestData)
            request.setApiRequestExecutor(null)
            // Callbacks run on the lifecycle's coroutine scope when there is one
            RequestMerger.instance.execute(request, object : ApiRequestListener {
                // show() is called on the send view as the request starts, and dismiss() is called
                // on the same view in handleResponse for every outcome.
                override fun onStart(request: ApiRequest?) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            submitButton.show()
                        }
                    } else {
                        submitButton.show()
                    }
                }

                // With a lifecycle, the response is handled only if its coroutine scope is still
                // active, since that scope is cancelled when the activity is destroyed.
                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            handleResponse(request, response)
                        }
                    } else {
                        handleResponse(request, response)
                    }
                }

                // The three branches are exclusive, in this order: a transport or server
                // exception, a missing body reported as ServerException, or a body that is read as
                // RejectSwingVideoResponseData.
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    submitButton.dismiss()
                    if (exception != null) {
                        ApiManager.handleError(request, exception)
                    } else if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                    } else {
                        // The cast holds only while the request built from
                        // RejectSwingVideoRequestData answers with this type; any other type
                        // throws here.
                        val rejectResponseData = responseData as RejectSwingVideoResponseData
                        // The event is posted before errorCode is checked, so listeners refresh
                        // for both a successful report and a reassigned review.
                        EventBus2.roundEventBusRegistry.post("EVENT_SWING_REVIEW_UPDATED")
                        if (rejectResponseData.errorCode === RejectSwingVideoResponseData.ErrorCode.ALREADY_TRANSFERRED_TO_OTHER_REVIEWER) {
                            // The problem sheet itself stays open here; the school tab opens only
                            // after the notice is dismissed.
                            activity.showConfirmDialog(
                                ResourceIds_strings.swing_review_reassigned,
                                dismissListener = {
                                    HomeActivity.startSchoolTab(activity)
                                }
                            )
                        } else {
                            // The success branch reuses this sheet as a confirmation: cancel and
                            // the input are hidden, and the title and hint are replaced with the
                            // success texts.
                            swingReviewProblemDialog.binding.cancel.setGone()
                            swingReviewProblemDialog.binding.title.setText(
                                ResourceIds_strings.swing_review_reason_inappropriate_description
                            )
                            swingReviewProblemDialog.binding.title.setDrawableWithGravityDefault(
                                Gravity.CENTER_HORIZONTAL,
                                ResourceIds_drawable.swingreview_red_close,
                                right = dpToPxInt(16)
                            )
                            swingReviewProblemDialog.binding.problem.setGone()
                            swingReviewProblemDialog.binding.hintText.setText(
                                ResourceIds_strings.swing_review_supervisor_successfully_reported
                            )
                            swingReviewProblemDialog.binding.send.setLeftDrawableRes(
                                left = dpToPxInt(32)
                            )
                            swingReviewProblemDialog.binding.send.setText(ResourceIds_strings.common_ok)
                            SwingReviewInfoActivity.finishCurrent()
                            // This replaces the listener set in init, so a second tap finishes the
                            // activity instead of sending the report again.
                            swingReviewProblemDialog.binding.send.setClickListener { activity.finish() }
                        }
                    }
                }
            })
        }
    }
}

/** A one-button notice of [messageRes]; [dismissListener] runs once it is closed. */
private fun Activity.showConfirmDialog(messageRes: Int, dismissListener: () -> Unit) {
    // The dismiss listener is attached to whatever showAlertResource returns, so dismissListener
    // runs however the notice is closed.
    DialogUtil.showAlertResource(this, messageRes).setOnDismissListener { dismissListener() }
}

/**
 * Puts the drawable [resId] on the side [gravity] names (as views.setDrawableWithGravityDefault:
 * 0 start, 1 top, 2 end, 3 bottom), [right] pixels apart from the text.
 */
private fun TextView.setDrawableWithGravityDefault(gravity: Int, resId: Int, right: Int) {
    setSideDrawable(gravity, resId)
    // compoundDrawablePadding applies to every compound drawable of the view, not only the one
    // just placed.
    compoundDrawablePadding = right
}

/** Takes the start drawable away and leaves [left] pixels of padding at the start of the text. */
private fun TextView.setLeftDrawableRes(left: Int) {
    // compoundDrawablesRelative is ordered start, top, end, bottom, so index 0 is the one dropped.
    val drawables = compoundDrawablesRelative
    // The kept drawables come from this view and already have bounds, which
    // setCompoundDrawablesRelative needs, unlike the WithIntrinsicBounds variant.
    setCompoundDrawablesRelative(null, drawables[1], drawables[2], drawables[3])
    // Only the start padding changes; top, end and bottom keep their current values, and 32 dp is
    // passed by the success branch.
    setPaddingRelative(left, paddingTop, paddingEnd, paddingBottom)
}
