package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import Qa.PlaysLikeUtil
import Za.defaultMarkerAnchor
import Za.positionViewOnMap
import Za.toLocation2
import android.annotation.SuppressLint
import android.content.Context
import android.view.inputmethod.EditorInfo
import app.resources.ResourceIds4
import app.resources.ServerConfig
import app.resources.buildAndShowBottomSheetDialog
import app.resources.colorText
import app.resources.formatString
import app.view.setBottomDrawableRes
import app.round.dialog.DialogDelegate
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getHoleGeoPoint
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.scoring.strokegained.bindRangeEditText
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.view.getStringFromContext
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.getTrimmedText
import app.ui.binding.ProfileEditBinding
import app.ui.binding.SmartTrackingControllerBinding
import app.view2.setOnSafeClickListener
import app.elevation.offsetGeoPoint
import activityresult.isOnGreen
import app.dialog3.toDp
import kotlin.jvm.internal.Ref

@SuppressLint("ViewConstructor")
class SmartTrackingControllerView(
    context: Context,
    private val scoringDataCollection: ScoringDataCollection,
    arenaParent: ArenaParent?,
    showSharedItemAlert: Boolean,
) : BaseStrokeGainedView(context, scoringDataCollection, arenaParent, showSharedItemAlert),
    RoundTrackingManager.TrackingListener, CameraMoveListener {

    private val binding: SmartTrackingControllerBinding

    private var trackingListener: RoundTrackingListener? = null

    companion object {
        private var animationEnabled = !ServerConfig.debugDisabled

        private val hasShownCourseIdsKey = SharedPreferencesManager.PrefKey.of(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )

        /**
         * Loaded from preferences once, on first use; a missing value gives an empty set.
         */
        private val courseIds: HashSet<CourseId> by lazy {
            hasShownCourseIdsKey.getSharedPreferencesValue(sharedPreferencesManager())
                ?.toHashSet() ?: hashSetOf()
        }

        /**
         * A null intent or a missing extra compares unequal, so this is false.
         */
        fun Context.isConfirmClubsSource(): Boolean =
            getActivity().intent?.getStringExtra("SOURCE_TAG") ==
                    "source_confirm_clubs"

        fun Context.isConfirmShotLocationsSource(): Boolean =
            getActivity().intent?.getStringExtra("SOURCE_TAG") ==
                    "source_confirm_shot_locations"
    }

    inner class StrokeEditor {

        private var previousState: ScoringState? = null

        private var editing = false

        private var binding: ProfileEditBinding? = null

        private fun bindStrokeDialog(
            binding: ProfileEditBinding,
            strokeRecord: StrokeRecord,
            onDismiss: (Boolean) -> Unit
        ) {
            // Requires a scoring context; the !! throws otherwise.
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
            // indexOf gives -1 when the record is not among this hole's on-green strokes, so
            // coerceAtLeast(0) maps it to 0 and the title shows the ordinal of 1 instead of 0.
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
                SmartTracking.showDialogDelayed(context) {
                    removeStroke(scoringContext, holeIndex, onDismiss)
                }
            }
            binding.prevIm.setOnSafeClickListener {
                onDismiss(false)
            }
            binding.nextTv.setOnSafeClickListener {
                onDismiss(true)
            }
            binding.inputEditText.setDistanceText(strokeRecord)
        }

        private fun removeStroke(
            scoringContext: ScoringContext,
            holeIndex: Int,
            onDismiss: ((Boolean) -> Unit)
        ) {
            val holeStrokeRecord = StrokeGainedManager.getHoleStrokeRecord(
                scoringContext,
                holeIndex
            )
            // Every on-green stroke is dropped from the temp list, not only the one being edited,
            // and a new ArrayList is assigned so the record holds a mutable list.
            val strokes = holeStrokeRecord.tempStrokeRecords.filterNot { it.isOnGreen }
            holeStrokeRecord.tempStrokeRecords = ArrayList(strokes)
            StrokeGainedManager.submitHoleStrokeRecordChange(
                scoringContext,
                holeIndex,
                holeStrokeRecord = holeStrokeRecord
            )
            // onDismiss(false) runs the dialog's dismiss listener path for "prev", which also
            // removes a newly created stroke, before the editor is hidden and the state returns to
            // SCORING.
            onDismiss(false)
            hideEditor()
            StrokeGainedManager.notifyScoringStateChanged(context, ScoringState.SCORING)
        }

        private fun showStrokeDialogAt(
            strokeRecord: StrokeRecord,
            isCreateType: Boolean,
            isFromShotList: Boolean
        ) {
            // The dialog is only built in the callback, after the camera has moved to the stroke's
            // start; the 260dp bottom offset keeps that point above the bottom sheet.
            cameraAnimateHelper.animateToHole(
                location = PlaysLikeUtil.locationToLatLng(strokeRecord.startLocation),
                bottomOffset = 260.toDp()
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
            val binding = ProfileEditBinding.inflate(context.inflaterOf())
            binding.showBottomViewDialog(
                this@SmartTrackingControllerView.binding.dialogLayout
            ) { dialog: DialogDelegate ->
                updateEditingState(this, scoringContext, holeIndex, strokeRecord, true)
                // set when the dialog is closed through "next" / "prev"
                val onNext = Ref.BooleanRef()
                // set when the dialog is closed to open the distance editor
                val onFind = Ref.BooleanRef()
                // Three exits: "next" saves the distance, "prev" or any other close discards a
                // newly created stroke, and tapping the input hands over to the edit dialog
                // without touching the stroke.
                dialog.setOnDismissListener {
                    updateEditingState(this, scoringContext, holeIndex, strokeRecord, false)
                    if (onNext.element) {
                        StatisticsUtil.trackSavePutt(false, 1)
                        // The manual flag is cleared before the start location is rewritten from
                        // the typed distance.
                        strokeRecord.distanceToHoleManualAssigned = false
                        // toInt throws if the text is empty or not a whole number; the field is
                        // disabled here, so its text only comes from setDistanceText.
                        val inputValue = inputEditText.text.toString().toInt()
                        // Metric input is used as metres; imperial input goes through
                        // feetToMeters, so offsetGeoPoint always receives metres.
                        val distance = if (UnitConversions.isMetricUnits()) {
                            inputValue.toDouble()
                        } else {
                            UnitConversions.feetToMeters(inputValue)
                        }
                        // The new start is derived from the hole point, the old start and the
                        // distance, so the stroke keeps its side of the hole.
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
                    // When the edit dialog takes over, its own dismiss reopens this dialog, so the
                    // scoring sheet is only shown once the flow really ends.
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
                inputLayout.setOnSafeClickListener {
                    showStrokeEditDialog(strokeRecord, isCreateType, isFromShotList)
                    // The flag has to be set before dismiss() so the dismiss listener skips the
                    // discard and hideEditor branch.
                    onFind.element = true
                    dialog.dismiss()
                }
                // Read-only here; the distance is typed in the dialog opened by tapping
                // inputLayout.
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
            // The binding is kept only while the dialog is shown and released on hide.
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
                // The tag records which stroke the marker view currently stands for.
                viewBinding.strokeMakerView.tag = strokeRecord
                // Showing requires a non-null map and start location, or the !! throws.
                positionViewOnMap(
                    viewBinding.strokeMakerView,
                    scoringDataCollection.map!!,
                    PlaysLikeUtil.locationToLatLng(strokeRecord.startLocation!!),
                    defaultMarkerAnchor()
                )
            }
            // Show highlights the stroke and returns early, so clearHighlight runs only on hide.
            val listener = trackingListener
            if (listener != null) {
                if (show) {
                    listener.highlightStroke(strokeRecord)
                    return
                }
                listener.clearHighlight()
            }
        }

        private fun showStrokeEditDialog(
            strokeRecord: StrokeRecord,
            isCreateType: Boolean,
            isFromShotList: Boolean
        ) {
            val scoringInfo = scoringDataCollection.scoringContext!!
            val holeNumber = scoringDataCollection.holeNumber
            val binding = ProfileEditBinding.inflate(context.inflaterOf())
            binding.buildAndShowBottomSheetDialog { dialog: BottomSheetDialog ->
                val distance = Ref.IntRef()
                // Starts from the current distance rounded up by ceilToInt, so an untouched "next"
                // keeps the stroke in place.
                distance.element = UnitConversions.ceilToInt(
                    StrokeGainedManager.getPlayerDistance(
                        strokeRecord,
                        scoringInfo,
                        holeNumber
                    )
                )
                // Only "next" sets this; any other close leaves the location unchanged, and both
                // paths reopen the stroke dialog.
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
                    // Runs on every close, so this dialog always returns to the map-centred stroke
                    // dialog.
                    showStrokeDialogAt(strokeRecord, isCreateType, isFromShotList)
                }
                // While the field is empty "next" is disabled, so the stored distance is never
                // saved from an empty field.
                inputEditText.bindRangeEditText(
                    initialValue = distance.element,
                    rangeSpecification = SmartTracking.getDistanceRange(),
                    onChangeListener = {
                        distance.element = it
                        val isEmpty = inputEditText.getTrimmedText().isNullOrEmpty()
                        nextTv.isEnabled = !isEmpty
                        nextTv.setBottomDrawableRes(
                            if (!isEmpty) ColorRes.accent else ColorRes.disabled
                        )
                    }
                )
                // Returning false leaves the action unconsumed, so the default IME handling for
                // done still runs after the click.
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

    }

    inner class RoundTrackingListener : RoundTrackingManager.TrackingListener {

        private val holder: Lazy<*>

        override fun onTrackingUpdated() {
            // Markers for the current hole are redrawn on every tracking update.
            showHoleMarkers(this@SmartTrackingControllerView.scoringDataCollection.holeNumber)
        }

    }
}
