package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.ServerConfig
import app.iconWithDimensions
import app.resources.iconWithSize
import app.ui.binding.StrokeGainedBinding
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import app.view.findActivity
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.createGuidePage
import com.raldalin.i8birdies.util.showGuidePages
import app.round.dialog.DialogDelegate
import app.view.dpToPx
import app.view.getString
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng

class SmartTrackingControllerView : BaseStrokeGainedView(), RoundTrackingManager.TrackingListener, CameraMoveListener {
    private var _trackingListener: RoundTrackingListener? = null
    private var _currentHoleIndex = 0
    private var _cameraPosition: CameraPosition? = null
    private var _lastStrokeRecord: StrokeRecord? = null
    private var _bottomDialog: DialogDelegate? = null
    private var _isConfirmMode = false
    private var _isAutoLieEnabled = false
    private var _bindingAction: (StrokeGainedBinding.() -> Unit)? = null
    private val _binding: StrokeGainedBinding
    private val _activityLazy: Lazy<OverlayTrackingActivity>
    private val _animatorLazy: Lazy<*>
    private val _compassViewLazy: Lazy<*>
    private val _ballIconLazy: Lazy<*>
    private val _distanceIconLazy: Lazy<*>
    private var _stickEntries: List<StickEntry>? = null
    private val _guidePageHelperLazy: Lazy<GuidePageHelper>
    private var _holeIndex = 0

    companion object {
        /**
         * Built once on first access and shared by all instances.
         */
        private val _courseIds: Lazy<HashSet<CourseId>> = lazy { buildCourseIds() }
        /**
         * Animations default to on only outside production.
         */
        private var _animationEnabled = !ServerConfig.isProduction

        private fun getCourseIds(): HashSet<CourseId> = _courseIds.value

        /**
         * Reads the tag from the hosting activity's intent; a null intent or missing extra gives
         * false.
         */
        fun Context.isConfirmClubsSource(): Boolean =
            findActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"

        fun Context.isConfirmShotLocationsSource(): Boolean =
            findActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
    }

    /** Shows one-time tips anchored to points on the map; each key is shown only once. */
    private inner class GuidePageHelper {
        private var guideShowing = false
        private var pendingGuideRunnable: Runnable? = null

        private fun LatLng.moveCameraThenRun(onCompleted: () -> Unit) {
            // The camera move waits until the map view is ready.
            checkMapViewReadyThen {
                val cameraPosition = CameraPosition.Builder()
                        .target(this@moveCameraThenRun)
                        .a(googleMap.cameraPosition.e)
                        .d(googleMap.cameraPosition.d)
                        .e(18f)
                        .build()
                // The guide page is created only after the camera animation ends, from the map as
                // it then stands.
                animateCameraPosition(cameraPosition, onFinished = onCompleted)
            }
        }

        /**
         * Returns true only when this guide was claimed and started; false leaves both the stored
         * flag and guideShowing untouched.
         */
        fun maybeShowRouteGuide(
                recentPoints: List<RoutePoint>,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            // Needs at least 10 route points; with fewer, or once the key is stored, nothing
            // changes and false is returned.
            if (recentPoints.sizeOrZero <= 9 || UserManager.getBooleanUserData(guideKey)) {
                return false
            }
            // Set before the asynchronous camera move so that scheduleGuideCheck stays idle while
            // this guide is pending or visible.
            guideShowing = true
            // The key is stored before the camera move and the page, so each guide key is claimed
            // at most once, even if the page never ends up on screen.
            UserManager.putBooleanUserData(guideKey, true)
            // Points at the middle of the recent route, e.g. 10 points give index 5.
            val targetPoint = recentPoints[recentPoints.size / 2].toLatLng()
            targetPoint.moveCameraThenRun {
                val guidePage = targetPoint.createGuidePage(
                        googleMap = scoringDataCollectionView.scoreMap!!,
                        titleResId = ResourceIds.see_your_route,
                        subTitle = ResourceIds.route_to_and_from_golf_center.getString(),
                        pointerResId = ResourceIds.rg_indicator_up,
                        dialogOffsetY = 30.dpToPx)
                // Closing the page clears guideShowing before onClosed runs, so a follow-up check
                // scheduled from onClosed is not blocked.
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        fun maybeShowStayAreaGuide(
                stayArea: StayArea?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            // A null area gives nothing to point at, so the guide is skipped without storing the
            // key.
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
                        dialogOffsetY = 30.dpToPx)
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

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
                        dialogOffsetY = 30.dpToPx)
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        fun maybeShowShotStartGuide(
                strokeRecord: StrokeRecord?,
                guideKey: String,
                onClosed: (() -> Unit)?): Boolean {
            // A null record skips the guide without storing the key.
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
                        dialogOffsetY = 44.dpToPx,
                        guideOffsetX = (-20).dpToPx,
                        guideOffsetY = 10.dpToPx)
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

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
                        dialogOffsetY = 44.dpToPx,
                        guideOffsetY = 20.dpToPx)
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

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
                        dialogOffsetY = 44.dpToPx)
                activity.showGuidePages(guideKey, listOf(guidePage), _binding.root) {
                    guideShowing = false
                    onClosed?.invoke()
                }
            }
            return true
        }

        fun scheduleGuideCheck() {
            val context = scoringDataCollectionView.scoringContext ?: return
            // No check is queued while the pin is moved, a guide is showing, the view is in
            // confirm state, or the map is absent.
            if (isPinMoved || guideShowing || isConfirmState || scoringDataCollectionView.scoreMap == null) return
            // Guides are checked only in stroke-gained mode while the scoring state is
            // STROKE_GAINED.
            if (context.isStrokeGainedMode && scoringDataCollectionView.scoringState === ScoringState.STROKE_GAINED) {
                // Any earlier queued check is removed first, so only one check is pending and it
                // runs 500 ms after the latest call.
                pendingGuideRunnable?.let { this@SmartTrackingControllerView.removeCallbacks(it) }
                val checkRunnable = GuideCheckRunnable(this@SmartTrackingControllerView, context, this)
                pendingGuideRunnable = checkRunnable
                this@SmartTrackingControllerView.postDelayed(checkRunnable, 500L)
            }
        }

        fun cancelScheduledGuide() {
            // While a guide is showing, the pending runnable is left in place; it is cleared only
            // when no guide is showing.
            if (!guideShowing) {
                pendingGuideRunnable?.let { this@SmartTrackingControllerView.removeCallbacks(it) }
                pendingGuideRunnable = null
            }
        }

        fun shouldShowClubSelectionTutorial(): Boolean {
            // Without a scoring context there is no hole info, so no tutorial.
            val scoringContext = scoringDataCollectionView.scoringContext ?: return false
            val holeInfo = StrokeGainedManager.getHoleStrokeInfo(scoringContext, scoringDataCollectionView.holeNumber)
            // The tutorial is due only when the hole needs no shot-location confirmation, the
            // screen was opened from the confirm-clubs source, and the tutorial flag is not yet
            // stored.
            return !holeInfo.isNeedConfirmShotLocation &&
                context.isConfirmClubsSource() &&
                !UserManager.getBooleanUserData("confirmClubSelectionTutorialShowed")
        }
    }
}
