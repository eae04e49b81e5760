/*
 * Shows a form for creating or editing the practice drill passed in as a serialized extra, and
 * writes every edit to title, type, frequency, duration and tags directly into that drill object.
 * Upload checks the title and then the type, logs an analytics event, and saves the drill. A drill
 * whose id is null is stored locally and returned at once. Any other drill is sent to the server
 * and returned only after a successful response. The companion launchers start the screen for a
 * result and pass the returned drill to the caller's callback.
 */
package com.raldalin.i8birdies.school.drill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.base.ObserverActivity
import app.dialog3.loadImage
import app.dialog3.showConfirmDialogRes
import app.dialog3.showMessageDialogRes
import localization.getDrillTagLabel
import localization.getDrillTitle
import localization.getDrillVideoId
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.FormBinding2
import app.util2.IdFactory
import app.view.setVisible
import app.view.setVisibleOrGone
import activityresult.ActivityResultUtils
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.golfschool.practice.LocalPracticeDrillId
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.practice.AddOrUpdatePracticeDrillRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.AddOrUpdatePracticeDrillResponseData
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import feed.util.toVideoId
import kotlinx.coroutines.launch

class AddPracticeDrillActivity : ObserverActivity() {

    private val binding by lazy { FormBinding2.inflate(layoutInflater) }
    /**
     * The plain cast throws if the extra is missing or is not a PracticeDrill, so every launcher
     * must put a drill under this key.
     */
    private val practiceDrill by lazy { getSerializableExtra2("PRACTICE_DRILL") as PracticeDrill }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.addPracticeDrill)

        setContentView(binding.root)

        binding.inputField.setText(practiceDrill.getDrillTitle())
        // The counter counts the trimmed title, so "  abc " shows "3/30" and a null title shows
        // "0/30"; 30 matches the watcher's limit below.
        binding.detailTwo.setText("${practiceDrill.getDrillTitle()?.trim()?.length ?: 0}/30")
        // A non-null id marks an existing drill, so the header and the button switch to the edit
        // wording.
        if (practiceDrill.id != null) {
            binding.detailOne.setText(ResourceIds4.editPracticeDrill)
            binding.upload.setText(ResourceIds4.updatePracticeDrill)
        }

        binding.inputField.addTextChangedListener(object :
            MaxLengthTextWatcher(30, binding.inputField, ResourceIds4.titleTooLong) {
            override fun onTextAccepted(s: Editable?) {
                binding.titleTips.setVisibleOrGone(s?.trim().isNullOrEmpty())
                // The title is stored trimmed, so input made only of spaces stores an empty string
                // and also brings up the title tip.
                practiceDrill.title = s?.trim()?.toString()
                binding.detailTwo.setText("${s?.trim()?.length ?: 0}/30")
            }
        })

        binding.cancel.setClickListener { onBackPressed() }
        binding.image.loadImage(practiceDrill.getDrillVideoId(), ImageMeta.SizeType._640x960)
        binding.image.setClickListener {
            VideoPlayerActivity.launchForVideo(this, practiceDrill.getDrillVideoId())
        }

        // The initial selection mirrors the drill's type; a null or UNKNOWN type leaves both
        // buttons unselected, and upload then asks the user to pick one.
        binding.homeDrill.isSelected = practiceDrill.type == PracticeDrill.Type.HOME
        // The two type buttons act as a pair: each click sets the type and deselects the other
        // button.
        binding.homeDrill.setClickListener {
            practiceDrill.type = PracticeDrill.Type.HOME
            binding.homeDrill.isSelected = true
            binding.rangeDrill.isSelected = false
        }

        binding.rangeDrill.isSelected = practiceDrill.type == PracticeDrill.Type.RANGE
        binding.rangeDrill.setClickListener {
            practiceDrill.type = PracticeDrill.Type.RANGE
            binding.homeDrill.isSelected = false
            binding.rangeDrill.isSelected = true
        }

        binding.additionalTag.setClickListener { openAdditionalTagPicker() }
        binding.additionalTagValue.setClickListener { openAdditionalTagPicker() }
        // Validation runs in order: a missing title only shows the inline tip, a missing or
        // UNKNOWN type shows a dialog, and only a drill that passes both is submitted.
        binding.upload.setClickListener {
            val title = practiceDrill.getDrillTitle()
            if (title.isNullOrEmpty()) {
                binding.titleTips.setVisible()
            } else {
                val type = practiceDrill.type
                if (type == null || type == PracticeDrill.Type.UNKNOWN) {
                    showMessageDialogRes(ResourceIds4.selectDrillType)
                } else {
                    submitDrill()
                }
            }
        }

        // Only a new drill, one without an id, gets the keyboard opened on the title field.
        if (practiceDrill.id == null) {
            AppUtil.showKeyboardDelayed(this, binding.inputField)
        }

        // Fills the summary once from the drill's existing values; the tag picker callback
        // refreshes it later.
        updateSummaryText(practiceDrill)
    }

    override fun onBackPressed() {
        // The real back navigation runs only from the dialog's confirm callback, and the cancel
        // button goes through this same path.
        showConfirmDialogRes(ResourceIds4.leaveConfirmTitle, ResourceIds4.leaveConfirmMessage, true) {
            super.onBackPressed()
        }
    }

    private fun openAdditionalTagPicker() {
        // The picker starts with the current values, and its callback overwrites all three fields
        // before the summary is rebuilt.
        AdditionalTagActivity.start(
            this,
            practiceDrill.frequencyPerWeek,
            practiceDrill.durationInMinutes,
            practiceDrill.drillTags
        ) { frequencyPerWeek, durationInMinutes, drillTags ->
            practiceDrill.frequencyPerWeek = frequencyPerWeek
            practiceDrill.durationInMinutes = durationInMinutes
            practiceDrill.drillTags = drillTags
            updateSummaryText(practiceDrill)
        }
    }

    /**
     * Joins up to three parts with ", ": frequency if above zero, duration if above zero, and tags
     * sorted by enum ordinal. For example, frequency 3, duration 0 and tags listed as [B, A] with
     * A first in the enum give the frequency label, then A's label, then B's label.
     */
    private fun updateSummaryText(practiceDrill: PracticeDrill) {
        val builder = StringBuilder()

        if (practiceDrill.frequencyPerWeek > 0) {
            builder.append(practiceDrill.frequencyPerWeek.getDrillLabel())
        }

        if (practiceDrill.durationInMinutes > 0) {
            if (builder.isNotEmpty()) {
                builder.append(", ")
            }
            builder.append(practiceDrill.durationInMinutes.getDrillHint())
        }

        practiceDrill.drillTags?.takeIf { it.isNotEmpty() }?.let { drillTags ->
            if (builder.isNotEmpty()) {
                builder.append(", ")
            }
            // joinToString uses ", " as its default separator, so the tags read the same way as
            // the parts before them.
            builder.append(drillTags.sortedBy { it.ordinal }.joinToString {
                it.getDrillTagLabel()
            })
        }

        binding.additionalTagValue.text = builder.toString()
    }

    private fun submitDrill() {
        // log event
        val bundle = Bundle()
        // Any type other than HOME is logged as a range drill; the upload checks guarantee that
        // the type here is HOME or RANGE.
        if (practiceDrill.type == PracticeDrill.Type.HOME) {
            bundle.putString("drill_category", "Home Drill")
        } else {
            bundle.putString("drill_category", "Range Drill")
        }
        if (practiceDrill.frequencyPerWeek > 0) {
            bundle.putString("frequency", practiceDrill.frequencyPerWeek.getDrillLabel())
        }
        if (practiceDrill.durationInMinutes > 0) {
            bundle.putString("practice_time", practiceDrill.durationInMinutes.getDrillHint())
        }
        // Unlike the summary, these tags keep their stored order and are joined with a bare comma.
        practiceDrill.drillTags?.takeIf { it.isNotEmpty() }?.let { drillTags ->
            bundle.putString("drill_types", drillTags.joinToString(separator = ",") { it.getDrillTagLabel() })
        }
        // The event is logged before saving, so it is recorded even when the server request fails
        // later.
        StatisticsUtil.logEvent2("upload_drill", bundle)

        if (practiceDrill.id == null) {
            // local (phone) created.
            SchoolDataStore.addPracticeDrill(practiceDrill)
            ActivityResultUtils.setResultValueAndFinish(
                this,
                "PRACTICE_DRILL",
                practiceDrill
            )
        } else {
            // existing drill: save it to the server
            val data = AddOrUpdatePracticeDrillRequestData(practiceDrill)
            // The hint is captured before the request and may be null, so every use goes through a
            // safe call.
            val loadingHint = getLoadingHint()
            // Both callbacks hop onto the lifecycle's coroutine scope. That scope runs on the main
            // thread and is cancelled when the activity is destroyed, so UI work is dropped once
            // the screen is gone.
            val requestLifecycle: Lifecycle? = lifecycle
            val request = ApiManager.addOrUpdatePracticeDrill(data)
            request.setApiRequestExecutor(null)
            ApiClient.instance.execute(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    if (requestLifecycle != null) {
                        requestLifecycle.coroutineScope.launch { loadingHint?.show() }
                        return
                    }
                    loadingHint?.show()
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    if (requestLifecycle != null) {
                        requestLifecycle.coroutineScope.launch { handleResponse(request, response) }
                        return
                    }
                    handleResponse(request, response)
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    // Success means the response has no exception; a success that carries no data
                    // is still reported through the common handler as a ServerException.
                    if (response.exception == null) {
                        if (responseData == null) {
                            CommonApiRequestUtil.handleException(request, ServerException("response data is null"))
                            return
                        }
                        // Nothing from the response body is used. The result is the locally edited
                        // drill, and a response of another type would fail this cast.
                        responseData as AddOrUpdatePracticeDrillResponseData
                        ActivityResultUtils.setResultValueAndFinish(
                            this@AddPracticeDrillActivity,
                            "PRACTICE_DRILL",
                            practiceDrill
                        )
                        return
                    }
                    // On any failure the exception goes to the shared handler and the activity
                    // stays open, so the user can retry.
                    CommonApiRequestUtil.handleException(request, exception)
                }
            })
        }
    }

    companion object {
        fun start(
            context: BaseActivity,
            practiceDrill: PracticeDrill,
            callbackOK: (PracticeDrill) -> Unit
        ) {
            val intent = Intent(context, AddPracticeDrillActivity::class.java)
            intent.putExtra("PRACTICE_DRILL", practiceDrill)
            // Every launch uses request code 0; the result is routed through onResultReceived
            // rather than through onActivityResult.
            context.launchActivityForResult(intent, 0) { onResultReceived(callbackOK, it) }
        }

        /**
         * Same as start; editing is signalled only by the drill already carrying an id.
         */
        fun startEdit(context: BaseActivity, practiceDrill: PracticeDrill, callbackOK: (PracticeDrill) -> Unit) = start(context, practiceDrill, callbackOK)

        fun startWithVideo(
            context: BaseActivity,
            videoPath: String,
            callbackOK: (PracticeDrill) -> Unit
        ) {
            // Builds a fresh drill marked as created by a coach, with an id from IdFactory for
            // LocalPracticeDrillId keyed by the current user and a video id derived from the path.
            val userId = UserManager.instance.getUserId()
            val practiceDrill = PracticeDrill.createdByCoach(
                IdFactory.newId(LocalPracticeDrillId::class.java, userId),
                userId,
                videoPath.toVideoId()
            )
            start(context, practiceDrill, callbackOK)
        }

        fun open(context: BaseActivity, videoPath: String, callbackOK: (PracticeDrill) -> Unit) = startWithVideo(context, videoPath, callbackOK)

        private fun onResultReceived(callbackOK: (PracticeDrill) -> Unit, result: ActivityResult) {
            // A cancelled result, missing data or an extra of another type is ignored silently, so
            // the callback runs only with a real PracticeDrill.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.getSerializableExtra("PRACTICE_DRILL")?.let { uncastedValue ->
                    (uncastedValue as? PracticeDrill)?.let {
                        callbackOK(it)
                    }
                }
            }
        }
    }
}
