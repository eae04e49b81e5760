package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.ServerConfig
import com.selvoza.framework.StringIds
import app.buildAndShowBottomSheetDialog
import app.resources.formatStyledArg
import com.google.android.gms.maps.model.CameraPosition
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromContext
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.school.indoor.applyPadding
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getCurrentHoleIndex
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.score.ScoreInputDialog
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import databinding.SmartTrackingControllerBinding
import databinding.StrokeCountBinding
import databinding.StrokeDistanceEditorBinding
import app.dialog2.SingleButtonDialog
import ext.toGeoPoint
import app.dialog3.toPixels
import mapmarker.computeLatLngAtAnchorPair
import mapmarker.geoPointToLocation
import mapmarker.getPinTipAnchor
import com.raldalin.i8birdies.R.color as ColorRes
import stroke.isPutt
import tracking.TrackingState
import app.view2.setOnSafeClickListener
import views.isVisible

class SmartTrackingControllerView : BaseStrokeGainedView,
    RoundTrackingManager.TrackingListener,
    CameraMoveListener {

    companion object {

        private val HAS_SHOWN_COURSE_IDS_KEY = SharedPreferencesManager.PrefKey.ofSet(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )

        /**
         * Animations are on by default only outside production.
         */
        private var animationEnabled: Boolean = !ServerConfig.isProduction

        private fun loadCourseIds(): HashSet<CourseId> = COURSE_IDS_FOR_MANY_STROKES.value

        /**
         * The answer is false when the activity has no intent or the extra is missing.
         */
        fun Context.isConfirmClubsSource(): Boolean =
            getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"

        fun Context.isConfirmShotLocationsSource(): Boolean =
            getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
    }

    private var trackingState: TrackingState? = null
    private var cameraPosition: CameraPosition? = null
    private var lastStrokeRecord: StrokeRecord? = null
    private var animatingToHole2 = false
    private var mapHelper: SingleButtonDialog? = null
    private val binding = SmartTrackingControllerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The cast fails on first use if this view is hosted by any other activity.
     */
    private val activity by lazy { context.getActivity() as OverlayTrackingActivity }
    private val mapController by lazy { MapController() }
    private val collection by lazy { ScoringDataCollection.reuse() }
    private val promptedHoleIndexes by lazy { HashSet<Int>() }
    private val holeTrackingListener: HoleTrackingListener? by lazy { HoleTrackingListener() }
    private val strokeEditor by lazy { StrokeEditor() }
    private var holeIndex = 0

    inner class StrokeEditor {
        private var previousScoringState: ScoringState? = null
        var isEditing = false
            private set
        private var editorBinding: StrokeDistanceEditorBinding? = null

        private fun showPuttCountDialog(strokeRecord: StrokeRecord, isCreateType: Boolean) {
            // A non-temp stroke closes the editor instead of opening the putt dialog.
            val isTemp = isTempStroke(collection, strokeRecord)
            if (!isTemp) {
                hide()
                return
            }
            // Without a scoring context, the editor is left open and no dialog is shown.
            val scoringContext = collection.scoringContext ?: return
            StrokeCountBinding.inflate(inflaterFromContext(context)).buildAndShowBottomSheetDialog { dialog ->
                var saved = false
                // Tapping outside does not close the sheet, so it is not dismissed by accident.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnDismissListener {
                    if (saved) {
                        ScoreEntryDialog.show(activity, scoringContext, scoringContext.getCurrentHoleIndex(),
                            collection.holeIndex)
                    }
                    hide()
                }
                val holeStrokeRecord = with(StrokeGainedUtil) {
                    scoringContext.getHoleStrokeRecord(collection.holeIndex)
                }
                val strokeRecords = if (isTemp) {
                    holeStrokeRecord.tempStrokeRecords
                } else {
                    holeStrokeRecord.strokeRecords
                }
                // Only putt records are counted. The !! throws if the record list, or any entry in
                // it, is null.
                val initialCount = sizeOrZero(strokeRecords!!.filter { isPutt(it!!) })
                // When creating, or when no putts exist yet, the dialog starts at 2.
                var selectedCount = if (initialCount > 0 && !isCreateType) initialCount else 2

                // Counts up to 4 are offered as buttons; a larger count is shown as its own single button.
                fun selectCount(count: Int) {
                    selectedCount = count
                    othersTv.setText(if (count > 4) StringIds.othersSelectedLabel else StringIds.othersLabel)
                    val current = selectedCount
                    val numbers: List<Int> = if (current > 4) {
                        Lists.newArrayList(current)
                    } else {
                        (1..4).toList()
                    }
                    addOrUpdateListViews(numberLayout, numbers, { _ ->
                        context.createTv(17, isBold = true) {
                            setCornerRadius(toPixels(8))
                            layoutParams = LinearLayout.LayoutParams(-1, -1, 1.0f)
                            applyPadding(bottom = ColorRes.numberItem)
                            setOnSafeClickListener { selectCount(count) }
                        }
                    }, { view, number, _ ->
                        val textView = view as TextView
                        textView.text = number.toString()
                        textView.isSelected = number == selectedCount
                        // The click listener is reset on every bind so it uses this row's number,
                        // not the count captured when the view was first created.
                        textView.setOnSafeClickListener { selectCount(number) }
                    })
                }

                othersTv.setOnSafeClickListener {
                    val title = formatStyledArg(StringIds.puttCountTitle,
                        scoringContext.getRawHoleIndex(collection.holeIndex).toString())
                    // Counts above the four buttons come from this picker, which starts at 1 and
                    // allows at most 20.
                    ScoreInputDialog(context, title, maxValue = 20, initialValue = 1,
                        onSelected = { count -> selectCount(count) }).show()
                }
                prevIm.setOnSafeClickListener { dialog.dismiss() }
                saveTv.setOnSafeClickListener {
                    // This is set before dismiss so the dismiss listener reopens the score entry
                    // dialog. Closing through prevIm leaves it false.
                    saved = true
                    // Delta is measured against the putt count shown when the dialog opened. A
                    // zero delta writes nothing, but the save is still tracked and the dialog
                    // still closes.
                    val delta = selectedCount - initialCount
                    if (delta != 0) {
                        checkMapViewReadyThen {
                            val mapView = this
                            with(StrokeGainedUtil) {
                                // Strokes are read and written for the map view's hole index, not
                                // for collection.holeIndex.
                                val holeIndex = mapView.holeIndex
                                val record = scoringContext.getHoleStrokeRecord(mapView.holeIndex)
                                if (delta > 0) {
                                    // New putts get distances 3 units apart, kept between 1 and 7.
                                    var displayDistance = (delta - 1) * 3 + 1
                                    // Worked example for delta 3: the start is (3 - 1) * 3 + 1 =
                                    // 7, so the putts get 7, 4 and 1. For delta 4 the start is 10,
                                    // capped to 7, and the putts get 7, 4, 1 and 1.
                                    val added = (1..delta).toList().map {
                                        val clamped = displayDistance.coerceAtMost(7).coerceAtLeast(1)
                                        // The clamped value is in the user's display unit. It is
                                        // converted to meters only for imperial users, because
                                        // stored distances are in meters.
                                        val distance = (if (UnitConversions.isMetricUnits()) clamped
                                            else UnitConversions.feetToMeters(clamped)).toDouble()
                                        val stroke = createStrokeRecord(scoringContext, mapView.holeIndex, true,
                                            isTemp, mapView, distance)
                                        // The next distance steps down from the clamped value
                                        // rather than the raw one, so once the start is capped at
                                        // 7 the later putts still come out as 4 and 1.
                                        displayDistance = clamped - 3
                                        stroke
                                    }
                                    record.tempStrokeRecords.addAll(added)
                                } else {
                                    record.tempStrokeRecords = record.tempStrokeRecords.take(selectedCount)
                                }
                                scoringContext.saveHoleStrokeRecord(holeIndex, holeStrokeRecord = record)
                            }
                        }
                    }
                    StatisticsUtil.trackPuttCountSaved(false, selectedCount)
                    dialog.dismiss()
                }
                selectCount(selectedCount)
            }
        }

        private fun EditText.showDistanceOf(strokeRecord: StrokeRecord) {
            val scoringContext = collection.scoringContext!!
            setText(UnitConversions.metersToDisplay(
                StrokeGainedUtil.getDistanceToHole(strokeRecord, scoringContext, collection.holeIndex)
            ).toString())
            // The cursor is placed after the last digit.
            setSelection(text.length)
        }

        private fun updateEditing(isEditing: Boolean) {
            this.isEditing = isEditing
            setVisible(binding.controllerLayout, isEditing)
            val listener = holeTrackingListener
            if (listener != null) {
                if (isEditing) {
                    listener.onEditingStarted()
                    // The return keeps onEditingFinished from also firing when editing starts.
                    return
                }
                listener.onEditingFinished()
            }
        }

        fun showEditor(strokeRecord: StrokeRecord, isCreateType: Boolean, isFromShotList: Boolean) {
            // The previous state is kept so hide() restores the controller and content only if the
            // user came from STROKE_GAINED.
            previousScoringState = collection.scoringState
            updateEditing(true)
            setVisible(binding.contentLayout, false)
            StrokeGainedUtil.switchScoringState(context, ScoringState.STROKE_GAINED)
            val scoringContext = collection.scoringContext!!
            val hasAdjustedGreen = scoringContext.round.getAdjustedMiddleGreenGeoPoint(
                scoringContext.getCurrentHoleIndex(), collection.holeIndex) != null
            // The auto-lie guide is shown first only for a temp stroke on a hole with no adjusted
            // green that has not been prompted yet. The editor opens after the guide.
            if (isTempStroke(collection, strokeRecord) && !hasAdjustedGreen &&
                !promptedHoleIndexes.contains(collection.holeIndex)) {
                showAutoLieGuide { openEditor(strokeRecord, isCreateType, isFromShotList) }
                return
            }
            openEditor(strokeRecord, isCreateType, isFromShotList)
        }

        fun hide() {
            // Calling this again when not editing does nothing.
            if (isEditing) {
                updateEditing(false)
                if (previousScoringState == ScoringState.STROKE_GAINED) {
                    setVisible(binding.controllerLayout, true)
                    setVisible(binding.contentLayout, true)
                    mapController.moveCameraToHole(collection.holeIndex)
                }
                updateStrokeMarker()
            }
        }

        fun showFirstPuttHint() {
            if (isStrokeMarkerEnabled()) {
                val strokeMakerView = binding.strokeMakerView
                if (isVisible(strokeMakerView)) {
                    StatisticsUtil.trackGuideShown("first putt")
                    val markerImage = binding.strokeMarkerImageView
                    (markerImage.tag as? ObjectAnimator)?.cancel()
                    // The marker moves up by toPixels(15) and back to rest over 800 ms.
                    val animator = ObjectAnimator.ofFloat(markerImage, "translationY",
                        0.0f, -toPixels(15).toFloat(), 0.0f).setDuration(800L)
                    animator.start()
                    markerImage.tag = animator
                }
            }
        }

        fun updateStartLocationFromMarker() {
            val strokeMakerView: View = binding.strokeMakerView
            if (isStrokeMarkerEnabled() && isVisible(strokeMakerView)) {
                val editor = editorBinding
                if (editor != null) {
                    // The marker's tag carries the stroke being placed. Any other tag is ignored.
                    val record = strokeMakerView.tag as? StrokeRecord
                    if (record != null) {
                        // The manual flag is cleared because the distance now follows the marker
                        // location.
                        record.setDistanceToHoleManualAssigned(false)
                        val map = collection.map!!
                        // The location is taken at the pin tip anchor, not at the view's center.
                        record.setStartLocation(geoPointToLocation(
                            computeLatLngAtAnchorPair(strokeMakerView, map, getPinTipAnchor()).toGeoPoint()))
                        editor.inputEditText.showDistanceOf(record)
                    }
                }
            }
        }
    }
}
