/*
 * Drives the stroke-gained smart-tracking screen that sits over the round's Google map. It
 * switches its controller layout with the scoring state, opens the confirm-club, confirm-green,
 * stroke-distance and putt-count bottom sheets, moves the camera, queues one-time map guides, and
 * draws the hole's strokes, distances and play areas as markers. Round data comes from the base
 * view's collection (scoring context, hole, scoring state, map): loadData rebuilds the layout for
 * it, and onMapUpdated creates the RoundTrackingListener that owns the markers and writes marker
 * drags, taps and drops back into saved stroke records. State shared across the pieces includes
 * the revert copy lastStrokeRecord, the open StrokeEditor in controller, and the flags
 * isBottomDialogShowing, isConfirmMode and the helper's guideShowing, which hold guides back.
 * trackingListener stays null until onMapUpdated has run, so every marker call made before then is
 * skipped.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import com.raldalin.i8birdies.AppConfig
import com.raldalin.i8birdies.R
import app.resources.setThrottledClickListener
import app.resources.onClick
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
import com.raldalin.i8birdies.api.ApiRequestFactory.newRequest as newApiRequest
import com.raldalin.i8birdies.digitalcaddy.bag.TrueDistanceHelper
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.scoring.strokegained.TrueDistanceUpdateSummaryActivity
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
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
import com.raldalin.i8birdies.R as CoreR
import app.ui.binding.ViewStrokeGainedSmartTrackingControllerBinding
import app.round.dialog.DialogDelegate as BottomViewDialog
import app.geo.toLatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.selvoza.golf.common.bean.domain.course.Hole2
import app.marker.drag.bottomCenterAnchor
import app.marker.drag.positionOnMap
import app.resources.getNavigationBarHeight as navigationBarHeight
import app.view.getAppString as resString
import app.view.setTextColorRes
import rounds.holeByNumber
import app.view.dpToPx
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.selvoza.framework.getActivity
import com.selvoza.framework.allChildViews
import com.selvoza.framework.getRootView
import com.selvoza.framework.toActivity
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getHoleLocation
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import app.resources.ResourceIds
import app.resources.ServerConfig
import com.selvoza.framework.StringIds
import app.resources.applyColorResourceSpan
import app.ui.binding.ConfirmClubDialogBinding
import app.ui.binding.ScorecardCellBinding
import app.ui.binding.ViewStrokeGainedSmartTrackingControllerBinding as StrokeGainedBinding
import app.round.dialog.DialogDelegate
import activityresult.clampHoleIndex
import activityresult.isOnGreen
import app.view2.setOnSafeClickListener
import app.dialog3.postDelayedRun
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.isVisible
import app.view.setBottomDrawableRes
import android.view.View
import app.dialog2.SingleButtonDialog
import app.elevation.UnitConverter
import app.geo.distanceBetweenGeoPoints
import app.geo.toGeoPoint
import com.google.android.gms.maps.model.Marker
import app.marker.drag.MarkerEventListener
import app.marker.drag.computeLatLngAtAnchorPair
import app.marker.drag.getFallbackAnchor
import app.marker.drag.getMapView
import app.resources.IdRes
import app.resources.StringRes
import app.ui.binding.ConfirmGreenDialogBinding
import app.ui.binding.OverlayBinding
import app.util.AppUtils
import app.view.applyWindowInsets
import app.view.getBottomInset
import app.view.setGone
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterFromContext
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.livepin.hasLivePinsForAllHoles
import com.raldalin.i8birdies.scoring.getGreenGeoPoint
import com.raldalin.i8birdies.scoring.getPlayedHoleCount
import com.raldalin.i8birdies.scoring.isHoleScored
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import app.resources.ResourceIds2
import com.selvoza.framework.inflaterFromView
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.scoring.getHoleStartPoint
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.metersToYards
import com.selvoza.framework.DrawableIds
import app.resources.iconWithSize as iconWithDimensions
import app.resources.iconWithSize
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.view.findActivity
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.util.createGuidePage
import com.raldalin.i8birdies.util.showGuidePages
import app.view.getString
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import android.app.Activity
import android.graphics.Bitmap
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints
import com.raldalin.i8birdies.digitalcaddy.gps.view.fallbackLatLng
import com.raldalin.i8birdies.scoring.holeLocationOf
import app.elevation.LatLngGeoUtils
import app.elevation.cameraBetweenWithMargins
import app.elevation.cameraForPointsRotated
import android.animation.ObjectAnimator
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.LocationRecord
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import app.ui.binding.SmartTrackingControllerBinding
import app.ui.binding.StrokeMarkerViewBinding
import com.raldalin.i8birdies.R.color as DesignColors
import com.raldalin.i8birdies.R.string as DesignStrings
import app.marker.drag.DraggableMarkerManager
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils as MarkerUtils
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import com.google.android.gms.maps.model.AdvancedMarker
import com.google.android.gms.maps.model.Polyline
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.appendFormattedResource
import app.resources.appendMediumResource
import app.resources.appendMediumSizedText
import app.resources.appendIcon
import app.resources.appendSpacer
import app.view.resolveColor
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import activityresult.findHoleStrokeRecord
import activityresult.isStrokeOnGreen
import app.marker.drag.addPolyline
import app.marker.drag.addAdvancedMarker as addViewMarker
import app.marker.drag.putMarkerTag as putTag
import app.marker.drag.setMarkerIcon as setIconRes
import app.marker.drag.toLocation
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.color as ThemeColors
import app.dialog3.toPixels
import com.selvoza.framework.setMargins
import com.selvoza.framework.setSize
import app.resources.postDelayedBlock
import com.raldalin.i8birdies.roundtracking.centerOf
import app.elevation.LatLngGeoUtils.distanceBetween
import activityresult.getHoleNumber
import com.raldalin.i8birdies.scoring.getHoleNumberForIndex
import com.raldalin.i8birdies.scoring.getPinLocation
import com.raldalin.i8birdies.scoring.isHoleDetailAvailable
import com.raldalin.i8birdies.scoring.supportsAutoLie
import app.geo.locationToLatLng as toPosition
import android.view.animation.LinearInterpolator
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.digitalcaddy.util.midpoint
import com.raldalin.i8birdies.manager.FlagManager
import com.raldalin.i8birdies.school.feedback.Quintuple
import com.raldalin.i8birdies.scoring.getDefaultHolePoint
import app.marker.drag.addAdvancedMarker
import app.marker.drag.getPinTipAnchor
import com.google.common.collect.Lists
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.roundtracking.findGreen
import com.raldalin.i8birdies.roundtracking.getBunkers
import com.raldalin.i8birdies.roundtracking.getFairways
import com.raldalin.i8birdies.scoring.getGreenSlopeIcon
import com.raldalin.i8birdies.util.domainLocationToGeoPoint as locationToDomainGeoPoint
import com.raldalin.i8birdies.util.yardsToMeters
import app.marker.drag.syncMarkers
import app.marker.drag.syncPolylines
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.layout as MarkerLayouts
import app.marker.drag.defaultMarkerAnchor
import app.marker.drag.positionViewOnMap
import app.marker.drag.toLocation2
import android.annotation.SuppressLint
import android.view.inputmethod.EditorInfo
import app.resources.ResourceIds4
import app.resources.buildAndShowBottomSheetDialog
import app.resources.colorText
import app.resources.formatString
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.scoring.getHoleGeoPoint
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.scoring.strokegained.bindRangeEditText
import app.view.getStringFromContext
import app.util.trimmedText
import app.ui.binding.ProfileEditBinding
import app.elevation.LatLngGeoUtils.offsetGeoPoint
import app.dialog3.toDp
import kotlin.jvm.internal.Ref
import android.widget.EditText
import android.widget.LinearLayout
import app.resources.formatStyledArg
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.applyPadding
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex as getCurrentHoleIndex
import com.raldalin.i8birdies.scoring.score.ScoreInputDialog
import app.ui.binding.StrokeCountBinding
import app.ui.binding.StrokeDistanceEditorBinding
import app.marker.drag.geoPointToLocation
import com.raldalin.i8birdies.scoring.strokegained.isPutt
import com.raldalin.i8birdies.roundtracking.toLatLng
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.util.toGeoPoint
import app.view.getStringFromContext as getString

/**
 * Receives scoring callbacks as a BaseStrokeGainedView, tracking callbacks as a TrackingListener
 * and camera moves as a CameraMoveListener; the nested helpers below are inner classes that read
 * this view's collection, binding and activity directly.
 */
class SmartTrackingControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BaseStrokeGainedView(context, attrs, defStyleAttr),
    RoundTrackingManager.TrackingListener, CameraMoveListener {

    /**
     * Inflated with this view as its parent at construction, so every view reached through binding
     * already sits inside this layout.
     */
    private val binding =
        ViewStrokeGainedSmartTrackingControllerBinding.inflate(LayoutInflater.from(context), this)
    private var strokeEditor: StrokeEditor? = null
    private var isMapReady = false
    private var isMapLoaded = false
    /**
     * Set by prepareHoleState and run as the last step of loadData in the stroke-gained state, so
     * its button labels and listeners replace the ones loadData sets just before.
     */
    private var bindingAction: (ViewStrokeGainedSmartTrackingControllerBinding.() -> Unit)? = null
    private var isCreateType = false
    internal var stickEntries: List<StickEntry>? = null
    /**
     * Created in onMapUpdated for the screen's map view and replaced on each call; until then it
     * is null and every call on it below is skipped by the safe call.
     */
    private var trackingListener: RoundTrackingListener? = null
    /**
     * Starts at -1. onLoaded adds one before each zoom-icon update, animating to a hole resets it
     * to 0, and at 10 or more updateZoomView switches to the hole-view icon.
     */
    private var currentHoleIndex = -1
    /**
     * The last camera position from onCameraMove; refreshScoringInfo hands it to the wind control,
     * and it is null until the camera first moves.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * A deep copy of a stroke, taken when its marker's drag ends. The revert button writes its
     * start and time back onto the saved stroke with the same id, and clearSelectedRecord drops
     * it.
     */
    private var lastStrokeRecord: StrokeRecord? = null
    private var isFromShotList = false
    /**
     * The confirm-club sheet while it is open; its dismiss listener sets this back to null.
     */
    private var confirmClubDialog: BottomViewDialog? = null
    private var pendingHoleIndex = 0

    // The base view's data collection, under the names the merged pieces of this view use.
    private val scoringDataCollection: ScoringDataCollection get() = collection
    private val dataCollection: ScoringDataCollection get() = collection
    private val scoringDataCollectionView: ScoringDataCollection get() = collection
    private val scoringModel: ScoringDataCollection get() = collection

    /** The map the collection follows; read only once the map is ready. */
    private val googleMap: GoogleMap get() = checkNotNull(collection.scoreMap) { "map not ready" }

    /**
     * Found on first read among the root view's descendants: the first GpsBottomRightView and its
     * gps_location_iv. first() throws NoSuchElementException when the tree holds none, and the
     * result is kept after the first read.
     */
    private val gpsLocationIv: ImageView by lazy {
        rootView.descendants()
            .filterIsInstance<GpsBottomRightView>()
            .first()
            .findViewById<ImageView>(R.id.gps_location_iv)
    }

    /**
     * Handles the bottom confirm button. With isConfirmShotLocations it clears the hole's
     * shot-location flag and redraws the hole through updateForHole, which may then open the
     * confirm-club sheet. Otherwise it clears the club flag and, when shouldFinish is set, closes
     * the screen; if shouldFinish is not set, it opens the hole numbered holeIndex + 1 through
     * StrokeGainedUtil.openHole.
     */
    private fun onConfirmClick(
        isConfirmShotLocations: Boolean,
        scoringContext: ScoringContext,
        holeIndex: Int,
        shouldFinish: Boolean
    ) {
        if (isConfirmShotLocations) {
            with(StrokeGainedUtil) {
                scoringContext.updateHoleStrokeRecord(holeIndex) { it.setNeedConfirmShotLocation(false) }
            }
            // updateForHole runs after the flag is cleared, so it sees the shot locations as
            // confirmed and can go on to the club check.
            updateForHole(holeIndex)
            StatisticsUtil.logShotLocationsConfirmed(scoringContext.statisticsSource(collection.scoringState))
        } else {
            with(StrokeGainedUtil) {
                scoringContext.updateHoleStrokeRecord(holeIndex) { it.setNeedConfirmStick(false) }
            }
            if (shouldFinish) {
                // finish() comes first. showTrueDistanceUpdateSummaryIfNeeded then reads the round
                // id and may start the bag request, whose callback opens the summary from this
                // activity.
                activity.finish()
                showTrueDistanceUpdateSummaryIfNeeded()
            } else {
                StrokeGainedUtil.openHole(context, scoringContext.round.holeByNumber(holeIndex + 1))
            }
        }
    }

    /**
     * Switches the screen into or out of pin-drag mode for the confirm-green sheet. When dragging,
     * the tip shows, the edit-pin button hides, the hole info turns invisible but keeps its space,
     * and the green marker view appears at the hole's green location with a bottom-centre anchor.
     * The bottom layout also turns transparent and disabled, and the tracking markers hide. When
     * not dragging, the views are reversed, the markers show again and onDragFinished runs.
     */
    private fun setBottomDialogShowing(
        map: GoogleMap,
        scoringContext: ScoringContext,
        holeIndex: Int,
        onDragFinished: (() -> Unit)?,
        isDragging: Boolean
    ) {
        binding.dragMapTipTv.setVisible(isDragging)
        binding.holeInfoView.viewBinding.editPinTv.setVisible(!isDragging)
        binding.holeInfoView.viewBinding.holeInfoLayout.setInvisible(isDragging)
        binding.greenMarkerView.setVisible(isDragging)
        binding.bottomLayout.alpha = if (isDragging) 0f else 1f
        if (isDragging) {
            binding.bottomLayout.isEnabled = false
            // drag_map_tip is formatted with an empty argument here.
            binding.dragMapTipTv.text = resString(R.string.drag_map_tip, "")
            binding.greenMarkerView.positionOnMap(
                map,
                scoringContext.getGreenLocation(holeIndex).toLatLng(),
                bottomCenterAnchor()
            )
        }
        // The safe call skips this before onMapUpdated, when there are no markers to hide or show.
        trackingListener?.let {
            if (isDragging) it.hideMarkers() else it.showMarkers()
        }
        // onDragFinished runs only on the way out, after the markers are back.
        if (!isDragging) {
            onDragFinished?.invoke()
        }
    }

    /**
     * Callback of the tracking listener when a stroke marker is chosen: updateForHole with that
     * stroke opens the confirm-club sheet on it.
     */
    private fun onRecordSelected(holeIndex: Int, strokeRecord: StrokeRecord) {
        updateForHole(holeIndex, strokeRecord)
    }

    /**
     * The camera first fits the hole from the stroke's start, with 200 dp more bottom margin, over
     * 400 ms, so the stroke sits above the sheet. The sheet opens from the animation's completion
     * callback, which animateCameraPosition also calls on cancel; without a map view neither
     * happens.
     */
    private fun showConfirmClubDialogAtStroke(
        holeIndex: Int,
        strokeRecord: StrokeRecord,
        holeStrokeRecord: HoleStrokeRecord,
        strokeRecords: List<StrokeRecord>,
        unconfirmedStrokeRecords: List<StrokeRecord>
    ) {
        val startLocation = strokeRecord.startLocation
        cameraAnimateHelper.animateToHole(holeIndex, startLocation.locationToLatLng(), dpToPx(200).toFloat(), 400) {
            showConfirmClubDialog(strokeRecord, holeIndex, holeStrokeRecord, strokeRecords, unconfirmedStrokeRecords)
        }
    }

    /**
     * The summary needs all three conditions: a round with a local id, a premium user, and a
     * screen opened with the confirm-clubs source tag. When they hold, the user's bag is fetched
     * and the summary opens from the response.
     */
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

    // After the clubs of a round are confirmed: the clubs whose true distance moved, the bag the
    // view loaded (stickEntries) against the bag just fetched, with the round's shot count.
    private fun showTrueDistanceUpdateSummary(localId: LocalRoundId, response: ApiResponse) {
        val bag: GetGolfBagResponseData = response.getApiResponseData()
        // computeDiffs compares the bag held in stickEntries, which is set from outside this view
        // and may be null, with the bag in the response.
        val diffs = TrueDistanceUpdateSummaryActivity.computeDiffs(stickEntries, bag.stickEntries)
        // The shot count is every local shot of this round for the current user, not only the
        // confirmed ones.
        val shotCount = ShotManager.instance.getLocalShots(localId, UserManager.instance.userId).size
        TrueDistanceUpdateSummaryActivity.start(activity, diffs, shotCount)
    }

    private fun showConfirmClubDialog(
        strokeRecord: StrokeRecord,
        holeIndex: Int,
        holeStrokeRecord: HoleStrokeRecord,
        strokeRecords: List<StrokeRecord>,
        unconfirmedStrokeRecords: List<StrokeRecord>
    ) {
        // The sheet's binding is the lazily inflated confirmClubDialogBinding, reused for every
        // opening, so each listener and text below is set again on each call; the block runs with
        // that binding as its receiver.
        confirmClubDialogBinding.showBottomViewDialog(binding.dialogLayout) { dialog ->
            root.setPaddingBottom(dpToPx(16).toInt() + navigationBarHeight())
            confirmClubDialog = dialog
            binding.holeInfoView.viewBinding.editPinTv.setVisible(false)
            // The shot is matched by local id among all shots; with no match, the shot and
            // true-distance rows stay hidden and isWindAvailable is false.
            val shot = ShotManager.instance.allShots.firstOrNull {
                it.localId.id == strokeRecord.localStrokeId.id
            }
            val isWindAvailable = shot != null && shot.isWindAvailableForTrueDistance
            // When another stroke is picked on the map while the sheet is open, the current
            // stroke's edits are saved first (only if the ids differ), and updateForHole then
            // reopens the sheet on the picked stroke.
            trackingListener?.selectStroke(strokeRecord) {
                if (strokeRecord.localStrokeId != it.localStrokeId) {
                    saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
                }
                updateForHole(holeIndex, it)
            }
            // Closing the sheet by any path restores the edit-pin button, drops the map selection
            // and forgets the dialog.
            dialog.setOnDismissListener {
                binding.holeInfoView.viewBinding.editPinTv.setVisible(true)
                trackingListener?.clearSelection()
                confirmClubDialog = null
            }
            strokeNumberTv.apply {
                text = StrokeGainedUtil.getStrokeNumber(strokeRecord, holeStrokeRecord.strokeRecords).toString()
                // A stroke with one or more penalties gets the penalty colour and background; zero
                // or negative counts get the plain ones.
                setTextColorRes(
                    if (strokeRecord.penalties <= 0) CoreR.color.stroke_number else CoreR.color.stroke_number_penalty
                )
                setBackgroundResource(
                    if (strokeRecord.penalties <= 0) R.drawable.bg_stroke_number else R.drawable.bg_stroke_number_penalty
                )
            }
            // The include flag is passed only when the checkbox is in use (wind available), else
            // null; the sheet then closes and the camera returns to the hole.
            moreDetailsTv.onClick {
                with(SmartTracking) {
                    context.showShotDetailDialog(
                        collection,
                        strokeRecord,
                        isIncludeInTrueDistance = if (isWindAvailable) includeInTrueDistanceCb.isChecked else null
                    )
                }
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
            }
            with(SmartTracking) {
                // A club change made in the picker is mirrored on the stroke's map marker at once.
                stickNumberPicker.bindStickPicker(collection, strokeRecord) {
                    trackingListener?.refreshStroke(strokeRecord)
                }
            }
            shotLayout.setVisible(shot != null)
            if (shot != null) {
                // The true distance and the include checkbox show only for a matched shot. Without
                // wind data the row is dimmed, and neither the info link nor the checkbox state is
                // bound.
                trueDistanceTv.text =
                    sizedDistanceText(UnitConversions.formatDistance(shot.trueDistance, true), 20, 14)
                trueDistanceLayout.setDimmed(!isWindAvailable)
                if (isWindAvailable) {
                    includeTrueTv.onClick {
                        TrueDistanceHelper.showTrueDistanceInfo(activity)
                    }
                    includeInTrueDistanceCb.isChecked = shot.isIncludeInTrueDistance
                }
            }
            closeIm.onClick {
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
            }
            // Save closes the sheet, returns the camera to the hole, and then writes the edits
            // through saveShotChanges.
            saveTv.onClick {
                dialog.dismiss()
                cameraAnimateHelper.moveToHole(holeIndex)
                saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
            }
            // True when no stroke after this one still needs its club confirmed
            val isLast = strokeRecords.indexOf(strokeRecord) >=
                (if (unconfirmedStrokeRecords.safeSize() <= 0) 0
                else strokeRecords.indexOf(unconfirmedStrokeRecords.last()))
            // Example: with strokes [A, B, C, D] and unconfirmed [B, C], C sits at index 2, so B
            // (index 1) shows Next while C and D show Done. With no unconfirmed strokes the bound
            // is 0 and every stroke shows Done.
            nextTv.setText(if (isLast) R.string.done else R.string.next)
            // Taps within 1200 ms of each other count once, so a quick double tap cannot step over
            // a stroke.
            nextTv.setDebouncedClickListener(1200) {
                if (!isLast) {
                    // The unconfirmed stroke after the current one is opened through
                    // updateForHole. A current stroke missing from the list gives -1, so the first
                    // unconfirmed stroke opens.
                    val index = unconfirmedStrokeRecords.indexOfFirst {
                        it.localStrokeId == strokeRecord.localStrokeId
                    }
                    updateForHole(holeIndex, unconfirmedStrokeRecords[index + 1])
                } else {
                    // Done closes the sheet, clears the hole's confirm-club flag, submits the hole
                    // record, and opens the hole numbered holeIndex + 1.
                    dialog.dismiss()
                    val scoringContext = collection.scoringContext!!
                    with(StrokeGainedUtil) {
                        scoringContext.submitHoleStrokeRecordChange(
                            holeIndex,
                            holeStrokeRecord = holeStrokeRecord.apply { setNeedConfirmStick(false) }
                        )
                        openHole(context, scoringContext.round.holeByNumber(holeIndex + 1))
                    }
                }
                // Both branches end by saving this stroke's edits; the checkbox state is read from
                // the binding, which outlives the closed sheet.
                saveShotChanges(isWindAvailable, shot, this, holeIndex, strokeRecord)
            }
        }
    }

    companion object {
        /**
         * A set of CourseId values kept in shared preferences under the user's group.
         */
        private val hasShownCourseIdsForAutoLieKey = SharedPreferencesManager.Key.ofSet(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )

        /**
         * Read from preferences once, on first use, and kept for the life of the process; a
         * missing entry gives a new empty set.
         */
        private val shownCourseIdsForAutoLie: HashSet<CourseId> by lazy {
            SharedPreferencesManager.instance.get(hasShownCourseIdsForAutoLieKey) as HashSet<CourseId>?
                ?: Sets.newHashSet()
        }

        private var isReleaseBuild = !AppConfig.isDebug

        /**
         * True when the host activity was started with SOURCE_TAG set to source_confirm_clubs. The
         * confirm-club flow, the pen icons on the hole cell and the clubs alert all depend on it.
         */
        fun Context.isConfirmClubsSource(): Boolean {
            return toActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        /**
         * The same check for the source_confirm_shot_locations tag.
         */
        fun Context.isConfirmShotLocationsSource(): Boolean {
            return toActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }

        /** The smart-tracking view of the screen [context] belongs to, if it has one. */
        private fun find(context: Context): SmartTrackingControllerView? =
            context.toActivity().getRootView().allChildViews().filterIsInstance<SmartTrackingControllerView>().firstOrNull()

        /** The screen hosts smart tracking and the round plays it (a stroke-gained round). */
        fun isSupported(context: Context): Boolean = isEnabled(context)

        /** The screen hosts smart tracking and it is on for the round. */
        fun isEnabled(context: Context): Boolean = find(context)?.scoringDataCollection?.isSmartTrackingEnabled() == true

        /** The smart-tracking view is on screen. */
        fun isShown(context: Context): Boolean = find(context)?.isShown == true

        /**
         * Smart tracking is on for the round while its controller is not shown (a scoring state
         * other than STROKE_GAINED): strokes are kept without the tracking screen.
         */
        fun isInTransparentMode(context: Context): Boolean {
            // A screen without a smart-tracking view is never in transparent mode.
            val view = find(context) ?: return false
            return view.scoringDataCollection.isSmartTrackingEnabled() &&
                view.collection.scoringState !== ScoringState.STROKE_GAINED
        }
    }

    /**
     * These lazy holders back the getters further down (activity, cameraAnimateHelper,
     * confirmClubDialogBinding, guidePageHelper, revertViewInGps, skippedHoles, zoomViewInGps);
     * each value is built on first read and then kept. The activity cast throws ClassCastException
     * when the view sits in another kind of activity.
     */
    private val activityLazy: Lazy<OverlayTrackingActivity> = lazy { getActivity(context) as OverlayTrackingActivity }

    private val activeMarkerLazy: Lazy<CameraAnimateHelper> = lazy { CameraAnimateHelper() }

    private val animatorLazy: Lazy<ConfirmClubDialogBinding> = lazy { ConfirmClubDialogBinding.inflate(LayoutInflater.from(context)) }

    /**
     * Hole indexes the user put off with Later in the confirm-green sheet; they are read as
     * skippedHoles and promptedHoleIndexes.
     */
    private val courseIdSet: Lazy<HashSet<Int>> = lazy { HashSet<Int>() }

    /**
     * The GPS page's zoom button; while it is visible, updateZoomView copies this view's zoom icon
     * and click onto it.
     */
    private val compassView: Lazy<ImageView> = lazy { activity.findViewById<ImageView>(R.id.zoom_view) }

    private val ballIcon: Lazy<GuidePageHelper> = lazy { GuidePageHelper() }

    /**
     * The GPS page's revert button, or null when the activity has none; it is used instead of
     * binding.revertPinTv outside the stroke-gained state.
     */
    private val distanceIcon: Lazy<TextView?> = lazy { activity.findViewById<TextView?>(R.id.revert_pin_tv) }

    /**
     * A bottom dialog that the hole navigation dismisses when the hole is not in the round.
     */
    private var bottomDialog: DialogDelegate? = null

    /**
     * The StrokeEditor opened last. loadData hides and drops it when the state leaves
     * stroke-gained, and skips its own layout work while the editor is editing.
     */
    private var controller: StrokeEditor? = null

    /**
     * True while animateToHole's camera move runs; updateZoomView then shows the green-mode icon,
     * so a tap goes to the green.
     */
    private var animatingToHole: Boolean = false

    /**
     * Set by onLoaded; from then on, scheduleGuideCheck queues no guides.
     */
    private var isConfirmMode: Boolean = false

    private var animatingToHole2: Boolean = false

    private val activity: OverlayTrackingActivity
        get() = activityLazy.value

    private val cameraAnimateHelper: CameraAnimateHelper
        get() = activeMarkerLazy.value

    private val confirmClubDialogBinding: ConfirmClubDialogBinding
        get() = animatorLazy.value

    private val guidePageHelper: GuidePageHelper
        get() = ballIcon.value

    private val revertViewInGps: TextView?
        get() = distanceIcon.value

    private val skippedHoles: HashSet<Int>
        get() = courseIdSet.value

    private val zoomViewInGps: ImageView
        get() = compassView.value

    // The confirm sheet edits the stroke it was opened with; its club, lie and penalties go onto
    // the saved stroke of the same id.
    private fun copyStrokeData(target: StrokeRecord, source: StrokeRecord) {
        // The club id and its auto-assigned flag are set in one call.
        target.setStickId(source.stickId, source.isStickAutoAssigned)
        target.stickType = source.stickType
        target.stickNumber = source.stickNumber
        target.shotLie = source.shotLie
        target.isShotLieAutoAssigned = source.isShotLieAutoAssigned
        target.penalties = source.penalties
    }

    // Sends the changed "include in true distance" flag and stores the confirmed club on the saved stroke.
    private fun saveShotChanges(
        showIncludeInTrueDistance: Boolean,
        shot: Shot?,
        dialogBinding: ConfirmClubDialogBinding,
        holeIndex: Int,
        strokeRecord: StrokeRecord,
    ) {
        // The checkbox is only in use when wind data exists, which needs a matched shot, so the
        // non-null assertion holds on this path.
        if (showIncludeInTrueDistance) {
            shot!!
            // A request goes out only when the checkbox differs from the shot's value; the local
            // shot takes the new value once the request's callback runs.
            if (shot.isIncludeInTrueDistance != dialogBinding.includeInTrueDistanceCb.isChecked) {
                CommonApiRequestUtil.updateIncludeInTrueDistance(
                    UpdateIncludeInTrueDistanceRequestData(shot.id, dialogBinding.includeInTrueDistanceCb.isChecked)
                ).start {
                    shot.isIncludeInTrueDistance = dialogBinding.includeInTrueDistanceCb.isChecked
                }
            }
        }
        with(StrokeGainedUtil) {
            // The sheet edits a deep copy, so the saved stroke is looked up by local id; when no
            // saved stroke has that id, nothing is tracked or saved.
            val savedRecord = collection.scoringContext!!
                .findStrokeRecord(holeIndex, localStrokeId = strokeRecord.localStrokeId)
            if (savedRecord != null) {
                // Confirmation analytics: the lie name, penalties, club text, the checkbox state
                // (null without a shot), the distance to hole in metres, and true.
                StatisticsUtil.trackConfirmClub(
                    getShotLieName(strokeRecord.shotLie),
                    strokeRecord.penalties,
                    strokeRecord.formatStrokeStick(),
                    if (shot != null) dialogBinding.includeInTrueDistanceCb.isChecked else null,
                    strokeRecord.distanceToHoleInMeters.toDouble(),
                    true,
                )
                // The club, lie and penalties go onto the saved record, which is then stored for
                // the hole.
                copyStrokeData(savedRecord, strokeRecord)
                collection.scoringContext!!.saveStrokeRecord(holeIndex, savedRecord)
            }
        }
    }

    private fun onZoomViewClick() {
        // The icon's tag decides the action. With the green-mode icon the camera goes to the
        // green; with any other icon (zoom or hole view) it fits the whole hole.
        if (binding.zoomView.tag == ResourceIds.greenModeIcon) {
            StatisticsUtil.logEvent("enable_green_mode", Bundle())
            cameraAnimateHelper.animateToGreen()
        } else {
            StatisticsUtil.trackZoomToHole()
            cameraAnimateHelper.animateToHole(collection.holeNumber)
        }
    }

    private fun StrokeGainedBinding.bindHoleNavigation(holeIndex: Int) {
        // This acts only when the clamped hole still needs its shot locations confirmed. The back
        // button then goes back to scoring, and the next button clears the flag and prepares the
        // following hole.
        val scoringContext = collection.scoringContext!!
        val adjustedHoleIndex = scoringContext.round.clampHoleIndex(holeIndex)
        with(StrokeGainedUtil) {
            if (scoringContext.getHoleStrokeRecord(adjustedHoleIndex).isNeedConfirmShotLocation) {
                backTv.text = ""
                backTv.setOnSafeClickListener {
                    StatisticsUtil.trackBackToScoringClick()
                    goBack()
                }
                goToNextHoleTv.setText(StringIds.goToNextHole)
                goToNextHoleTv.setBackgroundResource(ColorRes.nextHoleButtonBackground)
                goToNextHoleTv.setOnSafeClickListener {
                    StatisticsUtil.trackConfirmShotLocation(
                        scoringContext.getRawHoleIndex(collection.holeNumber)
                    )
                    scoringContext.updateHoleStrokeRecord(adjustedHoleIndex) { it.isNeedConfirmShotLocation = false }
                    // The next hole is capped at the last one: with 18 holes, index 17 stays 17
                    // instead of becoming 18.
                    prepareHoleState((adjustedHoleIndex + 1).coerceAtMost(scoringContext.round.holeCount - 1))
                }
            }
        }
    }

    private fun updateDistanceToPin(strokeRecord: StrokeRecord) {
        // On the green the panel is left as it is. Off the green, the pin icon and the distance
        // from the stroke's start to the hole are shown at text size 28 with a size-14 suffix.
        if (!strokeRecord.isOnGreen()) {
            binding.distanceToPinLayout.setVisible(true)
            val text = SpannableStringBuilder()
                .append("&".applyColorResourceSpan(ResourceIds.pinIcon))
                .append("  ")
                .append(
                    with(StrokeGainedUtil) {
                        strokeRecord.formatStrokeDistance(
                            endPoint = collection.scoringContext!!.getHoleLocation(collection.holeNumber),
                            distanceTextSize = 28,
                            suffixTextSize = 14,
                        )
                    }
                )
            binding.distanceToPinTv.text = text
        }
    }

    private fun updateRevertVisibility() {
        // Nothing happens without a scoring context.
        collection.scoringContext?.let { scoringContext ->
            val holeIndex = collection.holeNumber
            // The button is visible only when all of these hold: a stroke-gained or scoring state,
            // no confirm dialog up, stroke-gain mode, and the revert copy's id still among the
            // hole's strokes. A null copy matches no stroke, which hides it.
            val shouldShow = (collection.scoringState.isStrokeGainedOrScoring && !isDialogVisible()) &&
                with(StrokeGainedUtil) {
                    scoringContext.isStrokeGainMode() &&
                        scoringContext.getStrokeRecords(holeIndex).any { record ->
                            record.localStrokeId == lastStrokeRecord?.localStrokeId
                        }
                }
            (if (collection.scoringState == ScoringState.STROKE_GAINED) binding.revertPinTv else revertViewInGps)?.let { revertView ->
                revertView.setVisible(shouldShow)
                // The click restores the saved stroke's start and time from the copy and saves it;
                // clearSelectedRecord then drops the copy and hides the button. The hole index
                // used is the one read when this listener was set.
                revertView.setOnSafeClickListener {
                    StatisticsUtil.logEvent("revert_pin_move", Bundle())
                    lastStrokeRecord?.let { strokeRecord ->
                        with(StrokeGainedUtil) {
                            val savedRecord = scoringContext
                                .findStrokeRecord(holeIndex, localStrokeId = strokeRecord.localStrokeId)
                            if (savedRecord != null) {
                                savedRecord.startLocation = strokeRecord.startLocation
                                savedRecord.strokeTimestamp = strokeRecord.strokeTimestamp
                                scoringContext.saveStrokeRecord(holeIndex, savedRecord)
                            }
                        }
                    }
                    clearSelectedRecord()
                }
            }
        }
    }

    /**
     * Passes the current context, state, hole, weather and last camera position to the wind
     * control; it is called from loadData and on every camera move.
     */
    private fun refreshScoringInfo() {
        binding.windControl.updateWind(
            collection.scoringContext,
            collection.scoringState,
            collection.holeNumber,
            collection.weather,
            cameraPosition,
        )
    }

    private fun ScorecardCellBinding.bindHoleViews(scoringContext: ScoringContext, holeIndex: Int) {
        // Edit pin opens the confirm-green sheet; when the sheet closes, the camera fits the
        // collection's current hole again.
        editPinTv.setOnSafeClickListener {
            showBottomDialog {
                cameraAnimateHelper.animateToHole(this@SmartTrackingControllerView.collection.holeNumber)
            }
        }
        // Only on the confirm-clubs screen: the hole number gets a pen icon and opens the hole
        // selector, and the score area opens score entry for the sharer player; both then dismiss
        // the bottom dialog.
        if (context.isConfirmClubsSource()) {
            holeNumberTv.setBottomDrawableRes(ResourceIds.editPenIcon)
            holeNumberLayout.setOnSafeClickListener {
                binding.holeSelector.bind(scoringContext, holeIndex, " confirm_shot")
                bottomDialog?.dismiss()
            }
            leftPenIm.setInvisibleOrShow(true)
            rightPenIm.setVisible(true)
            scoreLayout.setOnSafeClickListener {
                ScoreEntryDialog.showScoringDialog(
                    activity = activity,
                    scoringContext = scoringContext,
                    playerIndex = scoringContext.getSharerPlayerIndex(),
                    holeIndex = holeIndex,
                )
                bottomDialog?.dismiss()
            }
        }
    }

    /**
     * Goes back first, then opens score entry for the collection's current hole 100 ms later, on
     * this view's activity.
     */
    private fun backToScoringAndShowScore(scoringContext: ScoringContext) {
        StatisticsUtil.trackBackToScoringClick()
        goBack()
        postDelayedRun(100L) {
            ScoreEntryDialog.showScoringDialog(
                activity = activity,
                scoringContext = scoringContext,
                playerIndex = scoringContext.getSharerPlayerIndex(),
                holeIndex = collection.holeNumber,
            )
        }
    }

    private fun onStrokeGainedPageClick(scoringContext: ScoringContext, holeIndex: Int) {
        StrokeGainedUtil.openStrokeGainedPage(context, scoringContext, holeIndex, collection.scoringState)
    }

    // Either moves on to the next hole or leaves the round tracking page.
    private fun onFinishHoleClick(hasNextHole: Boolean, holeIndex: Int, scoringContext: ScoringContext) {
        // With a next hole, the screen backs out, shows the next index and logs the change.
        // Otherwise it logs the finish, closes the screen for an imported round or runs
        // finishRound for any other round, and goes back in both cases.
        if (hasNextHole) {
            goBack()
            val nextHoleIndex = holeIndex + 1
            StrokeGainedUtil.showHole(context, nextHoleIndex)
            StatisticsUtil.trackHoleChange(scoringContext, "finish_hole", holeIndex, nextHoleIndex)
        } else {
            StatisticsUtil.trackFinishRound("gps_page", scoringContext)
            val round = scoringContext.round
            if (round != null && round.isImported) {
                activity.finish()
            } else {
                RoundUtil.finishRound(activity, scoringContext)
            }
            goBack()
        }
    }

    private fun onExitDialogConfirm(dialog: Dialog, which: Int) {
        dialog.dismiss()
        activity.finish()
    }

    /**
     * Sets the zoom icon: green mode while animating to a hole (resetting the counter to 0), hole
     * view once currentHoleIndex reaches 10, and unchanged otherwise. When the GPS page's zoom
     * button is visible, it copies the icon and forwards its clicks to this view's button, so both
     * share onZoomViewClick.
     */
    private fun updateZoomView() {
        when {
            animatingToHole -> {
                currentHoleIndex = 0
                binding.zoomView.setTaggedImageResource(ResourceIds.greenModeIcon)
            }

            currentHoleIndex >= 10 -> {
                binding.zoomView.setTaggedImageResource(ResourceIds.holeViewIcon)
            }
        }
        zoomViewInGps.let { zoomView ->
            if (zoomView.isVisible) {
                zoomView.setImageDrawable(binding.zoomView.drawable)
                zoomView.setOnSafeClickListener {
                    binding.zoomView.performClick()
                }
            }
        }
    }

    /**
     * This counts only in the stroke-gained state; in other states the dialog layout is treated as
     * hidden.
     */
    private fun isDialogVisible(): Boolean {
        return collection.scoringState == ScoringState.STROKE_GAINED && binding.dialogLayout.isVisible
    }

    private fun goBack() {
        activity.onBackPressed()
    }

    /**
     * The confirm-clubs alert; loadData opens a new one only when none exists or the last one is
     * no longer showing.
     */
    private var mapHelper: SingleButtonDialog? = null

    private var pendingStateSwitch = false

    /**
     * True while the confirm-green sheet is open; scheduleGuideCheck queues nothing meanwhile.
     */
    private var isBottomDialogShowing = false

    /**
     * The first GpsBottomRightView's text view, found on first read; first() throws when there is
     * none.
     */
    private val bottomRightTextView: TextView by lazy {
        rootView.flattenViews().filterIsInstance(GpsBottomRightView::class.java).first()
            .findViewById<TextView>(IdRes.gpsBottomRightText)
    }

    private val overlayBinding by lazy { OverlayBinding.inflate(context.inflaterFromContext()) }

    private var clubIndex = 0

    /**
     * A real hole change drops the revert copy, which belongs to the old hole, before the
     * collection moves on.
     */
    override fun onHoleChanged(holeIndex: Int) {
        if (this.collection.holeNumber != holeIndex) {
            clearSelectedRecord()
        }
        this.collection.onHoleChanged(holeIndex)
    }

    fun openStrokeEditor(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) {
        // Each call builds a new editor and makes it the current controller, replacing whatever
        // that field held before.
        val editor = StrokeEditor()
        this.controller = editor
        editor.showEditor(strokeRecord, isCreateType, isFromShotList)
    }

    /** Opens the editor on a stroke picked from the map or the shot list. */
    fun selectStroke(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) =
        openStrokeEditor(strokeRecord, isCreateType, isFromShotList)

    /** Opens the editor on a stroke just shown on the map; [isCreateType] when it was just added. */
    fun showStroke(strokeRecord: StrokeRecord, isCreateType: Boolean) =
        openStrokeEditor(strokeRecord, isCreateType, false)

    /**
     * Rebuilds the view for a hole: it loads tracking data and redraws the markers, revert button,
     * zoom icon and wind, then lays out the controller for the state. Outside stroke-gained the
     * editor closes and the camera zooms to 14. In stroke-gained the title, back, shot-list and
     * next/finish buttons are bound, and the stored binding action runs last. While the editor is
     * editing, the layout part is skipped.
     */
    override fun loadData(context: ScoringContext, holeIndex: Int, map: GoogleMap?) {
        // This view is passed along as the second argument.
        context.loadRoundTrackingData(getContext(), this)
        val listener2 = this.trackingListener
        listener2?.refreshForContext(context, holeIndex, map)
        updateRevertVisibility()
        this.updateZoomView()
        this.refreshScoringInfo()
        val state = this.collection.scoringState
        val isStrokeGainedState = state === ScoringState.STROKE_GAINED
        // The confirm-clubs alert appears only in stroke-gained, on the confirm-clubs screen, and
        // for a hole without a score; any button just closes it.
        if (isStrokeGainedState && getContext().isConfirmClubsSource()) {
            if (!context.isHoleScored(holeIndex)) {
                val mapDialog = this.mapHelper
                if (mapDialog == null || !mapDialog.isShowing) {
                    this.mapHelper = DialogUtil.showAlertWithListener(activity, StringRes.confirmClubsAlert) { dialog, which ->
                        dialog.dismiss()
                    }
                }
            }
        }
        // Leaving stroke-gained closes the editor and zooms to 14 without animation.
        if (!isStrokeGainedState) {
            val editor2 = this.controller
            if (editor2 != null) editor2.hideEditor()
            this.controller = null
            if (map != null) map.moveCamera(CameraUpdateFactory.zoomTo(14.0f))
        }
        val editor = this.controller
        // An edit in progress owns the controller layout, so it is left alone.
        if (editor != null && editor.isEditing) return
        val container = this.binding.controllerLayout
        container.setVisible(isStrokeGainedState)
        if (isStrokeGainedState) {
            val shotLocations = with(StrokeGainedUtil) {
                context.getStrokeRecords(holeIndex)
            }
            val binding2 = this.binding
            binding2.contentLayout.setVisible(true)
            binding2.titleView.bind(context, holeIndex) { cellBinding ->
                cellBinding.bindHoleViews(context, holeIndex)
            }
            binding2.backTv.setText(StringRes.backLabel)
            binding2.backTv.setOnSafeClickListener { clickedView -> onBackClicked(clickedView) }
            // The shot-list button needs strokes on the hole, the advanced setting turned on, and
            // a screen other than the confirm-clubs one.
            val set = !shotLocations.isEmpty() && SmartTracking.isAdvancedSettingEnabled() && !getContext().isConfirmClubsSource()
            binding2.shotListIm.setVisible(set)
            binding2.shotListIm.setOnSafeClickListener { StrokeGainedUtil.showShotList(getContext(), context, holeIndex, collection.scoringState) }
            val comp = context.round.holeCount
            // Example with 18 holes: index 16 shows Next hole, while index 17 shows Finish, and
            // its click finishes the screen through onConfirmClick.
            val showNextBtn = holeIndex < comp - 1
            binding2.goToNextHoleTv.setText(if (showNextBtn) StringRes.nextHoleLabel else StringRes.finishLabel)
            binding2.goToNextHoleTv.setBackgroundResource(if (showNextBtn) ColorRes.nextButtonBackground else ColorRes.finishButtonBackground)
            binding2.goToNextHoleTv.setOnSafeClickListener { clickedView ->
                onConfirmClick(false, context, holeIndex, !showNextBtn)
            }
            bindingAction?.invoke(binding2)
            val helper = this.guidePageHelper
            // A guide check is queued after each stroke-gained layout.
            helper.scheduleGuideCheck()
        }
    }

    /**
     * Stores the hole-navigation binding for the next loadData and shows the hole. It switches to
     * stroke-gained when the hole's shot locations still need confirming and to scoring otherwise,
     * with no switch when already in that state.
     */
    fun prepareHoleState(holeIndex: Int) {
        val v = this
        val handler = { strokeGainedBinding: StrokeGainedBinding -> v.bindHoleNavigation(holeIndex, strokeGainedBinding) }
        v.bindingAction = handler
        val handler2 = StrokeGainedUtil
        handler2.showHole(v.context, holeIndex)
        val context = v.collection.scoringContext!!
        val target = with(handler2) { context.getHoleStrokeRecord(holeIndex) }
        val desiredState = if (target.isNeedConfirmShotLocation) ScoringState.STROKE_GAINED else ScoringState.SCORING
        if (desiredState !== v.collection.scoringState) {
            handler2.switchScoringState(v.context, desiredState)
        }
    }

    /**
     * Called with a new map: a fresh RoundTrackingListener is made for the screen's map view (the
     * !! throws when there is none) and drawn for the current hole. When the map view has a drag
     * helper, a listener is added to it: drag start shows the stroke's distance to the pin, drag
     * end keeps a deep copy for revert, and a tap hides the distance panel. The collection
     * receives the map last.
     */
    override fun onMapUpdated(map: GoogleMap) {
        val mapView = getMapView(this)!!
        this.trackingListener = RoundTrackingListener(mapView)
        val collection = this.collection
        collection.dispatchUpdate { scoringContext, holeIndex, _ ->
            trackingListener?.refreshForContext(scoringContext, holeIndex, mapView.googleMap)
        }
        val handler2 = mapView.dragHelper
        if (handler2 != null) {
            val handler3 = object : MarkerEventListener {
                // Keeps a copy of the stroke as it is when the drag ends and refreshes the revert
                // button.
                private fun updateStrokeRecord(id: LocalStrokeId, scoringContext: ScoringContext, holeIndex: Int) {
                    val record = with(StrokeGainedUtil) { scoringContext.getStrokeRecordById(holeIndex, strokeId = id) }
                    if (record != null) {
                        lastStrokeRecord = AppUtils.deepCopy(record)
                        updateRevertVisibility()
                    }
                }

                private fun openStrokeRecord(id: LocalStrokeId, scoringContext: ScoringContext, holeIndex: Int) {
                    val record = with(StrokeGainedUtil) { scoringContext.getStrokeRecordById(holeIndex, strokeId = id) }
                    if (record != null) {
                        updateDistanceToPin(record)
                    }
                }

                override fun onMarkerDragStart(marker: Marker) {
                    val id = SmartTrackingMarkerUtils.getLocalStrokeId(marker)
                    if (id != null) {
                        this@SmartTrackingControllerView.collection.dispatchUpdate { scoringContext, holeIndex, _ ->
                            this.openStrokeRecord(id, scoringContext, holeIndex)
                        }
                    }
                }

                override fun onMarkerDragEnd(marker: Marker) {
                    val id = SmartTrackingMarkerUtils.getLocalStrokeId(marker)
                    if (id != null) {
                        this@SmartTrackingControllerView.collection.dispatchUpdate { scoringContext, holeIndex, _ ->
                            this.updateStrokeRecord(id, scoringContext, holeIndex)
                        }
                    }
                }

                // Default tap handling runs first, then the distance panel is hidden.
                override fun onMarkerTap(marker: Marker) {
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

    /**
     * After a load, the markers are cleared in every state. Then, only for stroke-gained or
     * scoring, the counter steps and the zoom icon updates. Confirm mode also turns on (stopping
     * guides), the drag tip hides, the editor takes its stroke start from the marker view, and any
     * queued guide is cancelled.
     */
    override fun onLoaded() {
        val listener = this.trackingListener
        listener?.clearMarkers()
        if (!isStrokeGainedOrScoring(this.collection.scoringState)) return
        this.currentHoleIndex++
        this.updateZoomView()
        this.isConfirmMode = true
        val tip = this.binding.dragMapTipTv
        tip.setGone()
        val ctrl = this.controller
        ctrl?.updateStartLocationFromMarker()
        this.guidePageHelper.cancelScheduledGuide()
    }

    /**
     * Example: a 2400 px tall display with a 120 px bottom inset gives a MapView.screenHeight of
     * 2280.
     */
    private fun hideContentAndResizeMap() {
        val container = this.binding.controllerContentLayout
        container.applyWindowInsets(false)
        MapView.screenHeight = AppUtil.displayMetrics.heightPixels - getBottomInset()
    }

    // Tags the view with its image resource id.
    private fun ImageView.setTaggedImageResource(resId: Int) {
        // onZoomViewClick reads this tag to pick the green or the hole camera.
        this.tag = resId
        this.setImageResource(resId)
    }

    // Runs the callback only once the map view has a google map.
    private fun runWithGoogleMap(callback: (MapView) -> Unit) {
        // Nothing runs, now or later, when there is no map view or it has no map yet.
        val mapView = getMapView(this)
        if (mapView != null && mapView.googleMap != null) {
            callback(mapView)
        }
    }

    private fun runControllerStateUpdate() {
        updateControllerState()
    }

    // The controller layout follows the current scoring state (see [loadData]).
    private fun updateControllerState() = refreshView()

    // Redraws what the view shows now: the collection's current hole, with its map.
    internal fun refreshView() {
        // Nothing happens before the collection has a scoring context.
        val scoringContext = collection.scoringContext ?: return
        loadData(scoringContext, collection.holeNumber, collection.scoreMap)
    }

    private fun clearSelectedRecord() {
        lastStrokeRecord = null
        updateRevertVisibility()
    }

    private fun switchScoringState(state: ScoringState) {
        // Clears the pending flag before the switch.
        pendingStateSwitch = false
        StrokeGainedUtil.switchScoringState(context, state)
    }

    /**
     * Needs a scoring context and a map; without them nothing opens and onDismiss never runs.
     * Otherwise the revert copy is dropped, the camera turns onto the pin, and the confirm-green
     * sheet opens once the camera move ends.
     */
    private fun showBottomDialog(onDismiss: () -> Unit) {
        val scoringContext = this.collection.scoringContext ?: return
        val holeIndex = this.collection.holeNumber
        val googleMap = this.collection.googleMap ?: return
        clearSelectedRecord()
        cameraAnimateHelper.showHoleBounds {
            showConfirmGreenBottomDialog(googleMap, scoringContext, holeIndex, onDismiss)
        }
    }

    private fun showConfirmGreenBottomDialog(googleMap: GoogleMap, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit) {
        // Set before the sheet opens and cleared in its dismiss handler, so guides stay held back
        // the whole time the sheet is up.
        isBottomDialogShowing = true
        val dialogBinding = ConfirmGreenDialogBinding.inflate(context.inflaterFromContext())
        dialogBinding.showBottomViewDialog(binding.dialogLayout) { dialog ->
            bindConfirmGreenDialog(googleMap, scoringContext, holeIndex, onDismiss, dialog)
        }
    }

    private fun ConfirmGreenDialogBinding.bindConfirmGreenDialog(googleMap: GoogleMap, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit, dialog: DialogDelegate) {
        // The sheet opens in pin-drag mode, and its dismiss leaves that mode and runs onDismiss.
        // Later skips the hole; Confirm checks and saves the dragged green.
        setBottomDialogShowing(googleMap, scoringContext, holeIndex, onDismiss, true)
        dialog.setOnDismissListener { onConfirmGreenDialogDismissed(googleMap, scoringContext, holeIndex, onDismiss) }
        root.applyWindowInsets()
        root.requestApplyInsets()
        laterTv.setOnSafeClickListener { clickedView -> skipHole(holeIndex, dialog, clickedView) }
        confirmTv.setOnSafeClickListener { clickedView -> confirmShotLocation(scoringContext, holeIndex, googleMap, dialog, clickedView) }
    }

    private fun onConfirmGreenDialogDismissed(googleMap: GoogleMap, scoringContext: ScoringContext, holeIndex: Int, onDismiss: () -> Unit) {
        isBottomDialogShowing = false
        setBottomDialogShowing(googleMap, scoringContext, holeIndex, onDismiss, false)
    }

    /**
     * Binds back and next for a hole. Back finishes the activity, and a hole index outside the
     * round also dismisses the bottom dialog. The label and action come from the clamped hole.
     * Example with 18 holes: index 17 with no pending shot locations shows the last-hole label on
     * the finish background, and its click finishes. Any hole with pending shot locations shows
     * the confirm label, and its click confirms them. Other holes show Next hole.
     */
    private fun bindHoleNavigation(holeIndex: Int, binding: StrokeGainedBinding) {
        val v = binding
        v.backTv.setText("")
        v.backTv.setOnSafeClickListener { clickedView -> onBackClicked(clickedView) }
        val context = this.collection.scoringContext!!
        if (!RoundUtil.isHoleInRound(context.round, holeIndex)) {
            val dialog = bottomDialog
            dialog?.dismiss()
        }
        val holeValue = context.round.clampHoleIndex(holeIndex)
        val shotLocation = with(StrokeGainedUtil) { context.getHoleStrokeRecord(holeValue) }.isNeedConfirmShotLocation
        val alsoFinalHole = !shotLocation && holeValue == context.round.holeCount - 1
        val nextLabelRes = if (alsoFinalHole) StringRes.lastHoleLabel else if (shotLocation) StringRes.confirmShotLocationLabel else StringRes.nextHoleLabel
        val nextBgRes = if (alsoFinalHole) ColorRes.finishButtonBackground else ColorRes.nextButtonBackground
        v.goToNextHoleTv.setText(nextLabelRes)
        v.goToNextHoleTv.setBackgroundResource(nextBgRes)
        v.goToNextHoleTv.setOnSafeClickListener { clickedView ->
            onConfirmClick(shotLocation, context, holeValue, alsoFinalHole)
        }
    }

    private fun skipHole(holeIndexToSkip: Int, dialog: DialogDelegate, clickedView: View) {
        // The hole's index stays in the set, so showEditor no longer asks to confirm this green.
        skippedHoles.add(holeIndexToSkip)
        dialog.dismiss()
    }

    private fun onBackClicked(clickedView: View) {
        activity.finish()
    }

    private fun confirmShotLocation(context: ScoringContext, holeIndex: Int, map: GoogleMap, dialog: DialogDelegate, clickedView: View) {
        val greenPoint = context.getGreenGeoPoint(holeIndex)
        // The marker's point is read from the green marker view's anchor on the map. A point more
        // than 30 yards from the stored green is refused with an alert, and the sheet stays open.
        // For example, 25 m is about 27.3 yd and passes, while 30 m is about 32.8 yd and is
        // refused.
        val markerPoint = binding.greenMarkerView.computeLatLngAtAnchorPair(map, getFallbackAnchor()).toGeoPoint()
        // The moved green marker must stay close to the known green position.
        if (UnitConverter.metersToYards(distanceBetweenGeoPoints(markerPoint, greenPoint)) > 30.0) {
            DialogUtil.showAlertWithButtonResource(activity, StringRes.greenTooFarMessage, StringRes.greenTooFarButton) { alertDialog, buttonIndex ->
                alertDialog.dismiss()
            }
        } else {
            StatisticsUtil.trackSavePinPosition(context.club2, context.courseId, context.getRawHoleIndex(holeIndex), context.hasLivePinsForAllHoles(context.getPlayedHoleCount()))
            val util = StrokeGainedUtil
            // The accepted point becomes the hole's self-adjusted middle of the green; the hole's
            // stroke cache is then refreshed with the collection's stroke count before the sheet
            // closes.
            val selfAdjustedHole = SelfAdjustedHole().apply {
                middleGreenGeoPoint = markerPoint
            }
            util.submitSelfAdjustedHole(context, holeIndex, selfAdjustedHole)
            with(util) { context.refreshHoleStrokeCache(holeIndex, this@SmartTrackingControllerView.collection.strokeCount) }
            dialog.dismiss()
        }
    }

    private var lastPosition: Int = 0

    private var strokeRecord: StrokeRecord? = null

    private var strokeGainedStarted: Boolean = false


    private var autoLie: Boolean = false

    private var mapRepositioned: Boolean = false

    private var createBindingAction: ((StrokeGainedBinding) -> Unit)? = null

    init {
        // The first icon is the zoom icon, so the first tap fits the hole.
        binding.zoomView.setTaggedImageResource(ResourceIds2.zoomIcon)
        binding.zoomView.setOnSafeClickListener { onZoomViewClick() }
    }

    private var holeIndex: Int = -1

    /**
     * On error, the stroke markers and the hole marker are hidden. In a stroke-gained or scoring
     * state, auto-lie also turns off, the first-putt hint may play, a guide check is queued, the
     * distance panel hides, and a moved map is logged.
     */
    override fun onError() {
        trackingListener?.reset()
        if (collection.scoringState.isStrokeGainedOrScoring) {
            autoLie = false
            controller?.showFirstPuttHint()
            guidePageHelper.scheduleGuideCheck()
            setVisible(binding.distanceToPinLayout, false)
            if (mapRepositioned) {
                StatisticsUtil.trackDragMapReposition("pin")
            }
        }
    }

    override fun onCameraMove(cameraPosition: CameraPosition) {
        this.cameraPosition = cameraPosition
        refreshScoringInfo()
    }

    /**
     * From distance arcs, the arcs mode closes and the view refreshes 100 ms later. From any other
     * state, the content hides, stroke-gained is announced and the confirm-green sheet opens; when
     * it closes, the state switches back to the one read at the start.
     */
    fun startStrokeGainedTransition() {
        strokeGainedStarted = true
        val scoringState = collection.scoringState
        if (scoringState == ScoringState.DISTANCE_ARCS) {
            getMapView(this)?.closeDistanceArcsMode(false)
            postDelayed({ refreshView() }, 100L)
        } else {
            setVisible(binding.contentLayout, false)
            StrokeGainedManager.notifyScoringStateChanged(context, ScoringState.STROKE_GAINED)
            showBottomDialog { StrokeGainedUtil.switchScoringState(context, scoringState) }
        }
    }

    fun setAnimatingToHole(animatingToHole: Boolean) {
        this.animatingToHole = animatingToHole
    }

    /**
     * Shows a hole in stroke-gained: it announces the state and hole, binds the navigation at
     * once, and wires map stroke picks unless shot locations still need confirming. The
     * confirm-club sheet then opens on the given stroke, or else on the first off-green stroke
     * away from the tee. It does not open while shot locations are pending or the club tutorial is
     * due, nor when there is neither a pending club check nor a given stroke.
     */
    fun updateForHole(holeIndex: Int, strokeRecord: StrokeRecord? = null) {
        val context = collection.scoringContext ?: return
        // Compared with the hole from the previous call: a new hole waits 1100 ms before the sheet
        // opens, while the same hole opens it at once.
        val isHoleChanged = holeIndex != this.holeIndex
        this.holeIndex = holeIndex

        StrokeGainedManager.notifyScoringStateChanged(getContext(), ScoringState.STROKE_GAINED)
        StrokeGainedManager.notifyHoleChanged(getContext(), holeIndex)

        val holeIndexCopy = holeIndex
        // Kept in createBindingAction and run right away on the view's binding.
        createBindingAction = { binding -> bindHoleNavigation(holeIndexCopy, binding) }
        createBindingAction?.invoke(binding)

        val holeRecord = with(StrokeGainedManager) { context.getHoleStrokeRecord(holeIndex) }
        val isNeedConfirmShotLocation = holeRecord.isNeedConfirmShotLocation

        // While shot locations are pending, picking a stroke on the map does nothing here.
        trackingListener?.let {
            if (isNeedConfirmShotLocation) {
                it.setRecordCallback(null)
            } else {
                it.setRecordCallback { record ->
                    onRecordSelected(holeIndexCopy, record)
                }
            }
        }

        if (!isNeedConfirmShotLocation && !guidePageHelper.shouldShowClubSelectionTutorial() &&
            (holeRecord.isNeedConfirmStick || strokeRecord != null)
        ) {
            val strokeRecords = holeRecord.strokeRecords
            val record = strokeRecords.filter { !it.isOnGreen }
            // When the hole has a start point, strokes are kept only beyond 50 yards from it: a
            // stroke starting 5 yd from the hole start is left out, and one 230 yd away is kept.
            // Without a start point, all off-green strokes are kept.
            val startPoint = context.getHoleStartPoint(holeIndex)
            // Strokes that start more than 50 yards away from the hole's start point (all without one)
            val filteredRecords = record.filter {
                startPoint == null || metersToYards(
                    distanceMeters(domainLocationToGeoPoint(it.startLocation), startPoint)
                ) > 50.0
            }
            // The given stroke takes precedence over the filtered list, and with neither the
            // method stops. The sheet works on a deep copy, so nothing reaches the saved stroke
            // until saveShotChanges copies it over.
            val actualRecord = strokeRecord ?: filteredRecords.firstOrNull() ?: return
            val clonedRecord = AppUtils.deepCopy(actualRecord)

            postDelayedRun(if (isHoleChanged) 1100L else 0L) {
                // The off-green strokes and the filtered ones become the sheet's stroke list and
                // its unconfirmed list.
                showConfirmClubDialogAtStroke(holeIndex, clonedRecord, holeRecord, record, filteredRecords)
            }
        }
    }

    override fun onTrackingUpdated() {
        // Tracking updates reach the marker listener and queue a guide check.
        trackingListener?.onTrackingUpdated()
        guidePageHelper.scheduleGuideCheck()
    }

    private var _trackingListener: RoundTrackingListener? = null

    private var _currentHoleIndex = 0

    private var _cameraPosition: CameraPosition? = null

    private var _lastStrokeRecord: StrokeRecord? = null

    private var _bottomDialog: DialogDelegate? = null

    private var _isConfirmMode = false

    private var _isAutoLieEnabled = false

    private var _bindingAction: (StrokeGainedBinding.() -> Unit)? = null

    private val _binding get() = binding






    private var _stickEntries: List<StickEntry>? = null


    private var _holeIndex = 0

    /** Shows one-time tips anchored to points on the map; each key is shown only once. */
    inner class GuidePageHelper {
        /**
         * True from the start of a guide until it closes; while it is set, no check is queued and
         * a queued check is not cancelled.
         */
        private var guideShowing = false
        /**
         * The check waiting on the view's handler; a new check removes it before posting its own.
         */
        private var pendingGuideRunnable: Runnable? = null

        /**
         * Moves the camera onto the point at zoom 18, keeping the map's bearing and tilt, then
         * runs the block when the move ends or is cut short; without a map view nothing runs.
         */
        private fun LatLng.moveCameraThenRun(onCompleted: () -> Unit) {
            checkMapViewReadyThen {
                val cameraPosition = CameraPosition.Builder()
                        .target(this@moveCameraThenRun)
                        .bearing(googleMap.cameraPosition.bearing)
                        .tilt(googleMap.cameraPosition.tilt)
                        .zoom(18f)
                        .build()
                animateCameraPosition(cameraPosition, onCompleted = onCompleted)
            }
        }

        /**
         * Shows the route tip when the hole has more than 9 route points and the key is unseen.
         * The key is stored as seen before the camera moves, so the tip shows once even if it is
         * cut short. The tip points at the middle point (10 points give index 5). Returns true
         * when it took over, which stops the other guides for this check.
         */
        fun maybeShowRouteGuide(
                recentPoints: List<RoutePoint>,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (recentPoints.sizeOrZero <= 9 || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = recentPoints[recentPoints.size / 2].toLatLng()
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.see_your_route,
                        subTitle = ResourceIds.route_to_and_from_golf_center.getString(),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 30.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * The same flow for the first stay area, pointing at its centre with the stay-area icon in
         * the subtitle.
         */
        fun maybeShowStayAreaGuide(
                stayArea: StayArea?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (stayArea == null || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = geoPointToLatLng(stayArea.central)
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.permanent_spot,
                        subTitle = ResourceIds.rg_permanent_spot.iconWithSize(DrawableIds.rg_permanent_spot_with_stroke, 16),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 30.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * The same flow for the first swing area, shown as the tee box.
         */
        fun maybeShowSwingAreaGuide(
                swingArea: SwingArea?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (swingArea == null || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = geoPointToLatLng(swingArea.central)
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.tee_box,
                        subTitle = ResourceIds.rg_tee_box.iconWithSize(DrawableIds.rg_tee_box_with_stroke, 16),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 30.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * Points at the first stroke's start, with the label shifted 20 dp left and 10 dp down.
         */
        fun maybeShowShotStartGuide(
                strokeRecord: StrokeRecord?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (strokeRecord == null || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = locationToLatLng(strokeRecord.startLocation)
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.start_the_shot_here,
                        subTitle = ResourceIds.tap_found_to_commit.getString(),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 44.dpToPx(),
                        guideOffsetX = (-20).dpToPx(),
                        guideOffsetY = 10.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * Points at the second stroke's start, which is where the first shot landed.
         */
        fun maybeShowShotLandingGuide(
                strokeRecord: StrokeRecord?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (strokeRecord == null || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = locationToLatLng(strokeRecord.startLocation)
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.where_did_ball_land_title,
                        subTitle = ResourceIds.where_did_ball_land_desc.getString(),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 44.dpToPx(),
                        guideOffsetY = 20.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * Points at the first off-green stroke; the 17 by 22 lightning icon is filled when the
         * stroke has a penalty and gray otherwise.
         */
        fun maybeShowPenaltyGuide(
                strokeRecord: StrokeRecord?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            if (strokeRecord == null || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            guideShowing = true
            UserManager.putBooleanUserData(guideKey, true)
            val targetPoint = locationToLatLng(strokeRecord.startLocation)
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.penalty,
                        subTitle = ResourceIds.rg_lightning.iconWithDimensions(
                                if (strokeRecord.penalties <= 0) DrawableIds.rg_lightning_gray else DrawableIds.rg_lightning_filled,
                                17,
                                22),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 44.dpToPx())
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        /**
         * Queues a check 500 ms ahead. It does so only in stroke-gained mode and state, with a
         * map, and while no sheet, guide or confirm mode blocks it. Any check already queued is
         * removed first, so quick calls end in one check.
         */
        fun scheduleGuideCheck() {
            val context = scoringDataCollectionView.scoringContext ?: return
            if (isBottomDialogShowing || guideShowing || isConfirmMode || scoringDataCollectionView.scoreMap == null) return
            if (context.isStrokeGainedMode && scoringDataCollectionView.scoringState === ScoringState.STROKE_GAINED) {
                pendingGuideRunnable?.let { this@SmartTrackingControllerView.removeCallbacks(it) }
                val checkRunnable = GuideCheckRunnable(this@SmartTrackingControllerView, context, this)
                pendingGuideRunnable = checkRunnable
                this@SmartTrackingControllerView.postDelayed(checkRunnable, 500L)
            }
        }

        /**
         * A guide on screen keeps its callback; only a waiting check is removed.
         */
        fun cancelScheduledGuide() {
            if (!guideShowing) {
                pendingGuideRunnable?.let { this@SmartTrackingControllerView.removeCallbacks(it) }
                pendingGuideRunnable = null
            }
        }

        /**
         * True on the confirm-clubs screen for a hole with no pending shot locations, until the
         * confirmClubSelectionTutorialShowed user flag is set; updateForHole holds the
         * confirm-club sheet back while it is true.
         */
        fun shouldShowClubSelectionTutorial(): Boolean {
            val scoringContext = scoringDataCollectionView.scoringContext ?: return false
            val holeInfo = StrokeGainedManager.getHoleStrokeRecord(scoringContext, scoringDataCollectionView.holeNumber)
            return !holeInfo.isNeedConfirmShotLocation &&
                context.isConfirmClubsSource() &&
                !UserManager.getBooleanUserData("confirmClubSelectionTutorialShowed")
        }
    }

    /**
     * The check scheduleGuideCheck queues: shows the first guide of the hole not yet seen, in the
     * order a hole is read (route, stay area, swing area, shot start, shot landing, penalty);
     * closing one queues the check for the next.
     */
    private inner class GuideCheckRunnable(
        private val view: SmartTrackingControllerView,
        private val scoringContext: ScoringContext,
        private val helper: GuidePageHelper,
    ) : Runnable {
        /**
         * The || chain stops at the first guide that shows, so at most one opens per check, and
         * its close queues the next check. Example: with the route already seen and a stay area
         * present but unseen, the stay-area tip opens. After it closes, the next check skips both
         * and tries the swing area.
         */
        override fun run() {
            val holeIndex = view.scoringDataCollection.holeNumber
            val route = scoringContext.getHoleRoute(holeIndex)
            val strokes = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
            val next = { helper.scheduleGuideCheck() }
            helper.maybeShowRouteGuide(route?.routes.orEmpty(), "smartTrackingGuide.route", next) ||
                helper.maybeShowStayAreaGuide(route?.stayAreas?.firstOrNull(), "smartTrackingGuide.stayArea", next) ||
                helper.maybeShowSwingAreaGuide(route?.swingAreas?.firstOrNull(), "smartTrackingGuide.swingArea", next) ||
                helper.maybeShowShotStartGuide(strokes.firstOrNull(), "smartTrackingGuide.shotStart", next) ||
                helper.maybeShowShotLandingGuide(strokes.getOrNull(1), "smartTrackingGuide.shotLanding", next) ||
                helper.maybeShowPenaltyGuide(strokes.firstOrNull { !it.isOnGreen }, "smartTrackingGuide.penalty", next)
        }
    }

    /**
     * Animates the map camera to [cameraPosition] (over [duration] ms when given), then runs
     * [onCompleted] whether the move finished or was cut short.
     */
    private fun animateCameraPosition(cameraPosition: CameraPosition, duration: Int? = null, onCompleted: (() -> Unit)? = null) {
        // Without a map view or a map the camera stays where it is, and onCompleted never runs.
        val map = getMapView(this)?.googleMap ?: return
        val callback = object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                onCompleted?.invoke()
            }

            override fun onCancel() {
                onCompleted?.invoke()
            }
        }
        val update = CameraUpdateFactory.newCameraPosition(cameraPosition)
        // Without a duration, the map's default animation time is used.
        if (duration != null) map.animateCamera(update, duration, callback) else map.animateCamera(update, callback)
    }

    /**
     * The camera over a hole: from [targetLatLng] (else the hole's start) to the pin, turned so
     * the pin is ahead, inside the stroke-gained margins with [diffBottomHeight] px more at the
     * bottom.
     */
    private fun holeCameraPosition(
        scoringContext: ScoringContext,
        holeIndex: Int,
        hole: Hole2?,
        targetLatLng: LatLng?,
        diffBottomHeight: Float
    ): CameraPosition {
        val pinLatLng = scoringContext.holeLocationOf(holeIndex).geoPointToLatLng()
        // With no target, the start comes from the hole's start point for the round's tee set
        // name.
        val startLatLng = targetLatLng ?: HoleMapPoints.startLatLng(hole, HoleMapPoints.teeSetName(scoringContext))
        return cameraBetweenWithMargins(
            startLatLng, pinLatLng,
            marginTop = ScoringState.STROKE_GAINED.totalMarginTop,
            marginBottom = ScoringState.STROKE_GAINED.totalMarginBottom + diffBottomHeight.toInt()
        )
    }

    /** Runs [f] on the screen's map view; without one the block is skipped. */
    private fun checkMapViewReadyThen(f: MapView.() -> Unit) {
        val mapView = getMapView(this) ?: return
        mapView.f()
    }

    /**
     * Holds all camera moves of the view; each one needs a map view and otherwise does nothing,
     * callbacks included.
     */
    private inner class CameraAnimateHelper {

        /**
         * Animate camera onto the pin, rotated to the bearing from the green point (or the map's
         * fallback location) towards the pin.
         */
        fun showHoleBounds(onCompleted: (() -> Unit)? = null) {
            checkMapViewReadyThen {
                // Inside the block the receiver is the map view, so holeIndex and scoringContext
                // are the map view's, not this view's fields.
                val holeIndex = this.holeIndex
                val pinLatLng: LatLng = scoringContext.holeLocationOf(holeIndex).geoPointToLatLng()
                val middleGreenLatLng = HoleMapPoints.frontGreenLatLngAt(scoringContext, holeIndex)

                // With no front-green point, the map view's fallback location sets the bearing.
                val teeLatLng = middleGreenLatLng ?: fallbackLatLng()
                val bearing = LatLngGeoUtils.bearingBetween(teeLatLng, pinLatLng)

                val cameraPosition = cameraForPointsRotated(
                    listOf(pinLatLng), bearing,
                    marginTop = ScoringState.STROKE_GAINED.totalMarginTop,
                    marginBottom = ScoringState.STROKE_GAINED.totalMarginBottom
                )
                animateCameraPosition(cameraPosition, onCompleted = onCompleted)
            }
        }

        /**
         * Uses the default arguments: no target, no extra margin, the default duration and no
         * callback.
         */
        fun moveToHole(holeIndex: Int) = animateToHole(holeIndex)

        /** Green mode: the camera onto the pin (see [showHoleBounds]). */
        fun animateToGreen() = showHoleBounds()

        fun animateToHole(
            holeIndex: Int,
            targetLatLng: LatLng? = null,
            diffBottomHeight: Float = 0f,
            duration: Int? = null,
            onCompleted: (() -> Unit)? = null
        ) {
            checkMapViewReadyThen {
                val scoringContext = this.scoringContext
                val hole = HoleMapPoints.holeAt(this.scoringContext, holeIndex)
                val cameraPosition = holeCameraPosition(
                    scoringContext, holeIndex, hole, targetLatLng, diffBottomHeight
                )

                // The zoom icon follows this flag through updateZoomView.
                animatingToHole = true
                // The zoom lock of the last camera is lifted first, so a wider hole can be fitted.
                googleMap.setMinZoomPreference(14f)
                animateCameraPosition(cameraPosition, duration) {
                    animatingToHole = false
                    // After the move the flag clears and the minimum zoom is set to the zoom
                    // reached, so the user cannot zoom out past the fitted hole.
                    googleMap.setMinZoomPreference(googleMap.cameraPosition.zoom)
                    onCompleted?.invoke()
                }
            }
        }

        /**
         * Animate camera to fit the target + heading, rotated to the bearing from the target
         * towards the heading.
         *
         * @param headingLatLng the location to compute bearing. OPTIONAL, default to pin location
         */
        fun animateToTarget(
            targetLatLng: LatLng,
            headingLatLng: LatLng = collection.scoringContext!!.holeLocationOf(
                collection.holeNumber
            ).geoPointToLatLng(),
            bottomPaddingPx: Int = 0,
            zoom: Float? = null,
            onCompleted: (() -> Unit)? = null
        ) {
            checkMapViewReadyThen {
                val bearing = LatLngGeoUtils.bearingBetween(
                    targetLatLng, headingLatLng
                )

                val stateMarginTop = ScoringState.STROKE_GAINED.totalMarginTop
                val stateMarginBottom = ScoringState.STROKE_GAINED.totalMarginBottom

                val boundsCamera = cameraBetweenWithMargins(
                    targetLatLng, headingLatLng,
                    marginTop = stateMarginTop,
                    marginBottom = stateMarginBottom
                )
                // The bounds camera keeps its target and zoom, but its bearing is replaced by the
                // direction from target to heading, and a given zoom replaces the fitted one.
                val camera = CameraPosition.builder(boundsCamera).bearing(bearing.toFloat())
                if (zoom != null) {
                    camera.zoom(zoom)
                }

                animateCameraPosition(camera.build(), onCompleted = onCompleted)
            }
        }

    }

    /**
     * Owns the hole's map markers: strokes, temp strokes, distance labels and lines, the putts
     * marker, route and play-area markers, and the selection label. Marker events from the map
     * view's manager come back here and are written into stroke records. refreshHoleMarkers
     * redraws only while isActive, isMarkerSelected and isDragging are all false, so edits, drags
     * and selections freeze the map until the matching reset.
     */
    inner class RoundTrackingListener(private val mapView: MapView) : RoundTrackingManager.TrackingListener {

        /**
         * Set by hideAllStrokeMarkers and cleared by endDragging; while it is set, refreshes leave
         * the markers alone.
         */
        private var isDragging: Boolean = false
        private var isSelectionEnabled: Boolean = false

        private var draggingRecord: StrokeRecord? = null

        /**
         * Set through setRecordCallback or selectRecord, and receives a moved stroke; when it is
         * null, applyMarkerLocation opens the shot detail dialog instead.
         */
        var onRecordSelected: ((record: StrokeRecord) -> Unit)? = null
        /**
         * Set by selectRecord and run after every redraw, so the selected stroke keeps its label
         * through refreshes.
         */
        var onDismissCallback: (() -> Unit)? = null

        private var isReleased: Boolean = false
        private val strokeMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private var isMarkerSelected = false

        private var draggedRecord: StrokeRecord? = null

        private val googleMap: GoogleMap by lazy { mapView.googleMap }

        private val markerManager: DraggableMarkerManager by lazy { mapView.markerManager }

        // The marker manager under the names the merged pieces of this listener use.
        private val dragManager: DraggableMarkerManager get() = markerManager

        private fun getMarkerCollection(): DraggableMarkerManager = markerManager

        /**
         * Shows the hole's putts on the green; created on first use.
         */
        private val greenStrokesMarker: Marker by lazy { SmartTrackingMarkerUtils.addTotalPuttsMarker(googleMap) }

        // Icon and position are set on each refresh; shown while the pin is edited.
        private val holeMarker: Marker by lazy {
            googleMap.addMarker(MarkerOptions().position(mapView.getCurrentHoleFinishPoint()).visible(false))!!
        }

        private val tempStrokeMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val distanceMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val distanceLines: MutableList<Polyline> by lazy { ArrayList<Polyline>() }

        private val primaryMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val stayAreaMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val swingAreaMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        /**
         * Hidden view markers, created on first use; previousMarker and nextMarker carry stroke
         * indices as tags between drag start and drop.
         */
        private val previousMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createDistanceView(activity)) }

        private val nextMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createDistanceView(activity)) }

        private val startLabelMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createStrokeLabelView(activity)) }

        private val endLabelMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createStrokeLabelView(activity)) }

        private val clubLabelMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createStrokeLabelView(activity)) }

        private val distanceLabelMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createDistanceView(activity)) }

        private val dragMarker: AdvancedMarker by lazy { createStrokeMarker(this@SmartTrackingControllerView) }

        private val selectionMarker: AdvancedMarker by lazy { addHiddenMarker(SmartTrackingMarkerUtils.createStrokeLabelView(activity)) }

        /**
         * Set to true in init. While it is true, refreshHoleMarkers draws nothing; activate sets
         * it as a stroke edit starts, and deactivate clears it and asks for a redraw.
         */
        private var isActive: Boolean

        /**
         * Raw hole numbers whose course layout shapes are already on the map.
         */
        private val shownStrokeIndices: HashSet<Int>

        /**
         * Raw hole numbers whose green rings are already drawn.
         */
        private val selectedHoleIndexes: HashSet<Int>

        /**
         * A 3 px line from the selected stroke's start to where it ends.
         */
        private val selectionLine: Polyline by lazy { createGhostMarker() }

        /**
         * Bounces the selection label 15 px up and back over 680 ms, repeated twice for three runs
         * in all; its target is set in selectRecord.
         */
        private val selectionAnimator: ObjectAnimator by lazy { createHintAnimator() }

        private fun addHiddenMarker(view: View): AdvancedMarker {
            val marker = googleMap.addViewMarker(view)
            marker.setVisible(false)
            return marker
        }

        /**
         * Styles an official stroke marker. It gets z-index 15, a pin-tip anchor and a tag with
         * the stroke's id so events can find it. It is draggable only in stroke-gained mode, and
         * its icon is built for the hole index passed as i1.
         */
        private fun styleStrokeMarker(
            listener: RoundTrackingListener,
            context: ScoringContext,
            view: SmartTrackingControllerView,
            i1: Int,
            record: StrokeRecord,
            marker: Marker
        ) {
            marker.setZIndex(15.0f)
            marker.setAnchor(MarkerUtils.getPinTipAnchor().first, MarkerUtils.getPinTipAnchor().second)
            val localStrokeId: LocalStrokeId = record.localStrokeId
            SmartTrackingMarkerUtils.setLocalStrokeId(marker, localStrokeId)
            listener.getMarkerCollection().setDraggable(marker, context.isStrokeGainedMode())
            SmartTrackingMarkerUtils.updateStrokeMarker(marker, view.activity, context, i1, record)
        }

        private fun fillStrokeMarkerView(view: StrokeMarkerViewBinding, iconRes: Int, text: CharSequence) {
            view.strokeText.setText("")
            view.strokeIcon.setImageResource(iconRes)
            view.distanceLayout.setGone()
            view.lieAndStickLayout.setVisible(true)
            view.lieAndStickText.text = text
        }

        /**
         * Styles a temp stroke marker, using the penalty icon when penalties are above 0. When
         * there is lie and club text, the icon plus text is drawn as a bitmap anchored at x 0.28;
         * with no text, the plain icon is anchored at the pin tip.
         */
        private fun styleStrokeDistanceMarker(
            listener: RoundTrackingListener,
            context: ScoringContext,
            view: SmartTrackingControllerView,
            record: StrokeRecord,
            marker: Marker
        ) {
            marker.setZIndex(15.0f)
            val localStrokeId: LocalStrokeId = record.localStrokeId
            SmartTrackingMarkerUtils.setLocalStrokeId(marker, localStrokeId)
            listener.getMarkerCollection().setDraggable(marker, context.isStrokeGainedMode())
            val iconRes = if (record.penalties > 0) Drawables.icStrokePenalty else Drawables.icStroke
            val text = SmartTrackingMarkerUtils.buildLieAndStickText(record, context)
            if (text != null && text.length != 0) {
                // The icon and text form a key kept on the marker; an unchanged key skips building
                // a new bitmap.
                val key = "$iconRes  + $text"
                // The icon is only rebuilt when the icon or the lie and stick text changed
                if (MarkerUtils.getMarkerHashCode(marker) == key) {
                    return
                }
                MarkerUtils.setMarkerHashCode(marker, key)
                val dialog = SmartTrackingMarkerUtils.createStrokeMarkerView(view.activity) {
                    fillStrokeMarkerView(this, iconRes, text)
                }
                MarkerUtils.setMarkerBitmapIcon(marker, MarkerUtils.makeBitmap(dialog))
                marker.setAnchor(0.28f, MarkerUtils.getPinTipAnchor().second)
            } else {
                MarkerUtils.setMarkerIcon(marker, iconRes)
                marker.setAnchor(MarkerUtils.getPinTipAnchor().first, MarkerUtils.getPinTipAnchor().second)
            }
        }

        private fun strokeMarkerPosition(record: StrokeRecord): LatLng {
            val startLocation: Location = record.startLocation
            return locationToLatLng(startLocation)
        }

        private fun tempStrokeMarkerPosition(record: StrokeRecord): LatLng {
            val startLocation: Location = record.startLocation
            return locationToLatLng(startLocation)
        }

        init {
            // Stroke, stay-area and swing-area markers report a size of 80 dp by the default size
            // to the manager; all other markers report null.
            getMarkerCollection().addSizeProvider { markerIconPair(it) }
            getMarkerCollection().addListener(object : MarkerEventListener {
                // Dragging a stroke marker marks a selection, which freezes refreshes, and then,
                // with the collection's current hole, hides the distance markers into and out of
                // it.
                override fun onMarkerDragStart(marker: Marker) {
                    if (SmartTrackingMarkerUtils.hasLocalStrokeId(marker)) {
                        setShowingMarkers(true)
                        dataCollection.onHoleChanged { context, holeIndex, _ ->
                            createTrackedStroke(this@RoundTrackingListener, marker, context, holeIndex)
                        }
                    }
                }

                override fun onMarkerDrag(marker: Marker) {
                    // A play-area marker opens a bottom menu with "set as shot location" (advanced
                    // setting only) and "delete shot" in red.
                    if (SmartTrackingMarkerUtils.isPlayAreaMarker(marker)) {
                        val data = MarkerUtils.getMarkerTag(marker, "MARKER_TAG_PLAY_AREA") as PlayArea
                        val builder = BottomMenuDialog.Builder(activity)
                        if (SmartTracking.isAdvancedSettingEnabled()) {
                            val spannable = SpannableStringBuilder()
                                .appendIcon(Drawables.icSetLocation)
                                .appendSpacer(16)
                                .appendMediumResource(Strings.setAsShotLocation)
                            builder.addItem(spannable) {
                                showPlayAreaOptions(this@SmartTrackingControllerView, data, it)
                            }
                        }
                        val spannable = SpannableStringBuilder()
                            .appendIcon(Drawables.icDelete)
                            .appendSpacer(16)
                            .appendFormattedResource(Strings.deleteShot, DesignColors.red.resolveColor())
                        builder.addItem(spannable) {
                            showConfirmPlayAreaDialog(this@SmartTrackingControllerView, data, it)
                        }
                        builder.show()
                        return
                    }
                    // The putts marker opens the putt editor for the first on-green stroke,
                    // outside the confirm-clubs screen and with the advanced setting on.
                    if (!activity.isConfirmClubsSource() &&
                        SmartTrackingMarkerUtils.isTotalPuttsMarker(marker) &&
                        SmartTracking.isAdvancedSettingEnabled()
                    ) {
                        dataCollection.onHoleChanged { context, holeIndex, map ->
                            selectFirstValidStroke(this@SmartTrackingControllerView, context, holeIndex, map)
                        }
                        return
                    }
                    // A stroke marker writes its position into its stroke and reports the stroke.
                    if (SmartTrackingMarkerUtils.hasLocalStrokeId(marker)) {
                        dataCollection.onHoleChanged { context, holeIndex, _ ->
                            applyMarkerLocation(
                                this@SmartTrackingControllerView,
                                this@RoundTrackingListener,
                                marker,
                                context,
                                holeIndex
                            )
                        }
                    }
                }

                override fun onMarkerTap(marker: Marker) {
                    // Tapping a stroke marker commits its position through moveStrokeMarker, then
                    // lifts the selection so refreshes resume.
                    if (SmartTrackingMarkerUtils.hasLocalStrokeId(marker)) {
                        dataCollection.onHoleChanged { context, holeIndex, _ ->
                            clearMarkerSelection(this@RoundTrackingListener, marker, context, holeIndex)
                        }
                        setShowingMarkers(false)
                    }
                }
            })
            isActive = true
            shownStrokeIndices = Sets.newHashSet()
            selectedHoleIndexes = Sets.newHashSet()
        }

        private fun applyMarkerLocation(
            view: SmartTrackingControllerView,
            listener: RoundTrackingListener,
            marker: Marker,
            scoringContext: ScoringContext,
            holeIndex: Int
        ) {
            // Outside the confirm-clubs screen, while the holeAdjusted user flag is unset, the
            // flag is set and the markers are redrawn once.
            if (!view.activity.isConfirmClubsSource()) {
                val userManager = UserManager.INSTANCE
                // The markers are refreshed once, the first time a hole is adjusted
                if (!userManager.getBooleanUserData("holeAdjusted")) {
                    userManager.putBooleanUserData("holeAdjusted", true)
                    listener.refreshMarkers(scoringContext, holeIndex, false)
                }
            }
            val findStrokeRecord = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            // The stroke takes the marker's position; the listener's callback receives it, or the
            // shot detail dialog opens when there is no callback.
            if (findStrokeRecord != null) {
                findStrokeRecord.startLocation = MarkerUtils.toLocation2(marker.position)
                val function = listener.onRecordSelected
                if (function != null) {
                    function(findStrokeRecord)
                } else {
                    with(SmartTracking) {
                        view.activity.showShotDetailDialog(view.dataCollection, findStrokeRecord)
                    }
                }
            }
        }

        private fun selectFirstValidStroke(
            view: SmartTrackingControllerView,
            scoringContext: ScoringContext,
            holeIndex: Int,
            map: GoogleMap?
        ) {
            val holeStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex) }
            // Official strokes are searched before temp ones; without any on-green stroke nothing
            // opens.
            val firstOrNull = (holeStrokeRecord.strokeRecords + holeStrokeRecord.tempStrokeRecords)
                .firstOrNull { record -> isOnGreen(record) }
            if (firstOrNull != null) {
                with(SmartTracking) {
                    editPutts(view.activity, view.dataCollection, firstOrNull, false)
                }
            }
        }

        private fun clearMarkerSelection(
            listener: RoundTrackingListener,
            marker: Marker,
            scoringContext: ScoringContext,
            holeIndex: Int
        ) {
            listener.moveStrokeMarker(scoringContext, holeIndex, marker)
        }

        private fun createTrackedStroke(
            listener: RoundTrackingListener,
            marker: Marker,
            scoringContext: ScoringContext,
            holeIndex: Int
        ) {
            listener.refreshStrokeMarker(scoringContext, holeIndex, marker)
        }

        private fun showPlayAreaOptions(
            view: SmartTrackingControllerView,
            playArea: PlayArea,
            dialog: View
        ) {
            val collection = view.dataCollection
            val activity = view.activity
            SmartTracking.requestStrokeRecord(collection, activity) { record ->
                toPlayAreaStartRecord(playArea, record)
            }
        }

        /**
         * The requested stroke starts at the area's centre, at the time the area began.
         */
        private fun toPlayAreaStartRecord(playArea: PlayArea, record: StrokeRecord) {
            record.startLocation = MarkerUtils.geoPointToLocation(playArea.central)
            record.strokeTimestamp = playArea.startTimestamp
        }

        private fun showConfirmPlayAreaDialog(
            view: SmartTrackingControllerView,
            playArea: PlayArea,
            dialog: View
        ) {
            DialogUtil.showStyledConfirmDialog(
                view.activity,
                Strings.deleteShotTitle,
                Strings.deleteShotMessage,
                DesignStrings.cancel,
                Strings.delete,
                { v, i -> onConfirmPlayArea(view, playArea, v, i) },
                DesignColors.red
            )
        }

        private fun onConfirmPlayArea(
            view: SmartTrackingControllerView,
            playArea: PlayArea,
            dialog: Dialog,
            which: Int
        ) {
            // Only which == 1 adds the area as an excluded location on the hole and logs it; any
            // other button just closes the dialog.
            if (which == 1) {
                val collection = view.dataCollection
                SmartTracking.addExcludedLocationToHole(
                    collection,
                    LocationRecord(playArea.startTimestamp, MarkerUtils.geoPointToLocation(playArea.central))
                )
                val scoringContext = view.dataCollection.scoringContext!!
                val rawHoleIndex = scoringContext.getRawHoleIndex(view.dataCollection.holeNumber)
                StatisticsUtil.trackDeleteSmartTrackingShot(rawHoleIndex, true)
            }
            dialog.dismiss()
        }

        private var hasShownHint = false

        private var isMapReady = false

        private val shownHoleIndexes = HashSet<Int>()

        private val hintedHoleIndexes = HashSet<Int>()

        /**
         * Shows route and play-area markers for a hole when the round exists, is not shared, has
         * smart tracking, and is either in stroke-gained mode or has hole detail. Otherwise, or
         * when there is no route, they are hidden. Area markers also need stroke-gained mode or
         * premium.
         */
        private fun showHoleMarkers(holeIndex: Int) {
            val context = collection.scoringContext
            val isStrokeGainMode = StrokeGainedUtil.isStrokeGainedMode(context)
            var highlightArea: PlayArea? = null
            if (context?.round != null && !context.isSharedMode() && collection.isSmartTrackingEnabled()
                && (isStrokeGainMode || context.isHoleDetailAvailable())) {
                val routeForHole = context.getHoleRoute(holeIndex)
                if (routeForHole == null) {
                    hideMarkers()
                    return
                }
                val map = collection.map
                if (map != null) {
                    SmartTrackingMarkerUtils.showRouteMarkers(map, primaryMarkers, routeForHole.routes, R.drawable.map_stroke_details_ui_diamond_dot_green, 11f)
                    if (isStrokeGainMode || IabManager.instance.isPremium()) {
                        // Highlighting the starting area needs auto-lie support and no scored hole
                        // yet; the same condition makes the area markers draggable.
                        val shouldHighlightStartingArea = context.supportsAutoLie()
                                && ScoringCardHelper.countScoredHoles(context) <= 0
                        if (shouldHighlightStartingArea) {
                            val firstSwingArea = routeForHole.swingAreas.firstOrNull()
                            val firstStayArea = routeForHole.stayAreas.firstOrNull()
                            // Of the first swing area and the first stay area, the one that
                            // started later is taken: a swing at 100 and a stay at 200 give the
                            // stay. If only one exists, that one is taken.
                            val startingArea: PlayArea? = if (firstSwingArea != null && firstStayArea != null) {
                                if (firstSwingArea.startTimestamp < firstStayArea.startTimestamp) firstStayArea else firstSwingArea
                            } else {
                                firstSwingArea ?: firstStayArea
                            }
                            val tempStrokeRecords = findHoleStrokeRecord(context.round, collection.playerIndex, holeIndex, true).tempStrokeRecords
                            // No highlight once a temp stroke already starts within 5 m of the starting area
                            val hasStrokeAtArea = startingArea != null && tempStrokeRecords!!.any { stroke ->
                                distanceBetween(toPosition(stroke.startLocation), centerOf(startingArea)) <= 5.0
                            }
                            if (!hasStrokeAtArea) {
                                highlightArea = startingArea
                            }
                        }
                        val targetArea = highlightArea
                        // Each stay-area marker gets the highlight icon when it is the chosen area
                        // and carries the area as its play-area tag for menu events. It is
                        // draggable only when highlighting is on, and swing areas are handled the
                        // same way.
                        SmartTrackingMarkerUtils.showAreaMarkers(map, stayAreaMarkers, routeForHole.stayAreas, R.drawable.map_stroke_details_ui_stay_point, 12f) { stayArea: StayArea, marker: Marker ->
                            val iconRes = if (stayArea == targetArea) R.drawable.map_stroke_details_ui_stay_point_highlight else R.drawable.map_stroke_details_ui_stay_point
                            marker.setIconRes(iconRes)
                            marker.putTag("MARKER_TAG_PLAY_AREA", stayArea)
                            dragManager.setDraggable(marker, shouldHighlightStartingArea)
                        }
                        SmartTrackingMarkerUtils.showAreaMarkers(map, swingAreaMarkers, routeForHole.swingAreas, R.drawable.map_stroke_details_ui_swing_point, 13f) { swingArea: SwingArea, marker: Marker ->
                            marker.putTag("MARKER_TAG_PLAY_AREA", swingArea)
                            val iconRes = if (swingArea == targetArea) R.drawable.map_stroke_details_ui_swing_point_highlight else R.drawable.map_stroke_details_ui_swing_point
                            marker.setIconRes(iconRes)
                            dragManager.setDraggable(marker, shouldHighlightStartingArea)
                        }
                    }
                }
                return
            }
            hideMarkers()
        }

        private fun markerIconPair(marker: Marker) =
            if (!SmartTrackingMarkerUtils.isStrokeMarker(marker) && !SmartTrackingMarkerUtils.isStayAreaMarker(marker)
                && !SmartTrackingMarkerUtils.isSwingAreaMarker(marker)) {
                null
            } else {
                toPixels(80) to DraggableMarkerManager.getDefaultSize()
            }

        private fun createHintAnimator(): ObjectAnimator {
            // The animator has no target yet; selectRecord points it at the label view before
            // starting it.
            val animator = ObjectAnimator.ofFloat(null, "translationY", 0f, 0f - toPixels(15), 0f)
            animator.duration = 680L
            animator.repeatCount = 2
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = AccelerateDecelerateInterpolator()
            return animator
        }

        /**
         * Commits a dropped stroke marker. For an official stroke, dropping it on a later stroke's
         * marker replaces the strokes in between. Otherwise the marker snaps to the nearest play
         * area once and re-enters with that area, then the stroke's start, time, club and lie are
         * set, saved, and the marker is restyled. For a temp stroke, only the start and time are
         * set and saved.
         */
        private fun moveStrokeMarker(scoringContext: ScoringContext, holeIndex: Int, marker: Marker, closestPlayArea: PlayArea? = null) {
            val nearestStroke = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            if (nearestStroke != null) {
                // A route point within 20 of the drop, by findRoutePoint's measure, supplies the
                // stroke time when no play area does.
                val nearestRoutePoint = collection.findRoutePoint(marker.position.toGeoPoint(), 20f)
                val holeStroke = StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex)
                val strokeRecords = holeStroke.strokeRecords
                val index = strokeRecords.indexOf(nearestStroke)
                if (index >= 0) {
                    nearestStroke.startLocation = marker.position.toLocation()
                    // The first stroke never merges; later strokes check for another stroke's
                    // marker under the drop.
                    if (index > 0) {
                        val secondStroke = holeStroke.findNearestStroke(nearestStroke, googleMap)
                        if (secondStroke != null) {
                            SmartTracking.replaceStrokesInRange(collection, mapView.context, nearestStroke, secondStroke)
                            marker.setVisible(false)
                            dragMarker.setVisible(false)
                            return
                        }
                    }
                    // The second pass comes with closestPlayArea set, so snapping happens at most
                    // once.
                    if (closestPlayArea == null) {
                        val nearestPlayArea = collection.findNearestPlayArea(marker.position.toGeoPoint(), googleMap)
                        if (nearestPlayArea != null) {
                            marker.setPosition(nearestPlayArea.central.toLatLng())
                            moveStrokeMarker(scoringContext, holeIndex, marker, nearestPlayArea)
                            return
                        }
                    }
                    StatisticsUtil.trackDistanceMoved("official", scoringContext.round.getHoleNumberForIndex(holeIndex), index + 1, isStrokeOnGreen(nearestStroke))
                    updateMarkerPosition(strokeRecords, scoringContext, holeIndex, previousMarker)
                    updateMarkerPosition(strokeRecords, scoringContext, holeIndex, nextMarker)
                    nearestStroke.distanceToHoleManualAssigned = false
                    nearestStroke.startLocation = marker.position.toLocation()
                    // A play area overrides the marker position with its centre and start time;
                    // otherwise a nearby route point gives only the time.
                    if (closestPlayArea != null) {
                        nearestStroke.startLocation = closestPlayArea.central.toLocation()
                        nearestStroke.strokeTimestamp = closestPlayArea.startTimestamp
                    } else if (nearestRoutePoint != null) {
                        nearestStroke.strokeTimestamp = nearestRoutePoint.timestamp
                    }
                    // The club and lie are recomputed for the new spot, with false marking an
                    // official stroke.
                    SmartTracking.updateStrokeStick(nearestStroke, scoringContext, holeIndex, index, false, mapView.weatherCondition)
                    SmartTracking.updateStrokeShotLie(nearestStroke, scoringContext, holeIndex, index)
                    StrokeGainedUtil.logStrokeAndSave(scoringContext, holeIndex, nearestStroke)
                    marker.refreshStrokeMarker(nearestStroke)
                    marker.setAlpha(1f)
                    // The temp drag marker hides 10 ms later.
                    postDelayedBlock(10L) {
                        this.hideTempMarker()
                    }
                    return
                }
                // A stroke missing from the official list but present in the temp list is moved
                // the same way, with the official-list index (negative here) and true for the temp
                // flag.
                if (holeStroke.tempStrokeRecords.indexOf(nearestStroke) >= 0) {
                    nearestStroke.startLocation = marker.position.toLocation()
                    if (nearestRoutePoint != null) {
                        nearestStroke.strokeTimestamp = nearestRoutePoint.timestamp
                    }
                    SmartTracking.updateStrokeStick(nearestStroke, scoringContext, holeIndex, index, true, mapView.weatherCondition)
                    SmartTracking.updateStrokeShotLie(nearestStroke, scoringContext, holeIndex, index, true)
                    StrokeGainedUtil.logStrokeAndSave(scoringContext, holeIndex, nearestStroke)
                    StatisticsUtil.trackDistanceMoved("temp", scoringContext.round.getHoleNumberForIndex(holeIndex), -1, isStrokeOnGreen(nearestStroke))
                }
            }
        }

        private fun hideTempMarker() {
            dragMarker.setVisible(false)
        }

        private fun createStrokeMarker(roundTrackingListener: SmartTrackingControllerView): AdvancedMarker {
            val markerView = SmartTrackingMarkerUtils.createStrokeMarkerView(roundTrackingListener.activity) {
                val imageView = strokeIcon
                // The icon is 1.25 times 58 by 79 dp. At a density of 3, 174 px wide becomes 217
                // px and 237 px tall becomes 296 px after truncation.
                val scaleFactor = 1.25f
                val baseWidth = toPixels(58)
                val scaledWidth: Int = (baseWidth * scaleFactor).toInt()
                val baseHeight = toPixels(79)
                val scaledHeight: Int = (baseHeight * scaleFactor).toInt()
                imageView.setSize(scaledWidth, scaledHeight)
                val layout = lieAndStickLayout
                val topOffset = toPixels(40)
                layout.setMargins(topOffset)
            }
            val marker = googleMap.addViewMarker(markerView)
            marker.setVisible(false)
            return marker
        }

        // Hides the marker shortly after, then refreshes the line marker of the stroke its tag points at
        private fun updateMarkerPosition(strokes: List<StrokeRecord>, scoringContext: ScoringContext, holeIndex: Int, strokeMarker: AdvancedMarker) {
            postDelayedBlock(20L) {
                this.hideMarker(strokeMarker)
            }
            // The tag is the stroke index set at drag start; for stroke 0 the previous label holds
            // -1, finds no stroke and stops.
            val strokeIndex = strokeMarker.tag as? Int ?: return
            val stroke = strokes.getOrNull(strokeIndex)
            if (stroke == null || !shouldShowStrokeLine(stroke, scoringContext, holeIndex)) return
            val lineMarker = distanceMarkers.getOrNull(strokeIndex) ?: return
            // The last stroke runs to the pin and is drawn open-ended while the hole is not
            // complete; other strokes run to the next stroke's start.
            val isLastStroke = strokeIndex == strokes.size - 1
            val endLatLng = if (isLastStroke) {
                scoringContext.getPinLocation(holeIndex).toLatLng()
            } else {
                strokes[strokeIndex + 1].startLocation.locationToLatLng()
            }
            SmartTrackingMarkerUtils.updateDistanceMarker(lineMarker, activity, googleMap, stroke.startLocation.locationToLatLng(), endLatLng,
                isLastStroke && !StrokeGainedUtil.isHoleComplete(scoringContext, holeIndex))
            lineMarker.setVisible(true)
        }

        private fun hideMarker(m: AdvancedMarker) {
            m.setVisible(false)
        }

        private fun createSwingAreaMarker(scoringControllerView: SmartTrackingControllerView): AdvancedMarker {
            val marker = googleMap.addViewMarker(SmartTrackingMarkerUtils.createSwingAreaView(scoringControllerView.activity))
            marker.setVisible(false)
            return marker
        }

        private fun createStayAreaMarker(controllerView: SmartTrackingControllerView): AdvancedMarker {
            val marker = googleMap.addViewMarker(SmartTrackingMarkerUtils.createStayAreaView(controllerView.activity))
            marker.setVisible(false)
            return marker
        }

        private fun createGhostMarker(): Polyline {
            val polyline = googleMap.addPolyline()
            val strokeWidth = toPixels(3)
            polyline.setWidth(strokeWidth.toFloat())
            val strokeColor = ThemeColors.STROKE_LINE.resolveColor()
            polyline.setColor(strokeColor)
            return polyline
        }

        // Draws the course layout shapes and the green highlight rings once per hole.
        private fun addHoleOverlays() {
            val scoringContext = collection.scoringContext
            val holeIndex = collection.holeIndex
            val rawHoleIndex = if (scoringContext != null) {
                scoringContext.getRawHoleIndex(holeIndex)
            } else {
                holeIndex + 1
            }
            // Drawn only in debug builds, for stroke-gained or scoring states; the hole number is
            // the raw one from the context, or index + 1 when there is no context.
            if (AppConfig.isDebug && scoringContext != null && collection.scoringState.isStrokeGainedOrScoring) {
                if (rawHoleIndex !in shownStrokeIndices) {
                    val layoutInfo = collection.scoringContext
                        ?.layout2DMeta
                        ?.holes
                        ?.firstOrNull { it.hole_number == rawHoleIndex }
                    if (layoutInfo != null) {
                        for (region in layoutInfo.getBunkers().regions) {
                            SmartTrackingMarkerUtils.drawShape(region, googleMap, resolveColor(Colors.bunker))
                        }
                        for (region in layoutInfo.getFairways().regions) {
                            SmartTrackingMarkerUtils.drawShape(region, googleMap, resolveColor(Colors.fairway))
                        }
                        // A hole is marked only when its shapes were drawn, so a missing layout is
                        // tried again on the next refresh.
                        shownStrokeIndices.add(rawHoleIndex)
                    }
                }
                if (rawHoleIndex !in selectedHoleIndexes) {
                    val greenInfo = scoringContext.green2DMeta
                        ?.holes
                        ?.firstOrNull { it.hole_number == rawHoleIndex }
                    if (greenInfo != null) {
                        val green = greenInfo.findGreen(getHoleLocation(scoringContext, holeIndex))
                        if (green != null) {
                            // The rings lie about 27.4 m and 9.1 m out from the green, under the
                            // green drawn in full colour.
                            val fillColor = resolveColor(Colors.greenHighlight)
                            // Fainter rings at 30 and 10 yards around the green.
                            SmartTrackingMarkerUtils.drawShape(
                                green.buffer(30.yardsToMeters()),
                                googleMap,
                                SmartTrackingMarkerUtils.withAlpha(fillColor, 0.6f),
                            )
                            SmartTrackingMarkerUtils.drawShape(
                                green.buffer(10.yardsToMeters()),
                                googleMap,
                                SmartTrackingMarkerUtils.withAlpha(fillColor, 0.8f),
                            )
                            SmartTrackingMarkerUtils.drawShape(green, googleMap, fillColor)
                            selectedHoleIndexes.add(rawHoleIndex)
                        }
                    }
                }
            }
        }

        fun deactivate() {
            // Unfreezes the markers and, in a stroke-gained or scoring state, passes
            // refreshHoleMarkers to the collection's change listener.
            isActive = false
            if (collection.scoringState.isStrokeGainedOrScoring) {
                collection.addOnChangeListener(this::refreshHoleMarkers)
            }
        }

        fun activate() {
            isActive = true
        }

        /**
         * Shows the hole marker for pin editing and ends any drag freeze.
         */
        fun beginPinEdit() {
            holeMarker.setVisible(true)
            endDragging()
            StatisticsUtil.logEvent2("drag_pin_to_edit_hole", Bundle())
        }

        /** Ends [highlightStroke]: the markers are redrawn from the hole's strokes. */
        fun clearHighlight() = endDragging()

        fun setRecordCallback(callback: ((StrokeRecord) -> Unit)?) {
            onRecordSelected = callback
        }

        fun endDragging() {
            isDragging = false
            collection.addOnChangeListener(this::refreshHoleMarkers)
        }

        fun selectStroke(strokeRecord: StrokeRecord, callback: (StrokeRecord) -> Unit) = selectRecord(strokeRecord, callback)

        fun selectRecord(strokeRecord: StrokeRecord, callback: (StrokeRecord) -> Unit) {
            // Remembers the stroke and its callback and restores the selection after every redraw.
            // It also bounces the selection label over the stroke and draws the line to the
            // stroke's end.
            draggedRecord = strokeRecord
            onRecordSelected = callback

            onDismissCallback = {
                restoreStrokeSelection(strokeRecord)
            }

            val backgroundView = selectionMarker.iconView!!
            // The animator is stopped before it is pointed at the label view.
            selectionAnimator.cancel()
            selectionAnimator.setTarget(backgroundView)
            updateStrokeTranslation(strokeRecord)
            selectionAnimator.start()

            selectionLine.setPoints(
                listOf(
                    strokeRecord.startLocation.locationToLatLng(),
                    getStrokeEndPoint(
                        strokeRecord,
                        collection.scoringContext!!,
                        collection.holeIndex,
                    ).geoPointToLatLng(),
                ),
            )
            selectionLine.setVisible(true)
        }

        /**
         * Hides all stroke markers, which sets the drag freeze, and hides the hole marker.
         */
        fun reset() {
            hideAllStrokeMarkers()
            holeMarker.setVisible(false)
        }

        fun hideAllStrokeMarkers() {
            // Freezes refreshes until endDragging.
            isDragging = true
            for (marker in strokeMarkers) {
                marker.setVisible(false)
            }
            for (marker in tempStrokeMarkers) {
                marker.setVisible(false)
            }
            for (marker in distanceMarkers) {
                marker.setVisible(false)
            }
            for (line in distanceLines) {
                line.setVisible(false)
            }
            greenStrokesMarker.setVisible(false)
            startLabelMarker.setVisible(false)
            endLabelMarker.setVisible(false)
            clubLabelMarker.setVisible(false)
            distanceLabelMarker.setVisible(false)
        }

        fun highlightStroke(strokeRecord: StrokeRecord) {
            // Every marker is hidden first, and the alpha set here shows when the markers
            // reappear. Each still-clickable stroke marker gets alpha 0 if its tag equals the
            // stroke's id and 0.4 otherwise, and stops being clickable.
            hideAllStrokeMarkers()
            for (marker in strokeMarkers) {
                if (marker.isClickable()) {
                    marker.setAlpha(if (strokeRecord.localStrokeId == marker.getTag()) 0f else 0.4f)
                    marker.isClickable = false
                }
            }
        }

        fun updateStrokeTranslation(strokeRecord: StrokeRecord) {
            // With lie and club text on the label, it shifts 6 dp left; without text it stays put.
            // Nothing changes when the label has no view.
            val quint = selectionMarker.describeStroke(strokeRecord)
            if (quint != null) {
                val text = quint.component3()
                val view = selectionMarker.iconView!!
                view.translationX = if (text != null) {
                    -6.toPixels().toFloat()
                } else {
                    0f
                }
            }
        }

        fun clearSelection() {
            // Stops the bounce, shows the selected stroke's own marker again, hides the label and
            // line, and asks for a redraw.
            selectionAnimator.cancel()
            val record = draggedRecord
            if (record != null) {
                strokeMarkers
                    .firstOrNull { SmartTrackingMarkerUtils.strokeIdOf(it) == record.localStrokeId }
                    ?.setVisible(true)
            }
            draggedRecord = null
            selectionMarker.setVisible(false)
            selectionLine.setVisible(false)
            collection.addOnChangeListener(this::refreshHoleMarkers)
        }

        /** Redraws the markers of the hole (see [refreshHoleMarkers]); nothing without a scoring context. */
        fun invalidateMarkers(scoringContext: ScoringContext?, holeIndex: Int, map: GoogleMap?) {
            if (scoringContext != null) {
                refreshHoleMarkers(scoringContext, holeIndex, map)
            }
        }

        fun refreshForContext(scoringContext: ScoringContext?, holeIndex: Int, map: GoogleMap?) =
            invalidateMarkers(scoringContext, holeIndex, map)

        fun refreshHoleMarkers(
            holeContext: ScoringContext,
            holeIndex: Int,
            googleMapWrapper: GoogleMap?,
        ) {
            // Debug overlays are drawn even while the markers are frozen.
            addHoleOverlays()

            // Markers move only when there is no edit, selection or drag, and there is a map.
            if (!isActive && !isMarkerSelected && !isDragging && googleMapWrapper != null) {
                val greenIcon = holeMarker
                greenIcon.setPosition(mapView.getCurrentHoleFinishPoint())
                greenIcon.setIcon(getGreenSlopeIcon(holeContext, holeIndex))

                val holeStrokeRecord = StrokeGainedUtil.getHoleStrokeRecord(holeContext, holeIndex)
                // Without smart tracking, the stroke list is empty.
                val strokeRecords: List<StrokeRecord> = if (!collection.isSmartTrackingEnabled()) {
                    Lists.newArrayList()
                } else {
                    holeStrokeRecord.strokeRecords
                }

                val (onGreenRecords, offGreenRecords) = strokeRecords.partition { it.isOnGreen() }
                // Each off-green stroke runs to the next stroke, the first putt or the hole.
                val distancePairs = offGreenRecords.mapIndexed { index, record ->
                    val endPoint = if (index >= offGreenRecords.size - 1) {
                        // Example: off-green strokes [T, A, B] and on-green strokes [P1, P2] give
                        // T→A, A→B and B→P1's start. With no putts, B runs to the hole location
                        // instead.
                        if (onGreenRecords.isNotEmpty()) {
                            onGreenRecords.first().startLocation.locationToDomainGeoPoint()
                        } else {
                            getHoleLocation(holeContext, holeIndex)
                        }
                    } else {
                        offGreenRecords[index + 1].startLocation.locationToDomainGeoPoint()
                    }
                    Pair(record.startLocation.locationToLatLng(), endPoint.geoPointToLatLng())
                }

                // Distance markers sit at each pair's midpoint, with one line per pair and one
                // stroke marker at each off-green start.
                googleMapWrapper.syncMarkers(
                    distanceMarkers,
                    distancePairs,
                    { pair -> MapUtil.getMiddleBetween(pair.first, pair.second) },
                    MarkerLayouts.distanceMarker,
                    markerManager,
                ) { pair, marker ->
                    SmartTrackingMarkerUtils.updateDistanceMarker(
                        marker,
                        activity,
                        googleMapWrapper,
                        pair.first,
                        pair.second,
                        false,
                    )
                }
                googleMapWrapper.syncPolylines(distanceLines, distancePairs) { pair, polyline ->
                    SmartTrackingMarkerUtils.updateDistanceLine(polyline, pair.first, pair.second, true)
                }
                googleMapWrapper.syncMarkers(
                    strokeMarkers,
                    offGreenRecords,
                    { record -> strokeMarkerPosition(record) },
                    MarkerLayouts.strokeMarker,
                    markerManager,
                ) { record, marker ->
                    styleStrokeMarker(this, holeContext, this@SmartTrackingControllerView, holeIndex, record, marker)
                }

                // Temp strokes are drawn only when the collection shows them; in that case the
                // putts marker counts the temp putts instead of the official ones.
                val showsTempStrokes = collection.showsTempStrokeRecords
                val tempRecords: List<StrokeRecord> = if (showsTempStrokes) {
                    holeStrokeRecord.tempStrokeRecords
                } else {
                    emptyList()
                }
                val (tempOffGreenRecords, tempOnGreenRecords) =
                    tempRecords.filter { !it.isOnGreen() } to tempRecords.filter { it.isOnGreen() }
                googleMapWrapper.syncMarkers(
                    tempStrokeMarkers,
                    tempOffGreenRecords,
                    { record -> tempStrokeMarkerPosition(record) },
                    MarkerLayouts.tempStrokeMarker,
                    markerManager,
                ) { record, marker ->
                    styleStrokeDistanceMarker(this, holeContext, this@SmartTrackingControllerView, record, marker)
                }

                val greenMarker = greenStrokesMarker
                val greenRecords = if (showsTempStrokes) {
                    tempOnGreenRecords
                } else {
                    onGreenRecords
                }
                greenMarker.setVisible(greenRecords.isNotEmpty())
                if (greenRecords.isNotEmpty()) {
                    greenMarker.setZIndex(16f)
                    SmartTrackingMarkerUtils.updateTotalDistanceMarker(
                        greenMarker,
                        activity,
                        holeContext,
                        holeIndex,
                        greenRecords,
                        showsTempStrokes,
                    )
                    // The putts marker can be dragged unless the round is shared.
                    markerManager.setDraggable(greenMarker, !holeContext.isSharedMode)
                }

                // With no off-green stroke, or outside stroke-gained, the four labels are hidden.
                if (offGreenRecords.isEmpty() ||
                    collection.scoringState != ScoringState.STROKE_GAINED
                ) {
                    startLabelMarker.setVisible(false)
                    endLabelMarker.setVisible(false)
                    distanceLabelMarker.setVisible(false)
                    clubLabelMarker.setVisible(false)
                }

                // The selection, if any, is put back after the redraw.
                onDismissCallback?.invoke()
            }
        }

        // A later stroke whose marker lies under the dropped stroke's (within a marker's size on screen).
        private fun HoleStrokeRecord.findNearestStroke(strokeRecord: StrokeRecord, map: GoogleMap): StrokeRecord? {
            val projection = map.projection
            val point = projection.toScreenLocation(strokeRecord.startLocation.locationToLatLng())
            return strokeRecords.drop(strokeRecords.indexOf(strokeRecord) + 1).firstOrNull {
                val other = projection.toScreenLocation(it.startLocation.locationToLatLng())
                // Only strokes after the dropped one are tried. Example: a marker 30 px right and
                // 40 px down from the dropped one is 50 px away, and it matches when the default
                // marker size is at least 50.
                Math.hypot((other.x - point.x).toDouble(), (other.y - point.y).toDouble()) <=
                    DraggableMarkerManager.getDefaultSize()
            }
        }

        /** Takes the stroke, distance and area markers off the map; the next refresh draws them anew. */
        fun clearMarkers() {
            val markerLists = listOf(strokeMarkers, tempStrokeMarkers, distanceMarkers, primaryMarkers, stayAreaMarkers, swingAreaMarkers)
            for (markers in markerLists) {
                markers.forEach { it.remove() }
                markers.clear()
            }
            distanceLines.forEach { it.remove() }
            distanceLines.clear()
        }

        /** Hides the route and play-area markers of the hole. */
        fun hideMarkers() {
            for (marker in sequenceOf(primaryMarkers, stayAreaMarkers, swingAreaMarkers).flatten()) {
                marker.setVisible(false)
            }
        }

        /** Brings back what [hideMarkers] hid and redraws the stroke markers. */
        fun showMarkers() {
            showHoleMarkers(collection.holeIndex)
            endDragging()
        }

        // While a marker is moved by hand, refreshes leave the markers where they are.
        private fun setShowingMarkers(showing: Boolean) {
            isMarkerSelected = showing
        }

        /** Redraws the markers of the hole now; [showHint] also bounces the selected stroke's label. */
        fun refreshMarkers(scoringContext: ScoringContext, holeIndex: Int, showHint: Boolean) {
            // A refresh without a hint stops the selection bounce.
            if (!showHint) {
                selectionAnimator.cancel()
            }
            refreshHoleMarkers(scoringContext, holeIndex, googleMap)
        }

        /** Rebinds the stroke's marker after the stroke changed (club, lie). */
        fun refreshStroke(strokeRecord: StrokeRecord) {
            strokeMarkers.firstOrNull { SmartTrackingMarkerUtils.strokeIdOf(it) == strokeRecord.localStrokeId }
                ?.refreshStrokeMarker(strokeRecord)
        }

        private fun Marker.refreshStrokeMarker(strokeRecord: StrokeRecord) {
            // Uses the collection's current hole index.
            SmartTrackingMarkerUtils.updateStrokeMarker(this, activity, collection.scoringContext!!, collection.holeIndex, strokeRecord)
        }

        // A stroke marker starts moving: the distance markers into and out of it are hidden, and
        // the two labels keep their stroke indices so the drop (updateMarkerPosition) redraws them.
        private fun refreshStrokeMarker(scoringContext: ScoringContext, holeIndex: Int, marker: Marker) {
            // Example: dragging stroke 2 tags the previous label with 1 and the next label with 2,
            // and hides distance marker 1 (into the stroke) and distance marker 2 (out of it).
            val record = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex) ?: return
            val index = StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex).strokeRecords.indexOf(record)
            if (index < 0) return
            previousMarker.setTag(index - 1)
            nextMarker.setTag(index)
            distanceMarkers.getOrNull(index - 1)?.setVisible(false)
            distanceMarkers.getOrNull(index)?.setVisible(false)
        }

        // After a redraw, the selected stroke stays shown by the selection label instead of its marker.
        private fun restoreStrokeSelection(strokeRecord: StrokeRecord) {
            strokeMarkers.firstOrNull { SmartTrackingMarkerUtils.strokeIdOf(it) == strokeRecord.localStrokeId }
                ?.setVisible(false)
            updateStrokeTranslation(strokeRecord)
        }

        /** Shows the label at the stroke's start and binds it; null when the label has no view. */
        private fun AdvancedMarker.describeStroke(
            strokeRecord: StrokeRecord
        ): Quintuple<SmartTrackingMarkerUtils.StrokeType, Int, CharSequence?, CharSequence?, Float>? {
            setVisible(true)
            setPosition(locationToLatLng(strokeRecord.startLocation))
            val labelView = iconView ?: return null
            val info = SmartTrackingMarkerUtils.getStrokeLabelInfo(strokeRecord, collection.scoringContext!!, collection.holeIndex)
            val (type, number, lieAndStickText, distanceText, anchorX) = info
            SmartTrackingMarkerUtils.bindStrokeLabel(labelView, type, number, lieAndStickText, distanceText)
            setAnchor(anchorX, getPinTipAnchor().second)
            return info
        }

        // Where the stroke ends: the next stroke's start, or the hole for the last stroke.
        private fun getStrokeEndPoint(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int): GeoPoint {
            val strokes = StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex).strokeRecords
            val index = strokes.indexOf(strokeRecord)
            return if (index < 0 || index >= strokes.size - 1) {
                // Without a hole location the end is GeoPoint.UNKNOWN.
                getHoleLocation(scoringContext, holeIndex) ?: GeoPoint.UNKNOWN
            } else {
                strokes[index + 1].startLocation.locationToDomainGeoPoint()
            }
        }

        // Off-green strokes of a smart-tracked hole have a distance marker to their end.
        private fun shouldShowStrokeLine(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int): Boolean =
            collection.isSmartTrackingEnabled() && !strokeRecord.isOnGreen() &&
                StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex).strokeRecords.contains(strokeRecord)

        override fun onTrackingUpdated() {
            // Each tracking update redraws the route and area markers for the current hole.
            showHoleMarkers(this@SmartTrackingControllerView.scoringDataCollection.holeNumber)
        }
    }

    private var isAutoLieShown = false

    private var roundTrackingListener: RoundTrackingListener? = null


    private var editingStrokeRecord: StrokeRecord? = null


    private var isExpanded = false

    private var isShotListVisible = false

    private var onBindingReady: ((SmartTrackingControllerBinding) -> Unit)? = null








    private var selectedShotIndex = 0

    private var savedCameraPosition: CameraPosition? = null

    private var selectedStrokeRecord: StrokeRecord? = null

    private var isEditingStroke = false


    private var markersController: ShotMarkersController? = null

    private var isAutoLieEnabled = false

    // Keeps the stroke markers, distance labels, segment lines and the hole-adjust hint on the map in step with the round.
    inner class ShotMarkersController(private val mapView: MapView) : RoundTrackingManager.TrackingListener {

        private var isDragging = false

        private var editingRecord: StrokeRecord? = null

        private val googleMap: GoogleMap by lazy { mapView.googleMap }

        private val markerManager: DraggableMarkerManager by lazy { mapView.markerManager }

        /**
         * A marker made by SmartTrackingMarkerUtils.createMarker on first use.
         */
        private val trackingMarker: Marker by lazy { SmartTrackingMarkerUtils.createMarker(googleMap) }


        private val strokeMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val pathMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val segmentMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val segmentLines: MutableList<Polyline> by lazy { ArrayList<Polyline>() }

        private val dotMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val arrowMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        private val labelMarkers: MutableList<Marker> by lazy { ArrayList<Marker>() }

        /**
         * These labels start hidden. onStrokeMarkerMoved places the previous and next distance
         * labels and the editing label, and updateAdjustHint places the hint label.
         */
        private val previousDistanceLabel: AdvancedMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createDistanceView(activity))
            label.setVisible(false)
            label
        }

        private val nextDistanceLabel: AdvancedMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createDistanceView(activity))
            label.setVisible(false)
            label
        }

        private val adjustHintLabel: AdvancedMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val editingStrokeLabel: AdvancedMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val selectedStrokeLabel: AdvancedMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val routeLine: Polyline by lazy { SmartTrackingMarkerUtils.createRouteLine(googleMap) }

        private val hintAnimator: ObjectAnimator by lazy { ObjectAnimator() }

        /**
         * While a stroke marker moves, the stroke takes its position, the labels for the segments
         * into and out of it are placed, and its own label replaces the marker (alpha 0). The
         * first move ever sets the holeAdjusted flag and hides the adjust hint.
         */
        private fun onStrokeMarkerMoved(scoringContext: ScoringContext, holeIndex: Int, marker: Marker) {
            val record = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            if (record != null) {
                record.startLocation = marker.position.toLocation()
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)

                // Places the distance label and the line between the stroke at the given index and the next point.
                fun updateSegment(label: AdvancedMarker, index: Int) {
                    // Index -1 (the segment into the first stroke) hides the label.
                    if (index < 0) {
                        label.setVisible(false)
                        return
                    }
                    val strokeRecord = list[index]
                    val isLast = index == list.size - 1
                    val start = locationToLatLng(strokeRecord.startLocation)
                    // Example: in a list of 4 strokes, index 3 is the last stroke and runs to the
                    // hole's default point, while index 1 runs to stroke 2's start.
                    val end = if (isLast) {
                        geoPointToLatLng(scoringContext.getDefaultHolePoint(holeIndex))
                    } else {
                        locationToLatLng(list[index + 1].startLocation)
                    }
                    // The label goes to the segment's midpoint with an anchor from computeAnchor
                    // and is tagged with its index. It is drawn open-ended for the last stroke of
                    // a hole not yet holed out, and that segment's own marker hides while the
                    // label shows.
                    if (canShowDistanceLabel(strokeRecord, scoringContext, holeIndex)) {
                        val (anchorX, anchorY) = SmartTrackingMarkerUtils.computeAnchor(start, end, googleMap)
                        label.setPosition(midpoint(start, end))
                        label.setAnchor(anchorX, anchorY)
                        label.setVisible(true)
                        label.setTag(index)
                        val labelView = label.iconView!!
                        SmartTrackingMarkerUtils.bindDistanceView(
                            labelView,
                            locationToLatLng(strokeRecord.startLocation),
                            end,
                            isLast && !StrokeGainedUtil.isHoledOut(scoringContext, holeIndex)
                        )
                        segmentMarkers.getOrNull(index)?.setVisible(false)
                    }
                    // The segment line follows in every case.
                    segmentLines.getOrNull(index)?.setPoints(listOf(start, end))
                }

                val index = list.indexOf(record)
                if (index >= 0) {
                    val flags = FlagManager.instance
                    if (!flags.getFlag("holeAdjusted")) {
                        flags.setFlag("holeAdjusted", true)
                        updateAdjustHint(scoringContext, holeIndex, false)
                    }
                    updateSegment(previousDistanceLabel, index - 1)
                    updateSegment(nextDistanceLabel, index)
                    editingStrokeLabel.bindStroke(record)
                    marker.setAlpha(0.0f)
                }
            }
        }

        /**
         * Only off-green strokes with smart tracking on can get a label, and a stroke at or after
         * the first on-green stroke gets none. Outside stroke-gained, the last stroke gets one
         * only in scoring, with stroke tracking, on a holed-out hole. Example: in [S0, S1, P0], S1
         * sits before index 2 and in stroke-gained gets a label.
         */
        private fun canShowDistanceLabel(
            strokeRecord: StrokeRecord,
            scoringContext: ScoringContext,
            holeIndex: Int
        ): Boolean {
            if (scoringModel.isSmartTrackingEnabled() && !strokeRecord.isOnGreen()) {
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
                val firstOnGreenIndex = list.indexOfFirst { it.isOnGreen() }
                if (firstOnGreenIndex != -1 && list.indexOf(strokeRecord) >= firstOnGreenIndex) {
                    return false
                }
                if (strokeRecord.localStrokeId == list.lastOrNull()?.localStrokeId
                    && scoringModel.scoringState != ScoringState.STROKE_GAINED
                ) {
                    return scoringModel.scoringState == ScoringState.SCORING
                        && StrokeGainedUtil.hasStrokeTracking(scoringContext)
                        && StrokeGainedUtil.isHoledOut(scoringContext, holeIndex)
                }
                return true
            }
            return false
        }

        /**
         * While a stroke is edited, every stroke marker is locked and that stroke's marker is
         * hidden; with no edit, the markers are draggable and it shows. Each marker is then
         * updated in the manager.
         */
        private fun refreshStrokeMarkers(record: StrokeRecord) {
            for (marker in strokeMarkers) {
                marker.setDraggable(editingRecord == null)
                if (SmartTrackingMarkerUtils.getLocalStrokeId(marker) == record.localStrokeId) {
                    marker.setVisible(editingRecord == null)
                }
                markerManager.updateMarker(marker, true)
            }
        }

        /**
         * The hint shows when asked for, before the first adjustment ever, in stroke-gained, on a
         * hole with an off-green stroke. It sits on the last off-green stroke: [T, A, P] gives A
         * at index 1, whose marker goes to alpha 0 under the bouncing label. The marker hinted
         * before gets alpha 1 back first.
         */
        private fun updateAdjustHint(scoringContext: ScoringContext, holeIndex: Int, showAnimator: Boolean) {
            val showHint = showAnimator
                && !FlagManager.instance.getFlag("holeAdjusted")
                && scoringModel.scoringState == ScoringState.STROKE_GAINED
                && StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).any { !it.isOnGreen() }

            (adjustHintLabel.tag as? Int)?.let { previousIndex ->
                strokeMarkers.getOrNull(previousIndex)?.setAlpha(1.0f)
            }
            if (showHint) {
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
                val index = list.indexOfLast { !it.isOnGreen() }
                val record = list[index]
                adjustHintLabel.setTag(index)
                strokeMarkers.getOrNull(index)?.setAlpha(0.0f)
                adjustHintLabel.bindStroke(record)
                val labelView = adjustHintLabel.iconView
                // The bounce animator is made once per label view and kept in its tag: 12 dp up
                // and back every 680 ms, with no end.
                if (labelView != null && labelView.tag == null) {
                    val animator = ObjectAnimator.ofFloat(
                        adjustHintLabel.iconView, "translationY",
                        0.0f, -dpToPx(12).toFloat(), 0.0f
                    )
                    animator.duration = 680L
                    animator.interpolator = LinearInterpolator()
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.repeatMode = -1
                    animator.start()
                    labelView.tag = animator
                }
            } else {
                adjustHintLabel.setTag(null)
            }
            adjustHintLabel.setVisible(showHint)
        }

        // The point the stroke travels to: the next off-green stroke, the first on-green stroke or the hole.
        private fun StrokeRecord.getNextStrokePoint(scoringContext: ScoringContext, holeIndex: Int): GeoPoint {
            val list: List<StrokeRecord> = if (!scoringModel.isSmartTrackingEnabled()) {
                emptyList()
            } else {
                StrokeGainedUtil.getHoleScore(scoringContext, holeIndex).strokeRecords
            }
            val offGreenStrokes = list.filter { !it.isOnGreen() }
            val onGreenStrokes = list.filter { it.isOnGreen() }
            // Example: with off-green [T, A] and on-green [P], T runs to A's start and A runs to
            // P's start, or to the hole's default point when there are no putts. A stroke not in
            // the off-green list gives GeoPoint.UNKNOWN.
            val index = offGreenStrokes.indexOf(this)
            if (index < 0) {
                return GeoPoint.UNKNOWN
            }
            if (index >= offGreenStrokes.lastIndex) {
                return onGreenStrokes.firstOrNull()?.startLocation?.toGeoPoint()
                    ?: scoringContext.getDefaultHolePoint(holeIndex) ?: GeoPoint.UNKNOWN
            }
            return offGreenStrokes[index + 1].startLocation.toGeoPoint()
        }

        private fun AdvancedMarker.bindStroke(
            strokeRecord: StrokeRecord
        ): Quintuple<SmartTrackingMarkerUtils.StrokeType, Int, CharSequence?, CharSequence?, Float>? {
            // Shows the label at the stroke's start and binds it for the current hole; returns
            // null when the label has no view.
            setVisible(true)
            setPosition(locationToLatLng(strokeRecord.startLocation))
            val labelView = this.iconView
            if (labelView != null) {
                val quintuple = SmartTrackingMarkerUtils.getStrokeLabelInfo(
                    strokeRecord,
                    scoringModel.scoringContext!!,
                    scoringModel.currentHoleIndex
                )
                val (type, number, title, subtitle, anchorX) = quintuple
                SmartTrackingMarkerUtils.bindStrokeLabel(labelView, type, number, title, subtitle)
                setAnchor(anchorX, getPinTipAnchor().second)
                return quintuple
            }
            return null
        }

        private fun Marker.bindStrokeMarker(strokeRecord: StrokeRecord) {
            SmartTrackingMarkerUtils.bindStrokeMarker(
                this,
                activity,
                scoringModel.scoringContext!!,
                scoringModel.currentHoleIndex,
                strokeRecord
            )
        }

        override fun onTrackingUpdated() {
            // An update may come while a stroke is edited: the markers keep the edit state
            // (dragging locked, the edited stroke's own marker hidden).
            editingRecord?.let { refreshStrokeMarkers(it) }
        }

        private fun hideOverlayMarkers() {
            for (marker in sequenceOf(dotMarkers, arrowMarkers, labelMarkers).flatten()) {
                marker.setVisible(false)
            }
        }
    }


    private var lastCameraPosition: CameraPosition? = null

    private var pendingStrokeRecord: StrokeRecord? = null

    private var isAttached = false

    private var onBindingUpdated: ((StrokeGainedBinding) -> Unit)? = null

    /**
     * Edits one stroke. Putts open a putt-count sheet; other strokes open a read-only distance
     * sheet over the map, whose field opens an editable sheet that leads back to it. While
     * editing, the state is stroke-gained, the controller layout shows and the markers are frozen;
     * hide puts things back.
     */
    inner class StrokeEditor {

        private var previousState: ScoringState? = null

        private var editing = false

        /**
         * The read-only sheet's binding while it is shown; updateStartLocationFromMarker writes
         * the new distance into it.
         */
        private var binding: ProfileEditBinding? = null

        /**
         * The title names the stroke by its place among the hole's on-green strokes: index 0 gives
         * 1st, and a stroke not among them also counts as 1st. The delete button shows only for a
         * non-temp stroke; prev closes with false and next with true.
         */
        private fun bindStrokeDialog(
            binding: ProfileEditBinding,
            strokeRecord: StrokeRecord,
            onDismiss: (Boolean) -> Unit
        ) {
            val scoringContext = scoringDataCollection.scoringContext!!
            val holeIndex = scoringDataCollection.holeNumber
            val greenStrokes = ArrayList<StrokeRecord>()
            for (record in StrokeGainedManager.getStrokeRecords3(
                scoringContext,
                holeIndex
            )) {
                if (record.isOnGreen) {
                    greenStrokes.add(record)
                }
            }
            val index = greenStrokes.indexOf(strokeRecord).coerceAtLeast(0)
            val unitStringId =
                if (UnitConversions.isMetricUnits()) ResourceIds4.unitMetric else ResourceIds4.unitImperial
            val unit = getStringFromContext(unitStringId)
            binding.nameText.text = formatString(
                ResourceIds4.strokeDistanceTitle,
                ArenaGroupController.toOrdinal(index + 1),
                unit
            )
            binding.detailText.text = unit
            binding.deleteIm.setVisible(canDeleteStroke(scoringDataCollection, strokeRecord))
            binding.deleteIm.setOnSafeClickListener {
                with(SmartTracking) { context.handleConfirmedDeleteIfNeeded {
                    removeStroke(scoringContext, holeIndex, onDismiss)
                } }
            }
            binding.prevIm.setOnSafeClickListener {
                onDismiss(false)
            }
            binding.nextTv.setOnSafeClickListener {
                onDismiss(true)
            }
            binding.inputEditText.showDistanceOf(strokeRecord)
        }

        /**
         * Removes every on-green stroke from the hole's temp list and submits the record. It then
         * closes the sheet with false, hides the editor and announces the scoring state.
         */
        private fun removeStroke(
            scoringContext: ScoringContext,
            holeIndex: Int,
            onDismiss: ((Boolean) -> Unit)
        ) {
            val holeStrokeRecord = StrokeGainedManager.getHoleStrokeRecord(
                scoringContext,
                holeIndex
            )
            val strokes = holeStrokeRecord.tempStrokeRecords.filterNot { it.isOnGreen }
            holeStrokeRecord.tempStrokeRecords = ArrayList(strokes)
            StrokeGainedManager.submitHoleStrokeRecordChange(
                scoringContext,
                holeIndex,
                holeStrokeRecord = holeStrokeRecord
            )
            onDismiss(false)
            hideEditor()
            StrokeGainedManager.notifyScoringStateChanged(context, ScoringState.SCORING)
        }

        private fun showStrokeDialogAt(
            strokeRecord: StrokeRecord,
            isCreateType: Boolean,
            isFromShotList: Boolean
        ) {
            // The camera first fits the hole from the stroke's start with 260.toDp() more bottom
            // margin; the sheet opens when the move ends.
            cameraAnimateHelper.animateToHole(
                collection.holeIndex,
                locationToLatLng(strokeRecord.startLocation),
                260.toDp().toFloat()
            ) {
                showStrokeDialogAfterMap(strokeRecord, isCreateType, isFromShotList)
            }
        }

        private fun showStrokeDialogAfterMap(
            strokeRecord: StrokeRecord,
            isCreateType: Boolean,
            isFromShotList: Boolean
        ) {
            val scoringContext = scoringDataCollection.scoringContext!!
            val holeIndex = scoringDataCollection.holeNumber
            val binding = ProfileEditBinding.inflate(inflaterOf())
            binding.showBottomViewDialog(
                this@SmartTrackingControllerView.binding.dialogLayout
            ) { dialog: DialogDelegate ->
                updateEditingState(this, scoringContext, holeIndex, strokeRecord, true)
                // set when the dialog is closed through "next" / "prev"
                val onNext = Ref.BooleanRef()
                // set when the dialog is closed to open the distance editor
                val onFind = Ref.BooleanRef()
                // Closing with next saves the typed distance and confirms it. Closing without next
                // and without opening the distance editor drops a newly created stroke and hides
                // the editor. Opening the distance editor leaves everything to that sheet. Coming
                // from the shot list, the scoring sheet reopens unless the distance editor opened.
                dialog.setOnDismissListener {
                    updateEditingState(this, scoringContext, holeIndex, strokeRecord, false)
                    if (onNext.element) {
                        StatisticsUtil.trackSavePutt(false, 1)
                        strokeRecord.distanceToHoleManualAssigned = false
                        // The field holds the shown distance as a whole number; toInt throws
                        // NumberFormatException if the text is not one.
                        val inputValue = inputEditText.text.toString().toInt()
                        // Metric values are taken as metres; imperial values go through
                        // feetToMeters.
                        val distance = if (UnitConversions.isMetricUnits()) {
                            inputValue.toDouble()
                        } else {
                            UnitConversions.feetToMeters(inputValue)
                        }
                        // The start is recomputed by offsetGeoPoint from the hole's point, the
                        // current start and that distance, and the stroke's distance is then
                        // updated.
                        strokeRecord.startLocation = offsetGeoPoint(
                            scoringContext.getHoleGeoPoint(holeIndex),
                            UnitConversions.toGeoPoint(strokeRecord.startLocation),
                            distance
                        ).toLocation2()
                        StrokeGainedManager.updateStrokeRecordDistance(
                            scoringContext,
                            holeIndex,
                            strokeRecord
                        )
                        StatisticsUtil.trackSavePuttDistance(
                            1,
                            UnitConversions.ceilToInt(
                                StrokeGainedManager.getPlayerDistance(
                                    strokeRecord,
                                    scoringDataCollection.scoringContext!!,
                                    scoringDataCollection.holeNumber
                                )
                            )
                        )
                        onStrokeConfirmed(strokeRecord, isCreateType)
                    } else if (!onFind.element) {
                        if (isCreateType) {
                            StrokeGainedManager.removeStrokeRecord(
                                scoringContext, holeIndex, strokeRecord
                            )
                        }
                        hideEditor()
                    }
                    if (!onFind.element && isFromShotList) {
                        StrokeGainedManager.showScoringSheet(
                            context,
                            scoringDataCollection.scoringContext!!,
                            scoringDataCollection.holeNumber,
                            scoringDataCollection.scoringState
                        )
                    }
                }
                inputLayout.setRoundedBackground(ColorRes.inputBackground, strokeColor = ColorRes.accent)
                // Tapping the field opens the editable sheet, and onFind is set before the dismiss
                // so the stroke is kept.
                inputLayout.setOnSafeClickListener {
                    showStrokeEditDialog(strokeRecord, isCreateType, isFromShotList)
                    onFind.element = true
                    dialog.dismiss()
                }
                // The field is read-only here; it is edited in the other sheet.
                inputEditText.isEnabled = false
                bindStrokeDialog(this, strokeRecord) {
                    onNext.element = it
                    dialog.dismiss()
                }
            }
        }

        private fun updateEditingState(
            binding: ProfileEditBinding,
            scoringContext: ScoringContext,
            holeIndex: Int,
            strokeRecord: StrokeRecord,
            show: Boolean
        ) {
            // Showing: the drag tip names the stroke's place among the on-green strokes, the
            // marker view carries the stroke as its tag and is placed at its start, and the marker
            // listener highlights the stroke. Hiding: the tip and marker view hide and the
            // highlight clears.
            this.binding = if (show) binding else null
            val viewBinding = this@SmartTrackingControllerView.binding
            viewBinding.dragMapTipTv.setVisible(show)
            viewBinding.strokeMakerView.setVisible(show)
            if (show) {
                val greenStrokes = ArrayList<StrokeRecord>()
                for (record in StrokeGainedManager.getStrokeRecords3(scoringContext, holeIndex)) {
                    if (record.isOnGreen) {
                        greenStrokes.add(record)
                    }
                }
                val index = greenStrokes.indexOf(strokeRecord).coerceAtLeast(0)
                viewBinding.dragMapTipTv.text = formatString(
                    ResourceIds4.dragMapTip,
                    colorText(ArenaGroupController.toOrdinal(index + 1), ColorRes.highlight)
                )
                viewBinding.strokeMakerView.tag = strokeRecord
                positionViewOnMap(
                    viewBinding.strokeMakerView,
                    scoringDataCollection.map!!,
                    locationToLatLng(strokeRecord.startLocation!!),
                    defaultMarkerAnchor()
                )
            }
            val listener = trackingListener
            if (listener != null) {
                if (show) {
                    listener.highlightStroke(strokeRecord)
                    return
                }
                listener.clearHighlight()
            }
        }

        /**
         * An editable distance sheet that starts from the player distance rounded up. Next marks
         * the value changed and closes the sheet, and the dismiss then writes the new start and
         * distance. Every close, changed or not, reopens the read-only sheet at the stroke.
         */
        private fun showStrokeEditDialog(
            strokeRecord: StrokeRecord,
            isCreateType: Boolean,
            isFromShotList: Boolean
        ) {
            val scoringInfo = scoringDataCollection.scoringContext!!
            val holeNumber = scoringDataCollection.holeNumber
            val binding = ProfileEditBinding.inflate(inflaterOf())
            binding.buildAndShowBottomSheetDialog { dialog: BottomSheetDialog ->
                val distance = Ref.IntRef()
                distance.element = UnitConversions.ceilToInt(
                    StrokeGainedManager.getPlayerDistance(
                        strokeRecord,
                        scoringInfo,
                        holeNumber
                    )
                )
                val changed = Ref.BooleanRef()
                dialog.setOnDismissListener {
                    if (changed.element) {
                        strokeRecord.distanceToHoleManualAssigned = false
                        strokeRecord.startLocation = offsetGeoPoint(
                            scoringInfo.getHoleGeoPoint(holeNumber),
                            UnitConversions.toGeoPoint(strokeRecord.startLocation),
                            if (UnitConversions.isMetricUnits()) {
                                distance.element.toDouble()
                            } else {
                                UnitConversions.feetToMeters(distance.element)
                            }
                        ).toLocation2()
                        StrokeGainedManager.updateStrokeRecordDistance(
                            scoringInfo,
                            holeNumber,
                            strokeRecord
                        )
                    }
                    showStrokeDialogAt(strokeRecord, isCreateType, isFromShotList)
                }
                // Values are held to SmartTracking.DISTANCE_RANGE, and an empty field disables
                // next.
                inputEditText.bindRangeEditText(
                    distance = distance.element,
                    rang = SmartTracking.DISTANCE_RANGE,
                    onValueChanged = {
                        distance.element = it
                        val isEmpty = inputEditText.trimmedText.isNullOrEmpty()
                        nextTv.isEnabled = !isEmpty
                        nextTv.setBottomDrawableRes(
                            if (!isEmpty) ColorRes.accent else ColorRes.disabled
                        )
                    }
                )
                // Done on the keyboard with text in the field acts as a tap on next; returning
                // false leaves the event to the default handling.
                inputEditText.setOnEditorActionListener { _, action, _ ->
                    if (action == EditorInfo.IME_ACTION_DONE && !inputEditText.text.isNullOrEmpty()) {
                        nextTv.performClick()
                    }
                    false
                }
                inputLayout.setRoundedBackground(ColorRes.inputBackgroundEditable, strokeColor = ColorRes.accent)
                inputLayout.setOnSafeClickListener {
                    inputEditText.requestFocus()
                    AppUtil.showKeyboardDelayed(context, inputEditText)
                }
                bindStrokeDialog(this, strokeRecord) { isOnNext ->
                    changed.element = isOnNext
                    dialog.dismiss()
                }
            }
        }


        private var previousScoringState: ScoringState? = null

        /**
         * Readable from outside and written only through updateEditing.
         */
        var isEditing = false
            private set

        private var editorBinding: StrokeDistanceEditorBinding? = null

        /**
         * Only temp strokes get the count sheet; any other stroke just ends the edit.
         */
        private fun showPuttCountDialog(strokeRecord: StrokeRecord, isCreateType: Boolean) {
            val isTemp = isTempStroke(collection, strokeRecord)
            if (!isTemp) {
                hide()
                return
            }
            val scoringContext = collection.scoringContext ?: return
            StrokeCountBinding.inflate(inflaterFromContext(context)).buildAndShowBottomSheetDialog { dialog ->
                var saved = false
                // A tap outside does not close the sheet. Closing always ends the edit, and after
                // a save, score entry opens.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnDismissListener {
                    if (saved) {
                        ScoreEntryDialog.show(activity, scoringContext, scoringContext.getCurrentHoleIndex(),
                            collection.holeIndex)
                    }
                    hide()
                }
                val holeStrokeRecord = with(StrokeGainedUtil) {
                    scoringContext.getHoleStrokeRecord(collection.holeIndex)
                }
                val strokeRecords = if (isTemp) {
                    holeStrokeRecord.tempStrokeRecords
                } else {
                    holeStrokeRecord.strokeRecords
                }
                val initialCount = sizeOrZero(strokeRecords!!.filter { it!!.isPutt() })
                // The hole's temp putts preset the count; with none, or for a new stroke, 2 is
                // preset.
                var selectedCount = if (initialCount > 0 && !isCreateType) initialCount else 2

                // Counts up to 4 are offered as buttons; a larger count is shown as its own single button.
                fun selectCount(count: Int) {
                    selectedCount = count
                    othersTv.setText(if (count > 4) StringIds.othersSelectedLabel else StringIds.othersLabel)
                    val current = selectedCount
                    // Example: a count of 6 gives one button labelled 6 and the others-selected
                    // label, while a count of 3 gives buttons 1 to 4 with 3 selected.
                    val numbers: List<Int> = if (current > 4) {
                        Lists.newArrayList(current)
                    } else {
                        (1..4).toList()
                    }
                    numberLayout.addOrUpdateListViews(numbers, { _ ->
                        context.createTv(17, isBold = true) {
                            setCornerRadius(toPixels(8))
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
                            applyPadding(bottom = ColorRes.numberItem)
                            setOnSafeClickListener { selectCount(count) }
                        }
                    }, { view, number, _ ->
                        val textView = view as TextView
                        textView.text = number.toString()
                        textView.isSelected = number == selectedCount
                        textView.setOnSafeClickListener { selectCount(number) }
                    })
                }

                othersTv.setOnSafeClickListener {
                    val title = formatStyledArg(StringIds.puttCountTitle,
                        scoringContext.getRawHoleIndex(collection.holeIndex).toString())
                    // Counts from the input dialog run up to 20 and start at 1.
                    ScoreInputDialog(context, title, maxValue = 20, initialValue = 1,
                        onSelected = { count -> selectCount(count) }).show()
                }
                prevIm.setOnSafeClickListener { dialog.dismiss() }
                saveTv.setOnSafeClickListener {
                    saved = true
                    // Without a change nothing is written, but a save still logs and closes. The
                    // write needs a map view and is skipped without one.
                    val delta = selectedCount - initialCount
                    if (delta != 0) {
                        checkMapViewReadyThen {
                            val mapView = this
                            with(StrokeGainedUtil) {
                                val holeIndex = mapView.holeIndex
                                val record = scoringContext.getHoleStrokeRecord(mapView.holeIndex)
                                if (delta > 0) {
                                    // New putts get distances 3 units apart, kept between 1 and 7.
                                    var displayDistance = (delta - 1) * 3 + 1
                                    // Example: adding 3 putts starts at (3−1)×3+1 = 7 and gives 7,
                                    // 4 and 1. Adding 4 starts at 10, clamped to 7, then 4, 1, and
                                    // −2 clamped to 1. Metric units use metres and imperial units
                                    // use feet.
                                    val added = (1..delta).toList().map {
                                        val clamped = displayDistance.coerceAtMost(7).coerceAtLeast(1)
                                        val distance = (if (UnitConversions.isMetricUnits()) clamped
                                            else UnitConversions.feetToMeters(clamped)).toDouble()
                                        val stroke = createStrokeRecord(scoringContext, mapView.holeIndex, true,
                                            isTemp, mapView, distance)
                                        displayDistance = clamped - 3
                                        stroke
                                    }
                                    record.tempStrokeRecords.addAll(added)
                                } else {
                                    // Fewer putts keep the first selectedCount temp putts and
                                    // every non-putt: cutting four putts to 2 keeps the first two.
                                    val keptPutts = record.tempStrokeRecords.filter { it.isPutt() }.take(selectedCount)
                                    record.tempStrokeRecords = record.tempStrokeRecords.filter { !it.isPutt() || it in keptPutts }
                                }
                                scoringContext.submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = record)
                            }
                        }
                    }
                    StatisticsUtil.trackPuttCountSaved(false, selectedCount)
                    dialog.dismiss()
                }
                selectCount(selectedCount)
            }
        }

        private fun EditText.showDistanceOf(strokeRecord: StrokeRecord) {
            val scoringContext = collection.scoringContext!!
            // Shows the distance to the hole in display units, with the cursor at the end.
            setText(UnitConversions.metersToDisplay(
                StrokeGainedUtil.getHoleDistance(strokeRecord, scoringContext, collection.holeIndex)
            ).toString())
            setSelection(text.length)
        }

        private fun updateEditing(isEditing: Boolean) {
            // Editing shows the controller layout and freezes the markers; ending the edit hides
            // the layout and lets the markers redraw.
            this.isEditing = isEditing
            setVisible(this@SmartTrackingControllerView.binding.controllerLayout, isEditing)
            val listener = holeTrackingListener
            if (listener != null) {
                if (isEditing) {
                    listener.onEditingStarted()
                    return
                }
                listener.onEditingFinished()
            }
        }

        fun showEditor(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) {
            // hide uses this earlier state to decide whether the stroke-gained layout and camera
            // come back.
            previousScoringState = collection.scoringState
            updateEditing(true)
            setVisible(this@SmartTrackingControllerView.binding.contentLayout, false)
            StrokeGainedUtil.switchScoringState(context, ScoringState.STROKE_GAINED)
            val scoringContext = collection.scoringContext!!
            val hasAdjustedGreen = scoringContext.round.getAdjustedMiddleGreenGeoPoint(
                scoringContext.getCurrentHoleIndex(), collection.holeIndex) != null
            // A temp stroke on a hole without an adjusted green, not yet put off with Later, first
            // goes through the confirm-green sheet.
            if (isTempStroke(collection, strokeRecord) && !hasAdjustedGreen &&
                !promptedHoleIndexes.contains(collection.holeIndex)) {
                showAutoLieGuide { openEditor(strokeRecord, isCreateType, isFromShotList) }
                return
            }
            openEditor(strokeRecord, isCreateType, isFromShotList)
        }

        fun hideEditor() = hide()

        // The lie is read from where the stroke lies against the green, so a hole whose green is
        // not confirmed asks for it first (the confirm-green sheet); "Later" skips the hole for
        // good ([skipHole]). The editor ([onDone]) opens once the sheet closes.
        private fun showAutoLieGuide(onDone: () -> Unit) {
            if (collection.googleMap == null) onDone() else showBottomDialog(onDone)
        }

        // The stroke marker is placed by hand on smart-tracked rounds (where the stroke markers are drawn).
        private fun isStrokeMarkerEnabled(): Boolean = collection.isSmartTrackingEnabled()

        // The stroke marker view shows only while a stroke is edited.
        private fun updateStrokeMarker() {
            setVisible(this@SmartTrackingControllerView.binding.strokeMakerView, isEditing && isStrokeMarkerEnabled())
        }

        // The typed distance is saved: the editor closes and the stroke's marker shows it where it
        // now lies.
        private fun onStrokeConfirmed(strokeRecord: StrokeRecord, isCreateType: Boolean) {
            hideEditor()
            trackingListener?.refreshStroke(strokeRecord)
        }

        // Putts are edited as a count; any other stroke in its sheet at the stroke's spot.
        private fun openEditor(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) {
            if (strokeRecord.isOnGreen) {
                showPuttCountDialog(strokeRecord, isCreateType)
            } else {
                showStrokeDialogAt(strokeRecord, isCreateType, isFromShotList)
            }
        }

        fun hide() {
            // Does nothing unless editing. It ends the edit; when the edit started in
            // stroke-gained, the controller and content show again and the camera fits the hole.
            // The marker view then hides.
            if (isEditing) {
                updateEditing(false)
                if (previousScoringState == ScoringState.STROKE_GAINED) {
                    setVisible(this@SmartTrackingControllerView.binding.controllerLayout, true)
                    setVisible(this@SmartTrackingControllerView.binding.contentLayout, true)
                    cameraAnimateHelper.moveToHole(collection.holeIndex)
                }
                updateStrokeMarker()
            }
        }

        fun showFirstPuttHint() {
            // Bounces the marker image 15 px up and back once over 800 ms while the marker view is
            // visible, stopping any earlier bounce kept in the image's tag.
            if (isStrokeMarkerEnabled()) {
                val strokeMakerView = this@SmartTrackingControllerView.binding.strokeMakerView
                if (isVisible(strokeMakerView)) {
                    StatisticsUtil.trackGuideShown("first putt")
                    val markerImage = this@SmartTrackingControllerView.binding.strokeMarkerImageView
                    (markerImage.tag as? ObjectAnimator)?.cancel()
                    val animator = ObjectAnimator.ofFloat(markerImage, "translationY",
                        0.0f, -toPixels(15).toFloat(), 0.0f).setDuration(800L)
                    animator.start()
                    markerImage.tag = animator
                }
            }
        }

        fun updateStartLocationFromMarker() {
            val strokeMakerView: View = this@SmartTrackingControllerView.binding.strokeMakerView
            // After the map settles, the marker view's pin tip gives the stroke's new start; the
            // manual-distance flag clears and the open sheet shows the new distance.
            if (isStrokeMarkerEnabled() && isVisible(strokeMakerView)) {
                val editor = binding
                if (editor != null) {
                    val record = strokeMakerView.tag as? StrokeRecord
                    if (record != null) {
                        record.setDistanceToHoleManualAssigned(false)
                        val map = collection.map!!
                        record.setStartLocation(geoPointToLocation(
                            computeLatLngAtAnchorPair(strokeMakerView, map, getPinTipAnchor()).toGeoPoint()))
                        editor.inputEditText.showDistanceOf(record)
                    }
                }
            }
        }
    }



    /**
     * The same set as skippedHoles, so holes put off with Later are not asked again.
     */
    private val promptedHoleIndexes get() = skippedHoles

    /**
     * Created on first read and never null.
     */
    private val holeTrackingListener: HoleTrackingListener? by lazy { HoleTrackingListener() }

    // Only a stroke kept on the hole can be deleted; a temp one (not yet confirmed) cannot.
    private fun canDeleteStroke(collection: ScoringDataCollection, strokeRecord: StrokeRecord): Boolean =
        !isTempStroke(collection, strokeRecord)

    // A stroke of the hole's temp list (detected by tracking, not yet confirmed).
    private fun isTempStroke(collection: ScoringDataCollection, strokeRecord: StrokeRecord): Boolean {
        val scoringContext = collection.scoringContext ?: return false
        return StrokeGainedUtil.getHoleStrokeRecord(scoringContext, collection.holeIndex).tempStrokeRecords.contains(strokeRecord)
    }

    /**
     * Follows the stroke editor: the tracking markers hold still while a stroke is edited and are
     * redrawn from the saved strokes when editing ends.
     */
    inner class HoleTrackingListener {
        /**
         * activate sets isActive on the marker listener, which freezes redraws.
         */
        fun onEditingStarted() {
            trackingListener?.activate()
        }

        /**
         * deactivate clears isActive and asks for a redraw.
         */
        fun onEditingFinished() {
            trackingListener?.deactivate()
        }
    }
}

/**
 * The input frame's background: filled with the colour resource and outlined with strokeColor
 * (a colour resource too), its corners following the frame's own rounding.
 */
private fun RoundedFrameLayout.setRoundedBackground(@androidx.annotation.ColorRes colorRes: Int, strokeColor: Int) {
    background = android.graphics.drawable.GradientDrawable().apply {
        setColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
        // The outline is 1 dp wide.
        setStroke(1.dpToPx().toInt(), androidx.core.content.ContextCompat.getColor(context, strokeColor))
        cornerRadius = this@setRoundedBackground.cornerRadius.toFloat()
    }
}
