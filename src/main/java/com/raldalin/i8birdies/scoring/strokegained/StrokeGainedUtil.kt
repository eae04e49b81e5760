/*
 * Shared helpers for stroke-gained scoring. They read a player's strokes on a hole from a
 * ScoringContext, create, place, edit and remove StrokeRecords, format stroke distances and lies
 * for display, and show the hole's shot list in a bottom sheet. The methods that add, move,
 * replace or remove strokes end in submitHoleStrokeRecordChange. It refreshes stroke locations
 * against the hole's green point, builds round mutators and applies them locally to RoundManager's
 * copy of the round; uploadHoleStrokeRecord and updateSelfAdjustedHole go through
 * RoundManager.applyMutator instead. A hole keeps two lists, confirmed strokeRecords and
 * tempStrokeRecords, and most lookups default to the sharer's player index. A separate path stores
 * the playing round's id, schedules an evening alarm and later posts a review notification for
 * that round.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R.color as Colors
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.TimeUtil
import com.selvoza.framework.toActivity
import com.selvoza.framework.addOrUpdateChildViews
import com.raldalin.i8birdies.scoring.strokegained.addOrUpdateChildViewsWithBing
import com.selvoza.framework.calendarOf
import com.selvoza.framework.inflater
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.layoutInflaterOf
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPadding
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole
import com.selvoza.golf.common.bean.domain.play.StrokeGainUtil
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.AlarmReceiver
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.gps.view.getShotTarget
import com.raldalin.i8birdies.digitalcaddy.gps.view.rawDestination
import com.raldalin.i8birdies.digitalcaddy.gps.view.userLocation
import com.raldalin.i8birdies.digitalcaddy.util.midpoint
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.school.indoor.formatValue
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.getGreenLocation as getHoleGeoPoint
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.getCourseHole
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.hasStartPointOnHole
import com.raldalin.i8birdies.scoring.getPlayerMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.isSmartTrackingOn
import com.raldalin.i8birdies.scoring.toRound
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.createScoringSession
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.NotificationUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.applyColorSpan
import app.resources.applyLightTypeface
import app.resources.applySizedSpan
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getClub
import app.view.setTextColorRes
import app.club.widget.ManualEditDefaults
import app.view.dpToPx
import app.geo.toGeoPoint as latLngToGeoPoint
import app.ui.binding.StrokeItemBinding
import app.ui.binding.StrokeListSheetBinding
import geo.geoPointDistance
import app.geo.geoPointToLatLng
import geo.latLngDistance
import geo.locationDistance
import app.geo.locationToLatLng
import app.elevation.ElevationManager
import app.elevation.LatLngGeoUtils
import java.util.Calendar
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.scoring.widget.tools.findMapView
import app.marker.drag.geoPointToLocation
import app.marker.drag.syncMarkers
import app.geo.latLngToLocation
import app.util2.GeoUtil
import activityresult.createNewStrokeRecord
import activityresult.getFilteredHoleStrokeRecord
import activityresult.getNormalizedPlayerIndex
import activityresult.isOnGreen
import activityresult.reorderStrokeRecords
import text.formatStringFromContext
import app.view.getStringFromContext
import app.lifecycle.ActivityTracker

/** The activity showing this context. */
private val Context.activity: android.app.Activity
    get() = toActivity()

/** A putt is a stroke played from the green. */
fun StrokeRecord.isPutt(): Boolean = getShotLie() == ShotLie.GREEN

/**
 * Holds no state of its own beyond the review-alarm PendingIntent, its preference key and the
 * per-map marker lists; everything else is read from the ScoringContext and the managers on each
 * call.
 */
object StrokeGainedUtil {

    /**
     * Preference slot for the local id of the round to review; postReviewSgRoundAlarm writes it
     * and postReviewNotification reads it back.
     */
    private val reviewSgRoundIdPreference =
        SharedPreferencesManager.Key.of("userManager.user", "reviewSGLocalRoundId", LocalRoundId::class.java)

    /**
     * Built once on first use, so the cancel and the set in postReviewSgRoundAlarm always get the
     * same PendingIntent object.
     */
    private val reviewAlarmIntentLazy = lazy {
        PendingIntent.getBroadcast(MyApplication.instance, 10099, AlarmReceiver.createIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    private fun getReviewAlarmIntent(): PendingIntent = reviewAlarmIntentLazy.value

    /**
     * Delivers only when the activity behind this context implements HoleChangeListener; otherwise
     * the safe cast yields null and the call does nothing.
     */
    fun Context.notifyHoleChanged(holeIndex: Int) {
        (activity as? HoleChangeListener)?.onHoleChanged(holeIndex)
    }

    /**
     * Same pattern for ScoringStateListener: contexts whose activity does not implement it are
     * ignored.
     */
    fun Context.notifyScoringStateChanged(scoringSate: ScoringState) {
        (activity as? ScoringStateListener)?.onScoringStateChanged(scoringSate)
    }

    /**
     * The extension ScoringContext.getStrokeRecords compiles to the same JVM signature
     * (ScoringContext, int, int), so this overload needs a JVM name of its own.
     */
    @JvmName("strokeRecordsOf")
    fun getStrokeRecords(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int = scoringContext.getSharerPlayerIndex()): List<StrokeRecord> =
        scoringContext.getStrokeRecords(holeIndex, playerIndex)

    @JvmName("holeStrokeRecordOf")
    fun getHoleStrokeRecord(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int = scoringContext.getSharerPlayerIndex()): HoleStrokeRecord =
        scoringContext.getHoleStrokeRecord(holeIndex, playerIndex)

    @JvmName("isPuttStroke")
    fun isPutt(strokeRecord: StrokeRecord): Boolean = strokeRecord.isPutt()

    fun ScoringContext.getStrokeRecords(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex()): List<StrokeRecord> {
        // Confirmed strokes only; temp strokes are read through getTempStrokeRecords.
        return getHoleStrokeRecord(holeIndex, playerIndex).strokeRecords
    }

    fun ScoringContext.getTempStrokeRecords(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex()): List<StrokeRecord> {
        return getHoleStrokeRecord(holeIndex, playerIndex).tempStrokeRecords
    }

    fun ScoringContext.getHoleStrokeRecord(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex(),
        isEnableAdvancedMode: Boolean = SmartTracking.isAdvancedSettingEnabled()): HoleStrokeRecord {
        // The filtering is done by getFilteredHoleStrokeRecord and depends on whether
        // smart-tracking advanced settings are on; by default that setting is read again on each
        // call.
        return round.getFilteredHoleStrokeRecord(playerIndex, holeIndex, isEnableAdvancedMode)
    }

    fun ScoringContext.findStrokeRecord(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex(),
        localStrokeId: LocalStrokeId): StrokeRecord? {
        val holeStrokeRecord = getHoleStrokeRecord(holeIndex, playerIndex)
        var strokeRecords = holeStrokeRecord.strokeRecords
        // Temp strokes are searched only while the hole has no confirmed strokes, so a temp
        // stroke's id is not found once a confirmed stroke exists. The result is null when no id
        // matches.
        if (strokeRecords.isEmpty()) strokeRecords = holeStrokeRecord.tempStrokeRecords
        return strokeRecords.find { it.localId == localStrokeId }
    }

    /**
     * The stroke's number on its hole, counting the penalties of the strokes before it.
     */
    fun StrokeRecord.getStrokeNumber(strokeRecords: List<StrokeRecord>): Int {
        var penalties = 0
        // Example: strokes [A with 1 penalty, B with 0, C]. For C, indexOf gives 2, so strokeNo is
        // 3; the penalties of A and B add 1, so C is number 4. A record missing from the list
        // gives indexOf -1, strokeNo 0, no loop and a result of 0.
        val strokeNo = strokeRecords.indexOf(this) + 1
        for (i in 0 until strokeNo - 1) {
            penalties += strokeRecords[i].penalties
        }
        return strokeNo + penalties
    }

    fun getPutter(): Stick {
        // The first putter found in the bag is used. Without one, a new Stick of type PUTTER for
        // the current user is returned, so callers always get a putter.
        val stick = BagStickManager.getSticks().find { it.type == Stick.Type.PUTTER }
        return stick ?: Stick(UserManager.getUserId(), Stick.Type.PUTTER, "Putter")
    }

    fun ScoringContext.isHoleOut(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex()): Boolean {
        // A context with no round counts as not holed out.
        if (round == null) return false
        return getHoleStrokeRecord(holeIndex, playerIndex).strokeFinishType == HoleStrokeRecord.StrokeFinishType.HOLE_OUT
    }

    fun ScoringContext?.isStrokeGainMode(): Boolean {
        // With no context or no round, the global stroke-gain switch decides, and it counts only
        // for premium users. With a round, the round's fixed scoring mode for the sharer decides,
        // whatever the global switch says.
        if (this == null || round == null) return RoundManager.instance.isStrokeGainEnabled() && IabManager.instance.isPremium()
        return round.getFixedScoringMode(getSharerPlayerIndex()) == Round.ScoringMode.STROKE_GAINED
    }

    /**
     * A confirmed stroke-gained round qualifies for review when at least a third of its holes are holed out.
     */
    fun ScoringContext?.isStrokeGainReviewRound(): Boolean {
        // Checks run in order: shared mode and non-stroke-gained contexts are rejected first, then
        // review eligibility; then the sharer must exist (index >= 0) and have confirmed the
        // round.
        if (this == null || !isStrokeGainMode() || isSharedMode) return false
        if (round == null) return false
        val sharerPlayerIndex = getSharerPlayerIndex()
        if (!RoundUtil.isStrokeGainReviewEligible(round))
            return false
        if (sharerPlayerIndex < 0 || !round.isConfirmedAtPlayerIndex(sharerPlayerIndex))
            return false
        // Integer division: an 18-hole round needs 6 holed-out holes and a 9-hole round needs 3. A
        // round of 1 or 2 holes needs 0, so it passes as soon as the earlier checks do.
        val holeCount = (0 until round.holeCount).count { isHoleOut(it, sharerPlayerIndex) }
        return holeCount >= round.holeCount / 3
    }

    /**
     * Shows the hole's shot list as a bottom sheet: a title row with the score, the score against
     * par and the hole's strokes gained, then one row per confirmed stroke with its own
     * strokes-gained value. The sheet registers its listener in the hosting
     * OverlayTrackingActivity's overlayTags until it is dismissed, so the activity must be an
     * OverlayTrackingActivity for the hard casts below to succeed.
     */
    fun Context.showScoringSheet(scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState = ScoringState.SCORING) {
        StatisticsUtil.trackOpenSmartTrackingShotList()
        val binding = StrokeListSheetBinding.inflate(layoutInflaterOf(this))
        binding.buildAndShowBottomSheetDialog { dialog ->
            val scoringContextListener = object : ScoringContextListener {
                // The whole sheet is rebuilt from the captured scoringContext on each call; the
                // context passed in as the argument is not read.
                override fun onScoringContextChanged(it: ScoringContext) {
                    // The baseline label and every strokes-gained value use the currently selected
                    // handicap baseline, so calling this again after a baseline change refreshes
                    // all of them.
                    binding.baselineTv.text = StrokeGainedStats.getHandicapBaselineLabel(StrokeGainedStats.getHandicapBaselineType())
                    val rs: List<StrokeRecord> = scoringContext.getStrokeRecords(holeIndex)
                    val result = scoringContext.round.getRealtimeComputedStrokeValueResult(
                        scoringContext.getSharerPlayerIndex(), StrokeGainedStats.getHandicapBaselineType())
                    val titles: List<Int> = listOf(Strings.holeScoreTitle, Strings.holeResultTitle, Strings.holeStrokesGainedTitle)
                    val playerIndex = scoringContext.getSharerPlayerIndex()
                    // Three cells, one per title, each with weight 1 so they share the row width
                    // equally.
                    binding.titleLayout.addOrUpdateChildViews(titles.sizeOrZero, {
                        createTv(this@showScoringSheet, 11) {
                            setLineSpacing(dpToPx(5), 1f)
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)
                        }
                    }) { view, index ->
                        val strokeNum = RoundUtil.getHoleScore(scoringContext.round, holeIndex, playerIndex)
                        // Score cell: the hole score, or "-" when it is 0. Result cell: score
                        // minus par, e.g. 5 strokes on a par 4 passes 1 to formatScore.
                        // Strokes-gained cell: the hole total, or the 100f that
                        // getHoleStrokeGainValue returns for an unfinished hole.
                        val text: CharSequence = when (index) {
                            0 -> if (strokeNum == 0) "-" else strokeNum.toString()
                            1 -> if (strokeNum == 0) "-" else RoundUtil.formatScore(strokeNum - scoringContext.round.getPar(holeIndex, playerIndex))
                            else -> {
                                val value = scoringContext.getHoleStrokeGainValue(holeIndex)
                                StrokeGainedStats.formatSignedValue(value)
                            }
                        }
                        view.text = SpannableStringBuilder(titles[index].getStringFromContext()).append("\n").append(text.applyLightTypeface().applySizedSpan(20))
                    }
                    // One StrokeItemBinding per confirmed stroke, bound through bindStrokeRow with
                    // the stroke's realtime value; distances are measured to the hole's green
                    // point.
                    binding.contentLayout.addOrUpdateChildViewsWithBing(rs, {
                        StrokeItemBinding.inflate(binding.inflaterFromBinding()).apply { root.setPadding(0) }
                    }) { strokeRecord, index ->
                        val strokeGainValue: Float = result.getRealtimeComputedStrokeValue(strokeRecord.localId)
                        bindStrokeRow(rs, index, strokeGainValue, scoringContext.getHoleGeoPoint(holeIndex))
                        arrowIm.setGoneOrShow(scoringContext.isSharedMode)
                        // A tap opens putt editing for on-green strokes and green-miss editing for
                        // the others, then closes the sheet. In shared mode taps do nothing.
                        root.setOnSafeClickListener {
                            if (!scoringContext.isSharedMode) {
                                val session = scoringContext.createScoringSession(holeIndex, scoringState)
                                if (strokeRecord.isOnGreen()) SmartTracking.editPutts(this@showScoringSheet, session, strokeRecord, true)
                                else SmartTracking.editGreenMiss(this@showScoringSheet, session, strokeRecord, true)
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
            // After the user picks a baseline, the listener runs again so labels and values match
            // the new baseline.
            binding.baselineLayout.setOnSafeClickListener {
                StrokeGainedStats.showBaselineFilterDialog(this@showScoringSheet, "smart_tracking") { _ ->
                    scoringContextListener.onScoringContextChanged(scoringContext)
                }
            }
            // The back label depends on scoringState: one label for STROKE_GAINED, another for
            // every other state.
            binding.backTv.setText(if (scoringState == ScoringState.STROKE_GAINED) Strings.backLabelStrokesGained else Strings.backLabelScoring)
            binding.backTv.setOnSafeClickListener {
                dialog.dismiss()
            }
            // The first render happens here, before the listener is registered, so the sheet is
            // filled when it appears.
            scoringContextListener.onScoringContextChanged(scoringContext)
            (this@showScoringSheet.activity as OverlayTrackingActivity).overlayTags.add(scoringContextListener)
            // Removing the listener on dismiss stops the activity from updating a closed sheet.
            dialog.setOnDismissListener {
                (this@showScoringSheet.activity as OverlayTrackingActivity).overlayTags.remove(scoringContextListener)
            }
        }
    }

    /**
     * Formats the distance from the stroke's start to endPoint. Off the green, the callback
     * returns null and formatDistance's default formatting applies. On the green, the callback
     * supplies feet (meters when metric) rounded up, with the matching unit label. The endPoint!!
     * is reached only with a non-null endPoint, because formatDistance returns its placeholder
     * first when endPoint is null or unavailable.
     */
    fun StrokeRecord.formatStrokeDistance(endPoint: GeoPoint?, distanceTextSize: Int = 14, suffixTextSize: Int = 11,
        separator: String = " "): CharSequence {
        val startPoint: GeoPoint? = startLocation?.geoPoint()
        return formatDistance(startPoint, endPoint, distanceTextSize, suffixTextSize, separator) { _ ->
            if (isOnGreen()) {
                UnitConversions.ceilToInt(getDistanceInDisplayUnits(endPoint!!, false)) to getShotType()
            } else null
        }
    }

    fun formatDistance(from: GeoPoint?, to: GeoPoint?, distanceTextSize: Int = 14, suffixTextSize: Int = 11, separator: String = " ",
        def: CharSequence = "-", callback: ((Double) -> Pair<Int, String>?)? = null): CharSequence {
        // Returns def ("-" by default) when either point is missing or not available; the distance
        // is never computed in that case.
        if (from == null || !from.isAvailable() || to == null || !to.isAvailable()) return def
        val meters: Double = geoPointDistance(from, to)
        // A non-null callback result wins. Otherwise the meters are converted to yards unless
        // metric units are on, truncated to 3 decimals and rounded up. Example: 100 m is 109.3613
        // yards, truncated to 109.361 and shown as 110 with formatValue's unit text.
        val (value, unit) = callback?.invoke(meters) ?: run {
            val distance: Int = UnitConversions.ceilToInt(
                UnitConversions.truncateDecimals(if (!UnitConversions.isMetricUnits()) UnitConversions.metersToYards(meters) else meters, 3))
            distance to formatValue(distance, true)
        }
        // The number is set in a light typeface at distanceTextSize, followed by the separator,
        // then the unit at suffixTextSize.
        return SpannableStringBuilder().append(value.toString().applySizedSpan(distanceTextSize).applyLightTypeface()).append(separator).append(unit.applySizedSpan(suffixTextSize))
    }

    fun StrokeRecord.formatStrokeDistanceNumber(endPoint: GeoPoint, distanceTextSize: Int = 14,
        suffixTextSize: Int = 11, separator: String = " "): CharSequence {
        // A distance to the hole entered by hand wins over the map: the stored
        // distanceToHoleInMeters is shown, rounded up, in display units, even when the start
        // location would give another value. Without a manual value, the distance is measured from
        // the start location to endPoint.
        if (distanceToHoleManualAssigned) {
            val meters: Double = getDistanceInDisplayUnits(endPoint, true)
            val res = UnitConversions.ceilToInt(meters).toString().applySizedSpan(distanceTextSize).applyLightTypeface()
            val shotType = getShotType().applySizedSpan(suffixTextSize)
            return SpannableStringBuilder().append(res).append(separator).append(shotType)
        } else return formatStrokeDistance(endPoint, distanceTextSize, suffixTextSize, separator)
    }

    private fun StrokeRecord.getDistanceInDisplayUnits(endPoint: GeoPoint, toGreen: Boolean): Double {
        // The stored distance is used only when measuring to the green and that distance was
        // entered manually; every other case measures between the start location and endPoint.
        val meters: Double = if (toGreen && distanceToHoleManualAssigned) distanceToHoleInMeters.toDouble() else {
            locationDistance(startLocation, geoPointToLocation(endPoint))
        }
        // Metric units show meters for every stroke. Otherwise strokes on the green use feet and
        // all others use yards; e.g. 10 m on the green is 32.808 feet after truncation to 3
        // decimals, and callers round up from there.
        val localDistance: Double = if (UnitConversions.isMetricUnits()) meters
            else if (isOnGreen()) UnitConversions.metersToFeet(meters) else UnitConversions.metersToYards(meters)
        return UnitConversions.truncateDecimals(localDistance, 3)
    }

    fun StrokeRecord.getDistanceToHole(scoringContext: ScoringContext, holeIndex: Int): Double {
        // Measured to the hole's green point with toGreen set, so a manually entered distance is
        // returned when there is one.
        return getDistanceInDisplayUnits(scoringContext.getHoleGeoPoint(holeIndex), true)
    }

    fun ShotLie.getShotLieLabel(): String {
        // Lies without a case of their own, UNKNOWN included, get the "other" label.
        return when (this) {
            ShotLie.TEE -> Strings.lieTee
            ShotLie.FAIRWAY -> Strings.lieFairway
            ShotLie.SAND -> Strings.lieSand
            ShotLie.ROUGH -> Strings.lieRough
            ShotLie.GREEN -> Strings.lieGreen
            else -> Strings.lieOther
        }.getStringFromContext()
    }

    fun ShotLie.getShotLieAbbreviation(): String {
        // Same cases as getShotLieLabel, as letters; every other lie shares "Rc".
        return when (this) {
            ShotLie.TEE -> "T"
            ShotLie.FAIRWAY -> "F"
            ShotLie.SAND -> "S"
            ShotLie.ROUGH -> "R"
            ShotLie.GREEN -> "G"
            else -> "Rc"
        }
    }

    fun StrokeRecord.hasStickInfo(): Boolean {
        // Both the type and the number are needed before the stick is shown; a stick id alone does
        // not count.
        return stickType != null && stickNumber != null
    }

    fun ScoringContext.removeStrokeRecord(holeIndex: Int, strokeRecord: StrokeRecord, updateHoleStrokeRecord: (HoleStrokeRecord) -> Unit = {}) {
        val holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex)
        // When the hole has confirmed strokes, only that list is searched; the temp list is tried
        // only while the confirmed list is empty. If neither list held the record, the method
        // returns without submitting.
        val removedFromTemp = holeStrokeRecord.strokeRecords.isEmpty() && holeStrokeRecord.tempStrokeRecords.remove(strokeRecord)
        if (!removedFromTemp && !holeStrokeRecord.strokeRecords.remove(strokeRecord)) return
        // The finish type is read before it may be cleared, so the submit can compare the old
        // finish type with the new one.
        val oldFinishType: HoleStrokeRecord.StrokeFinishType? = holeStrokeRecord.strokeFinishType
        // Removing the last confirmed stroke also clears the finish type; emptying the temp list
        // leaves it unchanged.
        if (!removedFromTemp && holeStrokeRecord.strokeRecords.isEmpty()) holeStrokeRecord.strokeFinishType = null
        // The callback edits the record before submission, so its changes go into the mutators.
        updateHoleStrokeRecord(holeStrokeRecord)
        submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord, beforeFinishType = oldFinishType)
    }

    /**
     * Putts keep their distance to the hole and are placed again on their bearing from the middle of the green.
     */
    private fun HoleStrokeRecord.refreshStrokeRecordsLocations(middleGreenGeoPoint: GeoPoint, par: Int) {
        // Without an available green point, putts cannot be re-anchored, so the whole hole is
        // handed to its own refreshWhenLocationChanged instead.
        if (!middleGreenGeoPoint.isAvailable()) {
            refreshWhenLocationChanged(middleGreenGeoPoint, par)
            return
        }
        for (strokeRecord: StrokeRecord in strokeRecords) {
            // Putts with a known distance (>= 0) take the bearing from the green point to their
            // current start and are laid off the stored distance along it. Example: a putt stored
            // at 5 m ends up 5 m from the new green point in the same direction after the green
            // point moved. Its stroke category is then recomputed for par.
            if (strokeRecord.isOnGreen() && strokeRecord.distanceToHoleInMeters >= 0) {
                val brng: Double = GeoUtil.initialBearing(middleGreenGeoPoint, UnitConversions.locationToGeoPoint(strokeRecord.startLocation))
                val geoPoint: GeoPoint = LatLngGeoUtils.computeOffset(middleGreenGeoPoint, strokeRecord.distanceToHoleInMeters.toDouble(), brng)
                strokeRecord.startLocation = geoPointToLocation(geoPoint)
                strokeRecord.refreshStrokeCategoryField(par)
            } else {
                // Off-green strokes and putts without a stored distance are handed to their own
                // refreshWhenLocationChanged with the green point and par.
                strokeRecord.refreshWhenLocationChanged(middleGreenGeoPoint, par)
            }
        }
    }

    private fun ScoringContext.getHoleStrokeGainValue(holeIndex: Int): Float {
        // Only finished holes get the computed total for the current baseline; unfinished holes
        // return 100f, which the sheet passes to formatSignedValue like any other value.
        return if (getHoleStrokeRecord(holeIndex).holeFinished()) {
            round.getRealtimeComputedStrokeValueResult(getSharerPlayerIndex(), StrokeGainedStats.getHandicapBaselineType()).getTotalHoleStrokeGainValue(holeIndex)
        } else 100f
    }

    fun ScoringContext?.applyStrokeGainModState(enableStrokeGain: Boolean) {
        // The global switch is set even when there is no context or round. With a round, the
        // scoring-mode change is applied as a local mutator stamped with API time.
        RoundManager.instance.setStrokeGainEnabled(enableStrokeGain)
        if (this != null && round != null) {
            val scoringMode: Round.ScoringMode = if (enableStrokeGain) {
                Round.ScoringMode.STROKE_GAINED
            } else {
                Round.ScoringMode.CLASSIC
            }
            val strokeGainedMutator = UpdateRounds2RequestData.UpdateScoringModeMutator(AppUtil.getApiTimeB(), scoringMode)
            RoundManager.instance.applyMutatorLocally(round, strokeGainedMutator, true)
        }
        // Turning stroke gained off also calls setSwitchState with true for the
        // Settings_Track_Shot_Recomendations tool.
        if (!enableStrokeGain) ScoringToolPanelUtil.setSwitchState(ScoringTool.Settings_Track_Shot_Recomendations, this, true)
    }

    fun postReviewSgRoundAlarm() {
        // A round must be in play; without one, nothing is stored or scheduled.
        val roundId = RoundManager.instance.getPlayingRoundId() ?: return
        JkLog.logInfoMessage(" ---postAlarmActionForReviewSGRound---")
        // The id is stored before the alarm is scheduled, so postReviewNotification can find the
        // round later.
        SharedPreferencesManager.put(reviewSgRoundIdPreference, roundId)
        val time = System.currentTimeMillis()
        TimeUtil.refresh()
        val calendar = calendarOf(time)
        // The alarm is set for today at 21:00:00, based on the current time. Android delivers an
        // RTC alarm set for a past time right away, so calling this after 21:00 makes it fire at
        // once.
        calendar[Calendar.HOUR_OF_DAY] = 21
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        val alarmManager = MyApplication.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        // Cancelling first drops any earlier review alarm, so only the latest call's alarm
        // remains.
        alarmManager.cancel(getReviewAlarmIntent())
        try {
            // Exceptions from the system are printed and swallowed; the stored round id is kept
            // either way.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, getReviewAlarmIntent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun postReviewNotification() {
        // When the id is absent or no round is found for it, only the log line is written.
        val roundId = SharedPreferencesManager.get(reviewSgRoundIdPreference) as LocalRoundId?
        val round: Round? = roundId?.toRound()
        JkLog.logInfoMessage(" ---postNotificationForReviewSGRoundIfNeed---round==null:${round == null}")
        if (round != null) {
            // A minimal context with just the round and its club, enough for
            // isStrokeGainReviewRound and getSharerPlayerIndex.
            val context = ScoringContext().apply {
                this.round = round
                this.club2 = round.clubId.getClub()
            }
            val isSameDay = DateUtil.isSameDay(round.createTimestamp, System.currentTimeMillis())
            val isSGReviewRound = context.isStrokeGainReviewRound()
            val playerIndex = context.getSharerPlayerIndex()
            // Repeats the eligibility and confirmation checks made inside isStrokeGainReviewRound,
            // because the shot-review branch needs them without the hole-out count.
            val isConfirmed = RoundUtil.isStrokeGainReviewEligible(round) && playerIndex >= 0 && round.isConfirmedAtPlayerIndex(playerIndex)
            JkLog.logInfoMessage(" ---postNotificationForReviewSGRoundIfNeed-- isSameDay:${isSameDay}  isConfirmed:${isConfirmed}  isSGReviewRound:${isSGReviewRound} ")
            // Both notifications need the round to have been created on the same day as this call.
            // A round that passes isStrokeGainReviewRound gets the round review; otherwise the
            // shot review is sent only when the user has more than 3 shots on the round.
            if (isSameDay && isConfirmed) {
                if (isSGReviewRound) {
                    NotificationUtil.sendNotification(MyApplication.instance, Strings.reviewRoundTitle.getStringFromContext(), Strings.reviewRoundContent.getStringFromContext(), buildReviewRoundUrl(round.localId), NotificationUtil.reviewRoundNotificationType, false)
                } else {
                    val shots = ShotManager.instance.getShotsForRoundAndUser(round.localId, UserManager.getUserId())
                    if (shots.size > 3) NotificationUtil.sendNotification(MyApplication.instance, Strings.reviewShotTitle.getStringFromContext(), Strings.reviewShotContent.getStringFromContext(), buildReviewShotUrl(round.localId), NotificationUtil.reviewShotNotificationType, false)
                }
            }
        }
    }

    /**
     * URI opened by the round-review notification, carrying the round's local id.
     */
    private fun buildReviewRoundUrl(roundId: LocalRoundId): String {
        return "i8birdies://play/reviewRound?localRoundId=${roundId.id}"
    }

    private fun buildReviewShotUrl(roundId: LocalRoundId): String {
        return "i8birdies://play/reviewShot?localRoundId=${roundId.id}"
    }

    /**
     * Returns the unit label for the stroke's distance: meters when metric, otherwise feet on the
     * green and yards off it, with the first letter capitalized.
     */
    fun StrokeRecord.getShotType(): String {
        val unitRes = if (UnitConversions.isMetricUnits()) Strings.unitMeters
            else if (isOnGreen()) Strings.unitFeet
            else Strings.unitYards
        return unitRes.getStringFromContext().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
    }

    /**
     * Java-friendly form; its argument order differs from the extension, which takes isTmpStroke
     * last.
     */
    fun createStrokeRecord(scoringContext: ScoringContext, holeIndex: Int, isPutt: Boolean, isTmpStroke: Boolean,
                           mapView: MapView, distanceToHoleInMeters: Double): StrokeRecord =
        scoringContext.createStrokeRecord(holeIndex, isPutt, mapView, distanceToHoleInMeters, isTmpStroke)

    fun ScoringContext.createStrokeRecord(holeIndex: Int,
                           isPutt: Boolean, mapView: MapView, distanceToHoleInMeters: Double = -1.0,
                           isTmpStroke: Boolean = false,
                           callback: ((StrokeRecord) -> Unit)? = null
    ): StrokeRecord {
        val holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex)
        val strokeRecord: StrokeRecord = newStrokeRecord(holeIndex, isPutt, isTmpStroke, mapView, distanceToHoleInMeters)
        // The callback sees the new record before it is added to a list or submitted.
        callback?.invoke(strokeRecord)

        if (isTmpStroke) {
            // The new stroke's index in the temp list, read before the add, is what SmartTracking
            // uses to pick its stick and loft.
            val strokeIndex = holeStrokeRecord.tempStrokeRecords.size
            holeStrokeRecord.tempStrokeRecords.add(strokeRecord)
            // Temp strokes start with lie and stick marked as auto-assigned. The stick and the
            // loft angle come from SmartTracking, the loft also using the map's weather.
            strokeRecord.setShotLieAutoAssignedByLayoutData(true)
            strokeRecord.setStickAutoAssigned(true)
            SmartTracking.updateStrokeStick(strokeRecord, this, holeIndex, strokeIndex, true)
            SmartTracking.updateLoftAngle(strokeRecord, this, holeIndex, strokeIndex, true, mapView.weatherCondition)
        } else holeStrokeRecord.strokeRecords.add(strokeRecord)
        // Both branches end in a submit, so a new confirmed or temp stroke reaches the round
        // immediately.
        submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord)
        return strokeRecord
    }

    /**
     * Creates a [StrokeRecord] starting from where the map view and the hole's strokes place it.
     */
    fun ScoringContext.newStrokeRecord(holeIndex: Int, isPutt: Boolean, isTmpStroke: Boolean, mapView: MapView, distanceToHoleInMeters: Double): StrokeRecord {
        val strokeRecord: StrokeRecord = createNewStrokeRecord()
        // Temp strokes start at the last known GPS point. When the hole has no start point, they
        // go instead to the midpoint between the green point and the first temp stroke of the same
        // kind (on green for putts, off green otherwise), or to the map's raw destination when
        // there is none. Confirmed strokes are placed by getStrokeTargetPoint.
        val strokePoint: LatLng = if (isTmpStroke) {
            var tmpGeoPoint = LocationService.getLastGeoPoint()
            if (!hasStartPointOnHole(holeIndex)) {
                val result: StrokeRecord? = getTempStrokeRecords(holeIndex).firstOrNull { if (isPutt) it.isOnGreen() else !it.isOnGreen() }
                tmpGeoPoint = if (result == null) {
                    latLngToGeoPoint(mapView.rawDestination)
                } else {
                    GeoUtil.midpoint(UnitConversions.locationToGeoPoint(result.startLocation), getHoleGeoPoint(holeIndex))
                }
            }
            geoPointToLatLng(tmpGeoPoint)
        } else {
            getStrokeTargetPoint(holeIndex, isPutt, mapView, distanceToHoleInMeters)
        }

        val holeGeoPoint = getHoleGeoPoint(holeIndex)
        strokeRecord.startLocation = latLngToLocation(strokePoint)
        // Elevation is looked up for the start point from the map's elevation data for this
        // context.
        strokeRecord.startLocation.elevation = ElevationManager.lookupElevation(strokeRecord.startLocation, MapViewUtil.getElevationData(this))
        // Straight-line distance from the start point to the hole's green point, stored in meters.
        strokeRecord.distanceToHoleInMeters = LatLngGeoUtils.distanceBetween(strokePoint, geoPointToLatLng(holeGeoPoint)).toFloat()
        strokeRecord.strokeTimestamp = AppUtil.currentTimestamp()
        // Lie shot au besoin
        val holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex)
        val sameHoleStrokes = if (isTmpStroke) {
            holeStrokeRecord.tempStrokeRecords
        } else {
            holeStrokeRecord.strokeRecords
        }
        // Putts get GREEN. A confirmed stroke on a hole with no confirmed strokes yet gets TEE.
        // Temp strokes and later strokes get no lie. The size of the list is passed as the
        // stroke's index.
        val shotLie: ShotLie? = if (isPutt) ShotLie.GREEN else if (isTmpStroke || sameHoleStrokes.isNotEmpty()) null else ShotLie.TEE
        strokeRecord.setShotLieForClient(shotLie, sameHoleStrokes.size, false)
        // Putts get the bag's putter, or the default one from getPutter.
        if (isPutt) strokeRecord.setStick(getPutter())
        strokeRecord.manualCondition = ManualEditDefaults.getDefaultManualCondition()

        val par = round.getPar(holeIndex, getSharerPlayerIndex())
        // The default category is derived from the sharer's par for the hole.
        strokeRecord.strokeCategory = strokeRecord.getDefaultStrokeCategory(par)

        return strokeRecord
    }

    /**
     * Picks the start point of a new stroke from the map view, the hole's strokes and [distanceToHoleInMeters].
     */
    private fun ScoringContext.getStrokeTargetPoint(holeIndex: Int, isPutter: Boolean, mapView: MapView,
         distanceToHoleInMeters: Double): LatLng {
        // The map view supplies the user's position, the front of the green and the raw
        // destination; the hole point comes from the green location.
        val userLocation: LatLng = mapView.userLocation
        val hole = geoPointToLatLng(getHoleGeoPoint(holeIndex))
        val currentHoleFrontPoint: LatLng? = mapView.currentHoleFrontPoint
        val strokeRecords = getStrokeRecords(holeIndex)

        val cursorInPlayArea = MapViewUtil.isInPlayArea(mapView.currentHole2, mapView.currentHolePolygon, userLocation)
        // all() is true on an empty list, so a shot on a hole with no strokes yet is handled as if
        // every stroke were on the green.
        val allStrokesOnGreen = !isPutter && strokeRecords.all { it.isOnGreen() }

        // First putt on the hole. Inside the play area, the front of the green is used when the
        // user is at least 25 m from the hole, otherwise the user's own position. Outside it, the
        // front point is used, or else the midpoint between the hole and the last off-green
        // stroke, or the map's raw destination when the hole has no strokes.
        if (isPutter && strokeRecords.none { it.isOnGreen() }) {
            if (cursorInPlayArea) {
                return if (currentHoleFrontPoint != null && latLngDistance(userLocation, hole) >= 25.0) {
                    currentHoleFrontPoint
                } else {
                    userLocation
                }
            }
            return currentHoleFrontPoint ?: if (strokeRecords.isEmpty()) mapView.rawDestination else getMiddleLocation(hole, strokeRecords)
        }
        // This putt follows at least one on-green stroke, because the branch above took the
        // others, so the first { } lookup in getPointAlongFirstTeeShot finds one. Example: 3.0
        // puts the point 3 m from the hole on the bearing from that stroke to the hole.
        if (distanceToHoleInMeters > 0 && isPutter) {
            return getPointAlongFirstTeeShot(strokeRecords, hole, distanceToHoleInMeters)
        }
        if (allStrokesOnGreen) {
            // For a shot after all-green strokes, or on an empty hole, the raw destination is used
            // when the user is outside the play area or more than 100 m from it. Otherwise the
            // code falls through to the user's position.
            if (!cursorInPlayArea || latLngDistance(userLocation, mapView.rawDestination) > 100.0) {
                return mapView.rawDestination
            }
        } else if (isPutter || !cursorInPlayArea) {
            // A later putt without a given distance is placed 1 foot (0.3048 m) from the hole on
            // the same bearing.
            if (isPutter) {
                return getPointAlongFirstTeeShot(strokeRecords, hole, UnitConversions.feetToMeters(1.0))
            }
            // A shot outside the play area always has an off-green stroke before it here, since
            // allStrokesOnGreen was false, so last { } finds a record. It goes halfway between the
            // hole and that stroke.
            return getMiddleLocation(hole, strokeRecords)
        }
        // Every remaining case, such as a shot inside the play area, starts at the user's
        // position.
        return userLocation
    }

    private fun getMiddleLocation(hole: LatLng, strokeRecords: List<StrokeRecord>): LatLng {
        // Throws NoSuchElementException when no stroke is off the green; getStrokeTargetPoint
        // calls it only when one exists.
        val lastShot = strokeRecords.last { !it.isOnGreen() }
        return midpoint(hole, locationToLatLng(lastShot.startLocation))
    }

    private fun getPointAlongFirstTeeShot(
            strokeRecords: List<StrokeRecord>, hole: LatLng,
            distanceToHoleInMeters: Double
    ): LatLng {
        val firstOnGreenShot = strokeRecords.first { it.isOnGreen() }
        // Bearing from the first on-green stroke to the hole. offsetFromTarget uses it to place a
        // point distanceToHoleInMeters from the hole. Throws when no stroke is on the green.
        val directionPoint: Double = LatLngGeoUtils.bearingBetween(locationToLatLng(firstOnGreenShot.startLocation), hole)
        return LatLngGeoUtils.offsetFromTarget(hole, distanceToHoleInMeters, directionPoint)
    }

    fun ScoringContext.updateStrokeRecordDistance(holeIndex: Int, strokeRecord: StrokeRecord) {
        val holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex)
        // The record is found by equality and written back in place, searching the confirmed list
        // first and then the temp list.
        var ix = holeStrokeRecord.strokeRecords.indexOf(strokeRecord)
        if (ix >= 0) {
            holeStrokeRecord.strokeRecords[ix] = strokeRecord
        } else {
            ix = holeStrokeRecord.tempStrokeRecords.indexOf(strokeRecord)
            if (ix >= 0) {
                holeStrokeRecord.tempStrokeRecords[ix] = strokeRecord
            }
        }
        // A record found in neither list is left unchanged and nothing is submitted.
        if (ix >= 0) {
            val startPoint = UnitConversions.locationToGeoPoint(strokeRecord.startLocation)
            // The stored distance is replaced by the one measured from the current start location
            // to the hole, so a manually entered value is overwritten.
            val value = distanceMeters(startPoint, getHoleGeoPoint(holeIndex)).toFloat()
            strokeRecord.distanceToHoleInMeters = value
            submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord)
        }
    }

    fun ScoringContext.submitHoleStrokeRecordChange(holeIndex: Int,
                                     playerIndex: Int = getSharerPlayerIndex(),
                                     holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex),
                                     beforeFinishType: HoleStrokeRecord.StrokeFinishType? = holeStrokeRecord.strokeFinishType,
                                     mutatorFilter: ((UpdateRounds2RequestData.RoundMutator) -> Boolean)? = null) {
        // Default arguments are evaluated at call time, so beforeFinishType holds the finish type
        // from before the refreshes below. holeStrokeRecord is freshly fetched unless the caller
        // passes one.
        val localRound: Round? = round
        // Without a round, or with a hole index past the round's last hole, nothing is changed or
        // sent.
        if (localRound == null || holeIndex >= localRound.holeCount) return

        // With at most one confirmed stroke left, the user's stored shots for this hole are
        // deleted.
        if (holeStrokeRecord.strokeRecords.size <= 1) {
            ShotManager.instance.deleteStrokeRecordShots(round.localId, holeIndex, UserManager.getUserId())
        }

        val par = round.getPar(holeIndex, playerIndex)
        val targetLocation = getHoleGeoPoint(holeIndex)
        // Stroke locations and derived values are updated before any mutator is built, so the
        // mutators carry the refreshed values.
        holeStrokeRecord.refreshStrokeRecordsLocations(targetLocation, par)
        holeStrokeRecord.refreshWhenCreatedOrEdited(holeIndex, par, round.getHandicapValue(playerIndex))
        // The shot target comes from the map of a tracked ScoringActivity, when there is one;
        // otherwise null is passed on.
        val shotTarget: LatLng? = ActivityTracker.findActivity<ScoringActivity>(ScoringActivity::class.java)?.findMapView()?.getShotTarget()
        // The hole record mutator comes first, so it is applied before the stroke-gained mutators;
        // building it also reorders the strokes.
        val mutators: MutableList<UpdateRounds2RequestData.RoundMutator> =
            mutableListOf(createHoleStrokeRecordMutator(holeIndex, playerIndex, holeStrokeRecord))
        // The extra mutators are built from the refreshed record, the normalized player index,
        // par, the green point as a location, API time, the old finish type and the last GPS
        // point. A null result adds nothing.
        val contextMutators = StrokeGainUtil.createMutatorsForHoleStrokeRecordChanged(holeStrokeRecord,
            holeIndex,
            round.getNormalizedPlayerIndex(playerIndex, true),
            par,
            geoPointToLocation(targetLocation),
            shotTarget?.let { latLngToLocation(it) },
            AppUtil.getApiTimeB(),
            beforeFinishType,
            LocationService.getLastGeoPoint()
        )
        if (contextMutators != null) {
            for (m in contextMutators) {
                // Each stroke mutator gets the last GPS point and triggers a user-location upload.
                // This happens before the filter runs, so stroke mutators the filter rejects still
                // upload.
                if (m is UpdateRounds2RequestData.StrokeMutator) {
                    val geoPoint = LocationService.getLastGeoPoint()
                    m.geoPoint = geoPoint
                    RoundManager.instance.uploadUserLocation(round.localId, playerIndex, holeIndex, m.stroke, geoPoint)
                }
                // Only mutators the filter accepts are added; without a filter, all are kept.
                if (mutatorFilter != null && !mutatorFilter(m)) continue
                mutators.add(m)
            }
        }
        // Mutators are applied to the round RoundManager holds now, fetched by id, rather than to
        // the context's round object.
        val latestRound = RoundManager.instance.getRound(round.localId)
        for (m in mutators) {
            RoundManager.instance.applyMutatorLocally(latestRound, m, false)
        }
    }

    fun ScoringContext.uploadHoleStrokeRecord(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex(),
                                              holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex),
                                              onHoleStrokeRecordUpdated: ((HoleStrokeRecord) -> Unit)? = null) {
        // Unlike submitHoleStrokeRecordChange, nothing is refreshed and no stroke-gained mutators
        // are built: only the hole record mutator goes to applyMutator. The callback runs after
        // the strokes are reordered.
        RoundManager.instance.applyMutator(round.localId,
            createHoleStrokeRecordMutator(holeIndex, playerIndex, holeStrokeRecord, onHoleStrokeRecordUpdated))
    }

    fun StrokeRecord.setStick(stick: Stick?, isStickAutoAssigned: Boolean? = null) {
        // A null stick clears id, type and number but leaves the loft angle unchanged; a non-null
        // stick also sets its loft.
        stickId = stick?.id
        stickType = stick?.type
        stickNumber = stick?.number
        if (stick != null) {
            loftAngle = stick.loftAngle
        }
        // The auto-assigned flag changes only when a value is given; null leaves it as it was.
        if (isStickAutoAssigned != null) {
            setStickAutoAssigned(isStickAutoAssigned)
        }
    }

    fun ScoringContext.updateSelfAdjustedHole(holeIndex: Int, selfAdjustedHole: SelfAdjustedHole) {
        // Nothing happens without a round.
        val round: Round = round ?: return
        val mutator: UpdateRounds2RequestData.RoundMutator =
            UpdateRounds2RequestData.SelfAdjustedHoleMutator(holeIndex, selfAdjustedHole, AppUtil.getApiTimeB())
        // Stamped with the last GPS point, then applied through RoundManager.applyMutator.
        mutator.geoPoint = LocationService.getLastGeoPoint()
        RoundManager.instance.applyMutator(round.localId, mutator)
    }

    fun StrokeItemBinding.bindStrokeRow(strokeRecords: List<StrokeRecord>, position: Int, strokeGain: Float,
                                        middleGreenGeoPoint: GeoPoint) {
        val strokeRecord = strokeRecords[position]
        val penalties = strokeRecord.penalties
        val hasPenalty = penalties > 0
        // Colors follow a priority order: putts, then drafts, then strokes with penalties, then
        // the plain style. A putt with a penalty still gets the putt colors.
        val (textColor, background) = if (strokeRecord.isOnGreen()) {
            Colors.strokeNumberPutt to Drawables.strokeNumberPuttBg
        } else if (strokeRecord.isDraft) {
            Colors.strokeNumberDraft to Drawables.strokeNumberDraftBg
        } else if (hasPenalty) {
            Colors.penalty to Drawables.strokeNumberPenaltyBg
        } else {
            Colors.strokeNumber to Drawables.strokeNumberBg
        }
        numberTv.setBackgroundResource(background)
        // The number counts earlier penalties; see getStrokeNumber.
        numberTv.text = strokeRecord.getStrokeNumber(strokeRecords).toString()
        numberTv.setTextColorRes(textColor)
        // Shows "-" when the stroke has no client lie.
        lieTv.text = strokeRecord.shotLieForClient?.getShotLieLabel() ?: "-"
        strokeGainTv.text = StrokeGainedStats.formatSignedValue(strokeGain)
        detailTv.setLineSpacing(dpToPx(6), 1f)
        // Putts show only their stick. Other strokes show the distance to the next stroke's start,
        // then a second line with the stick and/or the penalty count, separated by a comma when
        // both are present.
        detailTv.text = if (strokeRecord.isOnGreen()) {
            strokeRecord.formatStrokeStick().applySizedSpan(16)
        } else {
            var endPoint: GeoPoint? = middleGreenGeoPoint
            // For the last stroke, the green point stays as the end point. A next stroke without a
            // start location gives null, which formatDistance shows as "-".
            if (position < strokeRecords.size - 1) {
                endPoint = strokeRecords[position + 1].startLocation?.geoPoint()
            }
            val builder = SpannableStringBuilder(strokeRecord.formatStrokeDistance(endPoint, 20, 11))
            val hasStickInfo = strokeRecord.hasStickInfo()
            if (hasStickInfo || hasPenalty) {
                builder.append("\n")
                if (hasStickInfo) {
                    builder.append(strokeRecord.formatStrokeStick().applyColorSpan(Colors.stickText))
                }
                if (hasStickInfo && hasPenalty) {
                    builder.append(", ".applyColorSpan(Colors.stickText))
                }
                if (hasPenalty) {
                    builder.append(Strings.penaltyCount.formatStringFromContext(penalties).applyColorSpan(Colors.penalty))
                    builder.append(" ")
                }
            }
            builder
        }
        // The right column is the distance to the green point; it is the manual value when one was
        // entered.
        distanceTv.text = strokeRecord.formatStrokeDistanceNumber(middleGreenGeoPoint, 14, 14)
    }

    fun StrokeRecord.copyStick(strokeRecord: StrokeRecord) {
        // Unlike setStick, the loft angle is copied even when the source has none, and the
        // auto-assigned flag always follows the source.
        stickId = strokeRecord.stickId
        stickType = strokeRecord.stickType
        stickNumber = strokeRecord.stickNumber
        loftAngle = strokeRecord.loftAngle
        setStickAutoAssigned(strokeRecord.isStickAutoAssigned)
    }

    fun ScoringContext.createHoleStrokeRecordMutator(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex(),
                                                     holeStrokeRecord: HoleStrokeRecord = getHoleStrokeRecord(holeIndex),
                                                     onHoleStrokeRecordUpdated: ((HoleStrokeRecord) -> Unit)? = null
    ): UpdateRounds2RequestData.RoundMutator {
        // The timestamp is taken before reordering and goes into the mutator.
        val time = AppUtil.getApiTimeB()
        val strokeRecords: Collection<StrokeRecord>? = holeStrokeRecord.strokeRecords
        if (!strokeRecords.isNullOrEmpty()) {
            // The reordered list replaces the record's own list, so the caller's holeStrokeRecord
            // changes as well, not only the mutator.
            holeStrokeRecord.strokeRecords = holeStrokeRecord.strokeRecords.reorderStrokeRecords()
        }
        // The callback sees the reordered record before the mutator is built from it.
        onHoleStrokeRecordUpdated?.invoke(holeStrokeRecord)
        return UpdateRounds2RequestData.UpdateHoleStrokeRecordMutator(time, holeIndex, playerIndex, holeStrokeRecord)
    }

    /** The object itself, for callers that reach it as a singleton instance. */
    @JvmField
    val instance: StrokeGainedUtil = this

    /** The pin of the hole: the crowd-sourced live pin, else the middle of the green. */
    fun getPinLocation(scoringContext: ScoringContext, holeIndex: Int): GeoPoint? {
        val playerIndex = scoringContext.getSharerPlayerIndex()
        // Both lookups use the sharer's player index; the result is null when neither a live pin
        // nor a middle-green point exists.
        return scoringContext.round?.getCrowdSourcedLivePinPoints(playerIndex, holeIndex)
            ?: scoringContext.getPlayerMiddleGreenGeoPoint(holeIndex, playerIndex)
    }

    /** The point stroke distances on the hole are measured to: the pin. */
    fun getPoint(scoringContext: ScoringContext, holeIndex: Int): GeoPoint? = getPinLocation(scoringContext, holeIndex)

    /**
     * True only for a non-null context with smart tracking on; a null context counts as off.
     */
    fun isSmartTrackingOn(scoringContext: ScoringContext?): Boolean = scoringContext?.isSmartTrackingOn() == true

    /**
     * A null context falls back to the global switch; see isStrokeGainMode.
     */
    fun isStrokeGainedMode(scoringContext: ScoringContext?): Boolean = scoringContext.isStrokeGainMode()

    /** Stroke tracking is recorded for the round: a stroke-gained round. */
    fun hasStrokeTracking(scoringContext: ScoringContext?): Boolean = scoringContext.isStrokeGainMode()

    fun isHoledOut(scoringContext: ScoringContext, holeIndex: Int): Boolean = scoringContext.isHoleOut(holeIndex)

    fun isHoleComplete(scoringContext: ScoringContext, holeIndex: Int): Boolean = scoringContext.isHoleOut(holeIndex)

    /**
     * Returns the sharer's HoleStrokeRecord for the hole.
     */
    fun getHoleScore(scoringContext: ScoringContext, holeIndex: Int): HoleStrokeRecord = getHoleStrokeRecord(scoringContext, holeIndex)

    fun getStrokeRecords3(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<StrokeRecord> =
        getStrokeRecords(scoringContext, holeIndex, playerIndex)

    /**
     * A null lie is treated as UNKNOWN, which falls through to the "other" label.
     */
    fun getShotLieName(shotLie: ShotLie?): String = (shotLie ?: ShotLie.UNKNOWN).getShotLieLabel()

    fun getShotTypeLabel(strokeRecord: StrokeRecord): String = strokeRecord.getShotType()

    fun getStickName(strokeRecord: StrokeRecord): String = strokeRecord.formatStrokeStick()

    fun getClubText(strokeRecord: StrokeRecord): String = strokeRecord.formatStrokeStick()

    fun getHoleDistance(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int): Double =
        strokeRecord.getDistanceToHole(scoringContext, holeIndex)

    /**
     * This and the next two wrappers call formatDistance without a callback, so every stroke is
     * formatted in meters or yards, and "-" is shown when a point is missing.
     */
    fun getDistanceString(from: GeoPoint?, to: GeoPoint?, distanceTextSize: Int, suffixTextSize: Int, separator: String = " "): CharSequence =
        formatDistance(from, to, distanceTextSize, suffixTextSize, separator)

    fun buildDistanceText(from: GeoPoint?, to: GeoPoint?, distanceTextSize: Int, suffixTextSize: Int, separator: String): CharSequence =
        formatDistance(from, to, distanceTextSize, suffixTextSize, separator)

    fun getShotDistanceText(from: GeoPoint?, to: GeoPoint?, distanceTextSize: Int, suffixTextSize: Int, separator: String): CharSequence =
        formatDistance(from, to, distanceTextSize, suffixTextSize, separator)

    fun getStrokeText(strokeRecord: StrokeRecord, endPoint: GeoPoint, distanceTextSize: Int, suffixTextSize: Int): CharSequence =
        strokeRecord.formatStrokeDistanceNumber(endPoint, distanceTextSize, suffixTextSize)

    /**
     * A null separator becomes a single space.
     */
    fun buildStrokeSummary(strokeRecord: StrokeRecord, endPoint: GeoPoint?, distanceTextSize: Int, suffixTextSize: Int,
        separator: String?): CharSequence =
        strokeRecord.formatStrokeDistance(endPoint, distanceTextSize, suffixTextSize, separator ?: " ")

    fun assignStick(strokeRecord: StrokeRecord, stick: Stick?, isStickAutoAssigned: Boolean) =
        strokeRecord.setStick(stick, isStickAutoAssigned)

    fun submitSelfAdjustedHole(scoringContext: ScoringContext, holeIndex: Int, selfAdjustedHole: SelfAdjustedHole) =
        scoringContext.updateSelfAdjustedHole(holeIndex, selfAdjustedHole)

    fun deleteStroke(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) =
        scoringContext.removeStrokeRecord(holeIndex, strokeRecord)

    /**
     * Rebuilds the hole's strokes against its current green (after the green was moved): the
     * submit refreshes their locations and distances. Nothing while the player has no strokes.
     */
    fun ScoringContext.refreshHoleStrokeCache(holeIndex: Int, strokeCount: Int) {
        if (strokeCount > 0) submitHoleStrokeRecordChange(holeIndex)
    }

    /**
     * Smart tracking in place of a tracked shot: the open scoring screen's smart-tracking view
     * turns to the stroke-gained view. [dragAim] (the shot tracker's aim-dragging start) has no
     * counterpart there.
     */
    fun startTracking(scoringContext: ScoringContext, dragAim: Boolean) {
        // scoringContext and dragAim are not read. Nothing happens when no tracked ScoringActivity
        // has a map view with a smart-tracking view.
        ActivityTracker.findActivity<ScoringActivity>(ScoringActivity::class.java)?.findMapView()
            ?.smartTrackingView?.startStrokeGainedTransition()
    }

    /** Applies [update] to the hole's stroke record and submits the change. */
    fun ScoringContext.updateHoleStrokeRecord(holeIndex: Int, update: (HoleStrokeRecord) -> Unit) {
        // The caller edits the record in place; the submit then refreshes it and builds the
        // mutators.
        val holeStrokeRecord = getHoleStrokeRecord(holeIndex)
        update(holeStrokeRecord)
        submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord)
    }

    /** Puts [strokeRecord] in place of the hole's record with the same local id (else adds it) and submits. */
    fun ScoringContext.saveStrokeRecord(holeIndex: Int, strokeRecord: StrokeRecord) {
        val holeStrokeRecord = getHoleStrokeRecord(holeIndex)
        val records = holeStrokeRecord.strokeRecords
        // Matches on localStrokeId. A record with no match is appended, and the reorder in
        // createHoleStrokeRecordMutator runs during the submit.
        val index = records.indexOfFirst { it.localStrokeId == strokeRecord.localStrokeId }
        if (index >= 0) records[index] = strokeRecord else records.add(strokeRecord)
        submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord)
    }

    fun saveStroke(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) =
        scoringContext.saveStrokeRecord(holeIndex, strokeRecord)

    fun logStrokeAndSave(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) =
        scoringContext.saveStrokeRecord(holeIndex, strokeRecord)

    /** Uploads the hole's strokes. */
    fun saveHoleContext(scoringContext: ScoringContext, holeIndex: Int) = scoringContext.uploadHoleStrokeRecord(holeIndex)

    /**
     * A null id returns null without a lookup.
     */
    fun ScoringContext.getStrokeRecordById(holeIndex: Int, strokeId: LocalStrokeId?): StrokeRecord? =
        strokeId?.let { findStrokeRecord(holeIndex, localStrokeId = it) }

    /** The whole hole is framed while no stroke is recorded on it; else the camera goes to the pin. */
    fun shouldZoomToHole(scoringContext: ScoringContext, holeIndex: Int): Boolean =
        scoringContext.getStrokeRecords(holeIndex).isEmpty()

    /** The hole's last stroke once the hole is finished: the shot that holed out. */
    fun findHoleOutShots(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<StrokeRecord> =
        if (scoringContext.isHoleOut(holeIndex, playerIndex)) getStrokeRecords(scoringContext, holeIndex, playerIndex).takeLast(1)
        else emptyList()

    /**
     * This and the next three wrappers only notify the activity through its listener interfaces;
     * nothing is stored here.
     */
    fun switchScoringState(context: Context, scoringState: ScoringState) = context.notifyScoringStateChanged(scoringState)

    fun setScoringState(context: Context, scoringState: ScoringState) = context.notifyScoringStateChanged(scoringState)

    fun showHole(context: Context, holeIndex: Int) = context.notifyHoleChanged(holeIndex)

    fun openHole(context: Context, holeIndex: Int) = context.notifyHoleChanged(holeIndex)

    /** Shows the hole in stroke-gained state. */
    fun openStrokeGainedPage(context: Context, scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState) {
        // The hole change is sent first; the state change is sent only when the caller is not
        // already in STROKE_GAINED.
        context.notifyHoleChanged(holeIndex)
        if (scoringState != ScoringState.STROKE_GAINED) context.notifyScoringStateChanged(ScoringState.STROKE_GAINED)
    }

    fun showShotList(context: Context, scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState) =
        context.showScoringSheet(scoringContext, holeIndex, scoringState)

    fun showStrokeGainedDetails(context: Context, scoringContext: ScoringContext, holeIndex: Int) =
        context.showScoringSheet(scoringContext, holeIndex, ScoringState.STROKE_GAINED)

    /**
     * A null lie is treated as UNKNOWN and so gets the "other" label.
     */
    @JvmName("shotLieLabelOf")
    fun getShotLieLabel(shotLie: ShotLie?): String = (shotLie ?: ShotLie.UNKNOWN).getShotLieLabel()

    @JvmName("shotLieAbbreviationOf")
    fun getShotLieAbbreviation(shotLie: ShotLie?): String = (shotLie ?: ShotLie.UNKNOWN).getShotLieAbbreviation()

    @JvmName("hasStickInfoOf")
    fun hasStickInfo(strokeRecord: StrokeRecord): Boolean = strokeRecord.hasStickInfo()

    @JvmName("strokeNumberOf")
    fun getStrokeNumber(strokeRecord: StrokeRecord, strokeRecords: List<StrokeRecord>): Int =
        strokeRecord.getStrokeNumber(strokeRecords)

    @JvmName("updateStrokeRecordDistanceOf")
    fun updateStrokeRecordDistance(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) =
        scoringContext.updateStrokeRecordDistance(holeIndex, strokeRecord)

    @JvmName("showScoringSheetOf")
    fun showScoringSheet(context: Context, scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState) =
        context.showScoringSheet(scoringContext, holeIndex, scoringState)

    /** Gives the stroke [stick], keeping its auto-assigned flag. */
    fun StrokeRecord.applyStick(stick: Stick?) = setStick(stick)

    fun ScoringContext.deleteStrokeRecord(holeIndex: Int, strokeRecord: StrokeRecord) = removeStrokeRecord(holeIndex, strokeRecord)

    /** The confirmed strokes of the sharer at [holeIndex]. */
    fun ScoringContext.getCurrentStrokeRecords(holeIndex: Int): List<StrokeRecord> = getStrokeRecords(holeIndex)

    /**
     * A new stroke (a putt when [isPutt]) placed from the map; stored on the hole and submitted
     * when [save], else only built. [onStrokeAdded] sees the record before it is stored.
     */
    fun ScoringContext.addStrokeRecord(holeIndex: Int, isPutt: Boolean, mapView: MapView, save: Boolean = true,
        onStrokeAdded: ((StrokeRecord) -> Unit)? = null): StrokeRecord =
        if (save) createStrokeRecord(holeIndex, isPutt, mapView, callback = onStrokeAdded)
        else newStrokeRecord(holeIndex, isPutt, false, mapView, -1.0).also { onStrokeAdded?.invoke(it) }

    /**
     * The label of the add button: a putt or a shot, "another" once the hole has one of that
     * kind.
     */
    fun getAddStrokeText(scoringContext: ScoringContext, holeIndex: Int, isPutt: Boolean): String {
        // Putts are told apart by their GREEN lie. Example: with one tee shot recorded, a putt
        // request gives add_putt and a shot request gives add_another_shot.
        val hasSameKind = scoringContext.getStrokeRecords(holeIndex).any { it.isPutt() == isPutt }
        val resId = if (isPutt) {
            if (hasSameKind) Strings.add_another_putt else Strings.add_putt
        } else {
            if (hasSameKind) Strings.add_another_shot else Strings.add_shot
        }
        return resId.getStringFromContext()
    }

    /** The strokes of the sharer at [holeIndex], in order. */
    fun ScoringContext.getHoleStrokeList(holeIndex: Int): List<StrokeRecord> = getStrokeRecords(holeIndex)

    fun ScoringContext.strokeRecords(holeIndex: Int): List<StrokeRecord> = getStrokeRecords(holeIndex)

    /** The sharer's stroke record of the hole (its strokes, finish type, ...). */
    fun getHoleStrokeData(scoringContext: ScoringContext, holeIndex: Int): HoleStrokeRecord =
        scoringContext.getHoleStrokeRecord(holeIndex)

    fun strokeRecords(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<StrokeRecord> =
        getStrokeRecords(scoringContext, holeIndex, playerIndex)

    /** Turns stroke gained on or off, globally and for the context's round (see applyStrokeGainModState). */
    fun setStrokeGainEnabled(scoringContext: ScoringContext?, enabled: Boolean) =
        scoringContext.applyStrokeGainModState(enabled)

    /**
     * Alias of setStrokeGainEnabled.
     */
    fun setStrokeGainedEnabled(scoringContext: ScoringContext?, enabled: Boolean) =
        setStrokeGainEnabled(scoringContext, enabled)

    /** Stroke gained is on for the context, so the map shows its stroke markers. */
    fun isStrokeGainedShown(scoringContext: ScoringContext?): Boolean = scoringContext.isStrokeGainMode()

    fun ScoringContext.isHoleFinished(holeIndex: Int): Boolean = isHoleOut(holeIndex)

    /** A stroke played on the pin's green: a putt. */
    fun isPinRecord(strokeRecord: StrokeRecord): Boolean = strokeRecord.isPutt()

    @JvmName("isStrokeGainModeOf")
    fun isStrokeGainMode(scoringContext: ScoringContext?): Boolean = scoringContext.isStrokeGainMode()

    @JvmName("setStickOf")
    fun setStick(strokeRecord: StrokeRecord, stick: Stick?) = strokeRecord.setStick(stick)

    /** The stroke markers each map shows, kept so that the next call moves them instead of adding more. */
    private val strokeMarkers = java.util.WeakHashMap<MapView, MutableList<com.google.android.gms.maps.model.Marker>>()

    /**
     * Puts a marker on each located stroke of the hole, tagged with its record (a click opens the
     * stroke, see StrokeGainedControllerView); the markers can be dragged when [editable].
     */
    fun showStrokesOnMap(scoringContext: ScoringContext, holeIndex: Int, editable: Boolean, mapView: MapView) {
        // Without a loaded Google map, nothing is shown and no marker list is created.
        val googleMap = mapView.googleMap ?: return
        // Marker lists are kept per map view in a WeakHashMap, so a discarded MapView does not
        // keep its list alive.
        val markers = strokeMarkers.getOrPut(mapView) { mutableListOf() }
        // Strokes with no start location get no marker.
        val strokes = scoringContext.getStrokeRecords(holeIndex).filter { it.startLocation != null }
        // Each marker carries its stroke record as its tag, and its draggability is set from
        // editable on every call.
        googleMap.syncMarkers(markers, strokes, { locationToLatLng(it.startLocation) }) { strokeRecord, marker ->
            marker.tag = strokeRecord
            marker.isDraggable = editable
        }
    }

    /**
     * Asks for the stroke's distance to the hole, starting from [initialText], in the user's unit
     * (feet for putts, yards for other shots, meters in metric); [onDistance] gets the number typed.
     */
    fun showDistanceInput(context: Context, initialText: String, isPutter: Boolean, onDistance: (Float) -> Unit) {
        // Same unit choice as getShotType, but driven by the putter flag instead of the stroke's
        // lie.
        val unitRes = if (UnitConversions.isMetricUnits()) Strings.unitMeters
            else if (isPutter) Strings.unitFeet
            else Strings.unitYards
        val input = android.widget.EditText(context).apply {
            // Numeric keyboard with a decimal point allowed; the cursor is placed after the
            // initial text, and the unit name serves as the hint.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(initialText)
            setSelection(text.length)
            setHint(unitRes)
        }
        android.app.AlertDialog.Builder(context)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // An empty or unreadable entry changes nothing.
                input.text.toString().toFloatOrNull()?.let(onDistance)
            }
            .show()
    }

    /**
     * On coming to a hole that is already holed out: the hole's strokes and result, measured to
     * [pin]; nothing is shown without a pin.
     */
    fun showHoleOutPopup(context: Context, scoringContext: ScoringContext, holeIndex: Int, pin: GeoPoint?) {
        // The pin only gates whether the sheet opens; distances inside it are measured to the
        // hole's green point.
        if (pin == null) return
        context.showScoringSheet(scoringContext, holeIndex, ScoringState.STROKE_GAINED)
    }

    /**
     * The club for the stroke: the one the caddy recommends from where the stroke starts (the map
     * centre when it has no location yet) to the pin, with the weather; null when there is none.
     */
    fun getDefaultStick(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord,
                        mapCenter: LatLng?, weatherCondition: com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition?): Stick? {
        // The start point is the stroke's location, else the map centre; it is null when both are
        // missing.
        val startPoint = strokeRecord.startLocation?.let { UnitConversions.locationToGeoPoint(it) } ?: mapCenter?.latLngToGeoPoint()
        val strokes = scoringContext.getStrokeRecords(holeIndex)
        // The stroke counts as the first shot when the hole has no strokes yet or when it equals
        // the first recorded stroke.
        val isFirstShot = strokes.isEmpty() || strokes.first() == strokeRecord
        // Also passes the course hole's start point for the default green name and whether
        // elevation is disabled for the round.
        return SmartTracking.calculateStick(
            startPoint,
            getPinLocation(scoringContext, holeIndex),
            scoringContext.getCourseHole(holeIndex)?.getStartGeoPoint(scoringContext.getGreenNameDefault()),
            weatherCondition,
            ManualEditDefaults.defaultManualCondition(),
            isFirstShot,
            app.elevation.DigitalCaddyHelper.isElevationDisabled(scoringContext.round)
        )
    }

}
