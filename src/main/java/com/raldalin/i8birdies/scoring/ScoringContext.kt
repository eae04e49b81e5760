@file:JvmMultifileClass
@file:JvmName("ScoringContextKt")

package com.raldalin.i8birdies.scoring

import activityresult.ClubCourseUtils
import activityresult.getNormalizedPlayerIndex
import android.content.Context
import android.text.SpannableStringBuilder
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.SpannableHelper
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.scoring.scorecard.bindStrokeText
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.google.android.gms.maps.model.BitmapDescriptor
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.isSwitchOn
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.result.GameResult
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.HoleInfo
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Player
import course.CourseHandicapUtil

/*
 * Reads of a scoring context and its round, seen from the player the context shows: the sharer in
 * shared mode, else the signed-in user.
 */

/**
 * Index of the player the context shows: the sharer when one is set, else the signed-in user.
 * A viewer who is not in the round sees the round's owner (or creator).
 */
fun ScoringContext.getSharerPlayerIndex(): Int {
    val index = sharerId?.let { round.getPlayerIndex(it) } ?: RoundUtil.getCurrentPlayerIndex(this)
    return if (index >= 0) index else round.ownerOrCreatorPlayerIndex
}

/** [getSharerPlayerIndex] normalized to the round's players; with [useTeamIndex], a scramble round's team index. */
fun ScoringContext.getSharerPlayerIndex(useTeamIndex: Boolean): Int =
    round.getNormalizedPlayerIndex(getSharerPlayerIndex(), useTeamIndex)

fun ScoringContext.getCurrentPlayerIndex(): Int = getSharerPlayerIndex()

@JvmName("currentPlayerIndexOf")
fun getCurrentPlayerIndex(context: ScoringContext): Int = context.getSharerPlayerIndex()

fun ScoringContext.currentPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.getPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.getSelectedPlayerIndex(): Int = getSharerPlayerIndex()

fun getSelectedPlayerIndex(context: ScoringContext, useTeamIndex: Boolean): Int = context.getSharerPlayerIndex(useTeamIndex)

fun ScoringContext.getDefaultPlayerIndex(): Int = getSharerPlayerIndex()

@JvmName("defaultPlayerIndexOf")
fun getDefaultPlayerIndex(context: ScoringContext): Int = context.getSharerPlayerIndex()

/** The hole's number on the course (1-based), as shown to the player; without a round (course preview), index + 1. */
fun ScoringContext.getRawHoleIndex(holeIndex: Int): Int = if (round == null) holeIndex + 1 else PlayUtil.getHoleNumber(round, holeIndex)

@JvmName("rawHoleIndexOf")
fun getRawHoleIndex(context: ScoringContext, holeIndex: Int): Int = context.getRawHoleIndex(holeIndex)

fun Round.getHoleNumberForIndex(holeIndex: Int): Int = RoundUtil.getHoleNumberAt(this, holeIndex)

@JvmName("holeNumberForIndexOf")
fun getHoleNumberForIndex(round: Round, holeIndex: Int): Int = RoundUtil.getHoleNumberAt(round, holeIndex)

/** Scores can be changed: the round is editable by the user and is not someone else's share. */
val ScoringContext.isEditableRound: Boolean
    get() = !isSharedMode && RoundUtil.isRoundEditable(round)

@JvmName("isEditableRoundOf")
fun isEditableRound(context: ScoringContext): Boolean = context.isEditableRound

fun ScoringContext.canEditScore(playerIndex: Int): Boolean =
    isEditableRound && round.playerIdExisted(playerIndex) && !round.isDeletedAtPlayerIndex(playerIndex)

fun ScoringContext.hasOtherPlayers(): Boolean = round.notNullPlayerCount > 1

fun ScoringContext.getGameResult(game: BettingGame?): GameResult? = RoundUtil.getGameResultOf(roundResult, game)

@JvmName("gameResultOf")
fun getGameResult(context: ScoringContext, game: BettingGame?): GameResult? =
    RoundUtil.getGameResultOf(context.roundResult, game)

/** The green being looked at, else the shown player's green. */
fun ScoringContext.getGreenNameDefault(): String? = currentGreenName ?: round.getGreenName(getSharerPlayerIndex())

fun ScoringContext.getGreenNameForPlayer(): String? = round.getGreenName(getSharerPlayerIndex())

/** The round's hole count; without a round (course preview), the course's. */
fun ScoringContext.getHoleCount(): Int = round?.holeCount ?: (CourseHandicapUtil.holesOf(club2, courseId)?.size ?: 0)

@JvmName("holeCountOf")
fun getHoleCount(context: ScoringContext): Int = context.getHoleCount()

@JvmName("holeCountFun")
fun ScoringContext.holeCount(): Int = getHoleCount()

val ScoringContext.holeCount: Int
    @JvmName("holeCountProperty") get() = getHoleCount()

fun ScoringContext.getHole(holeIndex: Int): HoleInfo? = round?.holeInfos?.getOrNull(holeIndex)

/** Par of the hole for the shown player's tee. */
fun ScoringContext.getParForHole(holeIndex: Int): Int = round.getPar(holeIndex, getSharerPlayerIndex())

@JvmName("parForHoleOf")
fun getParForHole(context: ScoringContext, holeIndex: Int): Int = context.getParForHole(holeIndex)

/** The par of the hole as text; an index outside the holes (a total column) gives the round's par. */
fun ScoringContext.getParText(holeIndex: Int, playerIndex: Int): String =
    if (holeIndex in 0 until round.holeCount) round.getPar(holeIndex, playerIndex).toString()
    else (0 until round.holeCount).sumOf { round.getPar(it, playerIndex) }.toString()

/** Strokes are grouped by the par of their hole. */
fun ScoringContext.strokeCategory(holeIndex: Int): Int = getParForHole(holeIndex)

/** Without a round (course preview), the club's tee at the context's tee index. */
fun ScoringContext.getTeeName(): String? =
    if (round == null) teeIndex?.let { club2?.tees?.getOrNull(it) }?.name else round.getTeeNameForScore(getSharerPlayerIndex())

@JvmName("teeNameOf")
fun getTeeName(context: ScoringContext): String? = context.getTeeName()

val ScoringContext.teeName: String?
    @JvmName("teeNameProperty") get() = getTeeName()

fun ScoringContext.getTeeGender(playerIndex: Int): Gender? = round.getTeeGender(playerIndex)

@JvmName("teeGenderOf")
fun getTeeGender(context: ScoringContext, playerIndex: Int): Gender? = context.round.getTeeGender(playerIndex)

/** The shown player has a score on the hole; never without a round (course preview). */
fun ScoringContext.isHoleScored(holeIndex: Int): Boolean =
    round != null && RoundUtil.isValidHoleIndex(round, holeIndex) && round.getStroke(holeIndex, getSharerPlayerIndex()) > 0

@JvmName("isHoleScoredOf")
fun isHoleScored(context: ScoringContext?, holeIndex: Int): Boolean = context?.isHoleScored(holeIndex) ?: false

/** The shown player scores strokes gained; never without a round (course preview). */
val ScoringContext.isStrokeGainedMode: Boolean
    get() = round != null && round.getFixedScoringMode(getSharerPlayerIndex()) == Round.ScoringMode.STROKE_GAINED

@JvmName("isStrokeGainedModeFun")
fun ScoringContext.isStrokeGainedMode(): Boolean = isStrokeGainedMode

/** The shown player tracked shots (stroke records) in this round. */
val ScoringContext.isShotTrackingRound: Boolean
    get() = round.hasStrokeRecordsAtPlayerIndex(getSharerPlayerIndex())

@JvmName("isShotTrackingRoundFun")
fun ScoringContext.isShotTrackingRound(): Boolean = isShotTrackingRound

/** Every hole of the shown player is scored, or a manual total was entered. */
val ScoringContext.isScorecardComplete: Boolean
    get() = round.isPlayerCompletedOrWithManualTotalStroke(getSharerPlayerIndex())

@JvmName("isScorecardCompleteFun")
fun ScoringContext.isScorecardComplete(): Boolean = isScorecardComplete

val ScoringContext.isUsgaTournamentMode: Boolean
    get() = round.isUseUsgaTournamentMode

/** Middle of the green of the hole, adjusted for the player's green. */
fun ScoringContext.getMiddleGreenGeoPoint(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex()): GeoPoint? =
    round.getAdjustedMiddleGreenGeoPoint(playerIndex, holeIndex)

fun ScoringContext.getHoleGeoPoint(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

fun ScoringContext.getHoleLocation(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

@JvmName("holeLocationOf")
fun getHoleLocation(context: ScoringContext, holeIndex: Int): GeoPoint? = context.getMiddleGreenGeoPoint(holeIndex)

fun Round.hasAnyStrokeForPlayer(playerIndex: Int): Boolean = hasStrokeAtPlayerIndex(playerIndex)

fun Round.hasScore(playerIndex: Int): Boolean = hasStrokeAtPlayerIndex(playerIndex)

fun Round.hasData(playerIndex: Int): Boolean = hasStrokeAtPlayerIndex(playerIndex)

/** The player is still in the round and has scored in it. */
fun Round.isActive(playerIndex: Int): Boolean =
    playerIdExisted(playerIndex) && !isDeletedAtPlayerIndex(playerIndex) && hasStrokeAtPlayerIndex(playerIndex)

fun Round.hasUnscoredHole(playerIndex: Int): Boolean =
    playerIndex >= 0 && (0 until holeCount).any { getStroke(it, playerIndex) <= 0 }

/** First hole the player has not scored yet, or -1 when all are scored. */
fun Round.getNextHoleIndex(playerIndex: Int): Int =
    if (playerIndex < 0) -1 else (0 until holeCount).firstOrNull { getStroke(it, playerIndex) <= 0 } ?: -1

/** Index of the signed-in user in the round, or -1 when the user is not in it or there is no round. */
fun ScoringContext.getSelfPlayerIndex(): Int = if (round == null) -1 else RoundUtil.getCurrentPlayerIndex(this)

/** The signed-in user plays in the round but has not confirmed it yet. */
val ScoringContext.isPlayerUnconfirmed: Boolean
    get() = getSelfPlayerIndex().let { it >= 0 && !round.isConfirmedAtPlayerIndex(it) }

@JvmName("isPlayerUnconfirmedFun")
fun ScoringContext.isPlayerUnconfirmed(): Boolean = isPlayerUnconfirmed

@JvmName("startingHoleIndexOf")
fun getStartingHoleIndex(context: ScoringContext): Int = context.round.startingHoleIndex

fun ScoringContext.isHoleUnfinished(holeIndex: Int): Boolean = !RoundUtil.isHoleComplete(round, holeIndex)

/** Holes the shown player has a score on. */
fun ScoringContext.getPlayedHoleCount(): Int =
    getSharerPlayerIndex().let { p -> (0 until round.holeCount).count { round.getStroke(it, p) > 0 } }

/** The holes the shown player has played so far (see [getPlayedHoleCount]). */
fun ScoringContext.getRoundHoleTotal(): Int = getPlayedHoleCount()

fun Round.getPlayer(playerIndex: Int): Player = RoundUtil.getPlayerOrPlaceholder(getPlayerId(playerIndex), playerIndex)

val RoundBrief.isStrokeGainedBrief: Boolean
    get() = scoringMode == Round.ScoringMode.STROKE_GAINED

@JvmName("isStrokeGainedBriefOf")
fun isStrokeGainedBrief(roundBrief: RoundBrief): Boolean = roundBrief.isStrokeGainedBrief

/** The stored round of the id, or null when none is stored (or the id is null). */
fun getRound(localRoundId: LocalRoundId?): Round? = localRoundId?.let { RoundManager.INSTANCE.getRound(it) }

/** The stored round of the id, or null when none is stored (or no id: no round is being played). */
@JvmName("roundOf")
fun LocalRoundId?.getRound(): Round? = this?.let { RoundManager.INSTANCE.getRound(it) }

/** The round of the id is the one being played. */
val LocalRoundId.isLocalRoundActive: Boolean
    get() = RoundUtil.isActiveRound(this)

@JvmName("isLocalRoundActiveOf")
fun isLocalRoundActive(localRoundId: LocalRoundId?): Boolean = RoundUtil.isActiveRound(localRoundId)

/** The handicap the player goes by, as text; null or empty when none is known. */
fun Player.getHandicapText(): String? = preferredHandicap

/** The round keeps no stats (GIR, fairways, putts): only scores are tracked. */
val ScoringContext.isTrackingDisabled: Boolean
    get() = round?.isNoStats == true

@JvmName("isTrackingDisabledFun")
fun ScoringContext.isTrackingDisabled(): Boolean = isTrackingDisabled

@JvmName("isTrackingDisabledOf")
fun isTrackingDisabled(context: ScoringContext): Boolean = context.isTrackingDisabled

/** The round is the user's to finish: editable and not finished yet. */
val ScoringContext.needsUserAction: Boolean
    get() = isEditableRound && round?.isFinished == false

@JvmName("needsUserActionOf")
fun needsUserAction(context: ScoringContext): Boolean = context.needsUserAction

/** Hole count of the round's course (a 9-hole course stays 9), 0 without a round. */
fun getFixedHoleCount(context: ScoringContext): Int = context.round?.fixedCourseHoleCount ?: 0

/** The round's brief as the player sees it, whose scores the summary texts show. */
fun getRoundHoleSummary(round: Round, playerIndex: Int): RoundBrief = round.buildRoundBrief(playerIndex)

/**
 * "-" when the player has no stroke, else the score to par with its leading sign drawn at size:
 * "+3" is a sized "+" followed by "3".
 */
fun RoundBrief.formatScoreText(playerIndex: Int, size: Int): CharSequence {
    if (!hasStrokeAtPlayerIndex(playerIndex)) return "-"
    val scoreText = RoundUtil.formatScore(scoresOfPlayers?.getOrNull(playerIndex) ?: 0)
    if (!scoreText.startsWith("-") && !scoreText.startsWith("+")) return scoreText
    return SpannableStringBuilder()
        .append(SpannableHelper.sizedText(scoreText.substring(0, 1), size))
        .append(scoreText.substring(1))
}

@JvmName("formatBriefScoreText")
fun formatScoreText(round: RoundBrief, playerIndex: Int, scoreOffset: Int): CharSequence = round.formatScoreText(playerIndex, scoreOffset)

fun formatScoreText(round: Round, playerIndex: Int, scoreOffset: Int): CharSequence =
    getRoundHoleSummary(round, playerIndex).formatScoreText(playerIndex, scoreOffset)

/**
 * Binds the player's stroke on the hole, then runs onBind (e.g. to restyle the text); onNoStroke
 * runs when the hole has no stroke yet.
 */
@JvmOverloads
fun StrokeTextView.bindStrokeTextView(
    scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int,
    onBind: () -> Unit = {}, onNoStroke: () -> Unit = {},
) {
    bindStrokeText(scoringContext, playerIndex, holeIndex)
    onBind()
    if (ScoringCardHelper.getStroke(scoringContext, playerIndex, holeIndex) <= 0) onNoStroke()
}

/** Holes counted for the player's GIR and fairway stats, as the round brief counts them. */
private fun Round.statHoleIndexes(playerIndex: Int): List<Int> =
    (0 until holeCount).filter { isFinished || getStroke(it, playerIndex) > 0 }

/** Percent of counted holes with a green in regulation; null when no GIR was recorded. */
fun ScoringContext.getGirPercent(playerIndex: Int): Float? {
    val round = round ?: return null
    val holes = round.statHoleIndexes(playerIndex)
    val assessments = holes.mapNotNull { round.getSelfAssessment(playerIndex, it) }.filter { it.isGirRecorded }
    if (holes.isEmpty() || assessments.isEmpty()) return null
    return assessments.count { it.isGirYes } * 100f / holes.size
}

/** Percent of counted par-4-and-longer holes with the fairway hit; null when none was recorded. */
fun ScoringContext.getFairwayHit(playerIndex: Int): Float? {
    val round = round ?: return null
    val holes = round.statHoleIndexes(playerIndex).filter { round.getPar(it, playerIndex) >= 4 }
    val assessments = holes.mapNotNull { round.getSelfAssessment(playerIndex, it) }.filter { it.isFairwayHitRecorded }
    if (holes.isEmpty() || assessments.isEmpty()) return null
    return assessments.count { it.isFairwayHitYes } * 100f / holes.size
}

/** Putts per hole over the holes with putts recorded; null when none was. */
fun ScoringContext.getAveragePuttsValue(playerIndex: Int): Float? {
    val round = round ?: return null
    val putts = (0 until round.holeCount).mapNotNull { round.getSelfAssessment(playerIndex, it) }
        .filter { it.isPuttsRecorded }.map { it.putts }
    return if (putts.isEmpty()) null else putts.sum().toFloat() / putts.size
}

/** Asks to confirm, then deletes the round and leaves scoring. */
fun ScoringContext.showDeleteRoundDialog(activity: BaseActivity) {
    val localRoundId = round?.localId ?: return
    DialogUtil.showMessageDialog(activity, R.string.DeleteThisRound) { dialog, which ->
        dialog.dismiss()
        // 1: the delete was confirmed
        if (which == 1) RoundUtil.deleteRound(activity, localRoundId, null)
    }
}

@JvmName("showDeleteRoundDialogOf")
fun showDeleteRoundDialog(context: ScoringContext, activity: BaseActivity) = context.showDeleteRoundDialog(activity)
/** The round's holes ordered by their number on the course (a round started on 10 lists 1..18). */
fun getSortedHoleInfos(round: Round): List<HoleInfo> =
    round.holeInfos.withIndex().sortedBy { PlayUtil.getHoleNumber(round, it.index) }.map { it.value }

/** Index of the round's hole number 9, after which the out total is shown; -1 when the round has none. */
fun getOutEndHoleIndex(round: Round): Int =
    (0 until round.holeCount).firstOrNull { PlayUtil.getHoleNumber(round, it) == 9 } ?: -1

/** Finishes the round from [activity]: confirms a complete scorecard, else asks first; the round is shared to the feed. */
fun ScoringContext.finishRound(activity: BaseActivity) = finishRoundWithSharing(activity)

/** The tee gender of the player at [playerIndex] (Java callers' name for [getTeeGender]). */
fun getTeeGender2(context: ScoringContext, playerIndex: Int): Gender? = context.getTeeGender(playerIndex)

/** The green (tee set) name in use: the current one, else the sharer's. */
fun getGreenName(context: ScoringContext): String? = context.getGreenNameDefault()

/** The hole's number on the course (1-based) for [holeIndex]. */
fun holeNumber(context: ScoringContext, holeIndex: Int): Int = context.getRawHoleIndex(holeIndex)

/** True when the phone's ringer is silent or on vibrate, so a notification should make no sound. */
fun isRingerSilent(context: android.content.Context): Boolean {
    val audioManager = context.getSystemService(android.content.Context.AUDIO_SERVICE) as? android.media.AudioManager
        ?: return false
    return audioManager.ringerMode != android.media.AudioManager.RINGER_MODE_NORMAL
}

/** The round is scored in stroke-gained mode for the shown player (false without a context). */
fun isStrokeGainedEnabled(context: ScoringContext?): Boolean = context?.isStrokeGainedMode ?: false

/** The round is a stroke-gained round for the shown player (false without a context). */
fun isStrokeGainedRound(context: ScoringContext?): Boolean = context?.isStrokeGainedMode ?: false

/** Index of the shown player in the round (the index the map's stroke reads take). */
fun getPlayerId(context: ScoringContext): Int = context.getSharerPlayerIndex()

/** Par of the hole at [holeIndex] for the shown player's tee. */
fun getHolePar(context: ScoringContext, holeIndex: Int): Int = context.getParForHole(holeIndex)

/** The shown player tracked shots (stroke records) on the hole at [holeIndex]. */
fun isHoleTracked(context: ScoringContext, holeIndex: Int): Boolean =
    !context.round.getStrokeRecordsByPlayerIndexAndHoleIndex(context.getSharerPlayerIndex(), holeIndex).isNullOrEmpty()

/** The round is already finished and its scores are being edited afterwards. */
fun isPostRoundEditing(context: ScoringContext?): Boolean = context?.round?.isFinished == true

/** The shown player set a live pin (their own middle-green point) on the hole at [holeIndex]. */
fun hasPinPosition(context: ScoringContext?, holeIndex: Int): Boolean =
    context != null && hasCustomGreenPin(context, holeIndex, context.getSharerPlayerIndex())

/*
 * Static reads for the Java callers of ScoringContextKt (map, statistics, notifications, scorecard).
 */

fun isPendingBrief(roundBrief: RoundBrief): Boolean = roundBrief.isPendingBrief

/** Smart tracking is on and the hole's course points allow tracking it. */
fun isSmartTrackingHole(context: ScoringContext, holeIndex: Int): Boolean =
    context.isSmartTrackingOn() && context.canAutoTrack(holeIndex)

/** The map icon of the hole's pin flag. */
fun getPinTag(context: ScoringContext, holeIndex: Int): BitmapDescriptor = getGreenSlopeIcon(context, holeIndex)

/** The wind/weather switch of the scoring tools is on. */
fun isWeatherEnabled(context: ScoringContext): Boolean = ScoringTool.Settings_Wind.isSwitchOn(context)

/** The digital caddy (the caddy toggle of the caddy settings) is on. */
@Suppress("UNUSED_PARAMETER")
fun isDigitalCaddyEnabled(context: ScoringContext): Boolean = !SettingManager.getInstance().isShowShotsOff2

/** Zooming in on the map opens the distance arcs: the GPS auto-zoom setting is on. */
@Suppress("UNUSED_PARAMETER")
fun isAutoRecordEnabled(context: ScoringContext): Boolean = SettingManager.getInstance().isGpsAutoZoom2

/** The club's tees. */
fun getTees(context: ScoringContext): List<Tee2>? = context.club2?.tees

/** The player's tee in the round; without a round, the tee chosen for the context. */
fun getTeeSelection(context: ScoringContext, playerIndex: Int): Tee2? {
    val tees = context.club2?.tees ?: return null
    val round = context.round
    val teeIndex = if (round != null) {
        round.getTeeGender(playerIndex)?.let { ClubCourseUtils.findTeeIndex(context.club2, round.getTeeNameForScore(playerIndex), it) }
    } else context.teeIndex
    return teeIndex?.let { tees.getOrNull(it) }
}

/** The tee picker for the context's club, the selected tee marked; onSelected runs after a pick. */
@Suppress("UNUSED_PARAMETER")
fun showTeeSelector(context: ScoringContext, androidContext: Context, selected: Tee2?, tees: List<Tee2>?, onSelected: () -> Unit) =
    showTeeSelection(context, androidContext, selected?.gender, selected?.name, onSelected)

/** The shown player's score can be entered from the scorecard. */
fun canSelectPlayer(context: ScoringContext): Boolean = context.isEditableRound

fun getSelectablePlayerIndex(context: ScoringContext): Int = context.getSharerPlayerIndex()

/** Opens scoring of the context's round, where the player's score is entered. */
fun selectPlayer(activity: BaseActivity, context: ScoringContext) = RoundUtil.launchScoring(activity, context.round.localId)
