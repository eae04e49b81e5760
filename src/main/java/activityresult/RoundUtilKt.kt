/*
 * Extension helpers for golf rounds: they decide whether a round or banner hides a player from the
 * signed-in user, map players to scramble teams and their order, reorder stroke records, and load
 * clubs or rounds. The suspend fetchers return the ClubManager or RoundManager copy when one
 * exists and no sync is asked for. Otherwise they turn a RequestMerger callback into a coroutine
 * result and save what the server returns. A geometry group turns a green's start, center-path and
 * middle points into a six-point outline, which isPointOnHoleGreen tests with PolygonContains
 * alongside a 20-yard circle around each tee. Several results depend on the current user read from
 * the UserManager singleton.
 */
@file:JvmName("RoundUtilKt")

package activityresult

import app.elevation.GeoMath2
import app.elevation.PolygonContains
import app.util2.CollectionUtils
import app.util2.GeoUtil
import app.util2.IdFactory
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.Green
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.feed.LiveRoundBanner
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.roundtracking.CircleRegion
import com.raldalin.i8birdies.roundtracking.distanceYards
import com.raldalin.i8birdies.util.toGeoPoint
import com.raldalin.i8birdies.util.yardsToMeters
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * The player is visible when the given player is the signed-in user's own player or when the
 * signed-in player belongs to the banner's team; only otherwise does isInvisibleTeamPlayer decide,
 * keyed by the current user id.
 */
fun LiveRoundBanner.isLiveBannerPlayerHidden(playerIndex: Int, playerId: PlayerId?): Boolean {
    val userMgr = UserManager
    if (playerId == userMgr.playerId) {
        return false
    }

    if (teamPlayerIds.contains(userMgr.playerId)) {
        return false
    }

    return isInvisibleTeamPlayer(playerIndex, userMgr.userId)
}

/**
 * Same rule as the banner check, applied to the round's player list and its isInvisible flag.
 */
fun Round.isRoundPlayerHidden(playerIndex: Int, playerId: PlayerId?): Boolean {
    val userMgr = UserManager
    if (playerId == userMgr.playerId) {
        return false
    }

    if (playerIds.contains(userMgr.playerId)) {
        return false
    }

    return isInvisible(playerIndex, userMgr.userId)
}

/**
 * Same rule again, using the brief's player ids and its isInvisible flag.
 */
fun RoundBrief.isRoundBriefPlayerHidden(playerIndex: Int, playerId: PlayerId?): Boolean {
    val userMgr = UserManager
    if (playerId == userMgr.playerId) {
        return false
    }

    if (playerIds.contains(userMgr.playerId)) {
        return false
    }

    return isInvisible(playerIndex, userMgr.userId)
}

/**
 * A null receiver, a null conversion to a GeoPoint or a point flagged unavailable all give false.
 */
fun Location?.hasAvailableLocation(): Boolean {
    val geoPoint = this?.toGeoPoint()
    return geoPoint != null && geoPoint.isAvailable
}

/**
 * Null greens give false, while an empty green list gives true because all is vacuously true; each
 * green needs both its middle and start points available.
 */
fun Hole2.areAllGreensLocated(): Boolean {
    return this.greens?.all {
        it.getMiddleGreenGeoPoint()?.isAvailable == true &&
                it.getStartGeoPoint()?.isAvailable == true
    } ?: false
}

/**
 * A null round counts as not containing the current user.
 */
val Round?.isCurrentUserInRound: Boolean
    get() {
        if (this == null) return false
        return this.containsPlayer(UserManager.playerId)
    }

val Round.isScrambleWithSetting: Boolean
    get() = isScramble && scrambleSetting != null

/**
 * The property getter already compiles to a static isScrambleWithSetting(Round) method, so this
 * function needs a different JVM name to avoid a signature clash.
 */
@JvmName("isScrambleWithSettingFun")
fun Round.isScrambleWithSetting(): Boolean = isScrambleWithSetting

/**
 * True only for a non-null id that RoundManager currently reports as a playing round.
 */
fun LocalRoundId?.isLocalRoundSaved(): Boolean {
    return this != null && RoundManager.instance.isPlayingRound(this)
}

val StrokeRecord.isOnGreen: Boolean
    get() = shotLieForClient == ShotLie.GREEN

/**
 * Reads the round type from the id itself, so no stored round is needed; a null id gives false.
 */
fun LocalRoundId?.isScrambleRoundById(): Boolean {
    return this != null && Round.getRoundTypeByRoundIdOrLocalRoundId(this) == Round.RoundType.SCRAMBLE
}

val Round.isScramble: Boolean
    get() = type == Round.RoundType.SCRAMBLE

val Round.isScrambleWithoutSetting: Boolean
    get() = isScramble && scrambleSetting == null

/**
 * Builds a stroke with a fresh local id from IdFactory, scoped to the current user, stamped with
 * the current time and with isStickAutoAssigned set.
 */
fun createNewStrokeRecord(): StrokeRecord {
    val currentTimeMillis = System.currentTimeMillis()
    val userId = UserManager.userId

    return StrokeRecord(IdFactory.newId(LocalStrokeId::class.java, userId)).apply {
        strokeTimestamp = currentTimeMillis
        isStickAutoAssigned = true
    }
}

/**
 * Puts the first stroke not on the green first, then the other off-green strokes by ascending
 * strokeTimestamp, then the on-green strokes in their original order. Example: [A off t=5, B
 * green, C off t=3, D off t=1] becomes [A, D, C, B].
 */
fun List<StrokeRecord>.reorderStrokeRecords(): List<StrokeRecord> {
    if (isEmpty()) return this

    // The element type is nullable because putOnRecord is null when every stroke is on the green.
    val reorderedList = Lists.newArrayList<StrokeRecord?>()
    val list = this
    val putOnRecord = list.firstOrNull { !it.isOnGreen }
    val onGreenList = list.filter { it.isOnGreen }
    // Subtracting putOnRecord removes only its first occurrence, and subtracting a null one
    // removes nothing; subtracting the on-green set then removes every on-green element.
    val offGreenList = (list - putOnRecord) - onGreenList.toSet()

    reorderedList.add(putOnRecord)
    reorderedList.addAll(offGreenList.filterNotNull().sortedBy { it.strokeTimestamp })
    reorderedList.addAll(onGreenList)

    // Drops the null head left when no off-green stroke exists, so an all-on-green list comes back
    // in its original order.
    return reorderedList.filterNotNull()
}

/**
 * Returns the cached club without a network call unless a sync is asked for; with no cached club
 * it always goes to the server.
 */
suspend fun ClubId.fetchClub(needSync: Boolean): Club2? {
    val localClub = ClubManager.getClub(this)
    if (localClub != null && !needSync) {
        return localClub
    }

    return suspendCoroutine { cont ->
        val request = if (localClub != null && !ClubManager.isFingerprintChanged(this@fetchClub)) {
            CommonApiRequestUtil.createRequest(
                GetClub2RequestData(
                    this@fetchClub,
                    localClub.revision,
                    localClub.layoutRevisionHashCode
                )
            )
        } else {
            CommonApiRequestUtil.createRequest(GetClub2RequestData(this@fetchClub))
        }

        request.apiRequestExecutor = null

        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {}

            // Resumes the coroutine once per response: an error or missing data falls back to the
            // cached club, which may be null.
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                val data = response.apiResponseData
                val exception = response.getException()

                if (exception != null) {
                    cont.resume(localClub)
                } else {
                    if (data == null) {
                        ServerException("response data is null")
                        cont.resume(localClub)
                    } else {
                        // The cast smart-casts data for the lines below and throws
                        // ClassCastException for any other response type.
                        data as GetClub2ResponseData
                        if (data.club != null) {
                            // Only a non-null club from the server replaces the cached copy; a
                            // null one leaves the cache alone, and the cached club is returned.
                            ClubManager.saveClub(data.club)
                        }
                        cont.resume(data.club ?: localClub)
                    }
                }
            }
        })
    }
}

/**
 * Follows the same cache-then-server flow as fetchClub, returning the local round unless a sync is
 * asked for or none is stored.
 */
suspend fun LocalRoundId.fetchRound(needSync: Boolean): Round? {
    val localRound = RoundManager.instance.getRound(this)
    if (localRound != null && !needSync) {
        return localRound
    }

    // Sends revision 0 when no round is cached locally.
    return suspendCoroutine { cont ->
        val request = CommonApiRequestUtil.createRequest(
            GetRoundRequestData(
                this@fetchRound,
                localRound?.revision ?: 0
            )
        )
        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
            }

            override fun onResponse(requestL: ApiRequest?, response: ApiResponse) {
                val data = response.apiResponseData
                val exception = response.exception
                if (exception != null)
                    cont.resume(localRound)
                else if (data == null) {
                    ServerException("response data is null")
                    cont.resume(localRound)
                } else {
                    data as GetRoundResponseData
                    // Only rounds the signed-in player takes part in are saved as the latest
                    // confirmed round; other rounds are returned without being stored.
                    if (data.round.isCurrentUserInRound) {
                        RoundManager.instance.saveLatestConfirmedRound(data.round)
                    }
                    cont.resume(data.round ?: localRound)
                }
            }
        })
    }
}

/**
 * Wraps one turn below zero: 30 minus 90 gives -60, which is returned as 300. Only a single 360 is
 * added, so inputs are taken to lie in 0..360.
 */
private fun subtractDegrees(from: Double, degree: Double): Double {
    return (from - degree).let { if (it < 0) it + 360 else it }
}

/**
 * Wraps results above 360 with a remainder: 300 plus 90 gives 390, which is returned as 30;
 * exactly 360 is left as is.
 */
private fun addDegrees(from: Double, degree: Double): Double {
    return (from + degree).let { if (it > 360) it % 360 else it }
}

/**
 * @return the number of playing units: non-empty teams of a scramble round (1 without a setting), else the players.
 */
fun Round.countPlayingUnits(): Int {
    return if (isScramble) {
        // Example: three teams with one empty count as 2; a scramble without a setting counts as
        // one unit.
        this.scrambleSetting?.getTeamPlayerGroups(playerIds)?.count { it.isNotEmpty() } ?: 1
    } else {
        playerIds.size
    }
}

/**
 * Returns one player index per playing unit, with each team represented by its first player and
 * the given player's team moved to the front.
 */
fun Round.getPlayerIndexOrder(playerId: PlayerId = UserManager.playerId): List<Int> {
    // Put the team of the given player first.
    return if (isScrambleWithSetting) {
        // This branch is only reached when scrambleSetting is non-null, as isScrambleWithSetting
        // checked.
        val teamPlayerIds =
            scrambleSetting.getTeamPlayerGroups(playerIds)

        // Find player group list which contains current playerId.
        val belongedIndex = teamPlayerIds.indexOfFirst { it.contains(playerId) }

        // Indices of the non-empty teams.
        val result = teamPlayerIds.mapIndexed { index, list -> if (list.isNotEmpty()) index else null }
            .filterNotNull()
            .toMutableList()

        // When the player is on no team, indexOfFirst gives -1 and the teams stay in ascending
        // order. Example: groups [[p1,p2],[],[p3]] with player p3 give the team order [2, 0].
        if (belongedIndex >= 0) {
            result.remove(belongedIndex)
            result.add(0, belongedIndex)
        }

        // Converts each team index to the index of that team's first player in the round.
        result.map { scrambleSetting.getFirstTeamPlayerIndex(it) }
    } else {
        // Gives [0] for a scramble without a setting and one index per player otherwise.
        return (0 until countPlayingUnits()).toList()
    }
}

fun Round.getTeamFirstPlayerIndex(playerIndex: Int): Int {
    return if (!isScrambleWithSetting) {
        playerIndex
    } else {
        // A negative result from the setting is clamped to 0, so the round's first player stands
        // in.
        val teamIndex = getScrambleTeamIndex(playerIndex)
        scrambleSetting.getFirstTeamPlayerIndex(teamIndex).coerceAtLeast(0)
    }
}

/**
 * Clamps playerIndex to the players of the round.
 * If useTeamIndex is true for a scramble round, returns the team index instead (0 without a scramble setting).
 */
fun Round.getNormalizedPlayerIndex(playerIndex: Int, useTeamIndex: Boolean): Int {
    // Clamps into 0..playerCount-1: with 4 players, -1 becomes 0 and 7 becomes 3. With no players
    // the result is -1, because the upper bound is applied last.
    val playerIndex = playerIndex.coerceAtLeast(0).coerceAtMost(playerCount - 1)
    return if (useTeamIndex && isScrambleWithoutSetting) {
        0
    } else if (useTeamIndex && isScrambleWithSetting) {
        getScrambleTeamIndex(playerIndex).coerceAtLeast(0)
    } else {
        playerIndex
    }
}

fun Round.getNormalizedPlayerIndexById(
    playerId: PlayerId? = UserManager.userId,
    useTeamIndex: Boolean = false
): Int {
    // Resolves the id with the round's getPlayerIndex, then applies the same clamping and team
    // mapping.
    return getNormalizedPlayerIndex(getPlayerIndex(playerId), useTeamIndex)
}

/**
 * Returns whether male and female tees are used by the given player, or, for a negative index,
 * by all players (the team first players if scramble with setting).
 */
fun Round.getTeamGenderFlags(playerIndex: Int): Pair<Boolean, Boolean> {
    return if (playerIndex >= 0) {
        // At most one flag can be true here, since a single gender is compared against both
        // values.
        val g = CollectionUtils.getOrDefault(teeGenders, playerIndex, Gender.MALE)
        Pair(g == Gender.MALE, g == Gender.FEMALE)
    } else {
        // For a scramble with a setting, only each team's first player counts; getOrNull yields
        // null for indices past the gender list, and null matches neither gender.
        val testGenders =
            if (isScrambleWithSetting) getPlayerIndexOrder().map { teeGenders.getOrNull(it) } else teeGenders

        val hMale = testGenders.any { it == Gender.MALE }
        val hFemale = testGenders.any { it == Gender.FEMALE }

        var realFemale = hFemale
        // A scramble without a setting reports mixed genders as male only: teeGenders [MALE,
        // FEMALE] give (true, false) here, but (true, true) in a normal round.
        if (hMale && hFemale && isScrambleWithoutSetting) realFemale = false

        Pair(hMale, realFemale)
    }
}

fun Hole2.getGreenOrDefault(greenName: String?): Green {
    return getGreenByNameOrDefault(greenName)
}

fun RoundBrief.getGreenName(playerIndex: Int): String? {
    // A negative index has no green name and yields null.
    return if (playerIndex >= 0) {
        CollectionUtils.getOrDefault(this.greenNames, playerIndex, null)
    } else {
        null
    }
}

fun Green.getGreenApproachPoints(maxPar: Int): List<GeoPoint?> {
    val originLatLng = startGeoPoint
    val middleGreenLatLng = middleGreenGeoPoint
    // Without a recorded center path, the midpoint of the start and middle-green points is used.
    val centerPathLatLng = centerPathGeoPoint ?: GeoUtil.midpoint(originLatLng, middleGreenLatLng)
    // Par 1 to 3 ends at the middle green; par 0, or par 4 and above, ends at the center-path
    // point.
    val finishLatLng = if (maxPar <= 3 && maxPar != 0) middleGreenLatLng else centerPathLatLng

    // The chosen finish point goes in buildGreenOutline's second position and the middle green in
    // its third, so the 100.0 side offsets are taken around the finish point and the -50.0 step
    // around the middle green.
    return buildGreenOutline(originLatLng, finishLatLng, middleGreenLatLng)
}

/**
 * Uses the larger of men's and ladies' par: men 4 and ladies 5 give 5, which selects the
 * center-path finish.
 */
fun Hole2.getHoleGreenPath(greenName: String?): List<GeoPoint?> {
    return getGreenOrDefault(greenName).getGreenApproachPoints(
        max(
            this.menPar,
            this.ladiesPar
        )
    )
}

fun buildGreenOutline(
    startLatLng: GeoPoint,
    middleLatLng: GeoPoint,
    finishLatLng: GeoPoint
): List<GeoPoint?> {
    // The start-to-middle bearing orients both the start offsets and the middle offsets.
    var bearing = GeoUtil.initialBearing(startLatLng, middleLatLng)

    val startL1 = GeoMath2.latitudeCrossingPoint(startLatLng, 30.0, bearing)

    // Turning the bearing by plus and minus 90 degrees gives the two sides across the line of
    // play, each 30.0 from startL1.
    val startR1 = GeoMath2.latitudeCrossingPoint(startL1, 30.0, addDegrees(bearing, 90.0))
    val startR2 = GeoMath2.latitudeCrossingPoint(startL1, 30.0, subtractDegrees(bearing, 90.0))

    val endL1 = GeoMath2.latitudeCrossingPoint(
        middleLatLng,
        100.0,
        addDegrees(bearing, 90.0)
    )
    val endL2 = GeoMath2.latitudeCrossingPoint(
        middleLatLng,
        100.0,
        subtractDegrees(bearing, 90.0)
    )

    // When the middle and finish points are under 1.0 apart by distanceMeters, a bearing between
    // them has no stable direction, so the start-to-middle bearing is kept.
    if (!(GeoMath2.distanceMeters(middleLatLng, finishLatLng) < 1.0)) {
        bearing = GeoMath2.bearingDegrees(middleLatLng, finishLatLng)
    }

    // finishL1 is taken with -50.0 along the current bearing, the opposite sign of the start step,
    // before both 50.0 side offsets are applied.
    val finishL1 = GeoMath2.latitudeCrossingPoint(finishLatLng, -50.0, bearing)

    val finishR1 = GeoMath2.latitudeCrossingPoint(
        finishL1,
        50.0,
        addDegrees(bearing, 90.0)
    )
    val finishR2 = GeoMath2.latitudeCrossingPoint(
        finishL1,
        50.0,
        subtractDegrees(bearing, 90.0)
    )

    // Start, middle and finish offsets on one side, then back along the other side
    return Lists.newArrayList(startR1, endL1, finishR1, finishR2, endL2, startR2)
}


/**
 * Empty when holeCount is zero or negative.
 */
fun Round.getHoleIndices(): List<Int> {
    return (0 until holeCount).toList()
}

fun Round.getHoleNumber(holeIndex: Int): Int {
    return PlayUtil.getHoleNumber(this, holeIndex)
}

/**
 * This function will modify HoleStrokeRecord object without any notification.
 */
fun Round?.getFilteredHoleStrokeRecord(
    playerIndex: Int,
    holeIndex: Int,
    isAdvancedMode: Boolean = true
): HoleStrokeRecord {
    // A missing round, hole record or player record yields a fresh default record instead of null.
    var holeRecord = this?.getHoleRecord(holeIndex)
    val holeStrokeRecordItem = holeRecord?.getHoleStrokeRecord(playerIndex)
    val hsr = if (holeStrokeRecordItem == null || this == null || holeRecord == null) {
        HoleStrokeRecord.createWithDefaultValue()
    } else {
        holeStrokeRecordItem
    }
    // Penalty entries are merged before filtering, so the location filter sees the merged strokes.
    hsr.mergePenaltyShotLieStrokeRecords()
    // Strokes whose start location is null or unavailable are dropped; a null list becomes an
    // empty mutable list.
    hsr.strokeRecords = hsr.strokeRecords?.filter { it.startLocation.hasAvailableLocation() }
        ?.toCollection(Lists.newArrayList()) ?: Lists.newArrayList()

    // Outside advanced mode the temporary strokes are cleared entirely; in advanced mode they get
    // the same location filter.
    hsr.tempStrokeRecords = if (isAdvancedMode) {
        hsr.tempStrokeRecords?.filter { it.startLocation.hasAvailableLocation() }
            ?.toCollection(Lists.newArrayList()) ?: Lists.newArrayList()
    } else {
        Lists.newArrayList()
    }
    return hsr
}

fun Round.getBestKnownPinLocation(
    playerIndex: Int,
    holeIndex: Int,
    hole2: Hole2?
): GeoPoint {
    // mgPin comes from the player's self-adjusted hole, and majorPin comes from the course data
    // for the player's green.
    val mgPin = getSelfAdjustedHole(playerIndex, holeIndex)?.middleGreenGeoPoint
    val majorPin = hole2?.getMiddleGreenGeoPoint(getGreenName(playerIndex))
    // With no course hole to compare against, the self-adjusted pin is used whenever it is
    // present.
    if (hole2 == null && mgPin != null) {
        return mgPin
    }

    // Current pin location is too similar with MG pin, we just use MG pin.
    if (mgPin != null && majorPin != null && mgPin.distanceYards(
            majorPin
        ) < 30.0
    ) {
        return mgPin
    }

    // Otherwise a crowd-sourced live pin is preferred, then the course pin, then GeoPoint.UNKNOWN.
    // Example: pins 40 yards apart skip mgPin and fall through to this line.
    return getCrowdSourcedLivePinPoints(playerIndex, holeIndex) ?: majorPin ?: GeoPoint.UNKNOWN
}


fun LocalRoundId?.findRoundByLocalId(): Round? {
    return if (this == null) null else RoundManager.instance.getRound(this)
}

fun Round.getTeeIndex(playerIndex: Int, club2: Club2): Int {
    val (teeName, teeGender) =
        ClubCourseUtils.getTeeNameForPlayer(this, playerIndex) to getTeeGender(playerIndex)

    // Prefers a tee matching both name and gender, then any tee with that name; no match or an
    // empty tee list gives index 0.
    var index = club2.tees.indexOfFirst { t: Tee2 -> t.name == teeName && t.gender == teeGender }

    if (index == -1) {
        index = club2.tees.indexOfFirst { t: Tee2 -> t.name == teeName }
    }

    return index.coerceAtLeast(0)
}

fun ScrambleSetting.getTeamPlayerGroups(roundPlayerIds: List<PlayerId>): List<List<PlayerId>> {
    // Yields one list per team index, empty teams included, with null ids dropped and a null team
    // read as empty; callers skip the empty entries themselves.
    return (0 until this.teamCount).map {
        this.getTeamPlayerIdsFromRoundPlayerIds(it, roundPlayerIds)?.filterNotNull() ?: Lists.newArrayList()
    }
}

fun Round.clampHoleIndex(holeIndex: Int): Int {
    // With 18 holes, 20 becomes 17 and -2 becomes 0; a round with no holes gives -1.
    return holeIndex.coerceAtLeast(0).coerceAtMost(holeCount - 1)
}

/**
 * Return true if the point is near a tee or inside a green outline of this hole.
 */
fun Hole2?.isPointOnHoleGreen(point: GeoPoint): Boolean {
    if (this == null) return false

    // A null green list, or any green without available start and middle points, rejects the point
    // before the tees are checked.
    if (!this.areAllGreensLocated()) return false

    // Points near a tee count as well.
    if (this.isPointNearAnyTee(point)) {
        return true
    }

    // greens is non-null here because areAllGreensLocated returned true; each green's six-point
    // outline from getHoleGreenPath is tested in turn.
    return this.greens.any { green ->
        PolygonContains.containsGeoPoint(
            point,
            this.getHoleGreenPath(green.getName()),
            true
        )
    }
}

fun Hole2.isPointNearAnyTee(point: GeoPoint): Boolean {
    // A null tee list gives false, and null or unavailable tee points are skipped; the radius is
    // 20 yards converted to meters for CircleRegion.
    return this.teeGeoPoints?.any {
        val teePoint = it
        teePoint != null && teePoint.isAvailable && CircleRegion(
            teePoint,
            yardsToMeters(20)
        ).contains(point)
    } ?: false
}
