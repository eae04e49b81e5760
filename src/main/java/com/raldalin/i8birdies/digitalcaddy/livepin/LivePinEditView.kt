/*
 * Shows an overlay on the map where a player drags a live pin onto the green of one hole and then
 * saves it. open() records the prior scoring state and camera, hides the map's markers, tilts the
 * camera toward the flag marker and places the pin views there; premium users may also get a green
 * overlay loaded in a coroutine. The confirm button validates the dragged point, submits a
 * self-adjusted hole, plays a loading animation and finishes after 1500 ms without calling
 * LivePin. The close button goes through LivePin.submitPin instead, then adds or updates the
 * player's pin before finishing. Finishing restores the saved state and camera, calls
 * finishCallback and then reset(), which detaches the view and drops the callback, so the view
 * must be opened again, after rebind() if the round context changed.
 */
package com.raldalin.i8birdies.digitalcaddy.livepin

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getGreenSlopeResource
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.isGreen3DAvailable
import com.raldalin.i8birdies.scoring.green3d.Green3DManager
import com.raldalin.i8birdies.scoring.green3d.addGreen2DOverlay
import com.raldalin.i8birdies.scoring.green3d.hasGreen2D
import com.raldalin.i8birdies.scoring.strokegained.ScoringListenerAdapter
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.geo.toGeoPoint
import app.ui.binding.LottieActionBinding
import app.geo.distanceBetweenGeoPoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import app.elevation.buildCameraPositionWithTilt
import app.marker.drag.computeLatLngAtAnchorPair
import app.marker.drag.getFallbackAnchor
import app.marker.drag.positionViewAtLatLng
import app.marker.drag.positionViewAtLatLngPair
import com.google.android.gms.maps.model.GroundOverlay
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import res.applySpanRange
import app.resources.setSafeClickListener
import com.raldalin.i8birdies.R.drawable as BackgroundIds
import app.view.applyWindowInsets
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getStringFromContext
import app.view.removeFromParent
import app.view.setGone
import app.view.setVisible
import app.view.toColor

/**
 * Constructor values are vars so one instance can be reused across holes through rebind().
 */
class LivePinEditView(
    context: Context,
    private var mapView: MapView,
    private var scoringContext: ScoringContext,
    private var playerIndex: Int,
    private var holeIndex: Int,
    private var finishCallback: ((Boolean) -> Unit)?
) : ConstraintLayout(context, null, 0), ScoringListenerAdapter {

    /**
     * Inflated with this view as parent, so the layout's children live inside this
     * ConstraintLayout.
     */
    private val binding = LottieActionBinding.inflate(inflaterFromView(this), this)
    /**
     * Scoring state handed back to the map on finish; stays SCORING until open() sets it.
     */
    private var scoringState = ScoringState.SCORING
    /**
     * Camera restored on finish; cleared by reset().
     */
    private var savedCameraPosition: CameraPosition? = null
    /**
     * Green overlay added by the load coroutine; removed in cancelPendingLoad().
     */
    private var pendingLoad: GroundOverlay? = null
    private var loadJob: Job? = null

    init {
        binding.closeBtn.setSafeClickListener {
            confirmPin()
        }
        binding.confirmBtn.setSafeClickListener {
            // canConfirmPin() shows an alert and returns false when the pin is too far from the
            // hole; on success it has already submitted the new green point.
            if (!canConfirmPin()) return@setSafeClickListener

            binding.lottieAnimationView.setVisible()
            binding.lottieAnimationView.playAnimation()
            binding.pinFlag.setImageResource(scoringContext.getGreenSlopeResource(holeIndex))
            binding.pinFlagPoint.setGone()
            StatisticsUtil.trackSavePinPosition(
                scoringContext.club2,
                scoringContext.courseId,
                scoringContext.getRawHoleIndex(holeIndex),
                scoringContext.hasLivePinsForAllHoles(playerIndex),
            )
            // Switches the button to a non-clickable loading state so the pin cannot be confirmed
            // again while the 1500 ms finish delay runs.
            binding.closeBtn.setGone()
            binding.confirmBtn.setBackgroundColor(Colors.livepin_confirmed_bg.toColor())
            binding.confirmBtn.setText(Strings.marker_loading.getStringFromContext())
            binding.confirmBtn.setDrawableResourceWithSize(0, Drawables.livepin_loading, 16.dpToPxInt, 12.dpToPxInt)
            binding.confirmBtn.isClickable = false
            // isPinEdit skips LivePin.submitPin and lets the animation play for 1500 ms before the
            // map state is restored.
            confirmPin(isPinEdit = true, delay = 1500L)
        }
        // Two-line tip: a span-styled title, then the submit label.
        binding.tipsBg.text = SpannableStringBuilder(
            Strings.livepin_tips_title.getStringFromContext().applySpanRange()
        ).append("\n").append(Strings.livepin_submit_label.getAppString(""))
        applyWindowInsets()
    }

    /**
     * Only swaps references; UI, saved camera and scoring state are left as they are until open()
     * runs again.
     */
    fun rebind(
        mapView: MapView,
        scoringContext: ScoringContext,
        playerIndex: Int,
        holeIndex: Int,
        finishCallback: ((Boolean) -> Unit)?
    ) {
        this.mapView = mapView
        this.scoringContext = scoringContext
        this.playerIndex = playerIndex
        this.holeIndex = holeIndex
        this.finishCallback = finishCallback
    }

    fun confirmPin(
        isPinEdit: Boolean = false,
        delay: Long = -1L
    ) {
        // A detached view has already finished, so a late close or confirm does nothing.
        if (parent == null) return
        if (isPinEdit) {
            finishAfter(isPinEdit = true, delay = delay)
            return
        }

        // Read before submitting, because the callback adds the pin and would change the answer;
        // it picks add versus update.
        val isNewPin = !LivePin.hasPlayerPin(scoringContext, playerIndex)
        // The cast throws if the hosting activity is not a BaseActivity.
        val activity = context.getActivity() as BaseActivity
        LivePin.submitPin(activity, scoringContext.club2, scoringContext.round.localId) {
            if (isNewPin) {
                LivePin.addPlayerPin(scoringContext, playerIndex)
            } else {
                LivePin.updatePlayerPin(scoringContext, playerIndex, holeIndex)
            }
            // Finishing happens only inside the submit callback.
            finishAfter(isPinEdit = false, delay = delay)
        }
    }

    override fun onLoaded() {
        // Once loading completes, confirm is disabled and the tips are hidden; onError re-enables
        // confirm.
        binding.confirmBtn.isClickable = false
        binding.tipsBg.setGone()
    }

    override fun onError() {
        binding.confirmBtn.isClickable = true
    }

    fun open(
        preState: ScoringState,
        preCameraPosition: CameraPosition?,
        action: () -> Unit
    ) {
        scoringState = preState
        // With no camera passed in, the current map camera becomes the one restored on finish.
        savedCameraPosition = preCameraPosition ?: mapView.googleMap.cameraPosition

        val ball = mapView.markersLines.flagMarker.position
        var target = mapView.markersLines.targetMarker.position
        // If target and flag marker coincide, the bearing between them is undefined, so the
        // fallback marker gives the direction.
        if (ball == target) target = mapView.markersLines.fallbackMarker.position
        mapView.markersLines.targetMarker.setVisible(false)
        mapView.markersLines.fallbackMarker.setVisible(false)
        mapView.markersLines.flagMarker.setVisible(false)
        // Places the flag views by projecting the flag position to the screen, so it runs only
        // after the camera animation ends or is cancelled; the caller's action runs first.
        fun addFlagToMap(action: () -> Unit) {
            action()
            binding.pinFlag.positionViewAtLatLngPair(mapView.googleMap, ball, getFallbackAnchor())
            binding.pinFlagPoint.positionViewAtLatLng(mapView.googleMap, ball, 0.5f, 0.5f)
        }

        // The camera centres on the flag position and turns to the bearing from the target to the
        // flag.
        val cameraPosition = buildCameraPositionWithTilt(
            ball,
            LatLngGeoUtils.bearingBetween(target, ball).toFloat(),
            20.6f
        )

        mapView.googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            500,
            object : GoogleMap.CancelableCallback {
                // The tips are shown only when the animation completes, not when it is cancelled.
                override fun onFinish() {
                    addFlagToMap(action)
                    binding.tipsBg.setVisible()
                }

                override fun onCancel() {
                    addFlagToMap(action)
                }
            })

        // Clears the loading look a previous confirm left on the reused button.
        showPinFlag()
        binding.closeBtn.setVisible()
        binding.confirmBtn.setBackgroundResource(BackgroundIds.livepin_confirm_bg)
        binding.confirmBtn.setText(Strings.livepin_confirm.getStringFromContext())
        binding.confirmBtn.setDrawable(0, null)
        binding.confirmBtn.isClickable = true

        // Premium users get the green overlay when it is available and enabled
        val rawHoleIndex = scoringContext.getRawHoleIndex(holeIndex)
        // Drops any overlay or load from an earlier open so overlays never stack.
        cancelPendingLoad()
        if (IabManager.instance.isPremium()) {
            // Without a lifecycle owner no overlay is loaded.
            findViewTreeLifecycleOwner()?.let { owner ->
                loadJob = owner.lifecycle.coroutineScope.launch {
                    // Three gates in order: the hole supports 3D green, a 2D overlay exists, and
                    // the heatmap preference (default true) is on.
                    if (!scoringContext.isGreen3DAvailable(rawHoleIndex)) return@launch
                    val hasOverlay = scoringContext.hasGreen2D(rawHoleIndex)
                    if (!hasOverlay) return@launch

                    val heatmapSelectShown = SharedPreferencesManager.instance
                        .getBooleanWithDefault(Green3DManager.heatmapSelectKey(), true)
                    if (!heatmapSelectShown) return@launch

                    // Stored so a later cancel or detach can remove it from the map.
                    pendingLoad = scoringContext.addGreen2DOverlay(
                        mapView.googleMap, rawHoleIndex,
                    )
                }
            }
        }
        StatisticsUtil.trackViewPinPosition(scoringContext.club2, scoringContext.courseId, rawHoleIndex)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.requestApplyInsets(binding.confirmBtn)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the overlay coroutine and removes its overlay when the view leaves the window.
        cancelPendingLoad()
    }

    /**
     * Returns the view to its idle state for reuse; nulling the callback means a stray later
     * finish cannot notify the old caller.
     */
    private fun reset() {
        removeFromParent()
        cancelPendingLoad()
        savedCameraPosition = null
        binding.tipsBg.setVisible()
        binding.lottieAnimationView.setGone()
        finishCallback = null
    }

    /**
     * The callback runs before reset(), which nulls it; reversing them would lose the
     * notification.
     */
    private fun finishAfter(isPinEdit: Boolean, delay: Long) {
        mapView.applyScoringStateDelayed(
            scoringState,
            delay,
            isPinEdit,
            savedCameraPosition
        ) {
            finishCallback?.invoke(isPinEdit)
            reset()
        }
    }

    private fun showPinFlag() {
        // Restores the flag image that confirm replaces with the slope image.
        binding.pinFlag.setImageResource(Drawables.livepin_flag)
        binding.pinFlagPoint.setVisible()
    }

    private fun cancelPendingLoad() {
        // The job is cancelled before the overlay is removed, so a running load cannot store a new
        // overlay after cleanup.
        loadJob?.cancel()
        loadJob = null
        pendingLoad?.remove()
        pendingLoad = null
    }

    private fun canConfirmPin(): Boolean {
        // The map point under the flag view's anchor, that is, where the player dragged the pin.
        val newPin = binding.pinFlag.computeLatLngAtAnchorPair(mapView.googleMap, getFallbackAnchor()).toGeoPoint()

        val hole = mapView.currentHoleOriginFinishPoint
        // Points over 30 yards from the hole's finish point are rejected: 25 m is about 27.3 yards
        // and passes, 30 m is about 32.8 yards and fails. With no finish point the check is
        // skipped.
        if (hole != null && UnitConverter.metersToYards(distanceBetweenGeoPoints(newPin, hole.toGeoPoint())) > 30.0) {
            DialogUtil.showAlertWithButtonResource(
                context.getActivity(),
                Strings.livepin_on_tee,
                Strings.tournament_control_header_button_got_it
            ) { dialog, _ ->
                dialog.dismiss()
            }
            return false
        }

        // Only the middle-of-green point is set on the submitted hole.
        val selfAdjustedHole = SelfAdjustedHole()
        selfAdjustedHole.middleGreenGeoPoint = newPin
        StrokeGainedUtil.submitSelfAdjustedHole(scoringContext, holeIndex, selfAdjustedHole)
        return true
    }
}
