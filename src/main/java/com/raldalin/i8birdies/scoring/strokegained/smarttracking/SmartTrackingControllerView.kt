package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.raldalin.i8birdies.AppConfig
import com.raldalin.i8birdies.R
import app.setThrottledClickListener
import clicks.onClick
import com.google.android.gms.maps.model.CameraPosition
import com.google.common.collect.Sets
import com.selvoza.framework.api.start
import com.selvoza.framework.descendants
import com.selvoza.framework.requireActivity
import com.selvoza.framework.safeSize
import com.selvoza.framework.setDimmed
import app.view.setInvisible
import com.selvoza.framework.setPaddingBottom
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.raldalin.i8birdies.api.newApiRequest
import com.raldalin.i8birdies.digitalcaddy.bag.TrueDistanceHelper
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.getGreenLocation
import com.raldalin.i8birdies.scoring.statisticsSource
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.classic.sizedDistanceText
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.scoring.widget.GpsBottomRightView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import core.R as CoreR
import databinding.ViewStrokeGainedSmartTrackingControllerBinding
import dialog.BottomViewDialog
import geo.toLatLng
import maps.GoogleMapWrapper
import app.marker.drag.bottomCenterAnchor
import marker.positionOnMap
import overlay.MapOverlay
import res.navigationBarHeight
import res.resString
import res.setTextColorRes
import rounds.holeByNumber
import app.view.dpToPx

class SmartTrackingControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BaseStrokeGainedView(context, attrs, defStyleAttr),
    RoundTrackingManager.TrackingListener, CameraMoveListener {

    private val binding =
        ViewStrokeGainedSmartTrackingControllerBinding.inflate(LayoutInflater.from(context), this)
    private var strokeEditor: StrokeEditor? = null
    private var isMapReady = false
    private var isMapLoaded = false
    private var bindingAction: (ViewStrokeGainedSmartTrackingControllerBinding.() -> Unit)? = null
    private var isCreateType = false
    private var stickEntries: List<StickEntry>? = null
    private var trackingListener: MapTrackingListener? = null
    private var mapOverlay: MapOverlay? = null
    /**
     * -1 means no hole has been set yet.
     */
    private var currentHoleIndex = -1
    private var cameraPosition: CameraPosition? = null
    private var lastStrokeRecord: StrokeRecord? = null
    private var isFromShotList = false
    private var confirmClubDialog: BottomViewDialog? = null
    private var pendingHoleIndex = 0

    /**
     * Resolved on first use. first() throws if the root view holds no GpsBottomRightView.
     */
    private val gpsLocationIv: ImageView by lazy {
        rootView.descendants()
            .filterIsInstance<GpsBottomRightView>()
            .first()
            .findViewById<ImageView>(R.id.gps_location_iv)
    }

    private fun onConfirmClick(
        isConfirmShotLocations: Boolean,
        scoringContext: ScoringContext,
        holeIndex: Int,
        shouldFinish: Boolean
    ) {
        if (isConfirmShotLocations) {
            with(StrokeGainedUtil) {
                // Clears the flag before updateForHole, so the refreshed hole no longer asks for
                // shot locations.
                scoringContext.updateHoleStrokeRecord(holeIndex) { it.setNeedConfirmShotLocation(false) }
            }
            updateForHole(holeIndex)
            StatisticsUtil.logShotLocationsConfirmed(scoringContext.statisticsSource(collection.mode))
        } else {
            with(StrokeGainedUtil) {
                scoringContext.updateHoleStrokeRecord(holeIndex) { it.setNeedConfirmStick(false) }
            }
            // Finishing the activity comes first. The summary then shows only for a premium user
            // with a round localId who arrived from the confirm-clubs source.
            if (shouldFinish) {
                activity.finish()
                showTrueDistanceUpdateSummaryIfNeeded()
            } else {
                // Hole numbers start at 1 and holeIndex starts at 0, hence the + 1.
                StrokeGainedUtil.openHole(context, scoringContext.round.holeByNumber(holeIndex + 1))
            }
        }
    }

    private fun onMapDragStateChanged(
        map: GoogleMapWrapper,
        scoringContext: ScoringContext,
        holeIndex: Int,
        onDragFinished: (() -> Unit)?,
        isDragging: Boolean
    ) {
        binding.dragMapTipTv.setVisible(isDragging)
        binding.holeInfoView.viewBinding.editPinTv.setVisible(!isDragging)
        binding.holeInfoView.viewBinding.holeInfoLayout.setInvisible(isDragging)
        binding.greenMarkerView.setVisible(isDragging)
        // While dragging, the bottom layout is hidden with alpha and is disabled, so it cannot
        // take taps.
        binding.bottomLayout.alpha = if (isDragging) 0f else 1f
        if (isDragging) {
            binding.bottomLayout.isEnabled = false
            binding.dragMapTipTv.text = resString(R.string.drag_map_tip, "")
            binding.greenMarkerView.positionOnMap(
                map,
                scoringContext.getGreenLocation(holeIndex).toLatLng(),
                bottomCenterAnchor()
            )
        }
        trackingListener?.let {
            if (isDragging) it.hideMarkers() else it.showMarkers()
        }
        // onDragFinished runs only when a drag ends, never when one starts.
        if (!isDragging) {
            onDragFinished?.invoke()
        }
    }

    private fun onStrokeSelected(holeIndex: Int, strokeRecord: StrokeRecord) {
        updateForHole(holeIndex, strokeRecord)
    }

    private fun showConfirmClubDialogAtStroke(
        holeIndex: Int,
        strokeRecord: StrokeRecord,
        holeStrokeRecord: HoleStrokeRecord,
        strokeRecords: List<StrokeRecord>,
        unconfirmedStrokeRecords: List<StrokeRecord>
    ) {
        val startLocation = strokeRecord.startLocation
        // The dialog opens only in the completion callback, after the camera has reached the
        // stroke's start location.
        cameraAnimateHelper.animateToLocation(holeIndex, startLocation.toLatLng(), dpToPx(200), 400) {
            showConfirmClubDialog(strokeRecord, holeIndex, holeStrokeRecord, strokeRecords, unconfirmedStrokeRecords)
        }
    }

    private fun showTrueDistanceUpdateSummaryIfNeeded() {
        val localId = collection.scoringContext?.round?.localId
        if (localId != null && IabManager.instance.isPremium()) {
            if (activity.isConfirmClubsSource()) {
                newApiRequest(GetGolfBagRequestData(UserManager.instance.userId)).start {
                    showTrueDistanceUpdateSummary(localId, it)
                }
            }
        }
    }

    private fun showConfirmClubDialog(
        strokeRecord: StrokeRecord,
        holeIndex: Int,
        holeStrokeRecord: HoleStrokeRecord,
        strokeRecords: List<StrokeRecord>,
        unconfirmedStrokeRecords: List<StrokeRecord>
    ) {
        confirmClubDialogBinding.showBottomViewDialog(binding.dialogLayout) { dialog ->
            root.setPaddingBottom(dpToPx(16) + navigationBarHeight())
            confirmClubDialog = dialog
            binding.holeInfoView.viewBinding.editPinTv.setVisible(false)
            // Null when no recorded shot matches this stroke. In that case shotLayout is hidden
            // and the wind and true-distance options stay off.
            val shot = ShotManager.instance.allShots.firstOrNull {
                it.localId.id == strokeRecord.localStrokeId.id
            }
            val isWindAvailable = shot != null && shot.isWindAvailableForTrueDistance
            trackingListener?.selectStroke(strokeRecord) {
                // Choosing a different stroke on the map saves this stroke's edits before the
                // dialog moves to the new one.
                if (strokeRecord.localStrokeId != it.localStrokeId) {
                    saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
                }
                updateForHole(holeIndex, it)
            }
            // Undoes what opening did: shows the edit-pin control again, clears the map selection
            // and drops the stored dialog.
            dialog.setOnDismissListener {
                binding.holeInfoView.viewBinding.editPinTv.setVisible(true)
                trackingListener?.clearSelection()
                confirmClubDialog = null
            }
            strokeNumberTv.apply {
                text = StrokeGainedUtil.getStrokeNumber(strokeRecord, holeStrokeRecord.strokeRecords).toString()
                // Only strokes with a positive penalty count get the penalty colours.
                setTextColorRes(
                    if (strokeRecord.penalties <= 0) CoreR.color.stroke_number else CoreR.color.stroke_number_penalty
                )
                setBackgroundResource(
                    if (strokeRecord.penalties <= 0) R.drawable.bg_stroke_number else R.drawable.bg_stroke_number_penalty
                )
            }
            moreDetailsTv.onClick {
                with(SmartTracking) {
                    context.showShotDetails(
                        collection,
                        strokeRecord,
                        includeInTrueDistance = if (isWindAvailable) includeTrueCb.isChecked else null
                    )
                }
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
            }
            with(SmartTracking) {
                stickNumberPicker.setupStickPicker(collection, strokeRecord) {
                    trackingListener?.refreshStroke(strokeRecord)
                }
            }
            shotLayout.setVisible(shot != null)
            if (shot != null) {
                trueDistanceTv.text =
                    sizedDistanceText(UnitConversions.formatDistance(shot.trueDistance, true), 20, 14)
                trueDistanceLayout.setDimmed(!isWindAvailable)
                if (isWindAvailable) {
                    includeTrueTv.onClick {
                        TrueDistanceHelper.showTrueDistanceInfo(activity)
                    }
                    includeTrueCb.isChecked = shot.isIncludeInTrueDistance
                }
            }
            closeIm.onClick {
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
            }
            saveTv.onClick {
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
                saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
            }
            // True when no stroke after this one still needs its club confirmed
            val isLast = strokeRecords.indexOf(strokeRecord) >=
                (if (unconfirmedStrokeRecords.safeSize() <= 0) 0
                else strokeRecords.indexOf(unconfirmedStrokeRecords.last()))
            // Example: strokes [s0, s1, s2, s3] with unconfirmed [s1, s2]. At s1, 1 < 2 shows
            // Next; at s2, 2 >= 2 shows Done. With no unconfirmed strokes the threshold is 0, so
            // every stroke shows Done.
            nextTv.setText(if (isLast) R.string.done else R.string.next)
            // Throttled to 1200 ms so a fast double tap cannot skip a stroke or run the finish
            // branch twice. saveShotChanges below runs after either branch, so the stroke on
            // screen is saved even after moving on or dismissing.
            nextTv.setThrottledClickListener(1200) {
                if (!isLast) {
                    // If the current stroke is not in the unconfirmed list, indexOfFirst gives -1,
                    // so index + 1 opens the first unconfirmed stroke.
                    val index = unconfirmedStrokeRecords.indexOfFirst {
                        it.localStrokeId == strokeRecord.localStrokeId
                    }
                    updateForHole(holeIndex, unconfirmedStrokeRecords[index + 1])
                } else {
                    dialog.dismiss()
                    // Throws if the collection has no scoring context when Done is tapped.
                    val scoringContext = collection.scoringContext!!
                    with(StrokeGainedUtil) {
                        scoringContext.updateHoleStrokeRecord(
                            holeIndex,
                            holeStrokeRecord = holeStrokeRecord.apply { setNeedConfirmStick(false) }
                        )
                        // Hole numbers start at 1 and holeIndex starts at 0, hence the + 1.
                        openHole(context, scoringContext.round.holeByNumber(holeIndex + 1))
                    }
                }
                saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
            }
        }
    }

    companion object {
        private val hasShownCourseIdsForAutoLieKey = SharedPreferencesManager.Key.ofSet(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )

        /**
         * Read from preferences once per process. If nothing is stored, it starts as an empty set.
         */
        private val shownCourseIdsForAutoLie: HashSet<CourseId> by lazy {
            SharedPreferencesManager.instance.get(hasShownCourseIdsForAutoLieKey) as HashSet<CourseId>?
                ?: Sets.newHashSet()
        }

        private var isReleaseBuild = !AppConfig.isDebug

        fun Context.isConfirmClubsSource(): Boolean {
            // Returns false when the activity has no intent or no SOURCE_TAG extra.
            return requireActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            return requireActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }
}
