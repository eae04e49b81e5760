/*
 * Regenerates, edits and removes the strokes recorded for one hole during smart tracking.
 * recordHoleStrokes runs a HoleStrokeEstimator through recommendStrokes, which fills in each
 * stroke's condition, elevation, distance to the green, lie, stick and category. It then writes
 * the result into the context's hole record and submits it. The removal paths first record an
 * excluded location or trim the stroke list, then rerun that same pipeline. showShotDetailDialog
 * edits a deep copy of one stroke in a bottom sheet and hands the copy to updateStrokeInfo on
 * save. The map-title helpers share one per-round cache of holes whose green the player has
 * reached. Top-level functions forward tracked points to round tracking and pick a shot's aim
 * target.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import com.raldalin.i8birdies.roundtracking.PlayerInteraction
import com.raldalin.i8birdies.roundtracking.SpaceTime
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.view2.setOnSafeClickListener
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.addOrUpdateChildViewsWithBing as addOrUpdateBindingViews
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.allChildViews
import com.selvoza.framework.api.start
import com.selvoza.framework.getBindingInflater
import com.selvoza.framework.inflaterFromContext as getInflater
import com.selvoza.framework.inflaterOf as getViewInflater
import com.selvoza.framework.getRootView
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.toActivity
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.digitalcaddy.ManualCondition
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.LocationRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.TrueDistanceHelper
import com.raldalin.i8birdies.digitalcaddy.bag.stickNameWithOrder
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.getCameraCenter
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.manager.matchesStickTypeAndNumber
import com.raldalin.i8birdies.manager.toStickTypeAndNumber
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundRoute
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.roundtracking.filter as filterPlayAreas
import com.raldalin.i8birdies.roundtracking.lieAt
import com.raldalin.i8birdies.roundtracking.strokerecommender.SmartScoreData
import com.raldalin.i8birdies.school.indoor.applyToggleStyle
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.canAutoTrack
import com.raldalin.i8birdies.scoring.getGreenNameForPlayer
import com.raldalin.i8birdies.scoring.getCourseHole as getHole
import activityresult.getHoleNumber
import com.raldalin.i8birdies.scoring.getMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.getCourseHole
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.greenName
import com.raldalin.i8birdies.roundtracking.AttackTargetUtil
import com.raldalin.i8birdies.scoring.getGreenLocation
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.isSmartTrackingOn
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.bindRangeEditText
import com.raldalin.i8birdies.scoring.strokegained.classic.formatDistanceText
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.findMapView
import com.raldalin.i8birdies.scoring.widget.tools.isSwitchOn
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ceilToInt
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.UnitConversions.feetToMeters
import com.raldalin.i8birdies.util.isMetricUnits
import com.raldalin.i8birdies.util.roundDistance
import com.raldalin.i8birdies.util.toDisplayDistance
import com.raldalin.i8birdies.util.yardsToMeters
import com.raldalin.i8birdies.view.NumberPicker
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.club.widget.ManualEditDefaults
import app.ui.binding.DialogEditDistanceBinding
import app.ui.binding.DialogStrokeDetailBinding
import app.ui.binding.ShotLieItemBinding as ItemShotLieBinding
import app.elevation.ElevationManager
import app.elevation.LatLngGeoUtils
import com.selvoza.framework.event.EventBus
import extensions.applyLayoutParams
import app.view.dpToPx
import app.geo.toGeoPoint
import app.geo.ManualEditParams
import app.geo.createShot as calculatePlaysLike
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import app.geo.recommendClubForShot as recommendStick
import kotlin.jvm.internal.Ref
import app.lifecycle.ActivityTracker
import app.marker.drag.getMapView as getHostMapView
import app.geo.latLngToLocation
import app.scoring.HoleStrokeEstimator
import com.raldalin.i8birdies.scoring.getStrokeCount
import serialization.deepCopy
import activityresult.isOnGreen
import app.view.getAppString as formatResString
import com.selvoza.framework.extension.isDisplayed
import extensions.toResString
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import ui.appendSpace
import app.resources.buildAndShowBottomSheetDialog
import ui.postDelayedOnMain
import app.view.setTextColorRes
import ui.withBoldStyle
import app.resources.withColor
import ui.withImage
import app.resources.withTextSize

/** Smart Tracking（智能跟踪）—— stroke 记录、编辑、推荐的核心封装。 */
object SmartTracking {
    /**
     * Lies offered in the dialog's lie grid, in display order. createLieItemView indexes into this
     * list, and each item view is tagged with its ShotLie so updateShotLieViews can find it again.
     * GREEN is not in the list, so a stroke whose client lie is GREEN shows no highlighted item.
     */
    private val SHOT_LIES = listOf(
        ShotLie.TEE,
        ShotLie.FAIRWAY,
        ShotLie.SAND,
        ShotLie.ROUGH,
        ShotLie.RECOVER,
    )
    /**
     * Selectable penalty counts 0, 1 and 2. Each value is both the tag and the text of its penalty
     * view.
     */
    val PENALTY_OPTIONS: List<Int> = (0..2).toList()
    /**
     * Bounds handed to bindRangeEditText for the distance-to-pin input, in display units.
     */
    val DISTANCE_RANGE: IntRange = 0..999

    // Hole numbers per round for which the player has already been seen near the green.
    private val roundHoleNumberCacheMap: HashMap<LocalRoundId, MutableSet<Int>> by lazy { Maps.newHashMap() }

    /**
     * Restyles every lie item to match selectedShotLie; null leaves all items unselected. Items
     * are looked up by their ShotLie tag, so the grid must already hold the views built by
     * createLieItemView.
     */
    private fun updateShotLieViews(binding: DialogStrokeDetailBinding, selectedShotLie: ShotLie?) = SHOT_LIES.forEach { shotLie ->
        val itemBinding = ItemShotLieBinding.bind(binding.lieLayout.findViewWithTag<View>(shotLie))
        val isSelected = shotLie == selectedShotLie
        itemBinding.nameTv.text = StrokeGainedUtil.getShotLieLabel(shotLie)
        itemBinding.nameTv.setTextColorRes(if (isSelected) ColorRes.text_selected else ColorRes.text_primary)
        itemBinding.contentTv.text = StrokeGainedUtil.getShotLieAbbreviation(shotLie)
        itemBinding.contentTv.applyToggleStyle(selectedBgColorResId = ColorRes.toggle_selected)
        itemBinding.contentTv.isSelected = isSelected
        itemBinding.iconIm.setVisible(shotLie == ShotLie.RECOVER)
        // For RECOVER the icon takes the place of the abbreviation, so the text is cleared and the
        // icon image follows the selection state.
        if (itemBinding.iconIm.isDisplayed()) {
            itemBinding.contentTv.text = ""
            itemBinding.iconIm.setImageResource(if (isSelected) ResourceIds.ic_recover_selected else ResourceIds.ic_recover_normal)
        }
    }

    /**
     * Highlights the penalty view whose tag equals penalties and stores the count on the record.
     * Taps reach this only for temp strokes (see createPenaltyItemView); the dialog's initial call
     * covers saved strokes too.
     */
    private fun updatePenaltySelection(
        strokeRecord: StrokeRecord,
        binding: DialogStrokeDetailBinding,
        isTempStroke: Boolean,
        penalties: Int,
    ) {
        PENALTY_OPTIONS.forEach { penalty ->
            val isSelected = penalty == penalties
            val textView = binding.penaltyLayout.findViewWithTag<TextView>(penalty)
            textView.isSelected = isSelected
            // Text colour follows the selection only for saved strokes. Temp strokes rely on the
            // toggle style alone.
            if (!isTempStroke) {
                textView.setTextColorRes(if (isSelected) ColorRes.text_selected else ColorRes.text_secondary)
            }
        }
        // Stored even when penalties matches none of PENALTY_OPTIONS; in that case no view is
        // highlighted.
        strokeRecord.penalties = penalties
    }

    /**
     * Central update for the dialog's club controls. It stores the pick in the shared ref, applies
     * it to the record, and shows the stick row only while a stick is picked. It also re-arms the
     * switch, whose on state means "use defaultStick" and whose off state means "no stick". Every
     * picker change and every switch toggle ends here.
     */
    private fun updateStickSelection(
        pickedStickRef: Ref.ObjectRef<Stick?>,
        strokeRecord: StrokeRecord,
        binding: DialogStrokeDetailBinding,
        sticks: List<StickEntry>,
        defaultStick: Stick?,
        pickedStick: Stick?,
    ) {
        pickedStickRef.element = pickedStick
        with(StrokeGainedUtil) { strokeRecord.applyStick(pickedStickRef.element) }
        binding.stickLayout.setVisible(pickedStickRef.element != null)

        // The listener is detached before setChecked so the programmatic check does not fire it
        // and call back into this method.
        binding.stickSwitch.setOnCheckedStateChangeListener(null)
        binding.stickSwitch.setChecked(pickedStickRef.element != null)
        // A user toggle recurses with defaultStick when switched on or null when switched off; the
        // listener is then re-armed inside that call.
        binding.stickSwitch.setOnCheckedStateChangeListener { checked ->
            updateStickSelection(
                pickedStickRef,
                strokeRecord,
                binding,
                sticks,
                defaultStick,
                if (checked) defaultStick else null,
            )
            // Set after the recursive call, so any manual toggle marks the stick as no longer
            // auto-assigned; recommendStrokes then leaves it alone.
            strokeRecord.isStickAutoAssigned = false
        }

        // A null pick leaves the picker where it was. A stick not found among the entries gives
        // -1, which is coerced to position 0, while the record keeps the picked stick.
        if (pickedStick != null) {
            val position = sticks.indexOfFirst { it.stick == pickedStick }
            binding.stickPicker.value = position.coerceAtLeast(0)
        }
    }

    /**
     * Value-change handler of the dialog's picker. newValue indexes sticks, so the picker's
     * displayed values must come from the same list in the same order.
     */
    private fun onStickPicked(
        sticks: List<StickEntry>,
        strokeRecord: StrokeRecord,
        pickedStickRef: Ref.ObjectRef<Stick?>,
        binding: DialogStrokeDetailBinding,
        defaultStick: Stick?,
        picker: android.widget.NumberPicker,
        oldValue: Int,
        newValue: Int,
    ) {
        updateStickSelection(pickedStickRef, strokeRecord, binding, sticks, defaultStick, sticks[newValue].stick)
        strokeRecord.isStickAutoAssigned = false
    }

    /**
     * Picker-only counterpart of updateStickSelection, with no switch or row visibility. It
     * applies the pick to the record, moves the picker to it (position 0 when absent or null) and
     * notifies onStickPicked.
     */
    private fun applyPickedStickToPicker(
        pickedStickRef: Ref.ObjectRef<Stick?>,
        strokeRecord: StrokeRecord,
        picker: NumberPicker,
        sticks: List<StickEntry>,
        onStickPicked: ((Stick?) -> Unit)?,
        pickedStick: Stick?,
    ) {
        pickedStickRef.element = pickedStick
        with(StrokeGainedUtil) { strokeRecord.applyStick(pickedStick) }

        val position = sticks.indexOfFirst { it.stick == pickedStick }
        picker.value = position.coerceAtLeast(0)
        onStickPicked?.invoke(pickedStick)
    }

    /**
     * Value-change handler used by bindStickPicker. It maps newValue to its entry and clears the
     * auto-assigned flag so later recomputation keeps the user's choice.
     */
    private fun onStickPickerChanged(
        sticks: List<StickEntry>,
        strokeRecord: StrokeRecord,
        pickedStickRef: Ref.ObjectRef<Stick?>,
        binding: NumberPicker,
        onStickPicked: ((Stick?) -> Unit)?,
        picker: android.widget.NumberPicker,
        oldValue: Int,
        newValue: Int,
    ) {
        applyPickedStickToPicker(
            pickedStickRef,
            strokeRecord,
            binding,
            sticks,
            onStickPicked,
            sticks[newValue].stick,
        )
        strokeRecord.isStickAutoAssigned = false
    }

    /**
     * Builds the lie item at index. Tapping the lie that is already selected clears it, and
     * tapping any other lie selects it. Either way the record is updated first and the grid is
     * then restyled. The 1.0 weight makes the items share the row equally.
     */
    private fun createLieItemView(
        binding: DialogStrokeDetailBinding,
        strokeRecord: StrokeRecord,
        strokeIndex: Int,
        index: Int,
    ): ItemShotLieBinding {
        val itemBinding = ItemShotLieBinding.inflate(binding.getBindingInflater())
        val shotLie = SHOT_LIES[index]
        itemBinding.root.tag = shotLie
        itemBinding.contentTv.setOnSafeClickListener {
            val selectedShotLie = if (shotLie == strokeRecord.shotLieForClient) null else shotLie
            // Passes false for the flag that updateStrokeShotLie passes as
            // autoAssignedByLayoutData.
            strokeRecord.setShotLieForClient(selectedShotLie, strokeIndex, false)
            updateShotLieViews(binding, selectedShotLie)
        }
        itemBinding.applyLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0f))
        return itemBinding
    }

    /**
     * Builds one penalty toggle, tagged and labelled with its count from PENALTY_OPTIONS so
     * updatePenaltySelection can find it.
     */
    private fun createPenaltyItemView(
        context: Context,
        isTempStroke: Boolean,
        strokeRecord: StrokeRecord,
        binding: DialogStrokeDetailBinding,
        index: Int,
    ): RoundedTextView {
        return context.createTv(17, isBold = true) {
            val penalty = PENALTY_OPTIONS[index]
            tag = penalty
            text = penalty.toString()
            setCornerRadius(8.dpToPx())
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
            applyToggleStyle(selectedBgColorResId = ColorRes.toggle_selected)
            setOnSafeClickListener {
                // Only temp strokes react to taps here; on a saved stroke the selection set when
                // the dialog opened stays as it is.
                if (isTempStroke) {
                    updatePenaltySelection(strokeRecord, binding, isTempStroke, penalty)
                }
            }
        }
    }

    /** Asks for confirmation and runs [onDelete] when the delete button is chosen. */
    fun Context.handleConfirmedDeleteIfNeeded(onDelete: () -> Unit) {
        // onDelete runs before dismiss, while the dialog is still shown; any other button only
        // dismisses.
        DialogUtil.showMessageConfirmDialog(
            toActivity(),
            StringIds.msg_delete_confirm,
            CommonStrings.cancel,
            StringIds.btn_delete,
            { dialog, which ->
                if (which == 1) onDelete()
                dialog.dismiss()
            },
            ColorRes.warning,
        )
    }

    /**
     * Commit step of the detail dialog's save. It logs the saved lie label, penalties, formatted
     * stick, true-distance choice, distance to hole and the controller's transparent mode. It then
     * hands the record to StrokeGainedUtil.updateStrokeRecordDistance. committedShotTrueDistance
     * is null when no shot matches the stroke.
     */
    fun updateStrokeInfo(
        scoringDataCollection: ScoringDataCollection,
        holeIndex: Int,
        strokeRecord: StrokeRecord,
        context: Context,
        committedShotTrueDistance: Boolean?,
    ) {
        // Throws when the collection carries no scoring context.
        val scoringContext = scoringDataCollection.scoringContext!!
        val shotLieLabel = StrokeGainedUtil.getShotLieLabel(strokeRecord.shotLie)
        val penalties = strokeRecord.penalties
        val strokeStick = strokeRecord.formatStrokeStick()
        val trueDistance = committedShotTrueDistance
        StatisticsUtil.logSmartTrackingStrokeSaved(
            shotLieLabel,
            penalties,
            strokeStick,
            trueDistance,
            strokeRecord.distanceToHoleInMeters.toDouble(),
            SmartTrackingControllerView.isInTransparentMode(context),
        )
        StrokeGainedUtil.updateStrokeRecordDistance(scoringContext, holeIndex, strokeRecord)
    }

    /**
     * Snapshot of the hole used as recommender input. putts is -1 without a self assessment, and
     * greenDistance comes from the first on-green stroke (0.0 if there is none). Penalties of the
     * other strokes are kept in order. Example: tee (0 penalties), approach (1), green stroke at
     * 5.2 m give greenDistance 5.2 and otherPenalties [0, 1].
     */
    private fun ScoringDataCollection.buildSmartScoreData(): SmartScoreData {
        val scoringContext = this.scoringContext!!
        val strokeCount = scoringContext.getStrokeCount(playerIndex, holeIndex)
        val selfAssessment = scoringContext.round.getSelfAssessment(playerIndex, holeIndex)
        val putts = selfAssessment?.putts ?: -1
        val strokeRecords = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex, playerIndex)
        val greenDistance = strokeRecords.firstOrNull { it.isOnGreen }
            ?.distanceToHoleInMeters
            ?.toDouble() ?: 0.0
        val otherPenalties = strokeRecords.filterNot { it.isOnGreen }.map { it.penalties }
        return SmartScoreData(strokeCount, putts, greenDistance, Lists.newArrayList(otherPenalties))
    }

    /** Removes [strokeRecord], excludes its location from detection and re-runs the recommendation. */
    fun ScoringDataCollection.removeStroke(
        context: Context,
        strokeRecord: StrokeRecord,
    ) {
        // Nothing happens without a scoring context.
        val scoringContext = this.scoringContext ?: return
        // Built before the stroke list changes, so the recommender gets the hole as it was scored
        // before the removal.
        val smartScoreData = buildSmartScoreData()
        val mutableRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex, playerIndex) }
        // Records the removed stroke's timestamp and start location as excluded before the list is
        // rebuilt.
        mutableRecord.addExcludedLocation(LocationRecord(strokeRecord.strokeTimestamp, strokeRecord.startLocation))
        val strokeRecords = mutableRecord.strokeRecords
        val newStrokes = ArrayList<StrokeRecord>()
        // Matching is by localId, so every stroke sharing the removed stroke's localId is dropped.
        for (sr in strokeRecords) {
            if (sr.localId != strokeRecord.localId) {
                newStrokes.add(sr)
            }
        }
        mutableRecord.strokeRecords = newStrokes
        // The trimmed record is handed to the estimator via setHoleStrokeRecord before strokes are
        // regenerated and written back.
        recordHoleStrokes(scoringContext, holeIndex, playerIndex, weatherCondition, smartScoreData, mutableRecord)
        StatisticsUtil.logStrokeDeleted(scoringContext.getHoleNumber(holeIndex), false)
    }

    /** Removes the strokes taken between [from] and [to] and re-runs the recommendation. */
    fun ScoringDataCollection.removeStrokesBetween(
        context: Context,
        from: StrokeRecord,
        to: StrokeRecord,
    ) {
        // Nothing happens without a scoring context; the snapshot below is taken before trimming.
        val scoringContext = this.scoringContext ?: return
        val smartScoreData = buildSmartScoreData()
        val holeStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex, playerIndex) }
        // Removes strokes timed in [from, to), but always keeps the first stroke and every
        // on-green stroke. Example: tee 100, A 200, B 300, C 400, green 500 with from = B and to =
        // C removes only B. C stays because it is not earlier than to.
        holeStrokeRecord.strokeRecords = holeStrokeRecord.strokeRecords.filterIndexed { index, strokeRecord ->
            index == 0 ||
                strokeRecord.isOnGreen ||
                strokeRecord.strokeTimestamp < from.strokeTimestamp ||
                strokeRecord.strokeTimestamp >= to.strokeTimestamp
        }
        val roundRoute = RoundTrackingManager.findRoundRoute(scoringContext.round, holeIndex)
        // Only play areas later than to's stroke are fed as the detected result. Without a route
        // nothing is passed, and the estimator keeps its own detected result.
        val filteredRoute = roundRoute?.filterPlayAreas { it.timestamp > to.strokeTimestamp }
        recordHoleStrokes(scoringContext, holeIndex, playerIndex, weatherCondition, smartScoreData, holeStrokeRecord, filteredRoute)
    }

    /**
     * Regenerates the hole's strokes and makes them the context's record. The list is cleared and
     * refilled in place, and the finish type is set to HOLE_OUT. The callback runs before
     * submitHoleStrokeRecordChange, so callers can adjust the record before it is submitted.
     */
    fun recordHoleStrokes(
        scoringContext: ScoringContext,
        holeIndex: Int,
        playerIndex: Int = scoringContext.getSharerPlayerIndex(),
        weatherCondition: WeatherCondition? = null,
        smartScoreData: SmartScoreData,
        holeStrokeRecord: HoleStrokeRecord? = null,
        trackingResult: RoundRoute? = null,
        strokeRecommender: HoleStrokeEstimator? = null,
        onHoleStrokeRecordUpdated: ((HoleStrokeRecord) -> Unit)? = null,
    ) {
        val strokeRecords = recommendStrokes(
            scoringContext,
            holeIndex,
            playerIndex,
            weatherCondition,
            smartScoreData,
            holeStrokeRecord,
            trackingResult,
            strokeRecommender,
        )
        with(StrokeGainedUtil) {
            val record = scoringContext.getHoleStrokeRecord(holeIndex)
            record.strokeRecords.clear()
            record.strokeRecords.addAll(strokeRecords)
            record.strokeFinishType = HoleStrokeRecord.StrokeFinishType.HOLE_OUT
            onHoleStrokeRecordUpdated?.invoke(record)
            scoringContext.submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = record)
        }
    }

    /**
     * Runs the estimator and post-processes each generated stroke in the generation callback. The
     * estimator is created from the context when not given; createHoleInfo returning null throws.
     * The optional record and route are fed in before generateStrokes, so they shape the generated
     * list.
     */
    fun recommendStrokes(
        scoringContext: ScoringContext,
        holeIndex: Int,
        playerIndex: Int = scoringContext.getSharerPlayerIndex(),
        weatherCondition: WeatherCondition? = null,
        smartScoreData: SmartScoreData,
        holeStrokeRecord: HoleStrokeRecord? = null,
        trackingResult: RoundRoute? = null,
        strokeRecommender: HoleStrokeEstimator? = null,
    ): List<StrokeRecord> {
        val strokeRecommender = strokeRecommender
            ?: scoringContext.createHoleInfo(playerIndex, holeIndex)!!
        if (holeStrokeRecord != null) {
            strokeRecommender.setHoleStrokeRecord(holeStrokeRecord)
        }
        if (trackingResult != null) {
            strokeRecommender.updateDetectedResult(trackingResult)
        }
        return strokeRecommender.generateStrokes(smartScoreData) { strokeRecord: StrokeRecord, strokeIndex: Int ->
            strokeRecord.manualCondition = ManualEditDefaults.currentCondition()
            // Elevation is looked up for the start location, passing whether elevation is disabled
            // for this context.
            strokeRecord.startLocation.elevation = ElevationManager
                .lookupElevation(strokeRecord.startLocation, MapViewUtil.isElevationDisabled(scoringContext))
            // Straight-line distance from the start to the hole's green location, stored in
            // metres.
            strokeRecord.distanceToHoleInMeters = strokeRecord.startLocation.domainLocationToGeoPoint()
                .distanceMeters(scoringContext.getGreenLocation(holeIndex)).toFloat()
            // On-green strokes always get the GREEN lie and the putter, whatever their previous
            // values.
            if (strokeRecord.isOnGreen) {
                strokeRecord.setShotLieForClient(ShotLie.GREEN, strokeIndex, false)
                with(StrokeGainedUtil) { strokeRecord.applyStick(getPutter()) }
            } else {
                // The lie is recomputed for the first stroke, for a missing or unknown lie, and
                // for a lie that was already layout-assigned. Manually chosen lies on later
                // strokes are kept. The flag is set first because updateStrokeShotLie acts only
                // while it is true. For index 0 that call yields TEE.
                if (strokeIndex == 0
                    || strokeRecord.shotLie == null
                    || strokeRecord.shotLie == ShotLie.UNKNOWN
                    || strokeRecord.isShotLieAutoAssignedByLayoutData
                ) {
                    strokeRecord.isShotLieAutoAssignedByLayoutData = true
                    strokeRecord.updateStrokeShotLie(scoringContext, holeIndex, strokeIndex)
                }
                // Only sticks still marked auto-assigned are recomputed; a stick picked in the
                // dialog survives regeneration.
                if (strokeRecord.isStickAutoAssigned) {
                    strokeRecord.updateStrokeStick(scoringContext, holeIndex, strokeIndex, false, weatherCondition)
                }
            }
            // The category is fixed last, from the player's par, after lie and stick are settled.
            strokeRecord.fixStrokeCategoryField(scoringContext.round.getPar(holeIndex, playerIndex))
        }
    }

    /**
     * Creates the excluded list on first use and appends; duplicates are not filtered.
     */
    fun HoleStrokeRecord.addExcludedLocation(locationRecord: LocationRecord) {
        val excluded = excludedDetectedLocations ?: Lists.newArrayList()
        excluded.add(locationRecord)
        excludedDetectedLocations = excluded
    }

    /**
     * Adds the location to the hole's record and submits it for the collection's player; does
     * nothing without a scoring context.
     */
    fun ScoringDataCollection.addExcludedLocationToHole(locationRecord: LocationRecord) {
        val scoringContext = this.scoringContext ?: return
        with(StrokeGainedUtil) {
            val strokeRecord = scoringContext.getHoleStrokeRecord(holeIndex)
            strokeRecord.addExcludedLocation(locationRecord)
            scoringContext.submitHoleStrokeRecordChange(holeIndex, playerIndex, strokeRecord)
        }
    }

    /**
     * Same JVM signature as the extension above, so a distinct JVM name keeps the two from
     * clashing.
     */
    @JvmName("addExcludedLocationToHoleOf")
    fun addExcludedLocationToHole(collection: ScoringDataCollection, locationRecord: LocationRecord) =
        collection.addExcludedLocationToHole(locationRecord)

    /** Adds a stroke at the current map position and hands it to [callback] (see [addStroke]). */
    fun requestStrokeRecord(collection: ScoringDataCollection, context: Context, callback: (StrokeRecord) -> Unit) =
        collection.addStroke(context, callback)

    /** Strokes from [from] up to [to] are replaced by the re-run recommendation (see [removeStrokesBetween]). */
    fun replaceStrokesInRange(collection: ScoringDataCollection, context: Context, from: StrokeRecord, to: StrokeRecord) =
        collection.removeStrokesBetween(context, from, to)

    /** Shows the on-green stroke in the controller, creating it first when there is none. */
    fun ScoringDataCollection.showGreenStroke(context: Context) {
        // Returns without effect when there is no scoring context or the activity has no map view.
        val scoringContext = this.scoringContext ?: return
        val mapView = context.toActivity().findMapView() ?: return
        val greenStrokeRecord = with(StrokeGainedUtil) {
            scoringContext.getCurrentStrokeRecords(holeIndex)
        }.firstOrNull { it.isOnGreen }
        // An existing on-green stroke is reused; only when none exists is a new one added and
        // saved.
        val strokeRecord = greenStrokeRecord ?: with(StrokeGainedUtil) {
            scoringContext.addStrokeRecord(holeIndex, true, mapView, save = true)
        }
        // The second argument is true only for a newly created green stroke; nothing is shown when
        // the controller view is absent.
        context.findControllerView()?.showStroke(strokeRecord, greenStrokeRecord == null)
    }

    /** Adds a stroke at the current map position and then opens its detail dialog. */
    fun ScoringDataCollection.addStroke(context: Context, callback: ((StrokeRecord) -> Unit)? = null) {
        // Needs both a scoring context and a map view; otherwise no stroke is added and no dialog
        // opens.
        val scoringContext = this.scoringContext ?: return
        val mapView = context.toActivity().findMapView() ?: return
        val strokeRecord = with(StrokeGainedUtil) {
            scoringContext.addStrokeRecord(holeIndex, false, mapView, save = true, onStrokeAdded = callback)
        }
        // The dialog opens 100 ms later on the main thread. It locates the stroke by equality in
        // the hole's strokes or temp strokes and shows nothing when neither list holds it.
        postDelayedOnMain(100L) {
            context.showShotDetailDialog(this@addStroke, strokeRecord)
        }
    }

    /** Adds a shot of the session's hole. */
    fun ScoringDataCollection.addShot(context: Context) = addStroke(context)

    /** Adds (or shows) the putts of the session's hole. */
    fun ScoringDataCollection.addPutt(context: Context) = showGreenStroke(context)

    /** Opens the putts of an on-green stroke in the stroke detail editor. */
    fun editPutts(context: Context, session: ScoringDataCollection, strokeRecord: StrokeRecord, fromShotList: Boolean) =
        context.showShotDetailDialog(session, strokeRecord, fromShotList)

    /** Opens a stroke that missed the green in the stroke detail editor. */
    fun editGreenMiss(context: Context, session: ScoringDataCollection, strokeRecord: StrokeRecord, fromShotList: Boolean) =
        context.showShotDetailDialog(session, strokeRecord, fromShotList)

    /**
     * Searches the whole view tree under the activity root and takes the first controller found;
     * null makes callers do nothing.
     */
    private fun Context.findControllerView(): SmartTrackingControllerView? =
        toActivity().getRootView().allChildViews().filterIsInstance<SmartTrackingControllerView>().firstOrNull()

    /**
     * Finds the bag entry for the stroke's current stick. It returns null for an empty list, a
     * stroke without stick info, or unparseable type and number. Otherwise it prefers an id match,
     * then a type-and-number match, and falls back to the first entry.
     */
    private fun List<StickEntry>.findMatchingStick(strokeRecord: StrokeRecord): Stick? {
        if (isEmpty() || !StrokeGainedUtil.hasStickInfo(strokeRecord)) {
            return null
        }
        val clubInfo = strokeRecord.toStickTypeAndNumber() ?: return null
        var targetStick = firstOrNull { strokeRecord.stickId != null && strokeRecord.stickId == it.stick.id }
        if (targetStick == null) {
            targetStick = firstOrNull { it.stick.matchesStickTypeAndNumber(clubInfo) } ?: first()
        }
        return targetStick.stick
    }

    /**
     * Adapter that supplies the stroke's start point (null when the start location is null) and
     * its manual condition to calculateStick.
     */
    private fun StrokeRecord.resolveStick(
        endPoint: GeoPoint?,
        teePoint: GeoPoint?,
        weatherCondition: WeatherCondition?,
        isFirstShot: Boolean,
        elevationNotAllowed: Boolean,
    ): Stick? {
        return calculateStick(
            startLocation?.domainLocationToGeoPoint(),
            endPoint,
            teePoint,
            weatherCondition,
            manualCondition,
            isFirstShot,
            elevationNotAllowed,
        )
    }

    /**
     * Recommends a stick for a shot from startPoint to endPoint, or null when either point is
     * missing or unavailable. Manual values equal to their sentinels are turned into null before
     * they reach ManualEditParams. The plays-like shot is built first and the stick is recommended
     * from it.
     */
    fun calculateStick(
        startPoint: GeoPoint?,
        endPoint: GeoPoint?,
        teePoint: GeoPoint?,
        weatherCondition: WeatherCondition?,
        manualCondition: ManualCondition?,
        isFirstShot: Boolean,
        elevationNotAllowed: Boolean,
    ): Stick? {
        if (startPoint == null || !startPoint.isAvailable || endPoint == null || !endPoint.isAvailable) {
            return null
        }
        val startLatLng = startPoint.geoPointToLatLng()
        val endLatLng = endPoint.geoPointToLatLng()
        // Unset manual values are stored as sentinel values.
        val windDegree = manualCondition?.windDegree?.takeIf { it != -9999.0 }
        val speedInMPH = manualCondition?.speedInMPH?.takeIf { it != -500.0 }
        val elevationDiffInFeet = manualCondition?.elevationDiffInFeet?.takeIf { it != 999999999.0 }
        val temperatureInF = manualCondition?.temperatureInF?.takeIf { it != -500.0 }
        val baselineElevation = manualCondition?.baselineElevation?.takeIf { it != 999999999.0 }
        return calculatePlaysLike(
            startLatLng,
            endLatLng,
            weatherCondition,
            ManualEditParams(windDegree, speedInMPH, elevationDiffInFeet, temperatureInF, baselineElevation),
            true,
            teePoint?.geoPointToLatLng(),
            isFirstShot,
            elevationNotAllowed,
        ).recommendStick(true)
    }

    /**
     * Distinct JVM name because this wrapper and the extension below compile to the same JVM
     * signature.
     */
    @JvmName("updateStrokeStickOf")
    fun updateStrokeStick(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int, strokeIndex: Int,
        isTempStroke: Boolean, weatherCondition: WeatherCondition? = null) =
        strokeRecord.updateStrokeStick(scoringContext, holeIndex, strokeIndex, isTempStroke, weatherCondition)

    /** Picks the stroke's stick automatically (see [updateStrokeStick]). */
    fun autoAssignStick(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int, strokeIndex: Int,
        isTempStroke: Boolean, weatherCondition: WeatherCondition?) =
        strokeRecord.updateStrokeStick(scoringContext, holeIndex, strokeIndex, isTempStroke, weatherCondition)

    /**
     * Distinct JVM name for the same reason as updateStrokeStickOf.
     */
    @JvmName("updateStrokeShotLieOf")
    fun updateStrokeShotLie(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int,
        strokeIndex: Int = -1, isTempStroke: Boolean = false) =
        strokeRecord.updateStrokeShotLie(scoringContext, holeIndex, strokeIndex, isTempStroke)

    /** Picks the stroke's lie automatically (see [updateStrokeShotLie]). */
    fun autoAssignShotLie(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int,
        strokeIndex: Int, isTempStroke: Boolean) =
        strokeRecord.updateStrokeShotLie(scoringContext, holeIndex, strokeIndex, isTempStroke)

    /** Gives the stroke the loft angle of its stick in the bag; a stroke without a bag stick keeps its angle. */
    @Suppress("UNUSED_PARAMETER")
    fun updateLoftAngle(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int, strokeIndex: Int,
        isTempStroke: Boolean, weatherCondition: WeatherCondition?) {
        // Only BagStickManager.getSticks() is searched, not the default entries used by the
        // pickers.
        val stick = BagStickManager.getSticks().firstOrNull { it.id == strokeRecord.stickId } ?: return
        strokeRecord.loftAngle = stick.loftAngle
    }

    /**
     * Decides the stick in a fixed order. An on-green stroke gets the putter even with auto-club
     * off. With auto-club off nothing else changes. A saved tee shot on par 4 or longer gets the
     * first driver in the bag. Otherwise the stick is recomputed only while it is still
     * auto-assigned.
     */
    fun StrokeRecord.updateStrokeStick(
        scoringContext: ScoringContext,
        holeIndex: Int,
        strokeIndex: Int,
        isTempStroke: Boolean,
        weatherCondition: WeatherCondition?,
    ) {
        if (isOnGreen) {
            with(StrokeGainedUtil) { this@updateStrokeStick.applyStick(getPutter()) }
            return
        }
        if (!isSwitchOn(ScoringTool.Settings_Smart_Tracking_Auto_Club)) {
            return
        }
        // The driver is used for the tee shot of par 4 and longer holes.
        if (!isTempStroke && strokeIndex == 0 && scoringContext.getParForHole(holeIndex) >= 4) {
            val driver = BagStickManager.getSticks().firstOrNull { BagStickManager.isDriverStick(it) }
            if (driver != null) {
                StrokeGainedUtil.assignStick(this, driver, false)
                return
            }
        }
        if (isStickAutoAssigned) {
            // The shot's end point is the aim point from the stroke's start towards the middle of
            // the green.
            val shotEndPoint = scoringContext.getAimPoint(
                startLocation.domainLocationToGeoPoint(),
                scoringContext.getMiddleGreenGeoPoint(holeIndex),
                holeIndex,
            )
            // The map view comes from the running ScoringActivity, if any, and is needed for both
            // the tee point and the weather fallback.
            val scoringActivity = ActivityTracker.findActivity<ScoringActivity>(ScoringActivity::class.java) as ScoringActivity?
            val mapView = scoringActivity?.findMapView()
            val holeData = scoringContext.getHole(holeIndex)
            val greenName = scoringContext.getGreenNameForPlayer()
            // With no map view the hole's start point for the player's green is used; a missing
            // hole then throws.
            val teePoint = mapView?.getCameraCenter()?.toGeoPoint() ?: holeData!!.getStartGeoPoint(greenName)
            val resolvedWeather = weatherCondition ?: mapView?.weatherCondition
            val autoStick = resolveStick(
                shotEndPoint,
                teePoint,
                resolvedWeather,
                false,
                MapViewUtil.isElevationDisabled(scoringContext),
            )
            // The result may be null when a point was unavailable, and it is assigned as is.
            StrokeGainedUtil.assignStick(this, autoStick, true)
        }
    }

    /** Deep copy of the context that keeps the 2D meta data. */
    /** A copy of the context with its 2D metadata (see [deepCopyWithMeta]). */
    fun copyContext(scoringContext: ScoringContext): ScoringContext = scoringContext.deepCopyWithMeta()

    /**
     * Deep-copies the context, then gives the copy the source's green2DMeta and layout2DMeta,
     * replacing whatever deepCopy produced for those two fields.
     */
    fun ScoringContext.deepCopyWithMeta(): ScoringContext = deepCopy().apply {
        green2DMeta = this@deepCopyWithMeta.green2DMeta
        layout2DMeta = this@deepCopyWithMeta.layout2DMeta
    }

    /** Shows the distance from the last known play position to the current location. */
    fun TextView.showDistanceFromLastPosition(
        scoringContext: ScoringContext?,
        holeIndex: Int,
        state: ScoringState,
    ): Boolean {
        // Shows nothing and returns false without a round or an available current location.
        val currentPoint = LocationService.getCurrentGeoPoint()
        if (scoringContext?.round == null || currentPoint == null || !currentPoint.isAvailable) {
            return false
        }
        // The distance is shown only while smart tracking is on, the state is SCORING, the sharer
        // has no strokes counted on this hole and the hole can be auto-tracked.
        val shouldShow = scoringContext.isSmartTrackingOn() &&
            state == ScoringState.SCORING &&
            scoringContext.getStrokeCount(scoringContext.getSharerPlayerIndex(), holeIndex) <= 0 &&
            scoringContext.canAutoTrack(holeIndex)
        if (!shouldShow) {
            return false
        }
        val strokeRecords = with(StrokeGainedUtil) { scoringContext.getCurrentStrokeRecords(holeIndex) }
        val lastStrokeRecord = strokeRecords.lastOrNull { !it.isOnGreen }
        val lastSwingArea = scoringContext.getRoundRoute(holeIndex)?.swingAreas?.lastOrNull()
        var titleRes = StringIds.ttl_distance_to_last_position
        // Chooses the origin. With both a non-green stroke and a swing area, the swing area wins
        // only when it started after the stroke; e.g. stroke at t=1000 and area starting at t=1200
        // gives the area's centre. With only one of them, that one is used. A swing area with no
        // centre yields nothing.
        val central: GeoPoint? = if (lastStrokeRecord != null && lastSwingArea?.central != null) {
            if (lastSwingArea.startTimestamp > lastStrokeRecord.strokeTimestamp) {
                lastSwingArea.central
            } else {
                lastStrokeRecord.startLocation.geoPoint()
            }
        } else if (lastStrokeRecord != null) {
            lastStrokeRecord.startLocation.geoPoint()
        } else if (lastSwingArea != null) {
            lastSwingArea.central
        } else {
            // With no play position, the map centre is used only when it is more than 100 yards
            // and less than 1E06 m from the player. A centre 50 m away therefore shows nothing,
            // and the title switches to the map-centre wording.
            val mapCenter = getHostMapView()?.getCameraCenter()?.toGeoPoint()
            val distance = if (mapCenter != null) mapCenter.distanceMeters(currentPoint) else 0.0
            if (distance > yardsToMeters(100) && distance < 1E06) {
                titleRes = StringIds.ttl_distance_to_map_center
                mapCenter
            } else {
                null
            }
        }
        if (central == null) {
            return false
        }
        // Two lines: the coloured title, then a small distance icon drawn over the "&"
        // placeholder, a space and the distance text.
        setLineSpacing(8.dpToPx(), 1.0f)
        val builder = SpannableStringBuilder(titleRes.toResString().withColor(ColorRes.text_title))
        builder.append("\n")
        builder.append("&".withImage(ResourceIds.ic_distance_small))
        builder.appendSpace(8)
        builder.append(StrokeGainedUtil.getDistanceString(central, currentPoint, 20, 12, ""))
        text = builder
        return true
    }

    /** The map title's distance line: the distance from the last play position; true when shown. */
    fun showRoundInfo(distanceTv: TextView, scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState): Boolean =
        distanceTv.showDistanceFromLastPosition(scoringContext, holeIndex, scoringState)

    /**
     * The hole label of the score view in stroke-gained mode before any stroke: the hole title
     * (see showHoleTitle); true when the hole is active (the player is near its green).
     */
    fun showHoleNumber(labelView: TextView, scoringContext: ScoringContext, holeIndex: Int): Boolean =
        labelView.showHoleTitle(scoringContext, holeIndex)

    /** Shows the hole title and, when near the green, a tip line. Returns whether the player is near the green. */
    fun TextView.showHoleTitle(scoringContext: ScoringContext, holeIndex: Int): Boolean {
        // The view is forced visible with up to two lines, whatever the outcome.
        setVisible(true)
        maxLines = 2
        setLineSpacing(4.dpToPx(), 1.0f)
        // Per-round set of hole numbers where the player has been near the green. It is private to
        // this object, and entries are only added.
        val holeNumbers = roundHoleNumberCacheMap.getOrPut(scoringContext.round.localId) { LinkedHashSet() }
        val holeNumber = scoringContext.getHoleNumber(holeIndex)
        // A cached hole counts as near the green without checking location again. Otherwise the
        // current distance to the green, converted by toDisplayDistance, must be under 30.
        val isNearGreen = if (!holeNumbers.contains(holeNumber)) {
            val greenPoint = scoringContext.getGreenLocation(holeIndex)
            val currentPoint = LocationService.getCurrentGeoPoint()
            currentPoint != null &&
                currentPoint.isAvailable &&
                greenPoint.isAvailable &&
                toDisplayDistance(currentPoint.distanceMeters(greenPoint)) < 30.0
        } else {
            true
        }
        // Caching here makes the near-green state sticky for this hole for the rest of the round's
        // lifetime in memory.
        if (isNearGreen) {
            holeNumbers.add(holeNumber)
        }
        val builder = SpannableStringBuilder(StringIds.ttl_hole_number.formatResString(holeNumber))
        // Second line: the near-green tip, else the smart-tracking-available tip when
        // auto-tracking is possible; otherwise the title stays on one line.
        if (isNearGreen) {
            builder.append("\n")
            builder.append(
                StringIds.msg_near_green.toResString().withBoldStyle().withColor(ColorRes.tip_positive).withTextSize(12),
            )
        } else if (scoringContext.canAutoTrack(holeIndex)) {
            builder.append("\n")
            builder.append(
                StringIds.msg_smart_tracking_available.toResString().withBoldStyle().withColor(ColorRes.tip_neutral)
                    .withTextSize(11),
            )
        }
        text = builder
        return isNearGreen
    }

    /**
     * Reads the advanced smart-tracking switch from the scoring tool settings.
     */
    fun isAdvancedEnabled(): Boolean = isSwitchOn(ScoringTool.Settings_Smart_Tracking_Advanced)

    fun isAdvancedSettingEnabled(): Boolean = isAdvancedEnabled()

    /**
     * Binds a standalone club picker to the stroke. It has no on/off switch, and every change
     * clears the auto-assigned flag. Binding itself already applies a stick to the record and
     * calls onStickSelected once. The entry list must be non-empty: first() throws otherwise.
     */
    fun NumberPicker.bindStickPicker(
        collection: ScoringDataCollection,
        strokeRecord: StrokeRecord,
        useRecommendedStick: Boolean = true,
        onStickSelected: ((Stick?) -> Unit)? = null,
    ) {
        val scoringContext = collection.scoringContext!!
        val holeIndex = collection.holeIndex
        val pinGeoPoint = scoringContext.getMiddleGreenGeoPoint(holeIndex)
        val sticks = BagStickManager.getEntriesWithDefaults()
        val pickedStickRef = Ref.ObjectRef<Stick?>().apply { element = sticks.findMatchingStick(strokeRecord) }
        val aimPoint = scoringContext.getAimPoint(strokeRecord.startLocation.domainLocationToGeoPoint(), pinGeoPoint, holeIndex)
        val teePoint = getHostMapView()?.getCameraCenter()?.toGeoPoint()
        // The recommendation aims from the stroke's start towards the aim point for the middle of
        // the green, using the host map's camera centre as the tee point.
        val autoStick = strokeRecord.resolveStick(
            aimPoint,
            teePoint,
            collection.weatherCondition,
            false,
            MapViewUtil.isElevationDisabled(scoringContext),
        )
        val recommendedStick = autoStick ?: sticks.first().stick
        setDisplayedValues(sticks.map { it.stickNameWithOrder }.toTypedArray())
        setOnValueChangedListener { picker, oldValue, newValue ->
            onStickPickerChanged(sticks, strokeRecord, pickedStickRef, this, onStickSelected, picker, oldValue, newValue)
        }
        // With useRecommendedStick the stroke's existing stick wins and the recommendation fills
        // in when there is none. Without it a stroke lacking a stick gets null and the picker
        // shows position 0.
        val selectedStick = if (useRecommendedStick) pickedStickRef.element ?: recommendedStick else pickedStickRef.element
        applyPickedStickToPicker(pickedStickRef, strokeRecord, this, sticks, onStickSelected, selectedStick)
    }

    fun Context.showStrokeController(
        collection: ScoringDataCollection,
        strokeRecord: StrokeRecord,
        fromShotList: Boolean = false,
    ) {
        // Nothing happens when no controller view is on screen.
        findControllerView()?.selectStroke(strokeRecord, false, fromShotList)
    }

    fun Context.showShotDetailDialog(
        collection: ScoringDataCollection,
        originStrokeRecord: StrokeRecord,
        fromShotList: Boolean = false,
        isIncludeInTrueDistance: Boolean? = null,
    ) {
        StatisticsUtil.logShotDetailOpened(if (fromShotList) "shot_list" else "marker")
        // The host activity must be a BaseActivity; any other activity makes the cast throw.
        val activity = toActivity() as BaseActivity
        val scoringContext = collection.scoringContext!!
        val holeIndex = collection.holeIndex
        val editHoleStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex) }
        var editStrokeRecord = originStrokeRecord
        // The stroke is looked up by equality, first in the saved strokes and then in the temp
        // strokes; a hit in the temp list makes it a temp stroke.
        var strokeIndex = editHoleStrokeRecord.strokeRecords.indexOf(editStrokeRecord)
        var tempStroke = false
        if (strokeIndex < 0) {
            tempStroke = true
            strokeIndex = editHoleStrokeRecord.tempStrokeRecords.indexOf(editStrokeRecord)
        }
        // A stroke found in neither list opens no dialog.
        if (strokeIndex < 0) return

        // All edits below go to this copy, and save passes the copy to updateStrokeInfo.
        editStrokeRecord = editStrokeRecord.deepCopy()

        val pinGeoPoint = scoringContext.getMiddleGreenGeoPoint(holeIndex)

        DialogStrokeDetailBinding.inflate(getInflater()).buildAndShowBottomSheetDialog { dialog ->
            dialog.setCanceledOnTouchOutside(false)

            // 标题。
            titleTv.text = if (tempStroke) {
                StringIds.text_drag_add.toResString()
            } else {
                // Saved strokes show their stroke number from StrokeGainedUtil.getStrokeNumber
                // followed by the drag-add text in brackets.
                StringIds.ttl_stroke_number.formatResString(
                    StrokeGainedUtil.getStrokeNumber(editStrokeRecord, editHoleStrokeRecord.strokeRecords),
                ) + " (" + StringIds.text_drag_add.toResString() + ")"
            }

            // Distance 行，点击打开距离编辑弹窗。
            distanceTv.text = with(StrokeGainedUtil) { editStrokeRecord.formatStrokeDistance(pinGeoPoint, 17, 17) }
            // Opens a second bottom sheet to type a new distance to the pin for the copy.
            distanceTv.setOnSafeClickListener {
                DialogEditDistanceBinding.inflate(distanceTv.getViewInflater()).buildAndShowBottomSheetDialog { editDialog ->
                    shotTypeTv.text = StrokeGainedUtil.getShotTypeLabel(editStrokeRecord)
                    // Prefilled with the stroke's hole distance rounded up, limited to
                    // DISTANCE_RANGE.
                    inputEditText.bindRangeEditText(
                        ceilToInt(StrokeGainedUtil.getHoleDistance(editStrokeRecord, scoringContext, holeIndex)),
                        DISTANCE_RANGE,
                    ) { }

                    confirmTv.setOnSafeClickListener {
                        StatisticsUtil.logEvent("edit_distance_to_pin", Bundle())
                        // Empty input changes nothing, but the sheet still closes.
                        if (!inputEditText.text.isNullOrEmpty()) {
                            var distance = inputEditText.text.toString().toDouble()
                            // Imperial input is read as feet on the green and yards elsewhere;
                            // e.g. 150 becomes 137.16 m off the green and 5 becomes 1.524 m on it.
                            if (!isMetricUnits()) {
                                distance = if (editStrokeRecord.isOnGreen) feetToMeters(distance) else yardsToMeters(distance)
                            }
                            // The bearing is taken from the current start to the pin. The new
                            // start is produced by offsetFromTarget from the pin with the entered
                            // distance and that bearing.
                            val bearing = LatLngGeoUtils.bearingBetween(
                                editStrokeRecord.startLocation.locationToLatLng(),
                                pinGeoPoint.geoPointToLatLng(),
                            )
                            editStrokeRecord.startLocation = LatLngGeoUtils
                                .offsetFromTarget(pinGeoPoint.geoPointToLatLng(), distance, bearing).latLngToLocation()
                            distanceTv.text = with(StrokeGainedUtil) {
                                editStrokeRecord.formatStrokeDistance(pinGeoPoint, 17, 17)
                            }
                        }
                        editDialog.dismiss()
                        AppUtil.hideKeyboard(distanceTv.context.toActivity())
                    }
                }
            }

            // Shot Lie 网格。
            lieLayout.addOrUpdateBindingViews(SHOT_LIES, { index ->
                createLieItemView(this, editStrokeRecord, strokeIndex, index)
            })
            // Posted so the selection is applied after the grid's items are in place; items are
            // found by their ShotLie tag.
            lieLayout.post { updateShotLieViews(this, editStrokeRecord.shotLieForClient) }

            // Penalty 网格。
            penaltyLayout.addOrUpdateListViews(PENALTY_OPTIONS, { index ->
                createPenaltyItemView(this@showShotDetailDialog, tempStroke, editStrokeRecord, this, index)
            })
            // The initial penalty highlight comes from the copy, for temp and saved strokes alike.
            updatePenaltySelection(editStrokeRecord, this, tempStroke, editStrokeRecord.penalties)

            // Club picker。
            val sticks = BagStickManager.getEntriesWithDefaults()
            // The initial pick reflects the stick already on the copy, or null when
            // findMatchingStick finds none.
            val pickedStickRef = Ref.ObjectRef<Stick?>().apply { element = sticks.findMatchingStick(editStrokeRecord) }
            val aimPoint = scoringContext.getAimPoint(
                editStrokeRecord.startLocation.domainLocationToGeoPoint(),
                pinGeoPoint,
                holeIndex,
            )
            // The tee point is this activity's map camera centre, or null without a map view.
            val teePoint = findMapView()?.getCameraCenter()?.toGeoPoint()
            val autoStick = editStrokeRecord.resolveStick(
                aimPoint,
                teePoint,
                collection.weatherCondition,
                false,
                MapViewUtil.isElevationDisabled(scoringContext),
            )
            // Used whenever the switch is turned on. It falls back to the first entry when no
            // stick can be recommended, and throws on an empty entry list.
            val defaultStick = autoStick ?: sticks.first().stick
            stickPicker.setDisplayedValues(sticks.map { it.stickNameWithOrder }.toTypedArray())
            stickPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                onStickPicked(sticks, editStrokeRecord, pickedStickRef, this, defaultStick, picker, oldVal, newVal)
            }
            // Sets the initial switch state (on exactly when a stick is picked) and applies that
            // pick to the copy.
            updateStickSelection(pickedStickRef, editStrokeRecord, this, sticks, defaultStick, pickedStickRef.element)

            // Holds the shot matching this stroke; bindShotTrueDistance fills it and save reads
            // it.
            val editedShotRef = Ref.ObjectRef<Shot?>()

            // 取消 —— dismiss 不保存。
            prevIm.setOnSafeClickListener {
                dialog.dismiss()
            }

            // 删除：已保存的 stroke 从整个 hole 中移除并重算；临时 stroke 直接删除。
            deleteIm.setVisible(tempStroke || strokeIndex > 0)
            // A saved stroke is removed through removeStroke, which reruns the recommendation for
            // the hole. A temp stroke is deleted directly with deleteStrokeRecord. Both ask for
            // confirmation first. Saved tee strokes (index 0) never see the button.
            deleteIm.setOnSafeClickListener {
                if (!tempStroke) {
                    DialogUtil.showStyledConfirmDialog(
                        toActivity(),
                        StringIds.ttl_delete_stroke,
                        StringIds.msg_delete_stroke,
                        CommonStrings.cancel,
                        StringIds.btn_delete,
                        { confirmDialog, which ->
                            if (which == 1) {
                                // Matches by localId, so passing the copy removes the saved
                                // stroke.
                                collection.removeStroke(this@showShotDetailDialog, editStrokeRecord)
                                confirmDialog.dismiss()
                                dialog.dismiss()
                            }
                            // Closes the confirmation for any button; the detail dialog stays open
                            // unless delete was chosen.
                            confirmDialog.dismiss()
                        },
                        ColorRes.warning,
                    )
                } else {
                    handleConfirmedDeleteIfNeeded {
                        val collectionContext = collection.scoringContext!!
                        with(StrokeGainedUtil) { collectionContext.deleteStrokeRecord(holeIndex, editStrokeRecord) }
                        dialog.dismiss()
                    }
                }
            }

            // Save —— commit edits + dismiss.
            saveTv.setOnSafeClickListener {
                // commitShotTrueDistance is null when no shot matches and otherwise the switch
                // state; a request is sent only when that differs from the shot's flag.
                val editedShot = editedShotRef.element
                val commitShotTrueDistance = if (editedShot == null) null else includeTrueSwitch.isChecked
                if (editedShot != null && editedShot.isIncludeInTrueDistance != commitShotTrueDistance) {
                    val request = CommonApiRequestUtil.createRequest(
                        UpdateIncludeInTrueDistanceRequestData(editedShot.id, includeTrueSwitch.isChecked),
                    )
                    request.setApiRequestExecutor(null)
                    // On failure the switch is set back to the shot's flag. commitShotTrueDistance
                    // was captured earlier, so updateStrokeInfo still receives the attempted
                    // value.
                    request.start(
                        onSuccess = {
                            updateStrokeInfo(collection, holeIndex, editStrokeRecord, this@showShotDetailDialog, commitShotTrueDistance)
                        },
                        onFailure = {
                            includeTrueSwitch.isChecked = editedShot.isIncludeInTrueDistance
                            updateStrokeInfo(collection, holeIndex, editStrokeRecord, this@showShotDetailDialog, commitShotTrueDistance)
                        },
                    )
                } else {
                    updateStrokeInfo(collection, holeIndex, editStrokeRecord, this@showShotDetailDialog, commitShotTrueDistance)
                }
                // Dismissed immediately; the request callbacks run later, after the dialog is
                // gone.
                dialog.dismiss()
            }

            // Binds the shot section to the shot whose local id equals the stroke's local stroke
            // id, and hides the section when there is none. It reruns on every shot update event,
            // resetting the switch to isIncludeInTrueDistance when given, else to the shot's flag.
            fun bindShotTrueDistance() {
                val editedShot = ShotManager.instance.allShots.firstOrNull {
                    it.localId.id == editStrokeRecord.localStrokeId.id
                }
                editedShotRef.element = editedShot
                shotLayout.setVisible(editedShot != null)
                if (editedShot != null) {
                    // Shows the shot's true distance after roundDistance.
                    trueDistanceTv.text = formatDistanceText(roundDistance(editedShot.trueDistance, true), 20, 14)

                    // The true-distance row appears only when wind data is available for the shot.
                    trueDistanceLayout.setVisible(editedShot.isWindAvailableForTrueDistance)
                    includeTrueTv.setOnSafeClickListener { TrueDistanceHelper.openTrueDistanceHelp(activity) }

                    includeTrueSwitch.isChecked = isIncludeInTrueDistance ?: editedShot.isIncludeInTrueDistance
                    // An existing aim point shows its distance to the shot's end and opens the
                    // shot detail on tap; without one, an add icon is shown instead.
                    val hasAimPoint = editedShot.aimPoint != null
                    aimPointTitleTv.setText(if (hasAimPoint) StringIds.ttl_updated_aim_point else StringIds.ttl_aim_point)
                    aimPointDistanceTv.setVisible(hasAimPoint)
                    addAimPointIm.setVisible(!hasAimPoint)

                    if (hasAimPoint) {
                        aimPointDistanceTv.text = SpannableStringBuilder().apply {
                            append("&".withImage(ResourceIds.aim_point_updated_small_18x18)).append("  ")
                            append(
                                StrokeGainedUtil.getDistanceString(
                                    editedShot.aimPoint.geoPoint(),
                                    editedShot.endLocation.geoPoint(),
                                    14,
                                    14,
                                ),
                            )
                        }

                        aimPointDistanceTv.setOnSafeClickListener {
                            ShotDetailActivity.start(
                                activity,
                                UserManager.instance.myUserId!!,
                                scoringContext.round.localId,
                                shotId = editedShot.id,
                            )
                        }
                        // Leaves only this local function, so the add-aim-point listener below is
                        // not bound when an aim point exists.
                        return
                    }
                    addAimPointIm.setOnSafeClickListener {
                        StatisticsUtil.logEvent("add_aim_point", Bundle())
                        ShotDetailActivity.startWithShot(activity, UserManager.instance.myUserId!!, editedShot, true, true)
                    }
                }
            }

            bindShotTrueDistance()

            // Listen 给编辑该 shot 的 detailed page events。
            val shotUpdatedListener = EventBus.Listener { _, _ ->
                bindShotTrueDistance()
            }
            // Unregistering on dismiss limits the listener to the dialog's lifetime. Dialogs
            // opened from the shot list reopen the scoring sheet on close.
            dialog.setOnDismissListener {
                EventBus.unregister("EVENT_SHOT_UPDATED", shotUpdatedListener)
                if (fromShotList) {
                    StrokeGainedUtil.showScoringSheet(
                        this@showShotDetailDialog,
                        scoringContext,
                        holeIndex,
                        collection.scoringState,
                    )
                }
            }
            // Registered only after the dismiss listener is set, so every registration has a
            // matching unregister.
            EventBus.register("EVENT_SHOT_UPDATED", shotUpdatedListener)
        }
    }

    /**
     * Layout-driven lie assignment. It acts only while the stroke's lie is still layout-assigned
     * and the stroke has an index. On-green gives GREEN and a saved first stroke gives TEE, both
     * marked not layout-assigned. No 2D layout gives null. Otherwise the lie at the start location
     * is used and stays marked layout-assigned.
     */
    fun StrokeRecord.updateStrokeShotLie(
        scoringContext: ScoringContext,
        holeIndex: Int,
        strokeIndex: Int = -1,
        isTempStroke: Boolean = false,
    ) {
        val forPlayer = scoringContext.getSharerPlayerIndex()
        var index = strokeIndex

        // A negative index is resolved from the saved strokes, or from the temp strokes while no
        // saved strokes exist; sizeOrZero counts a null list as empty.
        if (index < 0) {
            val holeStrokeRecord = with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex, forPlayer) }
            val strokeRecords = if (holeStrokeRecord.strokeRecords.sizeOrZero() > 0) {
                holeStrokeRecord.strokeRecords
            } else {
                holeStrokeRecord.tempStrokeRecords
            }
            index = strokeRecords.indexOf(this)
        }

        if (isShotLieAutoAssignedByLayoutData && index >= 0) {
            val layout2D = scoringContext.getLayout2DInfo(holeIndex)
            val (shotLie, autoAssignedByLayoutData) = if (isOnGreen) {
                Pair(ShotLie.GREEN, false)
            } else if (!isTempStroke && index == 0) {
                Pair(ShotLie.TEE, false)
            } else if (layout2D == null) {
                Pair(null, false)
            } else {
                Pair(layout2D.lieAt(startLocation.domainLocationToGeoPoint()), true)
            }

            setShotLieForClient(shotLie, index, autoAssignedByLayoutData)
            // The category is refixed after every lie change, from the sharer's par.
            fixStrokeCategoryField(scoringContext.round.getPar(holeIndex, forPlayer))
        }
    }
}

/** The number shown for the hole at [holeIndex] of the round being scored. */
private fun ScoringContext.getHoleNumber(holeIndex: Int): Int = MapViewUtil.getHoleNumber(this, holeIndex)

/**
 * Hands a tracked point of the round (a route point or a player interaction) to round tracking;
 * nothing without a scoring context or its round (course preview).
 */
fun record(scoringContext: ScoringContext?, spaceTime: SpaceTime) {
    // Course preview has no round, so nothing is forwarded.
    val round = scoringContext?.round ?: return
    RoundTrackingManager.forwardTrackingPoint(spaceTime, round.localId)
}

/**
 * The target a shot from [startPoint] at [holeIndex] aims at: the hole's attack target towards
 * [holeFinish] (see AttackTargetUtil), else [holeFinish] itself when the course has no such hole.
 */
fun getTargetPoint(scoringContext: ScoringContext, startPoint: GeoPoint, holeFinish: GeoPoint, holeIndex: Int): GeoPoint {
    val hole = scoringContext.getCourseHole(holeIndex) ?: return holeFinish
    // Passes the hole's par, green name and 2D layout to the attack-target lookup; a null result
    // falls back to holeFinish.
    return AttackTargetUtil.getAttackTarget(hole, startPoint, holeFinish, scoringContext.getParForHole(holeIndex),
        scoringContext.greenName(), scoringContext.getLayout2DInfo(holeIndex)) ?: holeFinish
}

/** Records where the player moved the target to (see [record]). */
fun updateRoundLocation(scoringContext: ScoringContext?, playerInteraction: PlayerInteraction) =
    record(scoringContext, playerInteraction)

