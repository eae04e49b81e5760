/*
 * Shows a bottom sheet whose slide button sets whether one shot counts toward true distance. The
 * slider starts from the shot's stored flag. Each toggle logs an analytics event and submits an
 * update request. Only a successful response with data stores the new flag on the shot, saves it
 * through ShotManager, posts a bag-update event and runs the success callback. The other buttons
 * dismiss the sheet, after opening help or running the view-details callback.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiRequestManager
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceResponseData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.SlideButtonBinding5
import app.resources.setupBottomSheet
import app.event.EventBus2
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view2.setOnSafeClickListener

class StickShotIncludeDialog(context: Context, shot: Shot, viewShotDetails: () -> Unit, successCallback: () -> Unit) : BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    /** Opened over the shot itself (the shot pager): "view details" just closes the sheet. */
    constructor(context: Context, shot: Shot, successCallback: () -> Unit) : this(context, shot, {}, successCallback)

    /**
     * Inflated with no parent; the init block then makes its root the sheet's content.
     */
    private val binding = SlideButtonBinding5.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // The flag is set before the listener is attached, so this starting value is never sent to
        // the server as an update.
        binding.slideButton.isChecked = shot.isIncludeInTrueDistance
        // Every change fires its own request. Rapid toggles are not merged or cancelled, so each
        // one reaches the server separately.
        binding.slideButton.setOnCheckedStateChangeListener { isChecked ->
            sendIncludeUpdate(shot, successCallback, isChecked)
        }

        binding.howWorks.setOnSafeClickListener { onHowWorksClick(context, this, it) }
        binding.close.setOnSafeClickListener { onCloseClick(this, it) }
        binding.viewDetailsLayout.setOnSafeClickListener { onViewDetailsClick(viewShotDetails, this, it) }
    }

    companion object {

        private fun onHowWorksClick(context: Context, dialog: StickShotIncludeDialog, view: View) {
            TrueDistanceHelper.openTrueDistanceHelp(context)
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: StickShotIncludeDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * The caller's action runs before the sheet closes. With the secondary constructor, that
         * action is empty, so tapping only dismisses.
         */
        private fun onViewDetailsClick(function: () -> Unit, dialog: StickShotIncludeDialog, view: View) {
            function()
            dialog.dismiss()
        }

        // Logs the toggle, sends it to the server and, on success, stores it on the local shot.
        private fun sendIncludeUpdate(shot: Shot, function: () -> Unit, isIncluded: Boolean) {
            val bundle = Bundle().apply {
                putBoolean("is_included", isIncluded)
            }
            StatisticsUtil.logEvent2("include_shot_in_true_distance", bundle)
            val request = ApiClientHolder.createRequest(UpdateIncludeInTrueDistanceRequestData(shot.id, isIncluded))
            request.setApiRequestExecutor(null)
            ApiRequestManager.instance.submit(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    // No loading hint is shown for this request.
                }

                // The shot changes only when there is no exception and the data is non-null. The
                // other two cases go to ApiManager.handleError and leave the shot's flag as it
                // was.
                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    val data = response.apiResponseData
                    val exception = response.exception
                    if (response.exception == null) {
                        if (data == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        // The cast throws for any other response type before the event or local
                        // save happens. Its result is not used afterwards.
                        data as UpdateIncludeInTrueDistanceResponseData
                        EventBus2.instance.post("golf_bag_update")
                        // The new value is written to the shared Shot and persisted before the
                        // success callback runs, so the callback sees the updated flag.
                        shot.isIncludeInTrueDistance = isIncluded
                        ShotManager.instance.saveShot(shot)
                        function()
                        return
                    }
                    ApiManager.handleError(request, exception)
                }
            })
        }
    }
}
