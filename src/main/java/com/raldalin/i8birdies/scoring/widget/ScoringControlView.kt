/*
 * Drives the bottom control overlay of the GPS scoring map. It listens to scoring-context, hole,
 * hole-area, scoring-state, camera, shot-line, touch and event-bus callbacks, keeps the latest
 * values in its fields, and sends context, hole, hole-area, state and camera changes through
 * updateLayout, which refreshes the bottom panels, the hole navigation, the green view and the
 * stroke-gained bar. Shot tracking runs from the track-shot buttons through showSingleHoleDialog
 * and refreshMapView to the map's shotTracker, and both save and delete hide the shot overlay
 * before calling finishTrackShot. A chain of one-time onboarding guides (new user, track shot,
 * switch green, 2D green, add player) shares the guideShowing flag and flags stored in
 * SharedPreferences. Many methods return early until onScoringContextChanged has set
 * scoringContext, so that call has to come first.
 */
package com.raldalin.i8birdies.scoring.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.raldalin.i8birdies.R as CommonR
import app.ui.binding.GpsScoreboardBinding
import app.dialog3.autoSizeText as setAutoSizeText
import app.dialog3.showTitledConfirmDialog as showConfirmDialog
import app.elevation.DigitalCaddyHelper
import app.event.EventBus2
import app.geo.yardsBetween
import app.geo.yardsBetweenLocations
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.domain.play.PlayUtil.getDistanceInMeters as distanceBetween
import app.resources.setTextSizeSp
import app.resources.withDrawableAmpersand as toImageSpan
import app.round.dialog.TrackShotStartDialog as LowPowerModeDialog
import app.round.dialog.LowPowerModeDialog as RoundPromptDialog
import app.round.ScoringCardHelper.getCandidateHoleIndexes
import app.round.ScoringCardHelper.getStroke as getStrokes
import com.raldalin.i8birdies.scoring.strokegained.isPutt
import app.util.AppUtils
import lazyinit.ResettableLazy
import app.util.ThreadUtils
import app.util.ToastUtils
import lazyinit.resettableLazy
import app.view.applyWindowInsets
import app.view.dpToPx
import app.view.dpToPxInt
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getBoolean3
import views.isViewVisible as isVisible
import app.view.putBoolean
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.view2.setOnSafeClickListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.isGone
import app.view.setGone as setGoneIf
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setMargins
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.digitalcaddy.gps.BaseFragment
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.digitalcaddy.gps.ShotLineListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapToolAddPlayers
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.gps.view.TrackShotView2
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.TouchEventListener
import com.raldalin.i8birdies.round.betting.BettingActivity
import com.raldalin.i8birdies.round.scoring.photo.AddPhotoPromptDialog
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.getCurrentPlayer
import com.raldalin.i8birdies.scoring.getHoleCount
import com.raldalin.i8birdies.scoring.getHoleNumberForIndex
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getTeeName
import com.raldalin.i8birdies.scoring.green3d.Green3DManager
import com.raldalin.i8birdies.scoring.isAllHolesScored
import com.raldalin.i8birdies.scoring.isDoubleGreen
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.isGreen3DAvailable
import com.raldalin.i8birdies.scoring.isHoleUnfinished
import com.raldalin.i8birdies.scoring.isPlayerUnconfirmed
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.isTrackingDisabled
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingControllerView
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.createScoringSession
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.isTrackable
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.findMapView
import com.raldalin.i8birdies.scoring.widget.tools.getAvailableTools
import com.raldalin.i8birdies.scoring.widget.tools.isToolUsed
import com.raldalin.i8birdies.scoring.widget.tools.markToolUsed
import com.raldalin.i8birdies.scoring.widget.tools.openTool
import com.raldalin.i8birdies.scoring.widget.tools.promptTool
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.createMarkerGuide
import com.raldalin.i8birdies.util.createViewGuide
import com.raldalin.i8birdies.util.showGuides

/**
 * Implements several listener interfaces so the hosting activity and map can push updates into it,
 * and getView hands this same instance to BaseFragment callers. The context must resolve to an
 * OverlayTrackingActivity, because the activity property casts it.
 */
class ScoringControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider,
    ScoringContextListener, HoleChangeListener, HoleAreaListener,
    EventBus2.EventListener, ScoringStateListener, ShotLineListener,
    TouchEventListener, BaseFragment {

        /**
         * Set by onScoringContextChanged. The methods that can run before that call guard on
         * isInitialized.
         */
        private lateinit var scoringContext: ScoringContext

        /**
         * Last point reported by onHoleAreaChanged. shouldPromptScore needs it to be non-null and
         * available before it compares it with tee positions.
         */
        private var geoPoint: GeoPoint? = null
        /**
         * Together with touchActive, this decides when the bottom panel hides. In SCORING the
         * panel hides only while both are true.
         */
        private var zoomedOrMoved: Boolean = false
        private var touchActive: Boolean = false

        /**
         * Displayed hole index, where 0 is the first hole in play for the guides. getRawHoleIndex
         * maps it to the value shown in the hole label and logged as hole_number.
         */
        private var holeIndex: Int = 0
        private var cameraPosition: CameraPosition? = null
        /**
         * Created on the first read of shotClubInfoView and cleared by dismissShotClubInfo, so the
         * next show builds a fresh view.
         */
        private var shotClubInfo: TrackShotView2? = null
        /**
         * True while an onboarding guide is on screen. Most guide entry points return early while
         * it is set, and each guide's dismiss path clears it.
         */
        private var guideShowing: Boolean = false

        /**
         * Inflates the layout and attaches it to this view on first access. The init block's
         * applyWindowInsets call is that first access.
         */
        private val bind by lazy { GpsScoreboardBinding.inflate(inflaterOf(), this, true) }
        /**
         * The `as` cast throws if the found activity is not an OverlayTrackingActivity.
         */
        private val activity: OverlayTrackingActivity by lazy {
            AppUtils.findActivity(context) as OverlayTrackingActivity
        }
        /** The map this control belongs to, once the map has told it (setMapView); else looked up. */
        private var attachedMapView: MapView? = null
        /**
         * Resolved on first use and then cached for the life of this view.
         */
        private val mapView by lazy { attachedMapView ?: activity.findMapView() }

        /**
         * Current mode of the screen. SCORING shows the bottom panels, TRACKING_SHOT shows
         * trackingShotLayout, and STROKE_GAINED makes updateLayout hide this whole view.
         */
        private var scoringState: ScoringState = ScoringState.SCORING
        /**
         * Hole index on which the single-hole dialog was last offered, or -1 for none.
         * onHoleChanged resets it so the dialog can be offered again on the next hole.
         */
        private var pendingHoleIndex: Int = -1

        init {
            // Runs during construction, so bind is inflated before any listener callback can
            // arrive.
            bind.bottomLayout.applyWindowInsets()
        }

        /**
         * Each flag is read from SharedPreferences once and then cached. The guide that stores a
         * flag calls reset, so the next read returns the newly stored value.
         */
        private val newUserGuideShowedState: ResettableLazy<Boolean> = resettableLazy {
            SharedPreferencesManager.instance.getBoolean(DigitalCaddyHelper.newUserGuideShowed)
        }
        private val trackShotGuideShowedState: ResettableLazy<Boolean> = resettableLazy {
            SharedPreferencesManager.instance.getBoolean(DigitalCaddyHelper.trackShotGuideShowed)
        }
        private val addPlayerGuideShowedState: ResettableLazy<Boolean> = resettableLazy {
            SharedPreferencesManager.instance.getBoolean(DigitalCaddyHelper.addPlayerGuideShowed)
        }

        private val newUserGuideShowed: Boolean
            get() = newUserGuideShowedState.value
        private val trackShotGuideShow: Boolean
            get() = trackShotGuideShowedState.value
        private val addPlayerGuideShowed: Boolean
            get() = addPlayerGuideShowedState.value

        // shows the onboarding guide that fits the current hole
        private val refreshRunnable = Runnable {
            // Every branch needs an unconfirmed player, no guide on screen and the SCORING state;
            // otherwise the runnable does nothing.
            if (scoringContext.isPlayerUnconfirmed() && !guideShowing && scoringState == ScoringState.SCORING) {
                // The first-hole and second-hole guides are only for players with at most one
                // played round. Everyone else, and any other hole, goes to the switch-green guide,
                // which falls back to the 2D green guide.
                if (holeIndex == 0 && RoundManager.instance.getRoundPlayedCount() <= 1) {
                    showNewUserGuide()
                    return@Runnable
                }
                if (holeIndex == 1 && RoundManager.instance.getRoundPlayedCount() <= 1) {
                    showTrackShotGuide()
                    return@Runnable
                }
                showSwitchGreenGuide()
            }
        }

        /**
         * Builds the view lazily with a generated id so the ConstraintSet in showShotClubInfo can
         * address it. Each time the view attaches, window insets are applied to its content.
         */
        val shotClubInfoView: TrackShotView2
            get() {
                val current = shotClubInfo
                if (current == null) {
                    val view = TrackShotView2(context)
                    view.id = View.generateViewId()
                    shotClubInfo = view
                    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            val content = v.findViewById<View>(R.id.shot_club_info_content)
                            content.applyWindowInsets()
                            // Insets are requested again after attaching, so the content's inset
                            // handler runs against the current window.
                            ViewCompat.requestApplyInsets(v)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                        }
                    })
                    return view
                }
                return current
            }

        /**
         * On the first call only, this hooks the map's zoom/move listener and registers for three
         * event-bus events. Later calls only replace the context and refresh, so the listeners are
         * never registered twice.
         */
        override fun onScoringContextChanged(scoringContext: ScoringContext) {
            if (!this::scoringContext.isInitialized) {
                mapView?.setOnZoomOrMoveListener { zoomOrMove -> onZoomOrMove(zoomOrMove) }

                EventBus2.instance.register("EVENT_SHOW_CLUB_REC_DIALOG", this)
                EventBus2.instance.register("EVENT_START_TRACK_SHOT", this)
                EventBus2.instance.register("EVENT_PLAYS_LIKE_DIALOG_DISMISS", this)
            }
            // Stored before updateLayout, because updateLayout returns early until the context is
            // initialized.
            this.scoringContext = scoringContext
            updateLayout()
            // Rebinds the 3D green with the current hole and the map bearing. The bearing is null
            // while the map or its camera is missing.
            bind.bottomRightView.green3DLayout.bind(
                activity.lifecycle,
                scoringContext,
                holeIndex,
                mapView.googleMap?.cameraPosition?.bearing
            )
        }

        /**
         * The map calls this when a zoom or move starts or ends. Only the bottom panel's
         * visibility depends on it.
         */
        private fun onZoomOrMove(zoomOrMove: Boolean) {
            zoomedOrMoved = zoomOrMove
            updateBottomLayout()
        }

        /**
         * Reassigned on every updateScoringViews call. Each reassignment installs the same
         * handlers, so the behaviour does not change.
         */
        private fun setupTrackShotCallbacks() {
            bind.layoutTrackShot.disableEstimateCallback = { onDisableEstimate() }
            bind.layoutTrackShot.clickTrackShot = { dragAimInitView -> onClickTrackShot(dragAimInitView) }
            bind.trackingShotLayout.clickSaveShot = { onSaveShot() }
            bind.trackingShotLayout.clickDeleteShot = { onDeleteShot() }
            bind.trackingShotLayout.clickEditShot = { onEditShot() }
        }

        fun onDisableEstimate() {
            mapView?.shotTracker?.disableEstimate()
        }

        /**
         * Logs the raw hole index and the next shot number: with 2 shots already on the tracker,
         * shot_number is 3, and with no tracker it is 1. A drag from the aim view starts tracking
         * at once, while a tap goes through showSingleHoleDialog first.
         */
        private fun onClickTrackShot(dragAimInitView: Boolean) {
            val bundle = Bundle()
            bundle.putInt("hole_number", scoringContext.getRawHoleIndex(holeIndex))
            val size = mapView?.shotTracker?.getShots()?.size ?: 0
            bundle.putInt("shot_number", size + 1)
            StatisticsUtil.logEvent("click_track_shot", bundle)
            if (dragAimInitView) {
                mapView?.shotTracker?.startTrackShot(true)
            } else {
                showSingleHoleDialog()
            }
        }

        /**
         * Does nothing when the tracker has no current shot. In DISTANCE_ARCS the arcs are closed
         * before the save path starts.
         */
        private fun onSaveShot() {
            val shot = mapView?.shotTracker?.getCurrentShot()
            if (shot != null) {
                if (scoringState == ScoringState.DISTANCE_ARCS) {
                    mapView.closeDistanceArcs(true)
                }
                // look up the club of the shot before saving it
                if (shot.stickId == null) {
                    // The lookup's result arguments are ignored. The save simply runs once the
                    // lookup calls back.
                    HomeBagManager.lookupStick(shot.stickTypeAndNumber, onResult = { _, _ ->
                        saveShot(shot)
                    })
                } else {
                    saveShot(shot)
                }
            }
        }

        /**
         * A delete only happens after confirmation. The chain is: confirm, log the delete, hide
         * the shot overlay, then finishTrackShot(true) in the overlay's callback.
         */
        private fun onDeleteShot() {
            activity.showConfirmDialog(
                R.string.caption_delete_shot, R.string.prompt_delete_shot_from_map,
                R.string.button_delete, confirmColorId = CommonR.color.warning,
                confirmCallback = { onDeleteConfirmed() }
            )
        }

        private fun onDeleteConfirmed() {
            StatisticsUtil.logDeleteShot(true)
            mapView.shotOverlay.setShown(false) { onDeleteFinished() }
        }

        private fun onDeleteFinished() {
            mapView?.shotTracker?.finishTrackShot(true)
        }

        private fun onEditShot() {
            val shot = mapView?.shotTracker?.getCurrentShot()
            if (shot != null) {
                mapView?.shotTracker?.editShot(shot)
            }
        }

        /**
         * Saving ends the same way as a delete: once the tracker reports the save done, the
         * overlay hides and then tracking finishes.
         */
        private fun saveShot(shot: Shot) {
            mapView?.shotTracker?.saveShot(shot) { onSaveShotDone() }
        }

        private fun onSaveShotDone() {
            mapView.shotOverlay.setShown(false) {
                mapView?.shotTracker?.finishTrackShot(true)
            }
        }

        override fun onHoleChanged(holeIdx: Int) {
            // Stored before updateLayout, which reads holeIndex for every panel it refreshes.
            this.holeIndex = holeIdx
            // Resetting the pending index lets showSingleHoleDialog offer its dialog again on this
            // new hole.
            pendingHoleIndex = -1
            updateLayout()
            // A hole change that arrives before the context exists only records the index.
            if (!this::scoringContext.isInitialized) {
                return
            }
            bind.bottomRightView.green3DLayout.bind(
                activity.lifecycle,
                scoringContext,
                holeIdx,
                mapView.googleMap?.cameraPosition?.bearing
            )
            // With a round in play, the 3D green layout is hidden on each new hole.
            // updateGreen2DView shows it again once setTargetConfirmed reports a confirmed target.
            if (!hasNoRound() && bind.bottomRightView.green3DLayout.isVisible()) {
                bind.bottomRightView.green3DLayout.setGone()
            }
            // Guides are scheduled only for players with at most one played round, an unconfirmed
            // player and smart tracking off. The delay is 1.5 s on index 0 and 1 s elsewhere, and
            // each guide is skipped if the add-players tool is showing when its delay ends.
            if (RoundManager.instance.getRoundPlayedCount() <= 1 && scoringContext.isPlayerUnconfirmed()
                && !StrokeGainedUtil.isSmartTrackingOn(scoringContext)
            ) {
                when (holeIdx) {
                    0 -> postDelayed({
                        if (!MapToolAddPlayers.isShowing()) {
                            showNewUserGuide()
                        }
                    }, 1500L)
                    1 -> postDelayed({
                        if (!MapToolAddPlayers.isShowing()) {
                            showTrackShotGuide()
                        }
                    }, 1000L)
                    else -> postDelayed({
                        if (!MapToolAddPlayers.isShowing()) {
                            showSwitchGreenGuide()
                        }
                    }, 1000L)
                }
            }
            // The photo prompt is scheduled one second after reaching index 4 of a nine-hole round
            // or index 9 of an eighteen-hole round. It needs the round's photo prompt enabled and
            // the smart-tracking controller not shown.
            if (RoundUtil.isPhotoPromptEnabled(scoringContext.round) && !SmartTrackingControllerView.isShown(context)) {
                val round = scoringContext.round
                val nineHoleTurn = round != null && round.isPlay9Holes && holeIdx == 4
                val eighteenHoleTurn = round != null && !round.isPlay9Holes && holeIdx == 9
                if (nineHoleTurn || eighteenHoleTurn) {
                    postDelayed({
                        AddPhotoPromptDialog.show(activity, scoringContext.round, holeIdx)
                    }, 1000L)
                }
            }
        }

        /**
         * The inHoleArea flag is not kept; only the point is stored, for shouldPromptScore.
         */
        override fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?) {
            this.geoPoint = geoPoint
            updateLayout()
        }

        override fun onEvent(e: String, data: Bundle?) {
            // Events that arrive before the context is set are dropped.
            if (!this::scoringContext.isInitialized) {
                return
            }
            if ("EVENT_SHOW_CLUB_REC_DIALOG" == e) {
                bind.bottomRightView.showClubRecommendation(scoringState == ScoringState.SCORING)
                return
            }
            if ("EVENT_START_TRACK_SHOT" == e) {
                ScoringTool.Tools_Track_Shot.openTool(activity, scoringContext, holeIndex)
                return
            }
            // The wind prompt follows the plays-like dialog's dismissal only while
            // isWindAlertPopped is false, for premium users with a round. The flag is set only
            // when promptTool returns true, so a prompt that did not open can be tried again
            // later.
            if ("EVENT_PLAYS_LIKE_DIALOG_DISMISS" == e && !DigitalCaddyHelper.isWindAlertPopped
                && IabManager.instance.isPremium && !hasNoRound()
            ) {
                if (ScoringTool.Settings_Wind.promptTool(scoringContext)) {
                    DigitalCaddyHelper.isWindAlertPopped = true
                }
            }
        }

        override fun onScoringStateChanged(scoringState: ScoringState) {
            // STROKE_GAINED makes updateLayout hide this whole view; any other state rebuilds the
            // panels for that state.
            this.scoringState = scoringState
            updateLayout()
        }

        override fun getView(): ScoringControlView {
            return this
        }

        override fun onShotLineChanged(
            startPoint: LatLng,
            endPoint: LatLng,
            heading: Double
        ) {
            // Any change of the shot line refreshes the club recommendation. The line's points and
            // heading are not used here.
            bind.bottomRightView.refreshClubRecommendation()
        }

        override fun onCameraPositionChanged(cameraPosition: CameraPosition) {
            this.cameraPosition = cameraPosition
            updateLayout()
            // The 3D green is rotated to the camera bearing after every camera change.
            bind.bottomRightView.green3DLayout.updateRotation(cameraPosition.bearing)
        }

        /**
         * touchActive is true for every action except ACTION_UP. During a drag that follows a zoom
         * or move the bottom panel hides, and on release it returns, the true-distance label hides
         * and the layout refreshes.
         */
        override fun onMapTouchEvent(e: MotionEvent) {
            if (this::scoringContext.isInitialized) {
                touchActive = e.action != MotionEvent.ACTION_UP
                updateBottomLayout()

                if (e.action == MotionEvent.ACTION_UP) {
                    bind.layoutTrackShot.hideTrueDistance()
                    updateLayout()
                }
            }
        }

        override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
            // Watches touches on children without claiming them. On release it hides the
            // true-distance label, and it always returns the default interception result.
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                bind.layoutTrackShot.hideTrueDistance()
            }
            return super.onInterceptTouchEvent(event)
        }

        /**
         * Shared refresh point for the listener callbacks. In STROKE_GAINED the view is hidden and
         * nothing else is updated. Before the context exists, it only toggles that visibility.
         */
        private fun updateLayout() {
            val isStrokeGained = scoringState == ScoringState.STROKE_GAINED
            setGoneIf(isStrokeGained)
            if (isStrokeGained || !this::scoringContext.isInitialized) {
                return
            }
            updateBottomLayout()
            // An INVISIBLE bottom-right panel keeps at least 100 dp of height. When the panel is
            // visible or gone, the minimum is 0.
            bind.bottomRightView.minimumHeight =
                if (bind.bottomRightView.visibility == View.INVISIBLE) dpToPxInt(100) else 0

            if (scoringState == ScoringState.SCORING) {
                // Navigation, score and track-shot views are rebuilt only in SCORING. Other states
                // keep whatever these views last showed.
                updateScoringViews()
            }
            // Passes the green layout's current visibility, so a green that is already shown is
            // re-evaluated under the new state rather than hidden.
            updateGreen2DView(bind.bottomRightView.green3DLayout.isVisible())
            updateStrokeGained()
        }

        private fun updateBottomLayout() {
            if (!this::scoringContext.isInitialized) {
                return
            }
            // Example: in SCORING the panel stays visible after a zoom until a finger is down, and
            // it comes back on ACTION_UP because touchActive turns false.
            bind.bottomLayout.setVisibleOrGone(scoringState == ScoringState.SCORING && (!zoomedOrMoved || !touchActive))
            bind.trackingShotLayout.setVisibleOrGone(scoringState == ScoringState.TRACKING_SHOT)

            // the green switch is only offered for editable rounds on double green holes
            if (scoringContext.isEditableRound) {
                // A round that cannot be edited never shows the switch, whatever the hole.
                if (scoringContext.isDoubleGreen(holeIndex)) {
                    bind.bottomRightView.viewBinding.switchGreen.setVisible()
                } else {
                    bind.bottomRightView.viewBinding.switchGreen.setGone()
                }
            } else {
                bind.bottomRightView.viewBinding.switchGreen.setGone()
            }
            updateStartRoundView()
        }

        private fun updateStartRoundView() {
            if (!this::scoringContext.isInitialized) {
                return
            }
            // In course preview the start bar opens round settings for the previewed club and
            // course, and it closes this activity 200 ms later. Otherwise the bar is hidden.
            if (isCoursePreview()) {
                bind.startRoundTv.setVisibleOrGone(true)
                bind.startRoundTv.setOnSafeClickListener {
                    RoundSettingsV2Activity.start(activity, scoringContext.club2, scoringContext.courseId)
                    activity.finishDelayed(200L)
                }
                return
            }
            bind.startRoundTv.setGoneIf(true)
        }

        /**
         * With fromStats true, the bottom panels slide 60 dp outward and fade, the track-shot
         * button shrinks to nothing, and trackingShotLayout grows in. With false, the reverse
         * plays. All animators run together for 200 ms.
         */
        fun animateBottomTransition(fromStats: Boolean, onEnd: () -> Unit) {

            val set = AnimatorSet().apply {
                if (fromStats) {
                    // Made visible at zero alpha first, so its fade-in is what the user sees.
                    bind.trackingShotLayout.alpha = 0f
                    bind.trackingShotLayout.setVisible()

                    playTogether(
                        ObjectAnimator.ofFloat(bind.bottomRightView, View.TRANSLATION_X, 0f, dpToPx(60)),
                        ObjectAnimator.ofFloat(bind.bottomRightView, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.bottomLeftView, View.TRANSLATION_X, 0f, dpToPx(-60)),
                        ObjectAnimator.ofFloat(bind.bottomLeftView, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.bottomCenterView, View.TRANSLATION_Y, 0f, dpToPx(60)),
                        ObjectAnimator.ofFloat(bind.bottomCenterView, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.SCALE_Y, 1.0f, 0f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.SCALE_X, 1.0f, 0f),
                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.SCALE_Y, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.SCALE_X, 0f, 1f)
                    )
                } else {
                    // The bottom group is made visible with its children at zero alpha, so they
                    // appear only through the fade-in.
                    bind.bottomLayout.setVisible()

                    bind.bottomRightView.alpha = 0f
                    bind.bottomLeftView.alpha = 0f
                    bind.bottomCenterView.alpha = 0f
                    bind.trackShotLayout.alpha = 0f

                    playTogether(
                        ObjectAnimator.ofFloat(bind.bottomRightView, View.TRANSLATION_X, dpToPx(60), 0f),
                        ObjectAnimator.ofFloat(bind.bottomRightView, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.bottomLeftView, View.TRANSLATION_X, dpToPx(-60), 0f),
                        ObjectAnimator.ofFloat(bind.bottomLeftView, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.bottomCenterView, View.TRANSLATION_Y, dpToPx(60), 0f),
                        ObjectAnimator.ofFloat(bind.bottomCenterView, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.SCALE_Y, 0f, 1f),
                        ObjectAnimator.ofFloat(bind.trackShotLayout, View.SCALE_X, 0f, 1f),

                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.SCALE_Y, 1f, 0f),
                        ObjectAnimator.ofFloat(bind.trackingShotLayout, View.SCALE_X, 1f, 0f)
                    )
                }
                duration = 200L
            }

            // At the end, the final visibility of both groups is set and every animated property
            // is reset to its resting value, so the next transition starts from the same state.
            // onEnd runs last.
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bind.bottomLayout.setVisibleOrGone(!fromStats)
                    bind.trackingShotLayout.setVisibleOrGone(fromStats)

                    bind.bottomRightView.alpha = 1f
                    bind.bottomRightView.translationX = 0f

                    bind.bottomLeftView.alpha = 1f
                    bind.bottomLeftView.translationX = 0f

                    bind.bottomCenterView.alpha = 1f
                    bind.bottomCenterView.translationY = 0f

                    bind.trackShotLayout.alpha = 1f
                    bind.trackShotLayout.scaleX = 1f
                    bind.trackShotLayout.scaleY = 1f

                    bind.trackingShotLayout.alpha = 1f
                    bind.trackingShotLayout.scaleX = 1f
                    bind.trackingShotLayout.scaleY = 1f
                    onEnd.invoke()
                }
            })

            set.start()
        }

        fun refreshTrackingShot() {
            // Rebinds the tracking panel only while a shot is in progress.
            val shot = mapView?.shotTracker?.getCurrentShot()
            if (shot != null) {
                bind.trackingShotLayout.bindShot(shot)
            }
        }

        fun resetTrackShotView() {
            bind.layoutTrackShot.hideEstimate()
        }

        fun hideTrackingShot() {
            bind.trackingShotLayout.stopBlinking()
        }

        fun showTrackingShot() {
            bind.trackingShotLayout.startBlinking()
        }

        /** The pending shot belongs to another hole than the one shown: its recording dot stops. */
        fun showShotInOtherHole() = hideTrackingShot()

        /** The pending shot belongs to the hole shown: its recording dot blinks. */
        fun showShotInCurrentHole() = showTrackingShot()

        fun showTrackShot(shot: Shot) {
            bind.layoutTrackShot.bindShot(shot)
        }

        fun setFirstShot(isFirstShot: Boolean) {
            bind.layoutTrackShot.showEstimate(isFirstShot)
        }

        fun updateDistanceByPoints(startPoint: LatLng, endPoint: LatLng) {
            val distance = startPoint.yardsBetween(endPoint, true)
            bind.layoutTrackShot.setDistanceText(distance)
        }

        fun updateDistanceByShot(shot: Shot) {
            // A shot without an end location shows a distance of 0.
            val distance = if (shot.endLocation == null) {
                0
            } else {
                shot.startLocation.yardsBetweenLocations(shot.endLocation, true)
            }
            bind.layoutTrackShot.setDistanceText(distance)
        }

        /** Room kept free under the controls for a panel over the map's bottom (arc control). */
        var bottomOffset: Int = 0
            set(value) {
                field = value
                // Applied as bottom padding, so children constrained to the bottom of this layout
                // sit above that many pixels.
                setPadding(paddingLeft, paddingTop, paddingRight, value)
            }

        fun setMapView(mapView: MapView) {
            // Takes effect only if called before mapView is first read, because mapView caches its
            // first result.
            attachedMapView = mapView
        }

        /** Set by the tool panel (ScoringToolDialog) while it is shown. */
        var toolPanelOpen: Boolean = false

        fun isToolPanelOpen(): Boolean = toolPanelOpen

        fun setToolsVisibility(visibility: Int) {
            bind.bottomRightView.viewBinding.toolsView.visibility = visibility
        }

        /** The map's target snapped to the green or lies near the pin: the green view may show. */
        fun setTargetConfirmed(confirmed: Boolean) {
            updateGreen2DView(confirmed)
        }

        fun hasStrokeGainedBar(): Boolean = bind.strokeGainedLayout.visibility == View.VISIBLE

        /** The course preview's start-round bar is shown (no round). */
        fun hasPreviewBar(): Boolean = bind.startRoundTv.visibility == View.VISIBLE

        fun setTrackShotBottomMargin(bottom: Int) {
            // Adds a 4 dp gap to the value passed in, e.g. 80 px places the button 80 px plus 4 dp
            // from the bottom.
            bind.trackShotLayout.setMargins(bottom = bottom + dpToPxInt(4))
        }

        fun setToolsSource(source: String) {
            bind.bottomRightView.setSource(source)
        }

        fun refreshBottomLeftView() {
            bind.bottomLeftView.refresh()
        }

        /**
         * Marks the track-shot tool used the first time, then acts like a tap on the track-shot
         * button (dragAimInitView false), which goes through the single-hole check. Nothing
         * happens before the context exists, or while updateScoringViews has not yet set the
         * callback.
         */
        fun startTrackShot() {
            if (this::scoringContext.isInitialized) {
                val tool = ScoringTool.Tools_Track_Shot
                if (!tool.isToolUsed()) {
                    tool.markToolUsed(scoringContext)
                }
                bind.layoutTrackShot.clickTrackShot?.invoke(false)
            }
        }

        /** Opens the 3D green page as its button in the bottom-right panel does. */
        fun openGreen3D(source: String) {
            bind.bottomRightView.openGreen3DPage(source)
        }

        /** Starts tracking a shot, as the track-shot tool does. */
        fun startShotTracking() {
            startTrackShot()
        }

        /**
         * Reuses or creates the info view, gives it width and height constraints and one edge
         * connection to this layout, attaches it, and then applies the set.
         */
        fun showShotClubInfo() {
            val shotClubInfoView = shotClubInfoView
            val constraintSet = ConstraintSet()
            constraintSet.constrainWidth(shotClubInfoView.id, -1)
            constraintSet.constrainHeight(shotClubInfoView.id, -2)
            constraintSet.connect(shotClubInfoView.id, 4, 0, 4)
            shotClubInfoView.attachTo(this)
            constraintSet.applyTo(this)
        }

        fun isShotClubInfoShowing(): Boolean {
            val view = shotClubInfo
            return view != null && view.visibility == View.VISIBLE
        }

        fun dismissShotClubInfo() {
            // Removes the view and drops the reference, so isShotClubInfoShowing turns false and
            // the next show builds a new view.
            shotClubInfo?.removeFromParentView()
            shotClubInfo = null
        }

        /**
         * Shown only on index 1 in SCORING, with an unconfirmed player, smart tracking off, no
         * guide showing and both track-shot views visible. If it was shown before, it hands over
         * to the switch-green guide.
         */
        private fun showTrackShotGuide() {
            if (holeIndex != 1 || StrokeGainedUtil.isSmartTrackingOn(scoringContext)
                || guideShowing || scoringState != ScoringState.SCORING
                || !scoringContext.isPlayerUnconfirmed()
                || !bind.trackShotLayout.isVisible() || !bind.layoutTrackShot.isVisible()
            ) {
                return
            }
            if (trackShotGuideShow) {
                showSwitchGreenGuide()
                return
            }
            guideShowing = true

            // The flag is stored before the guide appears, so a guide that is left midway is not
            // offered again.
            SharedPreferencesManager.instance.put(DigitalCaddyHelper.trackShotGuideShowed, true)
            trackShotGuideShowedState.reset()

            val shotBundle = Bundle()
            shotBundle.putString("context", "Track Your Shots")
            val shotAnnotation = bind.layoutTrackShot.viewBinding.trackShot.createViewGuide(
                "1/2", "view_gps_tutorial", shotBundle,
                R.string.shot_guide_shot_text, R.string.shot_guide_shot_desc,
                R.drawable.ic_track_shot, R.string.track_shot_label, R.string.guide_next,
                gravity = Gravity.TOP
            )

            val toolsBundle = Bundle()
            toolsBundle.putString("context", "Explore More Tools")
            val clubRecAnnotation = bind.bottomRightView.viewBinding.toolsView.createViewGuide(
                "2/2", "view_gps_tutorial", toolsBundle,
                R.string.guide_club_rec_text, R.string.guide_club_rec_desc,
                buttonRes = R.string.guide_got_it,
                gravity = Gravity.TOP,
                anchor = 5
            )
            // Two steps: the track-shot button, then the tools button. Dismissing clears
            // guideShowing and continues with the switch-green guide.
            showGuides(
                activity, "trackShotGuide",
                listOf(shotAnnotation, clubRecAnnotation),
                bind.root
            ) {
                guideShowing = false
                showSwitchGreenGuide()
            }
        }

        private fun showNewUserGuide() {
            // Needs SCORING, an unconfirmed player and no guide showing. If the guide was already
            // seen, the index is not 0, or smart tracking is on, it passes on to the switch-green
            // guide instead.
            if (scoringState != ScoringState.SCORING || !scoringContext.isPlayerUnconfirmed() || guideShowing) {
                return
            }
            if (newUserGuideShowed || holeIndex != 0 || StrokeGainedUtil.isSmartTrackingOn(scoringContext)) {
                showSwitchGreenGuide()
                return
            }
            guideShowing = true
            val holeInfoLayout = bind.holeInfoView.bind.layoutHoleInfo1

            val targetBundle = Bundle()
            targetBundle.putString("context", "Know Your Target")
            val strikeAnnotation = holeInfoLayout.createViewGuide(
                "1/3", "view_gps_tutorial", targetBundle,
                R.string.guide_strike_nearby_text, R.string.guide_strike_nearby_desc,
                buttonRes = R.string.guide_next
            )

            // guideShowing is cleared on these early exits, so later guides are not blocked by a
            // guide that never appeared.
            val target = mapView.markersLines.targetMarker ?: run { guideShowing = false; return }
            val shotBundle = Bundle()
            shotBundle.putString("context", "Plan Your Shot")
            val shotAnnotation = target.createMarkerGuide(
                mapView.googleMap,
                "view_gps_tutorial",
                shotBundle,
                "2/3",
                R.string.guide_shot_text,
                R.string.guide_shot_desc,
                buttonRes = R.string.guide_next,
                offsetY = dpToPx(44)
            ) ?: run { guideShowing = false; return }
            // The flag is stored only after the target-marker step is built. A missing marker or
            // marker guide leaves it unset.
            SharedPreferencesManager.instance.put(DigitalCaddyHelper.newUserGuideShowed, true)
            newUserGuideShowedState.reset()

            val scoreBundle = Bundle()
            scoreBundle.putString("context", "Track Your Score and Stats")
            val holeAnnotation = bind.gpsScoreView.createViewGuide(
                "3/3", "view_gps_tutorial", scoreBundle,
                R.string.guide_info_text, R.string.guide_info_desc,
                gravity = Gravity.TOP
            )
            // Three steps: hole info, target marker, then score view. Dismissal clears
            // guideShowing and continues the chain.
            showGuides(
                activity, "newUserGuide",
                listOf(strikeAnnotation, shotAnnotation, holeAnnotation),
                bind.root
            ) {
                guideShowing = false
                showSwitchGreenGuide()
            }
        }

        private fun showGreen2DGuide() {
            // Only offered while the 2D green view is visible. guideShowing takes the return value
            // of showGuide, so it stays false if nothing was shown, and the dismiss callback
            // clears it.
            if (guideShowing) {
                return
            } else if (!scoringContext.isPlayerUnconfirmed()
                || bind.bottomRightView.green3DLayout.green2DView.visibility != View.VISIBLE
            ) {
                return
            }

            guideShowing = Green3DManager.showGuide(
                context, bind.bottomRightView.green3DLayout,
                bind.root,
                onDismiss = {
                    guideShowing = false
                }
            )
        }

        private fun showSwitchGreenGuide() {
            val green2DView = bind.bottomRightView.viewBinding.switchGreen
            // When the switch button is hidden or this guide was shown before, it goes straight to
            // the 2D green guide. Otherwise the flag is stored before showing, and the 2D green
            // guide follows dismissal.
            if (!green2DView.isVisible() || DigitalCaddyHelper.switchGreenGuideShowed.getBoolean3(false)) {
                showGreen2DGuide()
                return
            }
            DigitalCaddyHelper.switchGreenGuideShowed.putBoolean(true)
            val bundle = Bundle()
            bundle.putString("context", "This Course Has Two Greens")
            val annotation = bind.bottomRightView.viewBinding.switchGreen.createViewGuide(
                event = "view_gps_tutorial", params = bundle,
                titleRes = R.string.equipment_double_green_switch_toast,
                descRes = R.string.double_green_switch_desc,
                buttonRes = R.string.guide_got_it,
                gravity = Gravity.BOTTOM,
                anchor = 5
            )

            showGuides(
                context.getActivity() as BaseActivity,
                "switchGreenGuide",
                listOf(annotation),
                bind.root
            ) {
                showGreen2DGuide()
            }
        }

        /** A map tool panel has finished expanding: its add-player guide points at it. */
        fun onToolShown(tool: View) {
            showAddPlayerGuide(tool)
        }

        fun showAddPlayerGuide(target: View) {
            // Needs SCORING, an unconfirmed player and no guide showing.
            if (guideShowing
                || scoringState != ScoringState.SCORING
                || !scoringContext.isPlayerUnconfirmed()
            ) {
                return
            }
            // If the guide was already seen, or the round has several players, refreshRunnable
            // runs at once to continue with the hole's guide.
            if (addPlayerGuideShowed || RoundUtil.hasMultiplePlayers(scoringContext.round)) {
                refreshRunnable.run()
                return
            }
            guideShowing = true

            SharedPreferencesManager.instance.put(DigitalCaddyHelper.addPlayerGuideShowed, true)
            addPlayerGuideShowedState.reset()

            // Used for both the button and the close action, so either way the betting screen
            // opens. When that screen finishes, refreshRunnable runs.
            val openBetting = {
                BettingActivity.start(
                    context.getActivity() as BaseActivity,
                    scoringContext, holeIndex, BettingActivity.Tab.ALL_GAMES
                ) {
                    refreshRunnable.run()
                }
            }

            val bundle = Bundle()
            bundle.putString("context", "Add Some Friendly Competition")
            val annotation = target.createViewGuide(
                event = "view_gps_tutorial", params = bundle,
                titleRes = R.string.head_add_player, descRes = R.string.hint_added_player_enjoy,
                buttonRes = R.string.add_players,
                gravity = Gravity.TOP, onClick = openBetting, onClose = openBetting
            )
            showGuides(
                context.getActivity() as BaseActivity, "gameGuide",
                listOf(annotation),
                bind.root
            ) { handled ->
                guideShowing = false
                // When the guides callback reports the guide as not handled, refreshRunnable runs
                // here instead.
                if (!handled) {
                    refreshRunnable.run()
                }
            }
        }

        private fun updateScoringViews() {
            bind.tipView.updateTip(holeIndex, scoringContext)
            // The track-shot button needs a round, no tip showing, the track-shot tool among the
            // available tools for this hole, and stroke-gained mode off.
            bind.layoutTrackShot.setVisibleOrGone(
                !hasNoRound() && bind.tipView.isGone()
                    && getAvailableTools(isMapAvailable(), scoringContext, holeIndex)
                    .contains(ScoringTool.Tools_Track_Shot)
                    && !scoringContext.isStrokeGainedMode()
            )
            setupTrackShotCallbacks()
            // The score view is bound only when there is a round. Without one it is made invisible
            // but keeps its space.
            if (scoringContext.round != null) {
                bind.gpsScoreView.bindHole(scoringContext, holeIndex, scoringContext.getCurrentPlayer())
            }
            bind.gpsScoreView.setInvisibleOrShow(hasNoRound())

            // Hole navigation is forwarded to the activity when it implements HoleChangeListener;
            // otherwise the taps do nothing.
            val goToHole: (Int) -> Unit = { index ->
                (activity as? HoleChangeListener)?.onHoleChanged(index)
            }

            val holeNumberTv = bind.holeNumberTv
            // The plain hole label shows only without a round, which is exactly when the score
            // view is invisible.
            holeNumberTv.setVisibleOrGone(hasNoRound())
            holeNumberTv.text = getAppString(R.string.hole_number_format, scoringContext.getRawHoleIndex(holeIndex))
            holeNumberTv.setOnSafeClickListener { }

            val prevHoleTv = bind.prevHoleTv
            // Hidden but space-keeping on the first index. On index 5, for example, the button
            // goes to index 4.
            prevHoleTv.setInvisibleOrShow(holeIndex <= 0)
            if (prevHoleTv.isVisible()) {
                var index = holeIndex
                if (index <= 0) {
                    index = scoringContext.getHoleCount()
                }
                val prevIndex = index - 1
                prevHoleTv.text = SpannableStringBuilder().append("&".toImageSpan(R.drawable.ic_arrow_left))
                prevHoleTv.setOnSafeClickListener {
                    StatisticsUtil.logHoleChange(scoringContext, "by_navigation", holeIndex, prevIndex)
                    goToHole(prevIndex)
                }
            }

            val nextHoleTv = bind.nextHoleTv
            // With 18 holes, index 16 has a next hole and index 17 does not.
            val hasNext = holeIndex < scoringContext.getHoleCount() - 1
            val imported = scoringContext.round?.isImported == true
            // on the last hole the next button turns into a finish button
            val showFinish = if (!scoringContext.isSharedMode && !hasNext) {
                // Outside shared mode, the last index shows Finish when every hole is scored. When
                // some holes are unscored, it shows Finish only for an imported round with smart
                // tracking on.
                if (!scoringContext.isAllHolesScored()) {
                    StrokeGainedUtil.isSmartTrackingOn(scoringContext) && imported
                } else {
                    true
                }
            } else {
                false
            }
            // Hidden but space-keeping when there is neither a next hole nor a finish button; the
            // method then has nothing more to set.
            nextHoleTv.setInvisibleOrShow(!hasNext && !showFinish)
            if (!nextHoleTv.isVisible()) {
                return
            }
            // Wraps to 0 after the last index. When Finish is shown, the index is passed on but
            // the click does not navigate with it.
            val nextIndex = if (holeIndex < scoringContext.getHoleCount() - 1) holeIndex + 1 else 0
            nextHoleTv.text = if (showFinish) {
                nextHoleTv.context.getString(if (imported) R.string.done else R.string.finish_round)
            } else {
                SpannableStringBuilder().append("&".toImageSpan(R.drawable.ic_arrow_right))
            }
            nextHoleTv.setBackgroundResource(
                if (showFinish) CommonR.drawable.bg_finish_round else R.color.next_hole_background
            )
            // Finish text uses 12 sp with auto-size between 7 and 12. The arrow uses 20 sp with
            // auto-size between 1 and 20.
            nextHoleTv.setTextSizeSp(if (showFinish) 12 else 20)
            if (showFinish) {
                nextHoleTv.setAutoSizeText(7, 12)
            } else {
                nextHoleTv.setAutoSizeText(1, 20)
            }
            nextHoleTv.setOnSafeClickListener {
                onClickNextHole(showFinish, imported, nextIndex, goToHole, nextHoleTv)
            }
        }

        private fun onClickNextHole(
            showFinish: Boolean,
            imported: Boolean,
            nextIndex: Int,
            goToHole: (Int) -> Unit,
            nextHoleTv: TextView
        ) {
            if (!showFinish) {
                // When shouldPromptScore holds, the score dialog opens in place of moving, and the
                // current hole stays.
                if (shouldPromptScore()) {
                    ScoreEntryDialog.show(
                        activity, scoringContext, scoringContext.getCurrentPlayer(), holeIndex,
                        fromGps = true
                    )
                    return
                }
                StatisticsUtil.logHoleChange(scoringContext, "by_navigation", holeIndex, nextIndex)
                goToHole(nextIndex)
                // The battery prompt needs a round with a local id. Below 0.3 battery, and if not
                // yet shown for that round, it appears 500 ms after the move.
                val round = scoringContext.round ?: return
                val localId = round.localId ?: return
                if (AppUtil.getBatteryLevel() < 0.3f && !DigitalCaddyHelper.hasPromptShown(localId)) {
                    nextHoleTv.postDelayed({ showRoundPrompt(localId) }, 500L)
                }
            } else {
                StatisticsUtil.logFinishRound("gps_page", scoringContext)
                // Imported rounds just close the screen. Other rounds go through
                // RoundUtil.finishRound.
                if (imported) {
                    activity.finish()
                } else {
                    RoundUtil.finishRound(activity, scoringContext)
                }
            }
        }

        private fun showRoundPrompt(localId: LocalRoundId) {
            RoundPromptDialog(activity, localId).create().show()
            // Marked as shown right after opening, so later hole changes in this round do not show
            // it again.
            DigitalCaddyHelper.markPromptShown(localId)
        }

        // asks for a score when this hole has none yet and the player stands near a tee
        private fun shouldPromptScore(): Boolean {
            val round = scoringContext.round
            // A missing or finished round, a round that cannot be edited, disabled tracking,
            // stroke-gained mode, or a score dialog that cannot show all return false.
            if (round != null && !round.isFinished) {
                if (!scoringContext.isEditableRound) {
                    return false
                }
                if (scoringContext.isTrackingDisabled()) {
                    return false
                }
                if (scoringContext.isStrokeGainedMode()) {
                    return false
                }
                if (!ScoreEntryDialog.canShow(scoringContext)) {
                    return false
                }
                // Only a hole with 0 strokes for the current player qualifies.
                if (getStrokes(scoringContext, scoringContext.getCurrentPlayer(), holeIndex) == 0) {
                    val point = geoPoint
                    if (point != null && point.isAvailable && scoringContext.club2 != null) {
                        val teeName = scoringContext.getTeeName()
                        // Holes without an available start point for the round's tee are dropped
                        // before measuring.
                        val holes = scoringContext.club2.holes.filter { hole ->
                            val startGeoPoint = hole.getStartGeoPoint(teeName)
                            startGeoPoint != null && startGeoPoint.isAvailable
                        }
                        // The point is matched against every remaining hole's start point, not
                        // only the current hole's. A result from distanceBetween at or below
                        // 4828.0322265625 counts as near.
                        if (holes.any { hole ->
                                distanceBetween(geoPoint, hole.getStartGeoPoint(teeName), Int.MAX_VALUE.toDouble()) <= 4828.0322265625
                            }
                        ) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        private fun hasNoRound(): Boolean {
            return scoringContext.round == null
        }

        private fun isMapAvailable(): Boolean {
            val map = mapView
            // Reported as available when there is no map; otherwise the map must have finished
            // loading.
            return map == null || map.isMapLoaded()
        }

        private fun updateStrokeGained() {
            val show = shouldShowStrokeGained()
            bind.strokeGainedLayout.setVisibleOrGone(show)
            if (show) {
                // A new session is built on each refresh and captured by both click handlers, so
                // taps use the session from the last layout update.
                val session = scoringContext.createScoringSession(holeIndex, scoringState)
                bind.addShotTv.setOnSafeClickListener {
                    StatisticsUtil.logAddShot(scoringContext.round.getHoleNumberForIndex(holeIndex), false)
                    with(SmartTracking) { session.addShot(context) }
                }
                // The label switches to the add-another-putt text once any stroke record on this
                // hole is a putt.
                val hasPutt = with(StrokeGainedUtil) {
                    scoringContext.getStrokeRecords(holeIndex)
                }.any { it.isPutt() }
                bind.addPuttTv.setText(if (hasPutt) R.string.add_another_putt else R.string.add_putt)
                bind.addPuttTv.setOnSafeClickListener {
                    StatisticsUtil.logAddShot(scoringContext.round.getHoleNumberForIndex(holeIndex), true)
                    with(SmartTracking) { session.addPutt(context) }
                }
            }
        }

        fun shouldShowStrokeGained(): Boolean {
            if (!this::scoringContext.isInitialized) {
                return false
            }
            // Needs an available last known location, a session trackable for this hole and state,
            // and an unfinished hole. Returns false before the context exists.
            val point = LocationService.getLastGeoPoint()
            val session = scoringContext.createScoringSession(holeIndex, scoringState)
            return point != null && point.isAvailable && isTrackable(session)
                && scoringContext.isHoleUnfinished(holeIndex)
        }

        fun updateGreen2DView(snappedOrNearGreen: Boolean) {
            if (!this::scoringContext.isInitialized) {
                return
            }
            val greenAvailable = scoringContext.isGreen3DAvailable(scoringContext.getRawHoleIndex(holeIndex))

            // Examples: available green, snapped target, SCORING → shown. DISTANCE_ARCS for a
            // premium user → hidden even when snapped. No round in SCORING → shown without a
            // snapped target.
            val show = greenAvailable && (
                    (snappedOrNearGreen &&
                            (scoringState == ScoringState.SCORING ||
                                    scoringState == ScoringState.DISTANCE_ARCS && !IabManager.instance.isPremium)) ||
                            (hasNoRound() && !(scoringState == ScoringState.DISTANCE_ARCS && IabManager.instance.isPremium))
                    )
            // Compared with the visibility before the update. Because a hidden result returns
            // early, the guide scheduling below runs only when the green becomes visible.
            val flipState = show != (bind.bottomRightView.green3DLayout.visibility == View.VISIBLE)
            bind.bottomRightView.green3DLayout.setVisibleOrGone(show)
            if (!show) {
                // When the green is hidden, premiumView shows instead for non-premium users in
                // SCORING.
                bind.bottomRightView.premiumView
                    .setVisibleOrGone(!IabManager.instance.isPremium && scoringState == ScoringState.SCORING)
                return
            }
            bind.bottomRightView.premiumView.setGone()
            bind.bottomRightView.green3DLayout.updateRotation(mapView.googleMap?.cameraPosition?.bearing)

            if (flipState) {
                // Any pending refreshRunnable is cancelled first. In DISTANCE_ARCS the
                // switch-green guide shows at once, and in SCORING the guide check runs again one
                // second later.
                ThreadUtils.removeCallbacks(refreshRunnable)
                if (scoringState == ScoringState.DISTANCE_ARCS) {
                    showSwitchGreenGuide()
                } else if (scoringState == ScoringState.SCORING) {
                    ThreadUtils.postDelayed(refreshRunnable, 1000L)
                }
            }
        }

        fun isCoursePreview(): Boolean {
            if (!this::scoringContext.isInitialized) {
                return false
            }
            // Preview needs a club and course id, plus a SOURCE_TAG extra on the launching intent
            // equal to the course-preview tag.
            return scoringContext.club2 != null && scoringContext.courseId != null
                && activity.intent.getStringExtra("SOURCE_TAG") == "SOURCE_PLAY_TAB_COURSE_PREVIEW"
        }

        private fun refreshMapView() {
            // Does nothing once the activity is finishing. While the map's hole is not ready it
            // goes to toggleMapTracking; once ready it refreshes the shot tracker.
            if (!activity.isFinishing) {
                if (!mapView.isHoleReady()) {
                    toggleMapTracking()
                    return
                }
                mapView?.shotTracker?.refresh()
            }
        }

        private fun toggleMapTracking() {
            // In stroke-gained mode, premium users get a toast and other users start stroke-gained
            // tracking. Outside that mode, a shot already in progress only shows a toast, and a
            // new shot starts only when none is in progress.
            if (scoringContext.isStrokeGainedMode()) {
                if (IabManager.instance.isPremium) {
                    ToastUtils.show(activity, R.string.track_shot_not_available)
                    return
                }
                StrokeGainedUtil.startTracking(scoringContext, false)
                return
            }
            if (mapView?.shotTracker?.isShotTracking() == true) {
                ToastUtils.show(activity, R.string.shot_tracking_in_progress)
                return
            }
            mapView?.shotTracker?.startTrackShot(false)
        }

        // offers to jump to the only unfinished hole before tracking a shot
        private fun showSingleHoleDialog() {
            if (activity.isFinishing) {
                return
            }
            // If the dialog was already offered on this hole and no hole change followed, later
            // taps go straight to the map.
            if (pendingHoleIndex == holeIndex) {
                refreshMapView()
                return
            }
            // Example: on index 3, with index 7 the only unfinished candidate, a
            // LowPowerModeDialog offers hole 7's raw index and pendingHoleIndex becomes 3. With
            // zero or several unfinished holes, or when the only one is this hole, no dialog is
            // shown.
            val holes = getCandidateHoleIndexes(scoringContext.round).filter {
                scoringContext.isHoleUnfinished(it)
            }
            if (holes.size == 1 && holes.last() != holeIndex) {
                val targetIndex = holes.last()
                pendingHoleIndex = holeIndex
                LowPowerModeDialog(activity, scoringContext.getRawHoleIndex(targetIndex)) {
                    onDialogHoleChosen(targetIndex)
                }.show()
                return
            }
            refreshMapView()
        }

        private fun onDialogHoleChosen(idx: Int) {
            val holeChangeContext = context
            // The chosen hole goes to the context when it is a HoleChangeListener, and
            // refreshMapView runs one second later either way.
            if (holeChangeContext is HoleChangeListener) {
                holeChangeContext.onHoleChanged(idx)
            }
            postDelayed({ refreshMapView() }, 1000L)
        }
    }
