package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import activityresult.isOnGreen
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Sets
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.LocationRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.toGeoPoint
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import databinding.SmartTrackingControllerBinding
import databinding.StrokeMarkerViewBinding
import design.DesignColors
import design.DesignStrings
import app.marker.drag.DraggableMarkerManager
import app.marker.drag.MarkerEventListener
import drag.MarkerUtils
import app.geo.locationToLatLng
import map.GoogleMapWrapper
import marker.AdvancedMapMarker
import marker.MapMarker
import marker.MapPolyline
import popup.ShotPopup
import resources.BuildFlags
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.appendFormattedResource
import app.resources.appendMediumResource
import app.resources.appendMediumSizedText
import app.resources.appendSpacer
import session.RoundSession
import viewext.resolveColor
import app.view.setGone

/**
 * Stroke gained smart tracking panel. It listens to round tracking and camera moves, and its inner
 * listener draws stroke and play area markers on the map.
 */
class SmartTrackingControllerView : BaseStrokeGainedView, RoundTrackingManager.TrackingListener, CameraMoveListener {
    private var isAutoLieShown = false
    private var roundTrackingListener: RoundTrackingListener? = null
    private var roundSession: RoundSession? = null
    private var currentHoleIndex = 0
    private var cameraPosition: CameraPosition? = null
    private var editingStrokeRecord: StrokeRecord? = null
    private var isMapReady = false
    private var shotPopup: ShotPopup? = null
    private var strokeEditor: StrokeEditor? = null
    private var isExpanded = false
    private var isShotListVisible = false
    private var onBindingReady: ((SmartTrackingControllerBinding) -> Unit)? = null
    private val binding: SmartTrackingControllerBinding
    private val mapViewLazy: Lazy<*>
    private val shotListLazy: Lazy<*>
    private val headerLazy: Lazy<*>
    private val footerLazy: Lazy<*>
    private val hintViewLazy: Lazy<*>
    private val adapterLazy: Lazy<*>
    private var stickEntries: List<StickEntry>? = null
    private val lieSelectorLazy: Lazy<*>
    private var selectedShotIndex = 0

    companion object {
        private val hasShownCourseIdsForAutoLieKey = SharedPreferencesManager.Key.ofSet(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )
        /**
         * Loaded once, on first use, and shared by every instance through the companion object.
         */
        private val shownCourseIdsForAutoLie: HashSet<CourseId> by lazy { loadShownCourseIdsForAutoLie() }
        private var isReleaseMode = !BuildFlags.debug

        /**
         * True only when the hosting activity's intent carries this exact SOURCE_TAG value. A
         * missing intent or extra gives false.
         */
        fun Context.isConfirmClubsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }

    /**
     * Owns the map markers for one MapView. Most of them are built lazily on first access.
     */
    inner class RoundTrackingListener(private val mapView: MapView) : RoundTrackingManager.TrackingListener {
        private var onDismissCallback: (() -> Unit)? = null
        private var isMarkerSelected = false
        private var isDragging = false
        private var draggedRecord: StrokeRecord? = null
        private var onRecordSelected: ((StrokeRecord) -> Unit)? = null
        private val cameraLazy: Lazy<GoogleMapWrapper>
        private val markerCollection: Lazy<DraggableMarkerManager>
        private val endMarkersLazy: Lazy<MapMarker>
        private val overlayLazy: Lazy<MapMarker>
        private val holeMarkers: Lazy<List<MapMarker>>
        private val clusterLazy: Lazy<List<MapMarker>>
        private val routeLazy: Lazy<List<MapMarker>>
        private val routeLines: Lazy<List<MapPolyline>>
        private val penaltyLazy: Lazy<List<MapMarker>>
        private val anchorLazy: Lazy<List<MapMarker>>
        private val auxMarkers: Lazy<List<MapMarker>>
        private val holder: Lazy<AdvancedMapMarker>
        private val nextMarker: Lazy<AdvancedMapMarker>
        private val activeMarker: Lazy<AdvancedMapMarker>
        private val colorLazy: Lazy<AdvancedMapMarker>
        private var isActive: Boolean
        private val shownStrokeIndices: HashSet<Int>
        private val selectedHoleIndexes: HashSet<Int>
        private val clusterMarkersLazy: Lazy<AdvancedMapMarker>
        private val dotMarkersLazy: Lazy<MapPolyline>
        private val animatorLazyDot: Lazy<ObjectAnimator>

        private fun styleStrokeMarker(
            listener: RoundTrackingListener,
            context: ScoringContext,
            view: SmartTrackingControllerView,
            i1: Int,
            record: StrokeRecord,
            marker: MapMarker
        ) {
            // The stroke marker is anchored at the pin tip, so the tip sits on the stroke's start
            // location.
            marker.setZIndex(15.0f)
            marker.setAnchor(MarkerUtils.getPinTipAnchor().first, MarkerUtils.getPinTipAnchor().second)
            val localStrokeId: LocalStrokeId = record.localStrokeId
            SmartTrackingMarkerUtils.setLocalStrokeId(marker, localStrokeId)
            // Markers can be dragged only while the scoring context is in stroke gained mode.
            listener.getMarkerCollection().setDraggable(marker, context.isStrokeGainedMode())
            SmartTrackingMarkerUtils.updateStrokeMarker(marker, view.activity, context, i1, record)
        }

        private fun fillStrokeMarkerView(view: StrokeMarkerViewBinding, iconRes: Int, text: CharSequence) {
            // This marker shows the lie and stick text in place of the stroke text, so the
            // distance row is hidden.
            view.strokeText.text = ""
            view.strokeIcon.setImageResource(iconRes)
            view.distanceLayout.setGone()
            view.lieAndStickLayout.setVisible(true)
            view.lieAndStickText.text = text
        }

        private fun styleStrokeDistanceMarker(
            listener: RoundTrackingListener,
            context: ScoringContext,
            view: SmartTrackingControllerView,
            record: StrokeRecord,
            marker: MapMarker
        ) {
            marker.setZIndex(15.0f)
            val localStrokeId: LocalStrokeId = record.localStrokeId
            SmartTrackingMarkerUtils.setLocalStrokeId(marker, localStrokeId)
            listener.getMarkerCollection().setDraggable(marker, context.isStrokeGainedMode())
            // Any penalty on the record (penalties > 0) switches to the penalty icon.
            val iconRes = if (record.penalties > 0) Drawables.icStrokePenalty else Drawables.icStroke
            val text = SmartTrackingMarkerUtils.buildLieAndStickText(record, context)
            // A non-empty lie and stick text needs a composed bitmap. An empty or null text falls
            // back to the plain icon below.
            if (text != null && text.length != 0) {
                // The cache key joins the icon resource and the text, so a change in either one
                // forces a rebuild.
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
                // Only the composed bitmap uses 0.28 as its horizontal anchor. The vertical anchor
                // stays at the pin tip.
                marker.setAnchor(0.28f, MarkerUtils.getPinTipAnchor().second)
            } else {
                // This branch leaves the stored hash key as it is.
                MarkerUtils.setMarkerIcon(marker, iconRes)
                marker.setAnchor(MarkerUtils.getPinTipAnchor().first, MarkerUtils.getPinTipAnchor().second)
            }
        }

        private fun toStartLatLngForMarker(record: StrokeRecord): LatLng {
            val startLocation: Location = record.startLocation
            return locationToLatLng(startLocation)
        }

        private fun toStartLatLng(record: StrokeRecord): LatLng {
            val startLocation: Location = record.startLocation
            return locationToLatLng(startLocation)
        }

        init {
            // These two lazies are assigned before the next lines, which register a size provider
            // and a listener on the marker collection during construction.
            cameraLazy = lazy { fetchGoogleMap(this) }
            markerCollection = lazy { getCurrentMarker(this) }
            getMarkerCollection().addSizeProvider { markerIconPair(it) }
            getMarkerCollection().addListener(object : MarkerEventListener {
                // Drags on markers without a local stroke id do not change the showing state here.
                override fun onMarkerDragStart(marker: MapMarker) {
                    if (SmartTrackingMarkerUtils.hasLocalStrokeId(marker)) {
                        setShowingMarkers(true)
                        dataCollection.onHoleChanged { context, holeIndex, _ ->
                            createTrackedStroke(this@RoundTrackingListener, marker, context, holeIndex)
                        }
                    }
                }

                // Checks run in order, and each match returns. Play area markers come first, then
                // the total putts marker, then stroke markers.
                override fun onMarkerDrag(marker: MapMarker) {
                    if (SmartTrackingMarkerUtils.isPlayAreaMarker(marker)) {
                        val data = MarkerUtils.getMarkerTag(marker, "MARKER_TAG_PLAY_AREA") as PlayArea
                        val builder = BottomMenuDialog.Builder(activity)
                        // The set-as-shot-location item is added only with the advanced setting
                        // on. The delete item is always offered.
                        if (SmartTracking.isAdvancedSettingEnabled()) {
                            val spannable = SpannableStringBuilder()
                                .appendMediumSizedText(Drawables.icSetLocation)
                                .appendSpacer(16)
                                .appendMediumResource(Strings.setAsShotLocation)
                            builder.addItem(spannable) {
                                showPlayAreaOptions(this@SmartTrackingControllerView, data, it)
                            }
                        }
                        val spannable = SpannableStringBuilder()
                            .appendMediumSizedText(Drawables.icDelete)
                            .appendSpacer(16)
                            .appendFormattedResource(Strings.deleteShot, DesignColors.red.resolveColor())
                        builder.addItem(spannable) {
                            showConfirmPlayAreaDialog(this@SmartTrackingControllerView, data, it)
                        }
                        builder.show()
                        return
                    }
                    // A total putts marker opens the putts editor only with the advanced setting
                    // on and outside the confirm-clubs flow.
                    if (!activity.isConfirmClubsSource() &&
                        SmartTrackingMarkerUtils.isTotalPuttsMarker(marker) &&
                        SmartTracking.isAdvancedSettingEnabled()
                    ) {
                        dataCollection.onHoleChanged { context, holeIndex, map ->
                            selectFirstValidStroke(this@SmartTrackingControllerView, context, holeIndex, map)
                        }
                        return
                    }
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

                // A tap on a stroke marker moves it through moveStrokeMarker, then turns the
                // showing state off.
                override fun onMarkerTap(marker: MapMarker) {
                    if (SmartTrackingMarkerUtils.hasLocalStrokeId(marker)) {
                        dataCollection.onHoleChanged { context, holeIndex, _ ->
                            clearMarkerSelection(this@RoundTrackingListener, marker, context, holeIndex)
                        }
                        setShowingMarkers(false)
                    }
                }
            })
            endMarkersLazy = lazy { createInitialMarker(this) }
            overlayLazy = lazy { createDefaultMarker(this) }
            holeMarkers = lazy { createSecondaryList() }
            clusterLazy = lazy { createOverlayList() }
            routeLazy = lazy { createStrokeList() }
            routeLines = lazy { createTargetList() }
            penaltyLazy = lazy { createMarkerList() }
            anchorLazy = lazy { createPrimaryList() }
            auxMarkers = lazy { createAuxList() }
            holder = lazy { createHoleMarker(this, this@SmartTrackingControllerView) }
            nextMarker = lazy { createSwingAreaMarker(this, this@SmartTrackingControllerView) }
            activeMarker = lazy { createStayAreaMarker(this, this@SmartTrackingControllerView) }
            colorLazy = lazy { createStrokeMarker(this, this@SmartTrackingControllerView) }
            // A new listener starts active, with no stroke indices shown and no hole indexes
            // selected.
            isActive = true
            shownStrokeIndices = Sets.newHashSet()
            selectedHoleIndexes = Sets.newHashSet()
            clusterMarkersLazy = lazy { createClusterMarker(this@SmartTrackingControllerView, this) }
            dotMarkersLazy = lazy { createGhostMarker(this) }
            animatorLazyDot = lazy { createBounceAnimator() }
        }

        private fun applyMarkerLocation(
            view: SmartTrackingControllerView,
            listener: RoundTrackingListener,
            marker: MapMarker,
            scoringContext: ScoringContext,
            holeIndex: Int
        ) {
            // The confirm-clubs flow skips the one-time refresh.
            if (!view.activity.isConfirmClubsSource()) {
                val userManager = UserManager.INSTANCE
                // The markers are refreshed once, the first time a hole is adjusted
                if (!userManager.getBooleanUserData("holeAdjusted")) {
                    userManager.putBooleanUserData("holeAdjusted", true)
                    listener.refreshMarkers(scoringContext, holeIndex, false)
                }
            }
            val findStrokeRecord = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            if (findStrokeRecord != null) {
                // The record's start location is overwritten with the marker position before the
                // record is handed to the callback or the editor.
                findStrokeRecord.startLocation = MarkerUtils.toLocation2(marker.position)
                // A registered onRecordSelected callback takes priority over opening the stroke
                // editor.
                val function = listener.onRecordSelected
                if (function != null) {
                    function(findStrokeRecord)
                } else {
                    with(SmartTracking) {
                        view.activity.editStroke(view.dataCollection, findStrokeRecord)
                    }
                }
            }
        }

        private fun selectFirstValidStroke(
            view: SmartTrackingControllerView,
            scoringContext: ScoringContext,
            holeIndex: Int,
            map: GoogleMapWrapper
        ) {
            val holeStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex) }
            // Committed records are searched before temporary ones, and the first record on the
            // green wins. With no such record nothing opens.
            val firstOrNull = (holeStrokeRecord.strokeRecords + holeStrokeRecord.tempStrokeRecords)
                .firstOrNull { record -> isOnGreen(record) }
            if (firstOrNull != null) {
                with(SmartTracking) {
                    view.activity.editPutts(view.dataCollection, firstOrNull)
                }
            }
        }

        private fun clearMarkerSelection(
            listener: RoundTrackingListener,
            marker: MapMarker,
            scoringContext: ScoringContext,
            holeIndex: Int
        ) {
            listener.moveStrokeMarker(scoringContext, holeIndex, marker)
        }

        private fun createTrackedStroke(
            listener: RoundTrackingListener,
            marker: MapMarker,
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
            // The play area's location and start timestamp are copied onto whatever record the
            // request returns.
            SmartTracking.requestStrokeRecord(collection, activity) { record ->
                toPlayAreaStartRecord(playArea, record)
            }
        }

        private fun toPlayAreaStartRecord(playArea: PlayArea, record: StrokeRecord) {
            record.startLocation = MarkerUtils.geoPointToLocation(toGeoPoint(playArea))
            record.strokeTimestamp = playArea.getStartTimestamp()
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
            // Only which == 1 excludes the play area location from the hole and tracks the
            // deletion. Any other value only dismisses.
            if (which == 1) {
                val collection = view.dataCollection
                SmartTracking.addExcludedLocationToHole(
                    collection,
                    LocationRecord(playArea.getStartTimestamp(), MarkerUtils.geoPointToLocation(toGeoPoint(playArea)))
                )
                // This throws if the data collection has no scoring context at this point.
                val scoringContext = view.dataCollection.getScoringContext()!!
                val rawHoleIndex = scoringContext.getRawHoleIndex(view.dataCollection.getHoleNumber())
                StatisticsUtil.trackDeleteSmartTrackingShot(rawHoleIndex, true)
            }
            // The dialog is dismissed whichever button was pressed.
            dialog.dismiss()
        }
    }
}
