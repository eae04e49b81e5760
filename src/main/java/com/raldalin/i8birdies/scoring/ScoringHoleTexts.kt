package com.raldalin.i8birdies.scoring

import android.text.SpannableStringBuilder
import app.elevation.UnitConverter
import app.geo.getDistanceUnitSuffix
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Setting
import course.CourseHandicapUtil

/*
 * Hole texts and player reads of a scoring context used by the scoring screen's views.
 */

/** The player the scoring views score for: the shown player. */
fun ScoringContext.getMainPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.getPlayerIndexOrDefault(): Int = getSharerPlayerIndex()

fun ScoringContext.getGrossPlayerIndex(): Int = getSharerPlayerIndex()

/** The player shown first in the panels (first-person player). */
fun ScoringContext.findFppPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.getPlayerParticipant(): Int = getSharerPlayerIndex()

fun ScoringContext.getScoredHoleCount(): Int = getPlayedHoleCount()

/** The shown player has a score on some hole. */
fun hasAnyStrokes(context: ScoringContext): Boolean = context.round.hasStrokeAtPlayerIndex(context.getSharerPlayerIndex())

fun ScoringContext.getCourseName(): String? = courseName

/** Caddy tools are allowed unless the round's tournament turned them off. */
val ScoringContext.isCaddyPlusEnabled: Boolean
    get() = tournament?.tournamentSetting?.isCaddyPlusDisabled != true

/** The hole has two greens to choose from. */
fun ScoringContext.isDoubleGreen(holeIndex: Int): Boolean {
    val holes = club2?.getCourseHoles(round.courseId) ?: return false
    return holes.getOrNull(PlayUtil.getHoleNumber(round, holeIndex) - 1)?.isDoubleGreenHole == true
}

/**
 * An 18-hole round of which the shown player scored exactly one nine (the front or the back) and
 * nothing of the other, so it can be kept as a nine-hole round.
 */
fun ScoringContext.isNineHoleRoundAtEnds(): Boolean {
    if (round.isPlay9Holes || round.holeCount != 18) return false
    val playerIndex = getSharerPlayerIndex()
    val scored = (0 until round.holeCount).filter { round.getStroke(it, playerIndex) > 0 }
    return scored == (0 until 9).toList() || scored == (9 until 18).toList()
}

/** Without a round (course preview), the course hole's par. */
fun ScoringContext.getHoleParText(holeIndex: Int): String =
    if (round == null) CourseHandicapUtil.holesOf(club2, courseId)?.getOrNull(holeIndex)?.menPar?.toString() ?: ""
    else getParForHole(holeIndex).toString()

/** The hole's handicap (stroke index) for the shown player's tee; empty when the course gives none. */
fun ScoringContext.getHoleHandicapText(holeIndex: Int): String {
    val holeInfo = getHole(holeIndex) ?: return ""
    val gender = round.getTeeGenderForScore(getSharerPlayerIndex(), null)
    val handicap = if (gender == Gender.FEMALE && holeInfo.ladiesHandicap > 0) holeInfo.ladiesHandicap else holeInfo.menHandicap
    return if (handicap > 0) handicap.toString() else ""
}

/** The shown player's strokes on the hole; empty while the hole is unscored or there is no round. */
fun ScoringContext.formatHoleScore(holeIndex: Int): String {
    if (round == null) return ""
    val stroke = round.getStroke(holeIndex, getSharerPlayerIndex())
    return if (stroke > 0) stroke.toString() else ""
}

/**
 * Length of the hole from the shown player's tee to the green being looked at, in the distance
 * unit of the settings, with the unit suffix at [unitSize]; empty when the course gives none or there is no round.
 */
fun ScoringContext.formatHoleScoreWithUnit(holeIndex: Int, unitSize: Int): CharSequence {
    val club = club2 ?: return ""
    if (round == null) return ""
    val hole = club.getCourseHoles(round.courseId)?.getOrNull(PlayUtil.getHoleNumber(round, holeIndex) - 1) ?: return ""
    val playerIndex = getSharerPlayerIndex()
    val teeIndex = PlayUtil.getTeeIndexByTeeName(club, round.getTeeNameForScore(playerIndex), round.getTeeGender(playerIndex))
    val yards = hole.getTeeYardages(getGreenNameDefault())?.getOrNull(teeIndex) ?: return ""
    if (yards <= 0) return ""
    val number = Math.round(
        if (SettingManager.getInstance().distanceUnit == Setting.DistanceUnit.METERS) UnitConverter.yardsToMeters(yards) else yards
    ).toInt()
    return SpannableStringBuilder(number.toString()).append(SpannableTextUtil.absoluteSized(unitSize, getDistanceUnitSuffix()))
}
