package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import activityresult.isOnGreen
import android.content.Context
import android.util.AttributeSet
import app.dialog3.postDelayedRun
import app.marker.drag.getMapView
import app.overlay.OverlayHelper
import app.resources.ResourceIds2
import app.ui.binding.StrokeGainedBinding
import app.util.AppUtils
import app.view2.setOnSafeClickListener
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getHoleStartPoint
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.metersToYards

class SmartTrackingControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseStrokeGainedView(context, attrs, defStyleAttr), RoundTrackingManager.TrackingListener,
    CameraMoveListener {

    private var animatingToHole: Boolean = false
    private var trackingListener: RoundTrackingListener? = null
    private var lastPosition: Int = 0
    private var cameraPosition: CameraPosition? = null
    private var strokeRecord: StrokeRecord? = null
    private var strokeGainedStarted: Boolean = false
    private var overlayHelper: OverlayHelper? = null
    private var controller: PuttController? = null
    private var autoLie: Boolean = false
    private var mapRepositioned: Boolean = false
    private var createBindingAction: ((StrokeGainedBinding) -> Unit)? = null
    /**
     * Must be declared before the init blocks below, which use binding.
     */
    private val binding: StrokeGainedBinding = StrokeGainedBinding.inflate(inflaterFromView(this), this, true)
    private val roundActivity by lazy { getRoundActivity() }
    private val cameraAnimateHelper by lazy { createConfirmDialogHelper() }
    private val guidePageHelper by lazy { createGuidePageHelper() }
    private val compassView by lazy { findCompassView() }
    private val gpsBottomRightText by lazy { findGpsBottomRightText() }
    private val courseIdSet by lazy { createCourseIdSet() }

    init {
        binding.zoomView.setTaggedImageResource(ResourceIds2.zoomIcon)
        binding.zoomView.setOnSafeClickListener { onGreenModeClick(it) }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set after
     * the zoom button is wired and before hideContentAndResizeMap() runs.
     */
    private var stickEntries: List<StickEntry>? =
        if (context.isConfirmClubsSource()) BagStickManager.getBagSticks().toList() else null

    init {
        hideContentAndResizeMap()
    }

    private val presenter by lazy { createPresenter(context) }
    private var holeIndex: Int = -1

    override fun onError() {
        trackingListener?.reset()
        if (collection.scoringState.isStrokeGainedOrScoring) {
            autoLie = false
            controller?.playFirstPuttAnimation()
            guidePageHelper.scheduleGuideCheck()
            setVisible(binding.distanceToPinLayout, false)
            if (mapRepositioned) {
                StatisticsUtil.trackDragMapReposition("pin")
            }
        }
    }

    override fun onCameraMove(cameraPosition: CameraPosition) {
        // Stored before the refresh so refreshScoringInfo sees the new camera position.
        this.cameraPosition = cameraPosition
        refreshScoringInfo()
    }

    fun startStrokeGainedTransition() {
        strokeGainedStarted = true
        val scoringState = collection.scoringState
        // Distance arcs mode is closed first, and the view refreshes 100 ms later.
        if (scoringState == ScoringState.DISTANCE_ARCS) {
            getMapView(this)?.closeDistanceArcsMode(false)
            postDelayed({ refreshView() }, 100L)
        } else {
            setVisible(binding.contentLayout, false)
            StrokeGainedManager.notifyScoringStateChanged(context, ScoringState.STROKE_GAINED)
            showBottomDialog { applyScoringState(scoringState) }
        }
    }

    fun setAnimatingToHole(animatingToHole: Boolean) {
        this.animatingToHole = animatingToHole
    }

    fun updateForHole(holeIndex: Int, strokeRecord: StrokeRecord?) {
        // Without a scoring context nothing is updated, including the stored hole index.
        val context = collection.scoringContext ?: return
        // holeIndex starts at -1, so the first call with any index of 0 or more counts as a hole
        // change.
        val isHoleChanged = holeIndex != this.holeIndex
        this.holeIndex = holeIndex

        StrokeGainedManager.notifyScoringStateChanged(getContext(), ScoringState.STROKE_GAINED)
        StrokeGainedManager.notifyHoleChanged(getContext(), holeIndex)

        val holeIndexCopy = holeIndex
        createBindingAction = { binding -> bindNavigationButtons(holeIndexCopy, binding) }
        createBindingAction?.invoke(binding)

        val holeRecord = with(StrokeGainedManager) { context.getHoleRecord(holeIndex) }
        val isNeedConfirmShotLocation = holeRecord.isNeedConfirmShotLocation

        // While shot locations still need confirming, the callback is cleared so selected records
        // are not routed to onRecordSelected.
        trackingListener?.let {
            if (isNeedConfirmShotLocation) {
                it.setRecordCallback(null)
            } else {
                it.setRecordCallback { record ->
                    onRecordSelected(holeIndexCopy, record)
                }
            }
        }

        // A suggestion is only prepared when no shot-location confirmation or club tutorial is
        // pending, and there is a stick to confirm or an explicit record.
        if (!isNeedConfirmShotLocation && !guidePageHelper.shouldShowClubSelectionTutorial &&
            (holeRecord.isNeedConfirmStick || strokeRecord != null)
        ) {
            val strokeRecords = holeRecord.strokeRecords
            val record = strokeRecords.filter { !it.isOnGreen }
            val startPoint = context.getHoleStartPoint(holeIndex)
            // Strokes that start more than 50 yards away from the hole's start point
            val filteredRecords = record.filter {
                metersToYards(
                    distanceMeters(domainLocationToGeoPoint(it.startLocation), startPoint)
                ) > 50.0
            }
            // An explicit record wins over the first filtered one; if both are missing, nothing is
            // scheduled.
            val actualRecord = strokeRecord ?: filteredRecords.firstOrNull() ?: return
            val clonedRecord = AppUtils.deepCopy(actualRecord)

            // On a hole change the suggestion waits 1100 ms, otherwise it runs on the next post.
            postDelayedRun(if (isHoleChanged) 1100L else 0L) {
                applyStrokeSuggestion(holeIndex, clonedRecord, holeRecord, record, filteredRecords)
            }
        }
    }

    override fun onTrackingUpdated() {
        trackingListener?.onTrackingUpdated()
        guidePageHelper.scheduleGuideCheck()
    }

    companion object {
        private val hasShownCourseIdsKey = SharedPreferencesManager.PrefKey.ofSet(
            "userManager.user", "smartTracking.hasShownCourseIdsForAutoLie", CourseId::class.java
        )

        private val shownCourseIds: HashSet<CourseId>
            get() = courseIdsLazy.value

        /**
         * Returns false when the hosting activity has no intent or no SOURCE_TAG extra.
         */
        fun Context.isConfirmClubsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }
}
