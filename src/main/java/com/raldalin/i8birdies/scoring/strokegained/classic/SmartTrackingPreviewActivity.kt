/*
 * Shows a read-only preview of smart tracking for one hole, with the player's hole filled in using
 * recommended strokes. A bottom-sheet list shows each off-green shot with its lie, strokes gained
 * and distance. The map gets start markers, segment polylines, distance markers and a green
 * marker. The arguments come lazily from the intent extra, and their first read rewrites the
 * round's hole record, so every later read of that record sees the recommended strokes. The bottom
 * action offers either an upgrade or the tutorial, depending on premium status, and is refreshed
 * when the store inventory changes. The companion persists which rounds have already shown the
 * preview and launches the screen.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import app.view.getBottomInset
import app.view.getList
import app.view.putList
import app.club.widget.ManualEditDefaults
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.raldalin.i8birdies.scoring.strokegained.addOrUpdateChildViewsWithBing
import com.selvoza.framework.inflater
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setVisibleOrGone
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.digitalcaddy.TrueDistanceOffset
import com.selvoza.golf.common.bean.domain.digitalcaddy.ManualCondition
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.BaseMapActivity
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.scoring.getTeeGender as getBaseLineOption
import com.raldalin.i8birdies.scoring.getCourseHole as getHole
import com.raldalin.i8birdies.scoring.getMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.getPlayerMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.greenName
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingTutorialActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.findPlayAreas
import com.raldalin.i8birdies.scoring.strokegained.widget.LiveTargetStrokeGainedView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.ui.binding.ActivitySmartTrackingPreviewBinding
import app.ui.binding.ItemSmartTrackingPreviewShotBinding
import extensions.dp
import app.util.ViewUtils
import events.observeEvent
import app.geo.distanceBetweenLocations
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import app.elevation.cameraBetween
import app.marker.drag.defaultMarkerAnchor
import app.marker.drag.syncMarkers
import app.marker.drag.syncPolylines
import app.marker.drag.toLocation
import activityresult.getHoleNumber
import rounds.getPlayerHoleStrokeRecord
import activityresult.isOnGreen
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import com.selvoza.framework.ViewIds
import ui.applyTextSize
import ui.setDebounceClickListener
import app.view.setTextColorRes

/**
 * Map screen that builds its views in onCreateActivity and draws the hole's camera and markers
 * only once the map reports ready in onMapReady.
 */
class SmartTrackingPreviewActivity : BaseMapActivity() {
    /** The map of the base screen. */
    private val googleMap get() = map


    /**
     * Inflated on first access; setContentView in onCreateActivity is the first use, and the later
     * setup reuses the same instance.
     */
    private val binding: ActivitySmartTrackingPreviewBinding by lazy {
        ActivitySmartTrackingPreviewBinding.inflate(layoutInflater)
    }
    /**
     * The first access has side effects: it marks the player's hole as holed out, replaces its
     * strokes with the recommended ones and refreshes baseline values. setupViews and
     * drawStrokeMarkers read arguments before reading the hole record, so they always see the
     * rewritten strokes. The cast throws if the "EXTRA_DATA" extra is missing or of another type.
     */
    private val arguments: SmartTrackingPreviewArguments by lazy {
        val arguments = getIntentExtra("EXTRA_DATA") as SmartTrackingPreviewArguments
        // Fill the hole with the recommended strokes so the preview shows a finished hole.
        val record = arguments.scoringContext.round.getPlayerHoleStrokeRecord(
            arguments.playerIndex,
            arguments.holeIndex
        )
        record.setStrokeFinishType(HoleStrokeRecord.StrokeFinishType.HOLE_OUT)
        record.setStrokeRecords(arguments.recommendedStrokes)
        // Runs after the strokes are replaced, so the baseline values are computed from the
        // recommended strokes rather than the ones the record held before.
        record.refreshBaseLineValues(
            LiveTargetStrokeGainedView.getLiveTargetBaseLine(),
            arguments.scoringContext.getBaseLineOption(arguments.playerIndex)
        )
        arguments
    }
    /**
     * Captured when the activity is constructed. The inventory observer uses it to detect the
     * first change from non-premium to premium, so the tutorial opens on that change only once.
     */
    private var wasPremium = IabManager.instance.isPremium()

    /**
     * Setup order matters: toolbar items and excluded views are set before the content view. The
     * screen finishes early, before setupViews, if the base is not ready or Play Services fail the
     * check.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        setToolbarItems(
            ViewIds.previewToolbarItems
        )

        setExcludedViewIds(
            ViewIds.previewExcludedViews
        )

        setContentView(binding.root)

        // Nothing below runs on this path, so views, observers and tracking are never set up for a
        // screen that is closing.
        if (!isReady) {
            finish()
            return
        }

        bindMapViews()

        if (!checkPlayServices()) {
            finish()
            return
        }

        setupViews()

        // On each inventory update, a switch to premium opens the tutorial once and records
        // wasPremium. The bottom button is rebuilt on every update, because it captures premium
        // status at build time.
        observeEvent(
            this,
            "EVENT_IAB_INVENTORY_UPDATED"
        ) { _ ->
            if (!wasPremium && IabManager.instance.isPremium()) {
                SmartTrackingTutorialActivity.start(
                    this,
                    arguments
                )
                wasPremium = true
            }
            updateBottomAction()
        }

        // Logged once per creation, after setup, with the hole number rather than the hole index.
        StatisticsUtil.trackViewSmartTrackingPromo(
            arguments.scoringContext.round.getHoleNumber(arguments.holeIndex)
        )
    }

    /**
     * Reads premium status once and uses that single value for the text, the background and the
     * click action, so all three stay consistent. A later status change takes effect only when
     * this runs again, which the inventory observer does. Each call replaces the previous click
     * listener.
     */
    private fun updateBottomAction() {

        val binding = binding
        val arguments = arguments

        val isPremium = IabManager.instance.isPremium()

        binding.bottomActionTv.setText(
            if (!isPremium) {
                Strings.previewActionUpgrade
            } else {
                Strings.previewActionStart
            }
        )

        binding.bottomActionTv.setBackgroundResource(
            if (isPremium) {
                ColorRes.primary
            } else {
                ColorRes.premium
            }
        )

        // The branch below uses the isPremium value captured when this listener was set, not the
        // status at click time.
        binding.bottomActionTv.setDebounceClickListener {

            val round =
                arguments.scoringContext.round

            StatisticsUtil.trackBeforeTutorial(
                round.getHoleNumber(arguments.holeIndex),
                "before_tutorial"
            )

            if (isPremium) {
                SmartTrackingTutorialActivity.start(
                    this,
                    this.arguments
                )
            } else {
                // with(TipCardActivity) brings launchFromPremiumSource into scope as an extension
                // on the premium-source value, so the tip card opens for the SMART_TRACKING type.
                with(TipCardActivity) {
                    StatisticsUtil.PremiumSource.Smart_Tracking.launchFromPremiumSource(
                        this@SmartTrackingPreviewActivity,
                        TipCardManager.Type.SMART_TRACKING
                    )
                }
            }
        }
    }

    /**
     * Builds the static parts of the screen and one list row per off-green shot, using the record
     * already rewritten by the arguments initializer.
     */
    private fun setupViews() {

        val binding = binding
        val arguments = arguments

        // Consume touches so they don't reach the map below.
        binding.bottomSheetContentLayout.setOnTouchListener { _, _ -> true }

        // Pushes the close button below the status bar, plus 12dp of spacing.
        binding.closeIm.updateMargins(
            top = ViewUtils.getStatusBarHeight(this) + 12.dp
        )

        binding.closeIm.setDebounceClickListener { finish() }

        // A null result from findPlayAreas or a null swingAreas both give 0, which hides the
        // shot-locations label.
        val areasSize = arguments.scoringContext
            .findPlayAreas(
                arguments.holeIndex
            )
            ?.swingAreas
            ?.size ?: 0

        binding.shotLocationsTv.setVisibleOrGone(areasSize > 0)

        val behavior = BottomSheetBehavior.from(
            binding.bottomSheetLayout
        )

        // Any state other than expanded, including collapsed, dragging or half-expanded, is
        // switched to expanded.
        binding.handleLayout.setDebounceClickListener {
            behavior.state =
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    BottomSheetBehavior.STATE_EXPANDED
                }
        }

        binding.bottomLayout.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorRes.backgroundTransparent,
                ColorRes.background
            )
        )

        updateBottomAction()

        // with(StrokeGainedUtil) brings getHoleStrokeRecord into scope as an extension on the
        // scoring context.
        val strokeRecords = with(StrokeGainedUtil) {
            arguments.scoringContext
                .getHoleStrokeRecord(
                    arguments.holeIndex,
                    arguments.playerIndex
                )
        }
            .strokeRecords

        // Computed once for the whole round against the stats baseline; each row then looks up its
        // own value by the stroke's localId.
        val startGreenMarkerValue =
            arguments.scoringContext.round
                .getRealtimeComputedStrokeValueResult(
                    arguments.playerIndex,
                    StrokeGainedStats.getBaseLine()
                )

        // Rows are built only from strokes that are not on the green. The binder's index is then
        // used against the unfiltered strokeRecords list for the next-shot lookup below.
        binding.shotListLayout.addOrUpdateChildViewsWithBing(
            strokeRecords.filter {
                !it.isOnGreen()
            },
            {
                ItemSmartTrackingPreviewShotBinding.inflate(binding.root.inflater())
            }
        ) { data, index ->

            val penalties = data.penalties

            // Picks a pair of text color and badge background. Branches are checked in order, so a
            // draft shot with 1 penalty gets the draft style, not the penalty style.
            val colorResId = when {
                data.isOnGreen() -> {
                    ColorRes.positive to Drawables.bgShotOnGreen
                }
                data.isDraft -> {
                    ColorRes.background to Drawables.bgShotDraft
                }
                penalties > 0 -> {
                    ColorRes.negative to Drawables.bgShotPenalty
                }
                else -> {
                    ColorRes.primary to Drawables.bgShotNormal
                }
            }

            strokeIndexTv.setBackgroundResource(
                colorResId.second
            )

            // The number shown comes from getStrokeNumber over all strokes, not from the row's
            // position in the list.
            strokeIndexTv.text =
                StrokeGainedUtil
                    .getStrokeNumber(
                        data,
                        strokeRecords
                    )
                    .toString()

            strokeIndexTv
                .setTextColorRes(
                    colorResId.first
                )

            // Shows "-" when the stroke has no client lie.
            lieTv.text = (
                data
                    .shotLieForClient
                    ?.let { StrokeGainedUtil.getShotLieLabel(it) }
                    ?: "-"
                ).applyTextSize(16)

            // The pair supplies the colors for positive and negative strokes-gained values.
            strokeGainedTv.text =
                StrokeGainedStats
                    .formatStrokeGained(
                        startGreenMarkerValue
                            .getRealtimeComputedStrokeValue(
                                data.localId
                            ),
                        ColorRes.positive to ColorRes.negative
                    )
                    .applyTextSize(16)

            val startGeoPoint =
                data.startLocation

            // The last shot is measured to the green.
            val nextGeoPoint =
                if (index >= strokeRecords.size - 1) {
                    arguments.scoringContext
                        .getPlayerMiddleGreenGeoPoint(
                            arguments.holeIndex,
                            arguments.playerIndex
                        )!!
                        .toLocation()
                } else {
                    strokeRecords[index + 1]
                        .startLocation
                }

            // Straight-line distance between this shot's start and the next point, converted to
            // display units.
            val horizontalDistance = UnitConversions.toDisplayDistance(
                startGeoPoint
                    .distanceBetweenLocations(
                        nextGeoPoint
                    )
            )

            // A display distance under 50 shows 0. Otherwise the shown value is the true distance
            // in yards, adjusted by the default manual condition (or a new ManualCondition when
            // there is none) and the weather, then rounded. For example, 40 shows 0 and 180
            // triggers the true-distance calculation. Because of the negated comparison, a NaN
            // value also takes the true-distance branch.
            distanceTv.text = formatDistanceText(
                if (
                    !(horizontalDistance < 50.0)
                ) {
                    UnitConversions.roundDistance(
                        PlayUtil.computeTrueDistanceInYards(
                            startGeoPoint,
                            nextGeoPoint,
                            TrueDistanceOffset(
                                ManualEditDefaults
                                    .defaultManualCondition() ?: ManualCondition(),
                                startGeoPoint,
                                nextGeoPoint,
                                arguments
                                    .weatherCondition
                            )
                        ),
                        true
                    )
                } else {
                    0
                },
                16,
                12
            )
        }
    }

    /**
     * Frames the camera between the hole's start point for the current green and the middle of
     * that green, passing the bottom inset plus 36dp and 260dp as paddings. The hole lookup is
     * forced non-null, so a missing hole throws here.
     */
    override fun onMapReady() {

        val arguments = arguments

        val greenName = arguments.scoringContext
            .greenName()

        val hole = arguments.scoringContext
            .getHole(arguments.holeIndex)

        val blockCameraPosition = cameraBetween(
            hole!!.getStartGeoPoint(
                greenName
            ).geoPointToLatLng(),

            arguments.scoringContext
                .getMiddleGreenGeoPoint(
                    arguments.holeIndex
                )
                .geoPointToLatLng(),

            getBottomInset() + 36.dp,

            260.dp
        )

        googleMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                blockCameraPosition
            )
        )

        // The tracking controller is bound before the stroke markers are drawn, and both share the
        // same map.
        TrackingMarkerController(
            this,
            googleMap
        ).bind(
            this.arguments.scoringContext,
            this.arguments.holeIndex
        )

        drawStrokeMarkers()
    }

    /**
     * Called only from onMapReady in this class. Each sync call receives a new empty list as its
     * first argument.
     */
    private fun drawStrokeMarkers() {

        val arguments = arguments

        val strokeRecords = with(StrokeGainedUtil) {
            arguments.scoringContext
                .getHoleStrokeRecord(
                    arguments.holeIndex,
                    arguments.playerIndex
                )
        }
            .strokeRecords

        // Splits the strokes into on-green and off-green groups; each group keeps the original
        // stroke order.
        val (strokesOnGreen, otherStrokes) =
            strokeRecords.partition {
                it.isOnGreen()
            }

        val strokeWindows = SmartTrackingMarkerUtils
            .getStrokeSegments(
                arguments.scoringContext,
                arguments.holeIndex,
                arguments.playerIndex
            )

        // One distance marker per stroke segment, placed at the midpoint between the segment's two
        // ends.
        googleMap.syncMarkers(
            ArrayList(),
            strokeWindows,
            {
                MapUtil.midpoint(
                    it.first,
                    it.second
                )
            },
            Drawables.markerShotDistance
        ) { data, marker ->
            SmartTrackingMarkerUtils
                .updateDistanceMarker(
                    marker,
                    this,
                    googleMap,
                    data.first,
                    data.second,
                    false
                )
        }

        googleMap.syncPolylines(
            ArrayList(),
            strokeWindows
        ) { data, polyline ->
            SmartTrackingMarkerUtils
                .updateStrokePolyline(
                    polyline,
                    data.first,
                    data.second,
                    true
                )
        }

        // Start markers are drawn for off-green strokes only, at z-index 15, so the green marker
        // at 16 draws above them.
        googleMap.syncMarkers(
            ArrayList(),
            otherStrokes,
            {
                it.startLocation.locationToLatLng()
            },
            Drawables.markerShotStart
        ) { data, marker ->
            marker.setZIndex(15f)
            marker.setAnchor(
                defaultMarkerAnchor().first,
                defaultMarkerAnchor().second
            )
            SmartTrackingMarkerUtils
                .updateStrokeMarker(
                    marker,
                    this,
                    arguments.scoringContext,
                    arguments.holeIndex,
                    data
                )
        }

        // The green marker is always fetched, but it is shown and updated only when at least one
        // stroke is on the green; otherwise it is hidden and left unchanged.
        SmartTrackingMarkerUtils.getGreenMarker(googleMap).run {
            setVisible(strokesOnGreen.isNotEmpty())

            if (strokesOnGreen.isNotEmpty()) {
                setZIndex(16f)
                SmartTrackingMarkerUtils.updateGreenStrokesMarker(
                    this,
                    this@SmartTrackingPreviewActivity,
                    arguments.scoringContext,
                    arguments.holeIndex,
                    strokesOnGreen,
                    false
                )
            }
        }
    }

    /**
     * Camera moves need no handling here because the markers are drawn once, in onMapReady.
     */
    override fun onCameraUpdated() {}

    companion object {
        /**
         * Persisted list of local round ids for rounds whose preview has already been shown,
         * scoped under the user key.
         */
        private val SP_SHOWN_PREVIEW_ROUND_IDS =
            SharedPreferencesManager.Key.of(
                "userManager.user",
                "smartTrackingPreviewActivity.shownPreviewRoundId",
                LocalRoundId::class.java
            )

        /**
         * Loaded from preferences on first use, then kept in memory and changed in place; launch
         * writes the whole list back after each addition.
         */
        private val shownRoundIds = lazy {
            SP_SHOWN_PREVIEW_ROUND_IDS.getList<LocalRoundId>().toMutableList()
        }

        private val shownRoundIdList: MutableList<LocalRoundId>
            get() = shownRoundIds.value

        /**
         * Checks only the in-memory list, which matches the stored one because every addition is
         * persisted right away.
         */
        fun isShownRound(
            localRoundId: LocalRoundId
        ): Boolean {
            return shownRoundIdList
                .contains(localRoundId)
        }

        /**
         * Records the round the first time only, so the stored list never holds duplicates. It
         * then always starts the preview, passing the arguments in the "EXTRA_DATA" extra that the
         * activity reads lazily.
         */
        fun launch(
            activity: BaseActivity,
            arguments: SmartTrackingPreviewArguments
        ) {

            if (
                !isShownRound(
                    arguments.scoringContext
                        .round
                        .localId
                )
            ) {
                shownRoundIdList.add(
                    arguments.scoringContext
                        .round
                        .localId
                )

                SP_SHOWN_PREVIEW_ROUND_IDS.putList(
                    shownRoundIdList
                )
            }

            val intent = Intent(
                activity,
                SmartTrackingPreviewActivity::class.java
            )
            intent.putExtra(
                "EXTRA_DATA",
                arguments
            )
            activity.startActivityWithAnimation(
                intent,
                1
            )
        }
    }
}
