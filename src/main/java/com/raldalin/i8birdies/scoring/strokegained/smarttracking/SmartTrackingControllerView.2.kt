package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.api.start
import com.selvoza.framework.getActivity
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getHoleLocation
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds
import app.resources.ServerConfig
import com.selvoza.framework.StringIds
import app.resources.applyColorResourceSpan
import databinding.ConfirmClubDialogBinding
import app.ui.binding.ScorecardCellBinding
import app.ui.binding.StrokeGainedBinding
import app.round.dialog.DialogDelegate
import lazyinit.LazyFactory
import lazyinit.LazyValue
import activityresult.clampHoleIndex
import activityresult.isOnGreen
import app.view2.setOnSafeClickListener
import app.dialog3.postDelayedRun
import com.raldalin.i8birdies.R.color as ColorRes
import viewext.isVisible
import app.view.setBottomDrawableRes

class SmartTrackingControllerView : BaseStrokeGainedView(), RoundTrackingManager.TrackingListener, CameraMoveListener {

    private val binding: StrokeGainedBinding

    private var bindingAction: (StrokeGainedBinding.() -> Unit)? = null

    private val activityLazy: LazyValue<OverlayTrackingActivity>

    private val activeMarkerLazy: LazyValue<CameraAnimateHelper>

    private val animatorLazy: LazyValue<ConfirmClubDialogBinding>

    private val courseIdSet: LazyValue<HashSet<Int>>

    private val compassView: LazyValue<ImageView>

    private val ballIcon: LazyValue<GuidePageHelper>

    private val distanceIcon: LazyValue<TextView?>

    private var trackingListener: RoundTrackingListener? = null

    private var cameraPosition: CameraPosition? = null

    private var stickEntries: List<StickEntry>? = null

    private var lastStrokeRecord: StrokeRecord? = null

    private var bottomDialog: DialogDelegate? = null

    private var controller: StrokeEditor? = null

    private var animatingToHole: Boolean = false

    private var isConfirmMode: Boolean = false

    private var animatingToHole2: Boolean = false

    private var currentHoleIndex: Int = 0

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

    // Sends the changed "include in true distance" flag and stores the confirmed club on the saved stroke.
    private fun saveConfirmedClub(
        showIncludeInTrueDistance: Boolean,
        shot: Shot?,
        dialogBinding: ConfirmClubDialogBinding,
        holeIndex: Int,
        strokeRecord: StrokeRecord,
    ) {
        // When showIncludeInTrueDistance is true, shot must be non-null. The !! throws before any
        // request is sent or any stroke is saved.
        if (showIncludeInTrueDistance) {
            shot!!
            // A request is sent only when the checkbox differs from the shot's current flag. An
            // unchanged flag costs no call.
            if (shot.isIncludeInTrueDistance != dialogBinding.includeInTrueDistanceCb.isChecked) {
                CommonApiRequestUtil.updateIncludeInTrueDistance(
                    UpdateIncludeInTrueDistanceRequestData(shot.id, dialogBinding.includeInTrueDistanceCb.isChecked)
                ).start {
                    // The local flag is set inside the callback passed to start, not before the
                    // request is made.
                    shot.isIncludeInTrueDistance = dialogBinding.includeInTrueDistanceCb.isChecked
                }
            }
        }
        with(StrokeGainedUtil) {
            // The stroke is matched by localStrokeId. If no saved record matches, nothing is
            // tracked or saved.
            val savedRecord = collection.scoringContext!!
                .findStrokeRecord(holeIndex, localStrokeId = strokeRecord.localStrokeId)
            if (savedRecord != null) {
                StatisticsUtil.trackConfirmClub(
                    getShotLieName(strokeRecord.shotLie),
                    strokeRecord.penalties,
                    formatStrokeStick(strokeRecord),
                    if (shot != null) dialogBinding.includeInTrueDistanceCb.isChecked else null,
                    strokeRecord.distanceToHoleInMeters,
                    true,
                )
                copyStrokeData(savedRecord, strokeRecord)
                collection.scoringContext!!.saveStrokeRecord(holeIndex, savedRecord)
            }
        }
    }

    private fun onZoomViewClick() {
        // The zoom view's tag decides the action. With the green-mode icon it zooms to the green,
        // otherwise it zooms to the hole.
        if (binding.zoomView.tag == ResourceIds.greenModeIcon) {
            StatisticsUtil.logEvent("enable_green_mode", Bundle())
            cameraAnimateHelper.animateToGreen()
        } else {
            StatisticsUtil.trackZoomToHole()
            cameraAnimateHelper.animateToHole(collection.holeNumber)
        }
    }

    private fun StrokeGainedBinding.bindHoleNavigation(holeIndex: Int) {
        val scoringContext = collection.scoringContext!!
        // The hole index is clamped to the round's range before the hole record is read.
        val adjustedHoleIndex = scoringContext.round.clampHoleIndex(holeIndex)
        with(StrokeGainedUtil) {
            // Buttons are rebound only while the hole still needs shot location confirmation.
            // Otherwise earlier texts and listeners stay.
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
                    // The confirm flag is cleared before the next hole is prepared, so that step
                    // already sees this hole as confirmed.
                    scoringContext.updateHoleStrokeRecord(adjustedHoleIndex) { it.isNeedConfirmShotLocation = false }
                    // The next index is capped at the last hole. With 18 holes, adjusted index 17
                    // gives 18, which is capped to 17, so the last hole is prepared again instead
                    // of going out of range.
                    prepareHoleState((adjustedHoleIndex + 1).coerceAtMost(scoringContext.round.holeCount - 1))
                }
            }
        }
    }

    private fun updateDistanceToPin(strokeRecord: StrokeRecord) {
        // On the green the distance layout is neither filled nor hidden here, so it keeps its
        // previous visibility.
        if (!strokeRecord.isOnGreen()) {
            binding.distanceToPinLayout.setVisible(true)
            val text = SpannableStringBuilder()
                .append("&".applyColorResourceSpan(ResourceIds.pinIcon))
                .append("  ")
                .append(
                    with(StrokeGainedUtil) {
                        strokeRecord.formatStrokeDistance(
                            holeCoordinates = collection.scoringContext!!.getHoleLocation(collection.holeNumber),
                            primaryTextSize = 28,
                            secondaryTextSize = 14,
                        )
                    }
                )
            binding.distanceToPinTv.text = text
        }
    }

    private fun updateRevertVisibility() {
        collection.scoringContext?.let { scoringContext ->
            val holeIndex = collection.holeNumber
            // The revert button shows only when all of these hold: state is stroke-gained or
            // scoring, no dialog is open, stroke gain mode is on, and the last moved stroke still
            // exists on this hole.
            val shouldShow = (collection.scoringState.isStrokeGainedOrScoring() && !isDialogVisible()) &&
                with(StrokeGainedUtil) {
                    scoringContext.isStrokeGainMode() &&
                        scoringContext.getStrokeRecords(holeIndex).any { record ->
                            record.localStrokeId == lastStrokeRecord?.localStrokeId
                        }
                }
            (if (collection.scoringState == ScoringState.STROKE_GAINED) binding.revertPinTv else revertViewInGps)?.let { revertView ->
                revertView.setVisible(shouldShow)
                revertView.setOnSafeClickListener {
                    StatisticsUtil.logEvent("revert_pin_move", Bundle())
                    lastStrokeRecord?.let { strokeRecord ->
                        with(StrokeGainedUtil) {
                            val savedRecord = scoringContext
                                .findStrokeRecord(holeIndex, localStrokeId = strokeRecord.localStrokeId)
                            if (savedRecord != null) {
                                // Only startLocation and strokeTimestamp are written back from
                                // lastStrokeRecord. Other fields keep their current saved values.
                                savedRecord.startLocation = strokeRecord.startLocation
                                savedRecord.strokeTimestamp = strokeRecord.strokeTimestamp
                                scoringContext.saveStrokeRecord(holeIndex, savedRecord)
                            }
                        }
                    }
                    // The selection is cleared even when lastStrokeRecord is null or no saved
                    // record matches.
                    clearSelectedRecord()
                }
            }
        }
    }

    private fun refreshScoringInfo() {
        binding.windControl.refresh(
            collection.scoringContext,
            collection.scoringState,
            collection.holeNumber,
            collection.weather,
            cameraPosition,
        )
    }

    private fun ScorecardCellBinding.bindHoleViews(scoringContext: ScoringContext, holeIndex: Int) {
        editPinTv.setOnSafeClickListener {
            showBottomDialog {
                cameraAnimateHelper.animateToHole(collection.holeNumber)
            }
        }
        // Pen icons and the hole and score handlers are added only when the activity was opened
        // with the confirm-clubs source tag.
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

    private fun backToScoringAndShowScore(scoringContext: ScoringContext) {
        StatisticsUtil.trackBackToScoringClick()
        goBack()
        // The dialog opens 100 ms after the back navigation. It reads collection.holeNumber when
        // it runs, not at click time.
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
        if (hasNextHole) {
            // Leaves the page before showing the next hole.
            goBack()
            // The index is not clamped. hasNextHole must be true only when another hole exists.
            val nextHoleIndex = holeIndex + 1
            StrokeGainedUtil.showHole(context, nextHoleIndex)
            StatisticsUtil.trackHoleChange(scoringContext, "finish_hole", holeIndex, nextHoleIndex)
        } else {
            StatisticsUtil.trackFinishRound("gps_page", scoringContext)
            val round = scoringContext.round
            // Imported rounds only close the activity, and other rounds go through finishRound.
            // goBack runs in both cases.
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

    private fun updateZoomView() {
        when {
            // Animating to the hole resets currentHoleIndex to 0 and shows the green-mode icon.
            // Values from 1 to 9 leave the icon unchanged.
            animatingToHole -> {
                currentHoleIndex = 0
                binding.zoomView.setTaggedImageResource(ResourceIds.greenModeIcon)
            }

            currentHoleIndex >= 10 -> {
                binding.zoomView.setTaggedImageResource(ResourceIds.holeViewIcon)
            }
        }
        // The GPS zoom view copies the main view's drawable and forwards clicks to it, so both
        // buttons run the same logic. This happens only while it is visible.
        zoomViewInGps.let { zoomView ->
            if (zoomView.isVisible) {
                zoomView.setImageDrawable(binding.zoomView.drawable)
                zoomView.setOnSafeClickListener {
                    binding.zoomView.performClick()
                }
            }
        }
    }

    private fun isDialogVisible(): Boolean {
        // The dialog counts as visible only in the STROKE_GAINED state.
        return collection.scoringState == ScoringState.STROKE_GAINED && binding.dialogLayout.isVisible
    }

    private fun goBack() {
        // Follows the activity's own back handling rather than closing this view directly.
        activity.onBackPressed()
    }

    companion object {
        private val hasShownCourseIdsKey = SharedPreferencesManager.Key.ofCollection(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java,
        )

        private val courseIds: LazyValue<HashSet<CourseId>> = LazyFactory.create { createCourseIds() }

        private var debuggable = !ServerConfig.isProduction

        private val shownCourseIds: HashSet<CourseId>
            get() = courseIds.value

        fun Context.isConfirmClubsSource(): Boolean {
            // A missing intent or SOURCE_TAG extra gives false.
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }

}
