/*
 * Builds an estimated score and a located stroke list for one player's hole, combining a manually
 * entered stroke count, stroke records, advanced-mode temporary strokes and play areas detected
 * from the tracked route. The constructor resolves the course hole, an analyzer bounding the hole,
 * the pin location and the filtered stroke record, then analyzes the current tracking route into
 * areaResult. updateDetectedResult and setHoleStrokeRecord redo that analysis. buildSmartScoreData
 * derives strokes, putts, first-putt distance and penalties, and generateStrokes expands such data
 * back into shots followed by putts. Most getters reread holeStrokeRecord and areaResult on every
 * access, so their values change after either is replaced.
 */
package app.scoring

import activityresult.createNewStrokeRecord
import activityresult.getBestKnownPinLocation
import activityresult.getFilteredHoleStrokeRecord
import activityresult.hasAvailableLocation
import activityresult.isOnGreen
import activityresult.reorderStrokeRecords
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.AttackTargetUtil
import com.raldalin.i8birdies.roundtracking.PlayerInteraction
import com.raldalin.i8birdies.roundtracking.RoundRoute
import com.raldalin.i8birdies.roundtracking.RoundRoute.WayKinds.WayKind
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.distanceBetweenSpaceTimes
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.roundtracking.excludeNearStrokes
import com.raldalin.i8birdies.roundtracking.filter
import com.raldalin.i8birdies.roundtracking.findNearest
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.roundtracking.strokerecommender.SmartScoreData
import com.raldalin.i8birdies.roundtracking.toGeoPoint
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.feet
import com.raldalin.i8birdies.util.metersToYards
import com.raldalin.i8birdies.util.toDomainLocation
import com.raldalin.i8birdies.util.yards
import app.util2.GeoUtil
import app.elevation.LatLngGeoUtils
import serialization.deepCopy
import kotlin.math.abs
import kotlin.math.min

/** Estimates strokes for a specific hole based on detected play areas and stroke records. */
class HoleStrokeEstimator(
    private val round: Round,
    private val club2: Club2,
    greenMetaInfo: ScoringContext.Green2DImageMetaInfo?,
    private val playerIndex: Int,
    private val holeIndex: Int,
    private val imperial: Boolean,
    private val advancedMode: Boolean
) {
    /**
     * Maps the round's hole index onto the course's hole list, which selects hole on the next
     * line.
     */
    private val courseHoleIndex = round.getCourseHoleIndexByHoleIndex(holeIndex)
    private val hole: Hole2 = club2.getCourseHoles(round.courseId)[courseHoleIndex]
    private val greenMetaInfo = greenMetaInfo
    /**
     * The analyzer bounds interactions and route points through containsPoint, supplies the tee
     * point, picks a tee stroke and turns a route into areas.
     */
    private val shotContext = hole.createAnalyzer(round, club2, greenMetaInfo, playerIndex)
    /**
     * Read once at construction and kept only where the analyzer reports the point inside the
     * hole; later used to categorise stay areas and weight play areas.
     */
    private var interactions: List<PlayerInteraction> =
        RoundTrackingManager.getPlayerInteractions(round.localId)
            .filter { shotContext.containsPoint(it.toGeoPoint()) }
    /**
     * The analyzer's tee point; it serves as the last-resort shot start and bearing target.
     */
    private val holePoint = shotContext.teePoint
    /**
     * Pin location; every distance and bearing in this class is measured from it.
     */
    private val holeLocation = round.getBestKnownPinLocation(playerIndex, holeIndex, hole)

    /**
     * Replaced through setHoleStrokeRecord; the getters below read whichever record is current.
     */
    private var holeStrokeRecord = round.getFilteredHoleStrokeRecord(
        playerIndex, holeIndex, advancedMode
    )
    private val strokeRecords2: List<StrokeRecord>
        get() = holeStrokeRecord.strokeRecords
    /**
     * Off-green strokes, i.e. the non-putt shots.
     */
    private val recordedStrokes: List<StrokeRecord>
        get() = strokeRecords2.filterNot { it.isOnGreen }
    /**
     * Outside advanced mode this is empty, so every temporary-stroke fallback is skipped.
     */
    private val temporaryStrokes: List<StrokeRecord>
        get() = if (advancedMode) holeStrokeRecord.tempStrokeRecords else emptyList()
    /**
     * A negative putt count is treated as not assessed.
     */
    private val selfAssessedPutts: Int?
        get() = round.getSelfAssessment(playerIndex, holeIndex)?.putts?.takeIf { it >= 0 }
    /**
     * Zero or negative counts are treated as not entered, so the manual branch below always has at
     * least one stroke.
     */
    private val recordedStrokeCount: Int?
        get() = round.getStroke(holeIndex, playerIndex)?.takeIf { it > 0 }
    /**
     * Kept so setHoleStrokeRecord can rerun the analysis against new strokes without refetching
     * the route.
     */
    private var detectedResult: RoundRoute? = null
    private var areaResult: HoleAnalyzer.Result? = null

    init {
        // Runs the analysis during construction, so areaResult is set before any public method is
        // called.
        updateDetectedResult(RoundTrackingManager.getTrackingPointAtHole(round, holeIndex))
    }

    fun getAreaResult(): HoleAnalyzer.Result? = areaResult

    fun hasAnyData(): Boolean =
        recordedStrokeCount != null || strokeRecords2.isNotEmpty() ||
                temporaryStrokes.isNotEmpty() || (areaResult?.hasAreas == true)

    /**
     * Sources are tried in order: manual count, stroke records, temporary strokes, then areas or
     * par. enableDefault only matters in the last branch: false makes it return null when no areas
     * exist. Putts prefer the self-assessment, then the number of on-green records.
     */
    fun buildSmartScoreData(enableDefault: Boolean = hasAnyData()): SmartScoreData? {
        // find the strokes to generate score from,
        // by default use regular stroke records first, fall back to temp records if not available
        val records = strokeRecords2
        val tempRecords = temporaryStrokes
        var strokeRecords: List<StrokeRecord>? = records
        val putts: Int
        val strokes: Int
        if (recordedStrokeCount != null) {
            // manually entered stroke count
            putts = selfAssessedPutts ?: countFlaggedRecords(records) ?: min(2, recordedStrokeCount!! - 1)
            strokes = recordedStrokeCount!!
        } else if (countShots(records) != null) {
            putts = selfAssessedPutts ?: countFlaggedRecords(records) ?: 2
            strokes = countShots(records)!! + putts
        } else if (countShots(tempRecords) != null) {
            putts = selfAssessedPutts ?: countFlaggedRecords(tempRecords) ?: 2
            strokes = countShots(tempRecords)!! + putts
            // The temporary records then also supply the putt distance and penalties below.
            strokeRecords = tempRecords
        } else {
            // no shots recorded, generate a synthetic score from the play areas or the par
            val par = RoundManager.getPar(round, holeIndex, playerIndex)

            // Both countShots calls returned null, so any non-empty list here holds only on-green
            // records; it still supplies putts and the first-putt distance.
            strokeRecords = records.takeIf { it.isNotEmpty() }
                ?: tempRecords.takeIf { it.isNotEmpty() }

            // Without areas, shots default to par minus 3. The extra 1 below stands for the tee
            // shot, so par 4 gives 1 + 1 + 2 = 4 and par 3 gives 0 + 1 + 2 = 3.
            val shots = playAreaCount ?: run {
                if (!enableDefault) return null
                (par - 3).coerceAtLeast(0)
            }
            putts = selfAssessedPutts ?: strokeRecords?.let { countFlaggedRecords(it) } ?: 2
            strokes = shots + 1 + putts
        }
        // Uses the first on-green record with a location; otherwise the distance from the pin to
        // estimatedTarget.
        val distanceToHole = strokeRecords?.let { getDistanceToHole(it) } ?: getFallbackDistance()
        // Penalties come only from off-green records; null becomes an empty list.
        val penalties = strokeRecords?.let { getPenaltyCounts(it) }
        return SmartScoreData(
            strokes,
            putts,
            distanceToHole.toDouble(),
            ArrayList(penalties ?: emptyList())
        )
    }

    /**
     * Keeps route points inside the hole, passes them with the stroke record to
     * excludeNearStrokes, and analyzes what remains. The second way kind is stroke only when both
     * a manual count and stroke records exist; otherwise it is tempStroke. A null route leaves
     * areaResult null.
     */
    fun updateDetectedResult(detectedResult: RoundRoute?) {
        this.detectedResult = detectedResult
        val hasRecordedStrokes = recordedStrokeCount != null && strokeRecords2.isNotEmpty()
        areaResult = detectedResult
            .filter { shotContext.containsPoint(it.toGeoPoint()) }
            ?.excludeNearStrokes(holeStrokeRecord,
                listOf(
                    WayKind.excluded,
                    if (hasRecordedStrokes) WayKind.stroke
                    else WayKind.tempStroke
                ))
            ?.let { shotContext.analyze(it) }
    }

    /**
     * Exclusion depends on the strokes, so the stored route is reanalyzed against the new record.
     */
    fun setHoleStrokeRecord(holeStrokeRecord: HoleStrokeRecord) {
        this.holeStrokeRecord = holeStrokeRecord
        updateDetectedResult(detectedResult)
    }

    /**
     * Meters from the pin to estimatedTarget; when that target comes from the 25-foot offset, this
     * is that 25 feet expressed in meters.
     */
    fun getFallbackDistance(): Float {
        return GeoUtil.distanceMeters(holeLocation, estimatedTarget).toFloat()
    }

    /** getFallbackDistance in meters, as SmartScoreData takes the first putt distance. */
    @get:JvmName("getFallbackDistanceInMeters")
    val fallbackDistance: Double
        get() = getFallbackDistance().toDouble()

    /**
     * Off-green recorded strokes take precedence: up to needShotCount of them are used and
     * temporary strokes are ignored. Without them, a tee shot is created and later temporary
     * strokes are appended as deep copies. Detected areas fill any remaining gap, so the result
     * can still be shorter than requested.
     */
    fun estimateShots(needShotCount: Int): List<StrokeRecord> {
        if (needShotCount <= 0) return emptyList()
        val result = mutableListOf<StrokeRecord>()

        // if any cases, we always need a tee shot
        val teeShot = if (recordedStrokes.isNotEmpty()) {
            recordedStrokes.first().also {
                result.addAll(recordedStrokes.take(needShotCount))
            }
        } else {
            createTeeShot().also { tee ->
                result.add(tee)
                if (needShotCount > result.size && temporaryStrokes.isNotEmpty()) {
                    val remaining = needShotCount - result.size
                    // createTeeShot may have copied one of these temporary strokes, so the stroke
                    // with the tee's timestamp is skipped to avoid a duplicate.
                    val inboundShots = temporaryStrokes.filterNot { it.strokeTimestamp == tee.strokeTimestamp }
                    result.addAll(
                        inboundShots
                            .filterNot { it.isOnGreen }
                            .sortedBy { it.strokeTimestamp }
                            .take(remaining)
                            .map { it.deepCopy<StrokeRecord>() }
                    )
                }
            }
        }

        val areaList = areaResult
        // Areas are only consulted when earlier sources fell short and at least one area center
        // exists.
        if (needShotCount > result.size && areaList != null && !areaList.centers.isNullOrEmpty()) {
            val needShots = needShotCount - result.size
            val estimated = createShotsFromAreas(areaList, needShots, teeShot)
            result.addAll(estimated)
        }

        return result
    }

    /** The strokes before the first putt. */
    private fun nonPuttStrokes(data: SmartScoreData): Int = data.score - data.putts

    /**
     * Shots are numbered first, then putts; the modifier sees each record with its index in that
     * combined list. Penalties are assigned by position after reordering, and distance to hole is
     * recomputed unless it was set by hand.
     */
    fun generateStrokes(
        data: SmartScoreData,
        modifier: ((StrokeRecord, Int) -> Unit)?
    ): List<StrokeRecord> {
        val nonPuttingCount = nonPuttStrokes(data)
        val shotRecords = getShotRecords(nonPuttingCount)
        // Throws IllegalArgumentException if the shot list does not match the non-putt count.
        require(shotRecords.size == nonPuttingCount) { "Shot count mismatch" }
        shotRecords.forEachIndexed { index, shot ->
            if (index < data.penalties.size) {
                shot.penalties = data.penalties[index]
            }
            if (!shot.distanceToHoleManualAssigned) {
                shot.distanceToHoleInMeters = GeoUtil.distanceMeters(holeLocation, shot.startLocation).toFloat()
            }
        }
        val puttRecords = if (data.putts > 0) createPuttRecords(data) else emptyList()
        puttRecords.forEach { it.shotLie = ShotLie.GREEN }
        // Fails the same way if putt generation produced a different count.
        require(puttRecords.size == data.putts) { "Putt count mismatch" }
        val shots = shotRecords + puttRecords
        modifier?.let {
            for (indexed in shots.withIndex())
                modifier(indexed.value, indexed.index)
        }
        return shots
    }

    /**
     * Resolution order: the earliest putting swing green area, else the earliest green area. Next
     * comes the front-green point if available. Otherwise a point 25 feet from the pin, toward the
     * newest of the last area center, last temporary stroke and last stroke, or toward the tee
     * point.
     */
    val estimatedTarget: GeoPoint
        get() {
            val greenFromEstimation = areaResult
                ?.greens
                ?.sortedBy { it.startTimestamp }
                ?.run {
                    filterIsInstance<SwingArea>()
                        .firstOrNull { it.isPutting() }
                        ?.central
                        ?: firstOrNull()?.central
                }

            if (greenFromEstimation != null) {
                return greenFromEstimation
            }

            val frontGreen = hole.getFrontGreenGeoPoint(round.getGreenName(playerIndex))
            if (frontGreen != null && frontGreen.isAvailable)
                return frontGreen

            // use the latest known position from the detected areas or the strokes
            val greenLocationByLastTrackPoint: GeoPoint? = listOfNotNull(
                areaResult
                    ?.centers
                    ?.lastOrNull()
                    ?.let { TimestampedPoint(it.central, it.timestamp) },
                findLastTimestampedPoint(temporaryStrokes),
                findLastTimestampedPoint(strokeRecords2)
            )
                .maxByOrNull { it.timestamp }
                ?.point

            val bearing = GeoUtil.initialBearing(holeLocation, greenLocationByLastTrackPoint ?: holePoint)
            // place the target 25 feet from the hole, towards the latest known position
            return LatLngGeoUtils.computeOffset(holeLocation, feet(25), bearing)
        }

    /**
     * Null when the analysis has no areas, 0 when it has areas but no centers. Each center is
     * compared only with the last one kept: centers 0, 30, 60 and 90 yards apart keep 0 and 60,
     * giving 2.
     */
    private val playAreaCount: Int?
        get() {
            return areaResult?.run {
                if (!hasAreas) return null

                if (centers.isEmpty()) return 0
                // areas closer than 50 yards to the previously counted one are merged into it
                val areas = mutableListOf<PlayArea>()
                for (area in centers) {
                    val lastGroupArea = areas.lastOrNull()
                    if (lastGroupArea == null ||
                        lastGroupArea.distanceBetweenSpaceTimes(area) >= yards(50.0)) {
                        areas.add(area)
                    }
                }
                return areas.size
            }
        }

    /**
     * Shots beyond what estimateShots found are extrapolated from its last shot before the whole
     * list is reordered.
     */
    private fun getShotRecords(count: Int): List<StrokeRecord> {
        if (count <= 0) return emptyList()
        val result = estimateShots(count)
        val records = if (count > result.size) {
            val lastCreatedStroke = result.lastOrNull()
            result + if (lastCreatedStroke != null) {
                extrapolateShots(count - result.size, lastCreatedStroke)
            } else emptyList()
        } else result
        return records.reorderStrokeRecords()
    }

    /**
     * Each new shot starts halfway between the previous start and the pin, so 200 m out yields 100
     * m, then 50 m. The timestamp is the previous one plus 1 unless a route point is found within
     * 20 yards of the midpoint.
     */
    private fun extrapolateShots(needShotCount: Int, lastStroke: StrokeRecord): List<StrokeRecord> {
        var lastStroke = lastStroke
        if (needShotCount <= 0) return emptyList()
        val newRecords = mutableListOf<StrokeRecord>()
        repeat(needShotCount) {
            val record = createNewStrokeRecord()
            val midPoint =
                GeoUtil.midpoint(lastStroke.startLocation.domainLocationToGeoPoint(), holeLocation)!!
            record.startLocation = midPoint.toDomainLocation()
            record.strokeTimestamp = lastStroke.strokeTimestamp + 1
            detectedResult?.routes?.let { routePoints ->
                val nearestPoint = routePoints.findNearest(midPoint, yards(20),
                    lastStroke.strokeTimestamp)
                if (nearestPoint != null) {
                    record.strokeTimestamp = nearestPoint.timestamp
                }
            }
            newRecords.add(record)
            lastStroke = record
        }
        return newRecords
    }

    /**
     * Null when no on-green record has a location, which sends buildSmartScoreData to the fallback
     * distance.
     */
    private fun getDistanceToHole(records: List<StrokeRecord>): Float? {
        val position = findPuttStart(records)
        return if (position == null) null else position.distanceMeters(holeLocation).toFloat()
    }

    private fun findPuttStart(records: List<StrokeRecord>): GeoPoint? =
        records.firstOrNull { it.isOnGreen && it.startLocation.hasAvailableLocation() }
            ?.startLocation
            ?.domainLocationToGeoPoint()

    // this is to create a first putting record
    // it also resolve the approximate green's center position
    private fun createFirstPutt(firstPuttDistance: Float): StrokeRecord {
        // The stored putt, green area, front-green point or latest position only supplies a
        // direction. The putt itself is placed firstPuttDistance from the pin along that bearing.
        // Only the first two sources give a timestamp; otherwise the current time is used.
        val stroke = strokeRecords2.firstOrNull { it.isOnGreen }
            ?: temporaryStrokes.firstOrNull { it.isOnGreen }
        var result: GeoPoint? = stroke
            ?.startLocation
            ?.domainLocationToGeoPoint()
        var timestamp = stroke?.strokeTimestamp

        // no putting stroke recorded, use the detected green areas
        if (result == null && !areaResult?.greens.isNullOrEmpty()) {
            val greens = areaResult!!.greens.sortedBy { it.startTimestamp }
            val green = greens.firstOrNull { it is SwingArea && it.isPutting() } ?: greens.firstOrNull()
            if (green != null) {
                result = green.central
                timestamp = green.startTimestamp
            }
        }

        // no green position found yet, use the front green point
        if (result == null) {
            result = hole.getFrontGreenGeoPoint(round.getGreenName(playerIndex))?.takeIf { it.isAvailable }
        }

        if (result == null) {
            result = listOfNotNull(areaResult
                ?.centers
                ?.lastOrNull()
                ?.let { TimestampedPoint(it.central, it.timestamp) },
                findLastTimestampedPoint(temporaryStrokes),
                findLastTimestampedPoint(strokeRecords2))
                .maxByOrNull { it.timestamp }
                ?.point
        }

        // fall back to holePoint if no green position found
        val finalPoint = result ?: holePoint
        val bearing = GeoUtil.initialBearing(holeLocation, finalPoint)
        val firstPuttLocation = LatLngGeoUtils.computeOffset(holeLocation, firstPuttDistance.toDouble(), bearing)
        return createNewStrokeRecord().apply {
            startLocation = firstPuttLocation!!.toDomainLocation()
            strokeTimestamp = timestamp ?: System.currentTimeMillis()
            distanceToHoleInMeters = firstPuttDistance
        }

    }

    /**
     * Putts after the first share its bearing from the pin, so they line up between it and the
     * hole.
     */
    private fun createPuttRecords(data: SmartScoreData): List<StrokeRecord> {
        val putts = data.putts
        if (putts <= 0) return emptyList()
        val firstPuttDistanceInMeters = data.firstPuttDistanceInMeters
        val newRecords = mutableListOf<StrokeRecord>()
        val firstPutt = createFirstPutt(firstPuttDistanceInMeters.toFloat())
        newRecords.add(firstPutt)
        if (putts == newRecords.size) return newRecords

        val bearing = GeoUtil.initialBearing(holeLocation, firstPutt.startLocation.domainLocationToGeoPoint())
        val extendedPutts = List(putts - 1) { createNewStrokeRecord() }
        extendedPutts.forEachIndexed { index, puttRecord ->
            val rawDistance = getPuttDistanceFactor(index, putts - 1)
            val distance = if (imperial) feet(rawDistance) else rawDistance
            // Later putts never start farther from the pin than the first putt.
            val nextDistance = min(firstPuttDistanceInMeters, distance)
            // Timestamps are one second apart from the current time, independent of the first
            // putt's timestamp.
            puttRecord.strokeTimestamp = System.currentTimeMillis() + index * 1000L
            val location: GeoPoint = LatLngGeoUtils.computeOffset(
                holeLocation, nextDistance, bearing)
            puttRecord.startLocation = location.toDomainLocation()
            puttRecord.distanceToHoleInMeters = nextDistance.toFloat()
        }
        newRecords.addAll(extendedPutts)
        return newRecords
    }

    /**
     * Start-location order: an analyzer-selected temporary stroke (deep-copied), then the detected
     * tee area, then the tee point.
     */
    private fun createTeeShot(): StrokeRecord {
        // prefer the stroke selected from the temporary strokes
        var selectedStroke: StrokeRecord = createNewStrokeRecord()
        temporaryStrokes
            .filter { !it.isOnGreen && it.startLocation.hasAvailableLocation() }
            .takeIf { it.isNotEmpty() }
            ?.let { shotContext.selectStroke(it) }
            ?.let { selectedStroke = it.deepCopy<StrokeRecord>() }

        // try to pull tee out from estimation
        if (selectedStroke.startLocation == null)
            areaResult?.run {
                val tee = tee
                if (tee != null) {
                    selectedStroke.startLocation = tee.central.toDomainLocation()
                    selectedStroke.strokeTimestamp = tee.timestamp
                }
            }

        // fall back to holePoint
        if (selectedStroke.startLocation == null) {
            selectedStroke.startLocation = holePoint.toDomainLocation()
            selectedStroke.strokeTimestamp = System.currentTimeMillis()
            areaResult?.let {
                // A route point within 20 yards of the tee point gives the fallback tee a tracked
                // timestamp instead of the current time.
                val nearestPoint = it.routes?.findNearest(holePoint, yards(20.0))
                if (nearestPoint != null) {
                    selectedStroke.strokeTimestamp = nearestPoint.timestamp
                }
            }
        }
        return selectedStroke
    }


    /**
     * Putting swing areas are never shots. With enough swing areas, the best-scoring combination
     * is chosen. Otherwise all remaining areas are ranked by PlayAreaWeighter with the
     * interactions, the top ones taken and then put back in time order.
     */
    private fun createShotsFromAreas(
        result: HoleAnalyzer.Result,
        shotCount: Int,
        teeShot: StrokeRecord
    ): List<StrokeRecord> {
        if (shotCount <= 0) return emptyList()

        // drop putting areas
        var playAreas = result.centers.filterNot {
            it is SwingArea && it.isPutting()
        }

        val swings = playAreas.filterIsInstance<SwingArea>()
        if (swings.size >= shotCount) {
            playAreas = selectClosestAreas(swings, shotCount, teeShot)
        } else {
            playAreas = PlayAreaWeighter.orderedAreas(playAreas, interactions)
                .take(shotCount)
                .sortedBy { it.startTimestamp }
        }

        return playAreas.map { createRecordFromArea(it) }
    }

    /**
     * Only prunes when there are more areas than needed. Each candidate returned by
     * scoreCombinations pairs area indices with a score, and the lowest score wins. The start
     * point is the tee shot's location if available, else the tee point.
     */
    private fun selectClosestAreas(
        playAreas: List<PlayArea>,
        limit: Int,
        teeShot: StrokeRecord
    ): List<PlayArea> {
        if (playAreas.size > limit) {
            val startPoint = teeShot.startLocation.domainLocationToGeoPoint()
            val selected = GroupCombinations(
                playAreas.map { it.central },
                playAreas.map { getPlayAreaCategory(it) })
                .scoreCombinations(when {
                    startPoint.isAvailable -> startPoint
                    else -> holePoint
                },
                limit, ::distanceRatio)
                .minByOrNull { it.second }
            if (selected != null) {
                return selected.first.map { playAreas[it] }
            }
        }
        return playAreas
    }

    /**
     * Synthetic shot at the area's center, timed at the area's start.
     */
    private fun createRecordFromArea(area: PlayArea): StrokeRecord =
        createNewStrokeRecord().apply {
            startLocation = area.central.toDomainLocation()
            strokeTimestamp = area.startTimestamp
        }

    /**
     * @param idx the index of a putt among the putts following the first one
     * @param puttCount the number of putts following the first one
     */
    private fun getPuttDistanceFactor(idx: Int, puttCount: Int) =
        when (idx) {
            // Factor table for later putts: the first gets 7 when three or more follow, 4 when two
            // follow, otherwise 1.
            0 -> if (puttCount >= 3) 7.0 else if (puttCount == 2) 4.0 else 1.0
            1 -> if (puttCount >= 3) 4.0 else 1.0
            else -> 1.0
        }

    /**
     * Pairs a point with its time so the newest candidate can be chosen with maxByOrNull.
     */
    private data class TimestampedPoint(val point: GeoPoint, val timestamp: Long)

    /**
     * Last off-green record that has a usable location.
     */
    private fun findLastTimestampedPoint(records: List<StrokeRecord>): TimestampedPoint? =
        records
            .lastOrNull { !it.isOnGreen && it.startLocation.hasAvailableLocation() }
            ?.let { TimestampedPoint(it.startLocation.domainLocationToGeoPoint(), it.strokeTimestamp) }


    /**
     * Null unless there is at least one off-green record; penalties are added to that count.
     */
    private fun countShots(list: List<StrokeRecord>): Int? {
        val recorded = list.count { !it.isOnGreen }
        val count = getPenaltyCounts(list).sum() + recorded
        return count.takeIf { recorded > 0 }
    }

    private fun getPenaltyCounts(list: List<StrokeRecord>): List<Int> {
        return list.filterNot { it.isOnGreen }.map { it.penalties }
    }
    /**
     * Null rather than 0 when nothing is on the green, so the elvis chains fall through to the
     * next source.
     */
    private fun countFlaggedRecords(list: List<StrokeRecord>): Int? =
        list.count { it.isOnGreen }.takeIf { it > 0 }

    /**
     * Swing areas rank 3; stay areas rank 2 for a nearby MoveTarget interaction and 1 for ViewGps;
     * everything else ranks 0.
     */
    private fun getPlayAreaCategory(area: PlayArea): Int {
        return if (area is StayArea)
            findInteractionNear(area)
                ?.action
                ?.let {
                    when (it) {
                        PlayerInteraction.ActionType.ViewGps -> 1
                        PlayerInteraction.ActionType.MoveTarget -> 2
                        else -> 0
                    }
                } ?: 0
        else if (area is SwingArea) {
            return 3
        } else
            0
    }

    // the interaction with the lowest priority value within 5 yards and 5 minutes of the stay area
    private fun findInteractionNear(play: StayArea) =
        interactions
            .filter { metersToYards(play.distanceBetweenSpaceTimes(it)) <= 5.0
                        && abs(play.timestamp - it.timestamp) <= 300_000L }
            .minByOrNull { it.action.priority }

    /**
     * Ratio of rhs's distance to lhs's distance, both measured to the attack target for lhs, or
     * the pin if there is none. The lhs distance is floored at 1 m to avoid dividing by zero.
     * Example: 200 m and 120 m give 0.6.
     */
    private fun distanceRatio(lhs: GeoPoint, rhs: GeoPoint): Double =
        (AttackTargetUtil.getAttackTarget(hole, lhs, holeLocation,
            RoundManager.getPar(round, holeIndex, playerIndex),
            round.getGreenName(playerIndex), greenMetaInfo)
            ?: holeLocation).let {
            val lhsDistance = lhs.distanceMeters(it).coerceAtLeast(1.0)
            rhs.distanceMeters(it) / lhsDistance
        }

    companion object
}
