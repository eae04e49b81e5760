package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import activityresult.clampHoleIndex
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view2.setOnSafeClickListener
import app.dialog2.SingleButtonDialog
import app.elevation.UnitConverter
import app.geo.distanceBetweenGeoPoints
import app.latlng.toGeoPoint
import app.map.GoogleMapWrapper
import app.marker.MapMarker
import app.marker.drag.MarkerEventListener
import app.marker.drag.computeLatLngAtAnchorPair
import app.marker.drag.getFallbackAnchor
import app.marker.drag.getMapView
import app.resources.BuildFlags
import app.resources.IdRes
import app.resources.StringRes
import app.round.dialog.DialogDelegate
import app.ui.binding.ConfirmGreenDialogBinding
import app.ui.binding.OverlayBinding
import app.ui.binding.StrokeGainedBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.AppUtils
import app.view.applyWindowInsets
import app.view.getBottomInset
import app.view.setGone
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromContext
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.livepin.hasLivePinsForAllHoles
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getGreenGeoPoint
import com.raldalin.i8birdies.scoring.getPlayedHoleCount
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.isHoleScored
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.scoring.widget.GpsBottomRightView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class SmartTrackingControllerView : BaseStrokeGainedView, RoundTrackingManager.TrackingListener, CameraMoveListener {

    companion object {
        private var isReleaseBuild = !BuildFlags.debug

        private val courseIds: HashSet<CourseId>
            get() = courseIdsLazy.value

        fun Context.isConfirmClubsSource(): Boolean {
            val intent = getActivity().intent
            // A null intent, or a missing SOURCE_TAG, gives false.
            return intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            val intent = getActivity().intent
            return intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }

    private var animatingToHole = false
    private var trackingListener: RoundTrackingListener? = null
    private var mapHelper: SingleButtonDialog? = null
    private var currentHoleIndex = 0
    private var cameraPosition: CameraPosition? = null
    private var lastStrokeRecord: StrokeRecord? = null
    private var pendingStateSwitch = false
    private var bottomDialog: DialogDelegate? = null
    private var controller: StrokeEditor? = null
    private var isConfirmMode = false
    private var isBottomDialogShowing = false
    private var bindingAction: ((StrokeGainedBinding) -> Unit)? = null
    private val binding: StrokeGainedBinding
    /**
     * Throws on first use if the host activity is not an OverlayTrackingActivity.
     */
    private val activity: OverlayTrackingActivity by lazy { iViewHelper.hostActivity() as OverlayTrackingActivity }
    private val cameraAnimateHelper by lazy { CameraAnimateHelper() }
    private val guidePageHelper by lazy { GuidePageHelper() }
    private val bottomRightTextView: TextView by lazy {
        rootView.flattenViews().filterIsInstance(GpsBottomRightView::class.java).j0()
            .findViewById<TextView>(IdRes.gpsBottomRightText)
    }
    private val overlayBinding by lazy { OverlayBinding.inflate(context.inflaterFromContext()) }
    private var clubIndex = 0

    override fun onHoleChanged(holeIndex: Int) {
        // The selected record is cleared only when the hole really changes, so a record from
        // another hole is never offered for revert.
        if (this.collection.holeNumber != holeIndex) {
            clearSelectedRecord()
        }
        this.collection.onHoleChanged(holeIndex)
    }

    fun openStrokeEditor(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) {
        val editor = StrokeEditor()
        this.controller = editor
        editor.showEditor(strokeRecord, isCreateType, isFromShotList)
    }

    override fun loadData(context: ScoringContext, holeIndex: Int, map: GoogleMapWrapper?) {
        loadRoundTrackingData(context, getContext(), this)
        val listener2 = this.trackingListener
        listener2?.refreshForContext(context, holeIndex, map)
        updateRevertVisibility()
        this.updateZoomView()
        this.refreshScoringInfo()
        val state = this.collection.scoringState
        // The controller layout is shown only in STROKE_GAINED mode. Every other state hides it.
        val z = state === ScoringState.STROKE_GAINED
        if (z && getContext().isConfirmClubsSource()) {
            // The confirm-clubs alert is only for holes not yet scored. It is never stacked on one
            // that is still showing.
            if (!context.isHoleScored(holeIndex)) {
                val mapDialog = this.mapHelper
                if (mapDialog == null || !mapDialog.isShowing) {
                    this.mapHelper = DialogUtil.showAlertWithListener(activity, StringRes.confirmClubsAlert) { dialog, which ->
                        onDialogDismiss(dialog, which)
                    }
                }
            }
        }
        // Leaving stroke-gained mode closes and drops the editor and zooms the map back out to 14.
        if (!z) {
            val editor2 = this.controller
            if (editor2 != null) editor2.hideEditor()
            this.controller = null
            if (map != null) map.setZoom(14.0f)
        }
        val editor = this.controller
        // While the editor is editing, the controller layout is left as it is and none of the
        // bindings below run.
        if (editor != null && editor.isEditing) return
        val container = this.binding.controllerLayout
        container.setVisible(z)
        if (z) {
            val shotLocations = with(StrokeGainedUtil) {
                context.getStrokeRecordsOnSelectedTeeAndSelectedPlayer(holeIndex)
            }
            val binding2 = this.binding
            binding2.contentLayout.setVisible(true)
            binding2.titleView.bind(context, holeIndex) { cellBinding ->
                bindHoleViews(context, holeIndex, cellBinding)
            }
            binding2.backTv.setText(StringRes.backLabel)
            binding2.backTv.setOnSafeClickListener { clickedView -> onFinishHoleDelayed(context, clickedView) }
            // The shot list button needs at least one stroke record, the advanced setting, and an
            // entry that did not come from confirming clubs.
            val set = !shotLocations.isEmpty() && SmartTracking.isAdvancedSettingEnabled() && !getContext().isConfirmClubsSource()
            binding2.shotListIm.setVisible(set)
            binding2.shotListIm.setOnSafeClickListener { clickedView -> onPenClick(context, holeIndex, clickedView) }
            val comp = context.round.holeCount
            // Hole indexes are zero-based. In an 18-hole round, index 17 shows Finish and every
            // lower index shows Next.
            val showNextBtn = holeIndex < comp - 1
            binding2.goToNextHoleTv.setText(if (showNextBtn) StringRes.nextHoleLabel else StringRes.finishLabel)
            binding2.goToNextHoleTv.setBackgroundResource(if (showNextBtn) ColorRes.nextButtonBackground else ColorRes.finishButtonBackground)
            binding2.goToNextHoleTv.setOnSafeClickListener { clickedView ->
                onConfirmNext(showNextBtn, holeIndex, context, clickedView)
            }
            // Runs after the default bindings, so anything it sets replaces them for this hole.
            bindingAction?.invoke(binding2)
            val helper = this.guidePageHelper
            helper.scheduleGuideCheck()
        }
    }

    fun prepareHoleState(holeIndex: Int) {
        val v = this
        // Kept so the next loadData applies this hole's navigation to the binding.
        val handler = { strokeGainedBinding: StrokeGainedBinding -> v.applyHoleNavigation(holeIndex, strokeGainedBinding) }
        v.bindingAction = handler
        val handler2 = StrokeGainedUtil
        handler2.notifyHoleChanged(v.context, holeIndex)
        // Requires a scoring context here. A null context throws.
        val context = v.collection.scoringContext!!
        val target = with(handler2) { context.getShotLocationInfo(holeIndex) }
        // Stroke-gained mode is wanted only while the hole's shot locations still need confirming.
        val desiredState = if (target.isNeedConfirmShotLocation) ScoringState.STROKE_GAINED else ScoringState.SCORING
        // The state change is sent only when the state actually differs.
        if (desiredState !== v.collection.scoringState) {
            handler2.notifyScoringStateChanged(v.context, desiredState)
        }
    }

    override fun onMapUpdated(map: GoogleMapWrapper) {
        // Requires the map view to exist once the map is updated.
        val mapView = getMapView(this)!!
        this.trackingListener = RoundTrackingListener(mapView)
        val collection = this.collection
        collection.dispatchUpdate { scoringContext, holeIndex, _ ->
            trackingListener?.refreshForContext(scoringContext, holeIndex, mapView.googleMap)
        }
        val handler2 = mapView.dragHelper
        if (handler2 != null) {
            val handler3 = object : MarkerEventListener {
                private fun updateStrokeRecord(id: LocalStrokeId, scoringContext: ScoringContext, holeIndex: Int) {
                    val record = with(StrokeGainedUtil) { scoringContext.getStrokeRecordById(holeIndex, strokeId = id) }
                    if (record != null) {
                        // A deep copy keeps the stored record from following later edits to the
                        // live record.
                        lastStrokeRecord = AppUtils.deepCopy(record)
                        refreshRevertView()
                    }
                }

                private fun openStrokeRecord(id: LocalStrokeId, scoringContext: ScoringContext, holeIndex: Int) {
                    val record = with(StrokeGainedUtil) { scoringContext.getStrokeRecordById(holeIndex, strokeId = id) }
                    if (record != null) {
                        updateRecord(record)
                    }
                }

                // Drag start and drag end act only on markers that carry a local stroke id.
                override fun onMarkerDragStart(marker: MapMarker) {
                    val id = SmartTrackingMarkerUtils.getLocalStrokeId(marker)
                    if (id != null) {
                        this@SmartTrackingControllerView.collection.dispatchUpdate { scoringContext, holeIndex, _ ->
                            this.openStrokeRecord(id, scoringContext, holeIndex)
                        }
                    }
                }

                override fun onMarkerDragEnd(marker: MapMarker) {
                    val id = SmartTrackingMarkerUtils.getLocalStrokeId(marker)
                    if (id != null) {
                        this@SmartTrackingControllerView.collection.dispatchUpdate { scoringContext, holeIndex, _ ->
                            this.updateStrokeRecord(id, scoringContext, holeIndex)
                        }
                    }
                }

                override fun onMarkerTap(marker: MapMarker) {
                    super.onMarkerTap(marker)
                    val panel = binding.distanceToPinLayout
                    panel.setVisible(false)
                }
            }

            handler2.addListener(handler3)
        }
        val collection2 = this.collection
        collection2.onMapUpdated(map)
    }

    override fun onLoaded() {
        val listener = this.trackingListener
        // Markers are cleared in every state. The rest of the method runs only in stroke-gained or
        // scoring mode.
        listener?.clearMarkers()
        if (!isStrokeGainedOrScoring(this.collection.scoringState)) return
        this.currentHoleIndex++
        this.updateZoomView()
        this.isConfirmMode = true
        val tip = this.binding.dragMapTipTv
        tip.setGone()
        val ctrl = this.controller
        // Saves the stroke location of any open editor.
        ctrl?.saveStrokeLocation()
        this.guidePageHelper.cancelScheduledGuide()
    }

    private fun hideContentAndResizeMap() {
        val container = this.binding.controllerContentLayout
        container.applyWindowInsets(false)
        // Map height is the screen height minus the bottom inset, e.g. 2400 - 120 = 2280 px.
        MapView.screenHeight = AppUtil.displayMetrics.heightPixels - getBottomInset()
    }

    // Tags the view with its image resource id.
    private fun ImageView.setTaggedImageResource(resId: Int) {
        // The tag records which resource is displayed, since the image itself does not expose its
        // id.
        this.tag = resId
        this.setImageResource(resId)
    }

    // Runs the callback only once the map view has a google map.
    private fun runWithGoogleMap(callback: (MapView) -> Unit) {
        val mapView = getMapView(this)
        if (mapView != null && mapView.googleMap != null) {
            callback(mapView)
        }
    }

    private fun runControllerStateUpdate() {
        updateControllerState()
    }

    private fun clearSelectedRecord() {
        lastStrokeRecord = null
        updateRevertVisibility()
    }

    private fun switchScoringState(state: ScoringState) {
        // Cleared before the notification, so any reaction to the state change sees no pending
        // switch.
        pendingStateSwitch = false
        StrokeGainedUtil.notifyScoringStateChanged(context, state)
    }

    private fun showConfirmGreenDialog(onDismiss: () -> Unit) {
        // Without a scoring context or a map, nothing is shown and onDismiss is never called.
        val scoringContext = this.collection.scoringContext ?: return
        val holeIndex = this.collection.holeNumber
        val googleMap = this.collection.googleMap ?: return
        clearSelectedRecord()
        // The bottom dialog opens only after the camera has shown the hole bounds.
        cameraAnimateHelper.showHoleBounds {
            showConfirmGreenBottomDialog(googleMap, scoringContext, holeIndex, onDismiss)
        }
    }

    private fun showConfirmGreenBottomDialog(googleMap: GoogleMapWrapper, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit) {
        // Set before inflation, so the flag is already true while the dialog is being built.
        isBottomDialogShowing = true
        val dialogBinding = ConfirmGreenDialogBinding.inflate(context.inflaterFromContext())
        dialogBinding.showBottomViewDialog(binding.dialogLayout) { dialog ->
            bindConfirmGreenDialog(googleMap, scoringContext, holeIndex, onDismiss, dialog)
        }
    }

    private fun ConfirmGreenDialogBinding.bindConfirmGreenDialog(googleMap: GoogleMapWrapper, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit, dialog: DialogDelegate) {
        setBottomDialogShowing(googleMap, scoringContext, holeIndex, onDismiss, true)
        // Every way of dismissing goes through this listener, so the flag and the showing state
        // are always reset.
        dialog.setOnDismissListener { onConfirmGreenDialogDismissed(googleMap, scoringContext, holeIndex, onDismiss) }
        root.applyWindowInsets()
        // Insets are dispatched again so the newly shown root picks them up.
        root.requestApplyInsets()
        laterTv.setOnSafeClickListener { clickedView -> skipHole(holeIndex, dialog, clickedView) }
        confirmTv.setOnSafeClickListener { clickedView -> confirmShotLocation(scoringContext, holeIndex, googleMap, dialog, clickedView) }
    }

    private fun onConfirmGreenDialogDismissed(googleMap: GoogleMapWrapper, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit) {
        isBottomDialogShowing = false
        setBottomDialogShowing(googleMap, scoringContext, holeIndex, onDismiss, false)
    }

    private fun bindHoleNavigation(holeIndex: Int, binding: StrokeGainedBinding) {
        val v = binding
        v.backTv.setText("")
        v.backTv.setOnSafeClickListener { clickedView -> onBackClicked(clickedView) }
        val context = this.collection.scoringContext!!
        // For a hole outside the round, any open bottom dialog is dismissed, and the index is
        // clamped before use.
        if (!RoundUtil.isHoleInRound(context.round, holeIndex)) {
            val dialog = bottomDialog
            dialog?.dismiss()
        }
        val holeValue = clampHoleIndex(context.round, holeIndex)
        val shotLocation = with(StrokeGainedUtil) { context.getShotLocationInfo(holeValue) }.isNeedConfirmShotLocation
        // Counts as the final hole only when no confirmation is pending. In an 18-hole round,
        // index 17 with nothing to confirm gets the last-hole label.
        val alsoFinalHole = !shotLocation && holeValue == context.round.holeCount - 1
        // Order of precedence is the last-hole label, then confirm shot location, then next hole.
        val nextLabelRes = if (alsoFinalHole) StringRes.lastHoleLabel else if (shotLocation) StringRes.confirmShotLocationLabel else StringRes.nextHoleLabel
        val nextBgRes = if (alsoFinalHole) ColorRes.finishButtonBackground else ColorRes.nextButtonBackground
        v.goToNextHoleTv.setText(nextLabelRes)
        v.goToNextHoleTv.setBackgroundResource(nextBgRes)
        v.goToNextHoleTv.setOnSafeClickListener { clickedView ->
            onNextHoleClick(shotLocation, context, holeValue, alsoFinalHole, clickedView)
        }
    }

    private fun skipHole(holeIndexToSkip: Int, dialog: DialogDelegate, clickedView: View) {
        // The hole is remembered as skipped before dismissing, so the dismiss listener runs with
        // it already recorded.
        skippedHoles.add(holeIndexToSkip)
        dialog.dismiss()
    }

    private fun onBackClicked(clickedView: View) {
        activity.finish()
    }

    private fun confirmShotLocation(context: ScoringContext, holeIndex: Int, map: GoogleMapWrapper, dialog: DialogDelegate, clickedView: View) {
        val greenPoint = context.getGreenGeoPoint(holeIndex)
        // The marker's map position is read at the fallback anchor. It becomes the new middle of
        // the green if accepted.
        val markerPoint = binding.greenMarkerView.computeLatLngAtAnchorPair(map, getFallbackAnchor()).toGeoPoint()
        // The moved green marker must stay close to the known green position.
        if (UnitConverter.metersToYards(distanceBetweenGeoPoints(markerPoint, greenPoint)) > 30.0) {
            DialogUtil.showAlertWithButtonResource(activity, StringRes.greenTooFarMessage, StringRes.greenTooFarButton) { alertDialog, buttonIndex ->
                onAlertButtonClick(alertDialog, buttonIndex)
            }
        } else {
            // Tracking runs before the submit, with the raw hole index rather than the position
            // within the round.
            StatisticsUtil.trackSavePinPosition(context.club2, context.courseId, context.getRawHoleIndex(holeIndex), hasLivePinsForAllHoles(context, context.getPlayedHoleCount()))
            val util = StrokeGainedUtil
            val selfAdjustedHole = SelfAdjustedHole().apply {
                middleGreenGeoPoint = markerPoint
            }
            util.submitSelfAdjustedHole(context, holeIndex, selfAdjustedHole)
            // The stroke cache for the hole is rebuilt after the new green point is submitted, so
            // it uses the moved green.
            with(util) { context.refreshHoleStrokeCache(holeIndex, this@SmartTrackingControllerView.collection.strokeCount) }
            // Dismissing last fires the dismiss listener, which clears isBottomDialogShowing.
            dialog.dismiss()
        }
    }
}
