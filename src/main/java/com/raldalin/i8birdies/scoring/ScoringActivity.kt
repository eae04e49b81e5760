/*
 * Runs the map-based scoring screen for one round and fans its callbacks out to the map overlays.
 * Startup sets the content view, registers events and, after a short delay, may jump to the next
 * hole to play. updateContext waits until the context has a club, fetching it when missing, and
 * then does a one-time setup: it enters the SCORING state, picks the first hole and shows the
 * startup dialogs. Hole changes are clamped and passed to receivers, overlays, smart tracking and
 * the watch link. The state history drives which views show and what back does, and a timer
 * reloads the round while the screen is resumed.
 */
package com.raldalin.i8birdies.scoring

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Maps
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.digitalcaddy.gps.ShotLineListener
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherListener
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.MobileDataManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.play.HoleIndexChangeResource
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.RoundEventController
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingControllerView
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStickConfirmed
import com.raldalin.i8birdies.scoring.strokegained.widget.SmartTrackingAdvancedDialog
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.guideItem
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.util.showGuideDialog
import app.resources.ResourceIds2
import com.raldalin.i8birdies.R.string as ResourceStrings
import com.selvoza.framework.runDelayed
import app.ui.binding.MapScoreBinding
import pushes.NewRoundDialog
import app.event.EventBus2 as EventPublisher
import java.util.ArrayDeque
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.permission.PermissionRequestDialog
import app.round.ScoringCardHelper.getCandidateHoleIndexes
import app.round.ScoringCardHelper.showTeeChooser
import app.util.ThreadUtils
import timing.RefreshIntervals
import app.lifecycle.ActivityTracker
import app.util2.CollectionUtils
import app.util2.DateUtils2
import app.view.setGone as gone

/**
 * Weather, camera, hole-area, shot-line, hole and scoring-state callbacks are each forwarded to
 * every overlay from collectOverlays that implements the same listener interface, so a new overlay
 * only needs to implement the interface to receive them.
 */
class ScoringActivity : BaseRoundActivity(), HoleChangeListener, ScoringStateListener,
    WeatherListener, CameraMoveListener, HoleAreaListener, ShotLineListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreateDone; every view
     * lookup in this class goes through this single instance.
     */
    val binding: MapScoreBinding by lazy { MapScoreBinding.inflate(layoutInflater) }

    /** The full-screen view over the map that shows loading and, after a failed load, the retry button. */
    fun findRetryView(): com.raldalin.i8birdies.view.DefaultView.FullScreenDefaultView = binding.defaultView

    /** The scoring context live pins are read from and written to (this screen's context). */
    val livePin: ScoringContext
        get() = scoringContext!!
    /**
     * Exists only while the screen is resumed: onPause cancels it and sets it to null, so the next
     * onResume builds a fresh Timer, because a cancelled Timer cannot take new tasks.
     */
    private var refreshTimer: Timer? = null

    // null: not shown yet, false: waiting for the delayed first show, true: shown
    private var smartTrackingReady: Boolean? = null

    /**
     * Holds one entry per onScoringStateChanged call and is cleared whenever a root state arrives,
     * so it always starts with the latest root state; onBackPressed uses it as a stack to step
     * back through states.
     */
    private val stateHistory = ArrayDeque<ScoringState>()
    /**
     * Each view in this map is shown only while its key is the current state and hidden otherwise;
     * onScoringStateChanged applies this on every state change.
     */
    private val stateViewMap = Maps.newHashMap<ScoringState, View>()
    private var currentState: ScoringState? = null
    /**
     * Comes from EXTRA_NAME_HOLE_INDEX; launchWithOptions stores a nullable Int there, so a null
     * or absent hole reads as -1, which means no requested hole.
     */
    private val initialHoleIndex: Int by lazy { readHoleIndexExtra(this) }

    private val showPlayerSetting: Boolean by lazy { readShowPlayerSetting(this) }

    /**
     * onCreateDone must run first: it sets the content view and registers the events handled in
     * onActivityEvent2. The setup coroutine runs in lifecycleScope, so it is cancelled with the
     * activity if it is destroyed during the delay.
     */
    override fun readSavedState(savedInstanceState: Bundle?) {
        onCreateDone(this)

        lifecycleScope.launch {
            launchSetup()
        }
        setupPlayerSettingCallback()
    }

    /**
     * Moves to the last hole (holeCount − 1, e.g. 17 for 18 holes) and, outside the SCORING state,
     * steps back once. onHoleChanged ignores the move unless the current state is one of the five
     * hole-aware states.
     */
    override fun finishOnMissingRound(): Boolean {
        onHoleChanged(scoringContext!!.round.holeCount - 1)

        if (currentState != ScoringState.SCORING) {
            onBackPressed()
        }
        return false
    }

    @Keep
    fun locationPermissionAllow() {
        ThreadUtils.postDelayed({
            startLocationUpdates()
        }, 1000L)
    }

    /**
     * Order matters: an open dialog is closed first. When smart tracking is supported the screen
     * finishes at once and the state history is not used. Otherwise a non-root state steps back,
     * and only then does the default back run.
     */
    override fun onBackPressed() {
        if (dismissTopDialog()) {
            return
        }

        if (SmartTrackingControllerView.isSupported(this)) {
            finish()
            return
        }

        val state = currentState
        if (state != null && !state.isRootState()) {
            // Drops the current state and takes the one before it. For history [A(root), B, C],
            // both C and B are polled, and re-entering B appends it again, giving [A, B]. With
            // only one entry, the second poll is null and the default back runs.
            stateHistory.pollLast()
            stateHistory.pollLast()?.let {
                onScoringStateChanged(it)
                return
            }
        }

        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onResume() {
        super.onResume()
        // Because the one-time setup is guarded by the container tag, later calls here only rerun
        // the base update and the steps after that block.
        scoringContext?.let { updateContext(it) }
        startRefreshTimer()
        updatePushVisibility()
        locationPermissionAllow()
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun onActivityEvent2(event: String, args: Bundle?) {
        super.onActivityEvent2(event, args)
        when (event) {
            "EVENT_APP_FOREGROUND" -> autoAdvanceToEmptyHole()
            "EVENT_HOLE_INDEX_CHANGED" -> {
                args?.let {
                    val source = it.getSerializable("EVENT_BUNDLE_HOLE_INDEX_SOURCE")
                    // When a watch change arrives for another round, it is dropped, and so is any
                    // watch change that comes while the context has no round. Changes from other
                    // sources are applied without this check.
                    if (source == HoleIndexChangeResource.WEAR) {
                        // a change coming from the watch must belong to this round
                        val localRoundId = scoringContext!!.round?.localId ?: return
                        if (localRoundId != it.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID")) {
                            return
                        }
                    }
                    onHoleChanged(it.getInt("EVENT_BUNDLE_HOLE_INDEX"))
                }
            }
            "EVENT_ADD_PUSH_MESSAGE" -> args?.let {
                val message = it.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE") as PushMessage
                // Only when show2 returns false is the message added to the notification bar here.
                if (!NewRoundDialog.show2(this, message)) {
                    binding.notification.addNotification(message)
                    updatePushVisibility()
                }
            }
            "EVENT_REMOVE_PUSH_MESSAGE" -> args?.let {
                val message = it.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE") as PushMessage
                binding.notification.removeNotification(message)
                updatePushVisibility()
                NewRoundDialog.dismissForRound(message)
            }
            "EVENT_ROUND_CONFIRMED" -> finish()
            "EVENT_NEW_REPLY" -> {
                scoringContext?.let { context ->
                    val activityMessageId = context.activityMessageId ?: return
                    val replayMessageId = args?.getSerializable("EVENT_BUNDLE_MESSAGE_ID")
                    if (!AppUtil.equalsSafely(activityMessageId, replayMessageId as? MessageId)) {
                        return
                    }
                    ScoringToolPanelUtil.pinFeedChatIfRoom(context)
                }
            }
            else -> {
                // The other registered events, such as the inventory, digital caddy, measure unit
                // and user data updates, simply rerun updateContext with the current context.
                scoringContext?.let { updateContext(it) }
            }
        }
    }

    /**
     * Clamps the index into the round's holes and applies it only in the five hole-aware states,
     * and only when it differs from the current hole. The field is set before receivers, overlays,
     * smart tracking and the broadcast run, so they all see the new value.
     */
    override fun onHoleChanged(holeIndex: Int) {
        JkLog.logInfo(TAG, "onHoleIndexChanged($holeIndex)")
        val context = scoringContext ?: return

        // The index is clamped to 0..holeCount−1; for 18 holes, 20 becomes 17 and −3 becomes 0.
        val holeIndex2 = Math.max(0, Math.min(context.round.holeCount - 1, holeIndex))

        if (currentState == ScoringState.SCORING ||
            currentState == ScoringState.STROKE_GAINED ||
            currentState == ScoringState.DISTANCE_ARCS ||
            currentState == ScoringState.BLIND_SHOT ||
            currentState == ScoringState.AUTO_TRACK_SHOT) {
            // updateContext sets holeIndex to −1 just before its first call, so that call always
            // passes this check, even for hole 0.
            if (this.holeIndex != holeIndex2) {
                this.holeIndex = holeIndex2
                holeIndexReceivers.forEach { it.setHoleIndex(this.holeIndex) }
                collectOverlays().filterIsInstance<HoleChangeListener>().forEach {
                    it.onHoleChanged(this.holeIndex)
                }
                updateSmartTrackingHole(holeIndex2)
                showSmartTrackingForHole(holeIndex2)
                MobileDataManager.broadcastHoleIndexChange(
                    scoringContext!!.round.localId, holeIndex2
                )
            }
        }
    }

    // Moves to the only completed candidate hole; does nothing if there are none or several.
    private fun autoAdvanceToEmptyHole() {
        // Auto-advance is skipped in shared mode, for a round that is not locally active, and
        // unless tracking is disabled for this context.
        val context = scoringContext ?: return
        if (context.isSharedMode) return
        if (context.round != null && !isRoundLocallyActive(context.round)) return
        if (!isTrackingDisabled(this.scoringContext!!)) return

        context.round
            .let { getCandidateHoleIndexes(it) }
            .fold(-1) { result, index ->
                return@fold if (context.isHoleComplete(index)) {
                    // The fold keeps the first completed candidate. The bare return at a second
                    // completed hole leaves autoAdvanceToEmptyHole itself, because fold is inline.
                    // For candidates [3, 4, 5] with only 4 complete, the result is 4; with 4 and 5
                    // complete, nothing happens.
                    if (result == -1) index else return
                } else result
            }
            .let {
                if (it != -1) {
                    onHoleChanged(it)
                }
            }
    }

    /**
     * Without a club, this shows the loading dialog and fetches the club; onClubLoaded then stores
     * it and calls this again. With a club, the one-time setup runs on the first call only. The
     * recommended-round and scramble steps at the end run in both branches, even before the club
     * arrives.
     */
    override fun updateContext(scoringContext: ScoringContext) {
        if (scoringContext.club2 == null) {
            loadingDialog.show()
            RoundEventController.fetchClub(scoringContext.round) {
                ScoringActivity.onClubLoaded(this, scoringContext, it)
            }
        } else {
            super.updateContext(scoringContext)

            val binding = binding
            // The container tag serves as the one-time flag for this activity instance, so resume
            // and event updates do not repeat the setup below.
            if (binding.container.tag == null) {
                binding.container.tag = true

                if (SmartTrackingControllerView.isSupported(this)
                    && !scoringContext.hasAllStickConfirmed()) {
                    // Replaces any SOURCE_TAG extra, such as one set by openWithAutoAdvance, with
                    // an empty string when not all sticks are confirmed.
                    intent.putExtra("SOURCE_TAG", "")
                }
                findRetryView().gone()
                loadingDialog.dismiss()
                // Entering SCORING first lets onHoleChanged pass its state check, and the reset to
                // −1 forces the first hole to be applied.
                onScoringStateChanged(ScoringState.SCORING)
                holeIndex = -1

                // The first hole is chosen in priority order. An explicit hole extra wins. A
                // shared round with no shared message starts at 0, and so does a round confirmed
                // for the start player. Otherwise the last scored hole is used, which
                // onHoleChanged still clamps.
                onHoleChanged(
                    when {
                        initialHoleIndex >= 0 -> initialHoleIndex
                        scoringContext.isSharedMode && !hasRecentSharedMessage(scoringContext) -> {
                            0
                        }
                        scoringContext.round.isConfirmedAtPlayerIndex(
                            scoringContext.getStartPlayerIndex()
                        ) -> 0
                        else -> getLastScoredHoleIndex(scoringContext)
                    }
                )
                // An edit index of 0 or more opens the score entry 800 ms later, using whatever
                // hole is current at that moment.
                val editScorePlayIndex = intent
                    .getIntExtra("EXTRA_EDIT_SCORE_PLAY_INDEX", -1)
                if (editScorePlayIndex >= 0) {
                    runDelayed(800L) {
                        openScoreEntry(this, scoringContext, editScorePlayIndex)
                    }
                }
                if (!scoringContext.isSharedMode) {
                    val teeIndex = RoundUtil.getCurrentTeeIndex(scoringContext)
                    // The tee chooser appears when the current tee index is valid but has no name,
                    // either because the index is beyond the list or because its entry is null;
                    // after a choice, the map's players are refreshed.
                    if (teeIndex >= 0 && CollectionUtils.getOrDefault(
                            scoringContext.round.teeNames,
                            teeIndex,
                            null
                        ) == null
                    ) {
                        showTeeChooser(scoringContext,
                            this,
                            RoundUtil.getCurrentTeeIndex(scoringContext)
                        ) {
                            refreshPlayers()
                        }
                    }
                }
                com.raldalin.i8birdies.scoring.InviteFriendsDialog.show(this@ScoringActivity, scoringContext)

                // Location permission is requested only for the round that RoundManager reports as
                // playing, only when it is not granted, and never for a preview club.
                val canRequestLocation = (scoringContext.round?.localId) ==
                        RoundManager.instance.getPlayingRoundId()
                if (!PermissionUtils.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")
                    && canRequestLocation
                    && !scoringContext.club2.id.isTypePreview) {
                    PermissionRequestDialog(
                        this@ScoringActivity,
                        100, this
                    ) { allowed ->
                        ScoringActivity.onLocationPermissionResult(this@ScoringActivity, allowed)
                    }.create().show()
                }

                com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil.pinFeedChatOnRoundOpen(
                    scoringContext
                )

                // The map is redrawn with the activity's context one second later; if the context
                // is null by then, nothing is drawn.
                ThreadUtils.postDelayed({
                    refreshRoundView(this)
                }, 1000L)

                // HOLE_INDEX is set by openWithContext. It is applied after the initial choice, so
                // it overrides that choice, and onHoleChanged clamps it.
                val holeIndex = intent.getIntExtra("HOLE_INDEX", -1)
                if (holeIndex >= 0) {
                    onHoleChanged(holeIndex)
                }

                SmartTrackingAdvancedDialog.show(
                    this@ScoringActivity,
                    scoringContext
                ) { showAdvanceModeSwitcher() }
                // Both calls use the hole that is current after the hole changes above, which may
                // still be −1 if no change was applied.
                updateSmartTrackingHole(this.holeIndex)
                showSmartTrackingForHole(this.holeIndex)
            }
        }
        if (!scoringContext.isSharedMode) {
            RoundManager.instance.getRecommendedPlayingRoundInfo(scoringContext.round.localId)?.let { info ->
                if (info.expireTimestamp == 0L || !DateUtils2.isExpired(info.expireTimestamp)) {
                    RoundInvitationHelper.showReplaceRoundDialog(
                        this,
                        info, scoringContext.round.localId
                    )
                }
            }
        }
        ScrambleRoundGroupActivity.launch(this, scoringContext)
    }

    /**
     * The toolbar is shown and refreshed only when the new round differs from the current one at
     * the current hole.
     */
    override fun onRoundUpdated(newRound: Round) {
        if (!RoundUtil.isSameRoundHole(newRound, holeIndex)) {
            binding.map.toolbar.show(true, false)
            binding.map.toolbar.refresh()
        }
    }

    override fun onWeatherChanged(weatherCondition: WeatherCondition) {
        collectOverlays().filterIsInstance<WeatherListener>().forEach {
            it.onWeatherChanged(weatherCondition)
        }
    }

    override fun onCameraMove(cameraPosition: CameraPosition) {
        collectOverlays().filterIsInstance<CameraMoveListener>().forEach {
            it.onCameraMove(cameraPosition)
        }
    }

    /**
     * The new state becomes current and is appended to the history, after the history is cleared
     * for a root state. Views and state-listening overlays are then updated, so overlays see the
     * history already changed.
     */
    override fun onScoringStateChanged(scoringState: ScoringState) {
        JkLog.logInfo(TAG, "Scoring state changed: ${currentState?.name} -> ${scoringState.name}")
        currentState = scoringState
        if (scoringState.isRootState()) {
            stateHistory.clear()
        }
        stateHistory.add(scoringState)

        stateViewMap.forEach { key, value ->
            value.setVisible(key == scoringState)
        }

        collectOverlays().filterIsInstance<ScoringStateListener>().forEach {
            it.onScoringStateChanged(scoringState)
        }
    }

    override fun onHoleAreaChanged(inHoleArea: Boolean, holeLocation: GeoPoint?) {
        collectOverlays().filterIsInstance<HoleAreaListener>().forEach {
            it.onHoleAreaChanged(inHoleArea, holeLocation)
        }
    }

    override fun onShotLineChanged(startPoint: LatLng, endPoint: LatLng, heading: Double) {
        collectOverlays().filterIsInstance<ShotLineListener>().forEach {
            it.onShotLineChanged(startPoint, endPoint, heading)
        }
    }

    /**
     * The helpers are extensions on ScoringActivity, so they can read and write its private fields
     * such as binding, smartTrackingReady and refreshTimer.
     */
    companion object {
        private const val TAG = "ScoringActivity"

        private fun ScoringActivity.refreshPlayers() {
            binding.map.refreshPlayers()
        }

        /**
         * smartTrackingReady works as a small state machine. The first call sets it to false and
         * posts the show 300 ms later with that hole. Calls while it is false are dropped. After
         * it becomes true, each call updates at once.
         */
        private fun ScoringActivity.showSmartTrackingForHole(holeIndex: Int) {
            if (!SmartTrackingControllerView.isSupported(this)) {
                return
            }
            if (smartTrackingReady == false) {
                return
            }
            if (smartTrackingReady != true) {
                smartTrackingReady = false
                binding.root.postDelayed({ showSmartTrackingDelayed(holeIndex) }, 300L)
            } else {
                showSmartTrackingHole(this, holeIndex)
            }
        }

        /**
         * This check uses isEnabled, while the show step uses isSupported; the hole state is
         * prepared only when tracking is enabled.
         */
        private fun ScoringActivity.updateSmartTrackingHole(holeIndex: Int) {
            if (!SmartTrackingControllerView.isEnabled(this)) {
                return
            }
            binding.map.smartTracking.prepareHoleState(holeIndex)
        }

        private fun ScoringActivity.showAdvanceModeSwitcher() {
            // The !! throws if the switcher view is not in the current layout when the dialog's
            // callback runs.
            val view = binding.root.findViewById<View>(ResourceIds2.advanceModeSwitcher)!!
            showGuideDialog(
                "SGAdvanceModeSwitcherDialog",
                listOf(
                    view.guideItem(
                        titleRes = ResourceStrings.sgAdvanceModeGuideTitle,
                        messageRes = ResourceStrings.sgAdvanceModeGuideMessage,
                        buttonTextRes = ResourceStrings.gotIt,
                        gravity = Gravity.TOP,
                        arrowPosition = Gravity.RIGHT
                    )
                ),
                binding.root
            )
        }

        private fun ScoringActivity.setupPlayerSettingCallback() {
            // The callback is installed only when EXTRA_SHOW_PLAYER_SETTING was passed as true; it
            // resets the map's settings.
            if (showPlayerSetting) {
                binding.map.playerSettingCallback = {
                    resetPlayerSettings()
                }
            }
        }

        /**
         * Switches LocationService to high-accuracy mode and then triggers a location change so
         * listeners get a position without waiting for the next update.
         */
        private fun startLocationUpdates() {
            LocationService.setHighAccuracyMode(true)
            LocationService.getLastLatLng()
            LocationService.getLastLatLng()
            LocationService.triggerLocationChanged()
        }

        /**
         * Opens the [ScoringActivity] for the specified round.
         */
        @JvmStatic
        fun launch(activity: BaseActivity, localRoundId: LocalRoundId) {
            launchWithOptions(activity, localRoundId)
        }

        /** Opens the round, for a sharer and on a hole when given (see launchWithOptions). */
        @JvmStatic
        @JvmOverloads
        fun start(activity: BaseActivity, localRoundId: LocalRoundId, sharerId: UserId? = null, holeIndex: Int? = null) {
            launchWithOptions(activity, localRoundId, sharerId, holeIndex)
        }

        @JvmStatic
        fun startForSharee(activity: BaseActivity, localRoundId: LocalRoundId, shareeId: UserId?) {
            launchWithSharer(activity, localRoundId, shareeId)
        }

        /**
         * Opens the [ScoringActivity] for the specified round and sharer.
         * @param activity The current activity.
         * @param localRoundId The ID of the round.
         * @param sharerId The ID of the sharer.
         */
        @JvmStatic
        fun launchWithSharer(
            activity: BaseActivity,
            localRoundId: LocalRoundId,
            sharerId: UserId?,
        ) {
            // Uses no hole, no CLEAR_TOP and an edit index of −1, so no score entry opens on
            // arrival.
            launchWithOptions(activity, localRoundId, sharerId, null, false, -1)
        }

        /**
         * Opens the [ScoringActivity] for the specified round and sharer.
         * @param activity The current activity.
         * @param localRoundId The ID of the round.
         * @param sharerId The ID of the sharer, if any.
         * @param holeIndex The hole to open first, if any.
         * @param clearTop Whether to add [Intent.FLAG_ACTIVITY_CLEAR_TOP].
         * @param editScorePlayIndex The index of the player whose score we want to edit, if any.
         */
        fun launchWithOptions(
            activity: BaseActivity,
            localRoundId: LocalRoundId,
            sharerId: UserId? = null,
            holeIndex: Int? = null,
            clearTop: Boolean = false,
            editScorePlayIndex: Int = -1,
            fromScorecard: Boolean = false,
        ) {
            // When called from a ScoringActivity, an intent is never started. For another round,
            // it posts the exit event, finishes, and relaunches from HomeActivity 200 ms later
            // with only the round and sharer. If HomeActivity is not found, only the event is
            // posted. For the same round, nothing happens.
            if (activity is ScoringActivity) {
                if (activity.scoringContext?.round?.localId?.id != localRoundId.id) {
                    // exit the current scoring screen and relaunch it from HomeActivity
                    EventPublisher.post("EVENT_EXIT_SCORING")

                    (ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?)?.let { homeActivity ->
                        activity.finish()
                        ThreadUtils.postDelayed({
                            launchWithOptions(
                                homeActivity, localRoundId, sharerId
                            )
                        }, 200L)
                    }
                }
                return
            }
            val intent = Intent(activity, ScoringActivity::class.java)
            intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId)
            // A null hole is stored as a null extra, which readHoleIndexExtra turns into −1.
            intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex)
            intent.putExtra("SHARER_ID", sharerId)
            intent.putExtra("EXTRA_EDIT_SCORE_PLAY_INDEX", editScorePlayIndex)
            // From the scorecard: back to the scoring screen beneath it, the scorecard closes.
            if (clearTop || fromScorecard) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.overrideTransition(1)
            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * Opens the [ScoringActivity] with the given scoring context.
         * @param activity The current activity.
         * @param scoringContext The scoring context.
         * @param holeIndex The index of the hole to open.
         * @param animaType Anima type for activity transition.
         */
        fun openWithContext(
            activity: BaseActivity, scoringContext: ScoringContext,
            holeIndex: Int, animaType: Int = 1,
        ) {
            // Passes the whole context instead of a round id. HOLE_INDEX is read in
            // updateContext's setup, not through initialHoleIndex.
            val intent = Intent(activity, ScoringActivity::class.java).apply {
                putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
                putExtra("HOLE_INDEX", holeIndex)
            }
            activity.overrideTransition(animaType)
            activity.startActivityWithAnimation(intent, animaType)
        }

        fun openWithAutoAdvance(
            activity: BaseActivity, scoringContext: ScoringContext,
            animaType: Int = 1,
            enableAutoAdvance: Boolean = true,
            clearTop: Boolean = false,
            source: String? = null,
            isEditMode: Boolean = false,
            jumpToShotDetails: Boolean = false,
        ) {
            // launchSetup reads EXTRA_NAME_AUTO_ADVANCE and treats an absent value as true, so
            // only an explicit false turns auto-advance off.
            val intent = Intent(activity, ScoringActivity::class.java).apply {
                putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
                putExtra("EXTRA_NAME_AUTO_ADVANCE", enableAutoAdvance)
                putExtra("EXTRA_NAME_EDIT_MODE", isEditMode)
                putExtra("EXTRA_NAME_JUMP_TO_SHOT_DETAILS", jumpToShotDetails)
                putExtra("SOURCE_TAG", source)
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
            activity.overrideTransition(animaType)
            activity.startActivityWithAnimation(intent, animaType)
        }

        private fun readHoleIndexExtra(activity: ScoringActivity): Int {
            return activity.getSerializableExtra2<Int>("EXTRA_NAME_HOLE_INDEX") ?: -1
        }

        private fun readShowPlayerSetting(activity: ScoringActivity): Boolean {
            return activity.getSerializableExtra2<Boolean>("EXTRA_SHOW_PLAYER_SETTING") ?: false
        }

        /** Runs on the timer's thread: the round is reloaded from the server on the main thread. */
        private fun ScoringActivity.refreshRoundData() = runOnUiThread { reloadRound() }

        /** A shared round whose sharer has posted it: a shared message exists for it. */
        private fun hasRecentSharedMessage(scoringContext: ScoringContext): Boolean =
            scoringContext.liveRoundInfo?.sharedMessageId != null

        /** The map drawn again for the activity's current context. */
        private fun refreshRoundView(activity: ScoringActivity) {
            activity.scoringContext?.let { activity.binding.map.onScoringContextChanged(it) }
        }

        /**
         * Starts at most one timer: the first run is immediate, later runs repeat every
         * PLAYER_REFRESH_PERIOD, and no timer is started for a round that is already over.
         */
        private fun ScoringActivity.startRefreshTimer() {
            val context = scoringContext
            // Retry every 200 ms while resumed until the scoring context exists.
            if (context == null) {
                ThreadUtils.postDelayed({
                    // Retrying stops once the activity is no longer resumed; the next onResume
                    // starts it again.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        startRefreshTimer()
                    }
                }, 200L)
                return
            }
            if (refreshTimer == null && !RoundUtil.isRoundOver(context.round)) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        refreshRoundData()
                    }
                }, 0L, RefreshIntervals.PLAYER_REFRESH_PERIOD)
                refreshTimer = timer
            }
        }

        /**
         * The content view is set before the events are registered; the registered events are then
         * handled in onActivityEvent2.
         */
        private fun onCreateDone(activity: ScoringActivity) {
            with(activity) {
                setTitlebarRightText(getString(ResourceIds2.scoringTitlebarRightText))
                setExcludedViewIds(ResourceIds2.scoringExcludedView)

                setContentView(binding.root)

                registerEvent("EVENT_HOLE_INDEX_CHANGED")
                registerEvent("EVENT_IAB_INVENTORY_UPDATED")
                registerEvent("EVENT_DIGITAL_CADDY_CHANGED")
                registerEvent("EVENT_MEASURE_UNIT_CHANGE")
                registerEvent("EVENT_APP_FOREGROUND")
                registerActivityEvent("EVENT_ADD_PUSH_MESSAGE")
                registerActivityEvent("EVENT_REMOVE_PUSH_MESSAGE")
                registerActivityEvent("EVENT_ROUND_CONFIRMED")
                registerActivityEvent("EVENT_NEW_REPLY")
                registerActivityEvent("EVENT_USER_DATA_UPDATED")
            }
        }

        /**
         * Waits 100 ms, then auto-advances unless the intent turned it off or the context was just
         * created. A context still null passes the check, but autoAdvanceToEmptyHole then returns
         * at its own null check.
         */
        private suspend fun ScoringActivity.launchSetup() {
            delay(100)
            if (intent.getBooleanExtra("EXTRA_NAME_AUTO_ADVANCE", true)
                && (scoringContext?.isJustCreated != true)
            ) {
                autoAdvanceToEmptyHole()
            }
        }

        /**
         * A null club means the fetch failed: the retry view is shown, and its handler reruns
         * updateContext, which fetches again because club2 is still null.
         */
        private fun onClubLoaded(
            activity: ScoringActivity,
            scoringContext: ScoringContext,
            club: Club2?
        ) {
            activity.loadingDialog.dismiss()
            if (club != null) {
                scoringContext.club2 = club
                activity.updateContext(scoringContext)
            } else {
                val retryView = activity.findRetryView()
                retryView.showRetry()
                retryView.setRetryHandler {
                    activity.updateContext(scoringContext)
                }
            }
        }

        private fun openScoreEntry(
            activity: ScoringActivity,
            scoringContext: ScoringContext,
            editScorePlayIndex: Int
        ) {
            ScoreEntryDialog.showScoringDialog(
                activity, scoringContext, editScorePlayIndex,
                activity.holeIndex
            )
        }

        /**
         * A granted permission uses the same one-second delayed start as onResume; a denial does
         * nothing.
         */
        private fun onLocationPermissionResult(
            activity: ScoringActivity,
            allowed: Boolean
        ) {
            if (allowed) {
                activity.locationPermissionAllow()
            }
        }

        private fun showSmartTrackingHole(activity: ScoringActivity, holeIndex: Int) {
            // The second argument is always null here, for both the immediate and the delayed
            // show.
            activity.binding.map.smartTracking.updateForHole(
                holeIndex, null
            )
        }

        private fun ScoringActivity.showSmartTrackingDelayed(holeIndex: Int) {
            showSmartTrackingHole(this, holeIndex)
            smartTrackingReady = true
        }

        private fun ScoringActivity.resetPlayerSettings() {
            binding.map.settings.reset()
        }

        private fun ScoringActivity.updatePushVisibility() {
            // Visibility follows HomeActivity's list of push messages, not the entries in this
            // notification view, so an empty list hides the bar.
            val isEmpty = CollectionUtils.isEmpty(HomeActivity.getPushMessages())
            binding.notification.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        }
    }
}
