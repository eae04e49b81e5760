/*
 * Decides when to prompt a player to place or edit a green pin while scoring, loads crowd-sourced
 * live pin points from the server and writes matching ones into the round, and keeps per-player
 * self-adjusted hole entries. After a stroke change, handleStrokeChange runs shouldShowLivePin as
 * a gate. It may show the edit prompt once per round, opens pin editing on the map view, and then
 * either finishes or calls requestLivePinPoints, which goes through fetchLivePins. State is shared
 * through SharedPreferences keys that hold a local round id or a guide flag. Self-adjusted hole
 * entries are stored on the Round and persisted with EntityCache.saveWithRevision.
 */
package com.raldalin.i8birdies.digitalcaddy.livepin

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.coroutineScope
import app.geo.distanceInYards
import app.marker.drag.getMapView
import app.marker.drag.positionViewAtLatLng
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.ResourceIds4
import app.resources.buildAndShowBottomSheetDialog
import resources.setDebouncedClick
import app.round.ScoringCardHelper.allHolesHaveStrokes
import scorecard.strokeToSymbol
import app.ui.binding.FourLabelRowBinding
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.removeFromParent
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsRequestData
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsResponseData
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsResponseData.CrowdSourcedLivePinPointEntry
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.EntityCache
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getHoleNumberForIndex
import com.raldalin.i8birdies.scoring.hasCustomGreenPin
import com.raldalin.i8birdies.scoring.isHoleFinishedByGame
import com.raldalin.i8birdies.scoring.isRoundInStore
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DisplayUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

object LivePin {
    /**
     * Flag read by showLivePinGuide and handed to DisplayUtil.showGuideOnce; once it reads true,
     * the guide returns early for good.
     */
    private val guideSpMeta = SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "LivePinGuide")
    // Both keys store the local round id for which the dialog was already shown
    private val showedCloseDialogPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "showedLivePinCloseDialog")
    private val showedConfirmDialogPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "showedLivePinConfirmDialog")

    fun resetShowedCloseDialog() {
        // Clearing the stored round id lets checkPinPrompt show the close dialog again, even for
        // the same round.
        SharedPreferencesManager.put(showedCloseDialogPref, null)
    }

    /**
     * The hole numbers must be equal, but the green name acts as a wildcard when either side is
     * null or empty. For example, an entry for hole 7 with green "" matches any green on hole 7,
     * while "Back" against "Front" does not match.
     */
    fun CrowdSourcedLivePinPointEntry.matchesEntry(holeNumber: Int, greenName: String?): Boolean {
        if (this@matchesEntry.holeNumber != holeNumber) {
            return false
        }
        return this@matchesEntry.greenName.isNullOrEmpty() || greenName.isNullOrEmpty() || this@matchesEntry.greenName == greenName
    }

    /**
     * Checks run in order and the first failure returns false: no round, map showing its empty
     * state, pin location disabled by the user, fewer than 4 rounds played, outside MapViewUtil's
     * club range of 5, or a per-hole block.
     */
    private fun shouldShowLivePin(
        scoringContext: ScoringContext,
        activity: ScoringActivity,
        playerIndex: Int,
        holeIndex: Int,
        triggerByScoring: Boolean
    ): Boolean {
        val round = scoringContext.round
        if (round == null) {
            return false
        }
        if (ScoringToolPanelUtil.findMapView(activity)?.isEmptyShown == true) {
            return false
        }
        if (UserManager.instance.getBooleanUserData("disablePinLocation")) return false
        if (RoundManager.instance.getRoundPlayedCount() < 4) return false
        if (!MapViewUtil.isWithinClubRange(scoringContext.club2, LocationService.getCurrentLatLng(), 5)) {
            return false
        }
        // A hole that already has a custom green pin, or that has a self-adjusted entry without a
        // middle green point, is never prompted again.
        if (hasCustomGreenPin(scoringContext, holeIndex, playerIndex) || isMissingMiddleGreen(scoringContext, holeIndex, playerIndex)) return false

        // When not triggered by scoring, the prompt is allowed unless any of this player's holes
        // has an entry still lacking a middle green point.
        if (!triggerByScoring) {
            return !hasMissingMiddleGreen(round, playerIndex)
        }
        // A scoring trigger also needs a positive stroke count on this hole.
        if (round.getStroke(holeIndex, playerIndex) <= 0) return false
        if (scoringContext.hasSelfAdjustedHole(playerIndex) && hasMissingMiddleGreen(round, playerIndex)) return false
        return true
    }

    /**
     * The callback gets true only when the player taps disable. It gets false on skip, or right
     * away when the dialog is not shown: pin location disabled, fewer than 4 rounds, out of club
     * range, or already shown for this round.
     */
    fun BaseActivity.checkPinPrompt(club2: Club2, localRoundId: LocalRoundId, finishCallback: ((Boolean) -> Unit)?) {
        val lastRoundId = SharedPreferencesManager.getString3(showedCloseDialogPref)
        if (UserManager.instance.getBooleanUserData("disablePinLocation") || RoundManager.instance.getRoundPlayedCount() < 4 || !MapViewUtil.isWithinClubRange(
                club2,
                LocationService.getCurrentLatLng(),
                5
            ) || lastRoundId == localRoundId.id
        ) {
            finishCallback?.invoke(false)
            return
        }
        FourLabelRowBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            fourthText.text = ResourceIds4.livePinCloseTitle.getStringFromContext()
            thirdText.text = ResourceIds4.livePinCloseMessage.getStringFromContext()
            button1.text = ResourceIds4.livePinCloseSkip.getStringFromContext()
            button2.text = ResourceIds4.livePinCloseDisable.getStringFromContext()
            // Both cancel paths are closed, so the dialog can only leave through the two buttons,
            // and each of them invokes finishCallback.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            button1.setDebouncedClick {
                // Each button stores the round id before dismissing, so this dialog does not come
                // back for the rest of the round.
                SharedPreferencesManager.put(showedCloseDialogPref, localRoundId.id)
                dialog.dismiss()
                StatisticsUtil.trackSkipPinPopupAction("skip")
                finishCallback?.invoke(false)
            }
            button2.setDebouncedClick {
                SharedPreferencesManager.put(showedCloseDialogPref, localRoundId.id)
                dialog.dismiss()
                finishCallback?.invoke(true)
                // The callback runs before the disable flag is written, so code inside the
                // callback that reads disablePinLocation still sees the old value. Later, the flag
                // stops both this check and shouldShowLivePin.
                UserManager.instance.putBooleanUserData("disablePinLocation", true)
            }
        }
    }

    /**
     * Edit reports true at once. Skip looks up the map view's scoring context, asks
     * checkPinPrompt, marks the hole unless the player chose disable, and then reports false.
     */
    private fun showPinPromptDialog(
        activity: BaseActivity,
        localRoundId: LocalRoundId,
        playerIndex: Int,
        holeIndex: Int,
        finishCallback: ((Boolean) -> Unit)?
    ) {
        FourLabelRowBinding.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            fourthText.text = ResourceIds4.livePinEditTitle.getStringFromContext()
            thirdText.text = ResourceIds4.livePinEditMessage.getStringFromContext()
            button1.text = ResourceIds4.edit.getStringFromContext()
            button2.text = ResourceIds4.skip.getStringFromContext()
            button1.setDebouncedClick {
                dialog.dismiss()
                StatisticsUtil.trackEditPinPopupAction("edit")
                finishCallback?.invoke(true)
            }
            button2.setDebouncedClick {
                StatisticsUtil.trackEditPinPopupAction("skip")
                dialog.dismiss()
                val mapView = getMapView(activity.view)
                val round = mapView?.scoringContext
                if (round != null) {
                    val club2 = round.club2
                    activity.checkPinPrompt(club2, localRoundId) { dontAsk ->
                        if (!dontAsk) {
                            // The empty SelfAdjustedHole has no middle green point, so
                            // isMissingMiddleGreen becomes true for this hole and
                            // shouldShowLivePin will not prompt on it again.
                            round.addSelfAdjustedHole(playerIndex, holeIndex)
                        }
                        finishCallback?.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * With no round, the callback runs at once. Otherwise, after the fetch the pins are stored on
     * the context, even when null. Each hole that is unfinished by the game, has no stroke symbol
     * and has no custom pin gets the first pin matching its hole number and the default green
     * name. The callback runs after the fetch whether or not it failed; with null pins the loop
     * changes nothing.
     */
    fun BaseActivity.requestLivePinPoints(scoringContext: ScoringContext, playerIndex: Int, finishCallback: (ScoringContext) -> Unit) {
        if (scoringContext.round == null) {
            finishCallback(scoringContext)
            return
        }
        val clubId = scoringContext.club2.id
        fetchLivePins(clubId, scoringContext.courseId) { pins ->
            scoringContext.livePinPoints = pins
            val defaultGreenPinName = scoringContext.getGreenNameDefault()

            val round = scoringContext.round!!
            repeat(round.holeCount) { holeIndex ->
                if (!isHoleFinishedByGame(scoringContext, holeIndex) && strokeToSymbol(scoringContext, playerIndex, holeIndex) <= 0 && !hasCustomGreenPin(scoringContext, holeIndex, playerIndex)) {
                    val holeNumber = getHoleNumberForIndex(round, holeIndex)
                    pins?.firstOrNull { pin ->
                        pin.matchesEntry(holeNumber, defaultGreenPinName)
                    }?.let { pin ->
                        val mutator = UpdateRounds2RequestData.UpdateCrowdSourcedLivePinMutator(holeIndex, pin.geoPoint, AppUtil.getApiTimeB())
                        mutator.setGeoPoint(LocationService.getLastGeoPoint())
                        // The mutator is applied by the round's local id through RoundManager, not
                        // written to the round object directly.
                        RoundManager.instance.applyMutator(round.localId, mutator)
                    }
                }
            }

            finishCallback.invoke(scoringContext)
        }
    }

    /**
     * Gives every hole that has no entry an empty SelfAdjustedHole and leaves existing entries as
     * they are. The round is saved even when no hole changed.
     */
    fun ScoringContext.fillSelfAdjustedHoles(playerIndex: Int) {
        val round = round ?: return
        repeat(round.holeCount) { holeIndex ->
            if (round.getSelfAdjustedHole(playerIndex, holeIndex) == null) {
                round.setSelfAdjustedHole(playerIndex, holeIndex, SelfAdjustedHole())
            }
        }
        EntityCache.INSTANCE.saveWithRevision(round)
    }

    /**
     * Unlike fillSelfAdjustedHoles, this touches one hole through SelfAdjustedHoleMutator, stamped
     * with the player's user id and the current time. Nothing happens when the entry already
     * exists or the player has no user id, and the round is saved only when apply returns
     * non-null.
     */
    fun ScoringContext.addSelfAdjustedHole(playerIndex: Int, holeIndex: Int) {
        val round = round ?: return
        if (round.getSelfAdjustedHole(playerIndex, holeIndex) == null) {
            val uid = round.getUserId(playerIndex) ?: return
            val mutator = UpdateRounds2RequestData.SelfAdjustedHoleMutator(holeIndex, SelfAdjustedHole(), System.currentTimeMillis())
            if (mutator.apply(uid, round) != null) {
                EntityCache.INSTANCE.saveWithRevision(round)
            }
        }
    }

    /**
     * Removes entries that never got a middle green point and keeps those that have one. Applied
     * after fillSelfAdjustedHoles, this removes the placeholders for holes the player left
     * untouched. The round is always saved.
     */
    fun ScoringContext.clearEmptySelfAdjustedHoles(playerIndex: Int) {
        val round = round ?: return
        repeat(round.holeCount) { holeIndex ->
            val selfAdjustedHole = round.getSelfAdjustedHole(playerIndex, holeIndex)
            if (selfAdjustedHole != null && selfAdjustedHole.middleGreenGeoPoint == null) {
                round.setSelfAdjustedHole(playerIndex, holeIndex, null)
            }
        }
        EntityCache.INSTANCE.saveWithRevision(round)
    }

    /** Opens pin editing on the map (see openPinEdit). */
    fun setLivePin(activity: BaseActivity, playerIndex: Int, holeIndex: Int, cameraPosition: CameraPosition? = null) =
        openPinEdit(activity, playerIndex, holeIndex, cameraPosition)

    /**
     * Same path as setLivePin, but passes a completion callback through to the map view.
     */
    fun editPin(
        activity: BaseActivity,
        playerIndex: Int,
        holeIndex: Int,
        cameraPosition: CameraPosition?,
        finishCallback: ((Boolean) -> Unit)? = null
    ) = openPinEdit(activity, playerIndex, holeIndex, cameraPosition, finishCallback)

    /**
     * The activity may be null; then no loading hint is shown and the callback runs on whatever
     * thread delivers the response.
     */
    fun fetchLivePinPoints(
        activity: BaseActivity?,
        clubId: ClubId,
        courseId: CourseId?,
        callback: (List<CrowdSourcedLivePinPointEntry>?) -> Unit
    ) = activity.fetchLivePins(clubId, courseId, callback)

    /** The player has set a pin in this round. */
    fun hasPlayerPin(scoringContext: ScoringContext, playerIndex: Int): Boolean =
        scoringContext.hasSelfAdjustedHole(playerIndex)

    /** The player's first pin: every hole gets an entry (see fillSelfAdjustedHoles). */
    fun addPlayerPin(scoringContext: ScoringContext, playerIndex: Int) =
        scoringContext.fillSelfAdjustedHoles(playerIndex)

    /**
     * Adds an entry for this single hole only, and only if it has none.
     */
    fun updatePlayerPin(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) =
        scoringContext.addSelfAdjustedHole(playerIndex, holeIndex)

    /** Before a pin is kept, the once-a-round question about pin prompts (see checkPinPrompt). */
    fun submitPin(activity: BaseActivity, club2: Club2, localRoundId: LocalRoundId, finishCallback: ((Boolean) -> Unit)?) =
        activity.checkPinPrompt(club2, localRoundId, finishCallback)

    /**
     * Pin editing needs the map view found under the activity's view; without it, the callback
     * gets false at once, so callers still receive an answer.
     */
    fun openPinEdit(
        activity: BaseActivity,
        playerIndex: Int,
        holeIndex: Int,
        cameraPosition: CameraPosition? = null,
        finishCallback: ((Boolean) -> Unit)? = null
    ) {
        val mapView = getMapView(activity.view)
        if (mapView != null) {
            mapView.enterPinEdit(playerIndex, holeIndex, cameraPosition, finishCallback)
        } else {
            finishCallback?.invoke(false)
        }
    }

    /**
     * Lifecycle and loading hint are captured once when the request is built. The request is
     * submitted through RequestMerger. The callback receives the list, or null when the server
     * returns an exception or no data; both failure cases are also passed to
     * ApiManager.handleError.
     */
    fun BaseActivity?.fetchLivePins(
        clubId: ClubId,
        courseId: CourseId?,
        callback: (List<CrowdSourcedLivePinPointEntry>?) -> Unit
    ) {
        val getRequestData = GetCrowdSourcedLivePinPointsRequestData(clubId, courseId)
        val lifecycle = this?.lifecycle
        val loadingHint = this?.secondaryPresenter
        val request = CommonApiRequestUtil.createRequest(getRequestData)
        request.setApiRequestExecutor(null)
        RequestMerger.getInstance().submit(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest?) {
                val scope = lifecycle?.coroutineScope

                if (scope != null) {
                    // Lifecycle.coroutineScope runs on the main dispatcher and is cancelled when
                    // the lifecycle is destroyed, so UI work happens on the main thread and stops
                    // once the activity is gone.
                    scope.launch { loadingHint?.show() }
                } else {
                    loadingHint?.show()
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                // The hint is dismissed before branching, so every outcome hides it.
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        callback(null)
                    } else {
                        responseData as GetCrowdSourcedLivePinPointsResponseData
                        callback(responseData.livePinPoints)
                    }
                } else {
                    ApiManager.handleError(request, exception)
                    callback(null)
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                val scope = lifecycle?.coroutineScope

                if (scope != null) {
                    // If the scope is already cancelled, handleResponse and therefore the callback
                    // do not run.
                    scope.launch { handleResponse(request, response) }
                } else {
                    handleResponse(request, response)
                }
            }
        })
    }

    /**
     * Only a ScoringActivity takes part; any other activity gets null at once. onPinEditFinished
     * ignores its flag. It finishes directly when every hole has a custom pin, every hole has
     * strokes, or the stroke did not change; otherwise it refreshes live pins for the remaining
     * holes first.
     */
    fun handleStrokeChange(
        activity: BaseActivity,
        playerIndex: Int,
        holeIndex: Int,
        strokeChanged: Boolean,
        finishCallback: (ScoringContext?) -> Unit
    ) {
        if (activity is ScoringActivity) {
            val scoringContext = activity.livePin!!
            val onPinEditFinished = { _: Boolean ->
                if (allHolesHaveCustomPin(scoringContext, playerIndex) || allHolesHaveStrokes(scoringContext, playerIndex) || !strokeChanged) {
                    finishCallback(scoringContext)
                } else {
                    activity.requestLivePinPoints(scoringContext, playerIndex, finishCallback)
                }
            }
            // When the gate fails, no map editing happens, but the live pin refresh decision still
            // runs.
            if (!shouldShowLivePin(scoringContext, activity, playerIndex, holeIndex, true)) {
                onPinEditFinished(false)
                return
            }
            val lastRoundId = SharedPreferencesManager.getString3(showedConfirmDialogPref)
            val localRoundId = scoringContext.round.localId
            // The first time in a round, the player is asked before editing; on later strokes in
            // the same round, editing opens directly.
            if (lastRoundId != localRoundId.id) {
                showPinPromptDialog(
                    activity,
                    localRoundId,
                    playerIndex,
                    holeIndex
                ) { isPinEditPrompted ->
                    if (isPinEditPrompted) {
                        openPinEdit(activity, playerIndex, holeIndex, null, onPinEditFinished)
                    } else {
                        onPinEditFinished(false)
                    }
                }
                // The round id is stored as soon as the dialog is shown, not when a button is
                // tapped, so the prompt appears once per round whatever the answer.
                SharedPreferencesManager.put(showedConfirmDialogPref, localRoundId.id)
                return
            }
            openPinEdit(activity, playerIndex, holeIndex, null, onPinEditFinished)
            return
        }
        finishCallback(null)
    }

    /**
     * Counts holes whose entry has a middle green point; with no round it returns 0. For example,
     * in an 18-hole round with points on holes 3 and 7 only, it returns 2.
     */
    fun ScoringContext.countMiddleGreenHoles(playerIndex: Int = getCurrentPlayerIndex()): Int {
        val round = round ?: return 0
        var count = 0
        repeat(round.holeCount) { holeIndex ->
            if (round.getSelfAdjustedHole(playerIndex, holeIndex)?.middleGreenGeoPoint != null) {
                count++
            }
        }
        return count
    }

    /**
     * True as soon as any hole has an entry, with or without a point. The return inside repeat
     * leaves the whole function, because repeat is inline.
     */
    fun ScoringContext.hasSelfAdjustedHole(playerIndex: Int): Boolean {
        val round = round ?: return false
        repeat(round.holeCount) { holeIndex ->
            if (round.getSelfAdjustedHole(playerIndex, holeIndex) != null) {
                return true
            }
        }
        return false
    }

    /**
     * After fillSelfAdjustedHoles, any hole that still has no placed point makes this true.
     */
    private fun hasMissingMiddleGreen(round: Round, playerIndex: Int): Boolean {
        repeat(round.holeCount) { holeIndex ->
            val selfAdjustedHole = round.getSelfAdjustedHole(playerIndex, holeIndex)
            if (selfAdjustedHole != null && selfAdjustedHole.middleGreenGeoPoint == null) {
                return true
            }
        }
        return false
    }

    private fun isMissingMiddleGreen(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): Boolean {
        val round = scoringContext.round
        val adjustedHole = round?.getSelfAdjustedHole(playerIndex, holeIndex)
        return adjustedHole != null && adjustedHole.middleGreenGeoPoint == null
    }

    /**
     * False when there is no round. A round with zero holes gives true, because the loop never
     * runs.
     */
    private fun allHolesHaveCustomPin(scoringContext: ScoringContext, playerIndex: Int): Boolean {
        val round = scoringContext.round ?: return false
        repeat(round.holeCount) { holeIndex ->
            if (!hasCustomGreenPin(scoringContext, holeIndex, playerIndex)) {
                return false
            }
        }
        return true
    }

    /** The scoring map settled: the live pin guide is offered (it shows once, near the green). */
    fun onCameraIdle(activity: BaseActivity, mapView: MapView, scoringContext: ScoringContext, holeIndex: Int, pinMarker: Marker) =
        showLivePinGuide(activity, mapView, scoringContext, holeIndex, pinMarker)

    /**
     * Exits unless the activity is a ScoringActivity, the round is in the store, shared mode is
     * off, more than one round has been played, the guide was never shown, live pin points exist
     * for this player and hole, and the player is within 200 yards of the hole's finish point.
     */
    fun showLivePinGuide(
        activity: BaseActivity,
        mapView: MapView,
        scoringContext: ScoringContext,
        holeIndex: Int,
        greenMarker: Marker
    ) {
        val scoringActivity = activity as? ScoringActivity ?: return
        if (!scoringContext.isRoundInStore || scoringContext.isSharedMode || RoundManager.instance.getRoundPlayedCount() <= 1) return
        if (SharedPreferencesManager.getBooleanWithDefault(guideSpMeta, false)) return
        if (scoringActivity.livePin.round?.getCrowdSourcedLivePinPoints(scoringContext.getCurrentPlayerIndex(), holeIndex) == null) return

        val userLocation = LocationService.getCurrentLatLng()
        val pinLocation = mapView.currentHoleFinishPoint

        // The guide is only shown when the player is near the green
        if (userLocation.distanceInYards(pinLocation) >= 200) return

        // A 50dp empty view serves as a target the guide can point at, because a map marker is not
        // a View.
        val middleGreenMarkerView = View(activity).apply {
            layoutParams = LinearLayout.LayoutParams(dpToPxInt(50), dpToPxInt(50))
        }
        mapView.addView(middleGreenMarkerView)
        middleGreenMarkerView.positionViewAtLatLng(mapView.googleMap, greenMarker.position)

        // The distance tool is found by its tag. When it is absent or GONE, the guide points at
        // the tools button with the tools text instead.
        val distanceTool = activity.findViewById<LinearLayout>(ResourceIds2.scoringToolsLayout)!!.children.find { it.tag == ScoringTool.Tools_Distance_Arcsy }
        val toolView = if (distanceTool == null || distanceTool.visibility == View.GONE) activity.findViewById<View>(ResourceIds2.scoringToolsButton)!! else distanceTool
        val content = if (distanceTool == null || distanceTool.visibility == View.GONE) ResourceIds3.livePinGuideTools else ResourceIds3.livePinGuideDistance

        DisplayUtil.showGuideOnce(
            activity,
            guideSpMeta,
            arrayOf(middleGreenMarkerView to ResourceIds3.livePinGuideMarker,
                toolView to content)) {
            // When the guide finishes, the placeholder is removed so it does not stay on the map.
            middleGreenMarkerView.removeFromParent()
        }
    }
}
