package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.round.Round

/*
 * More reads of a scoring context under the names its callers use. "The player" is the one the
 * context shows (see getSharerPlayerIndex).
 */

fun ScoringContext.getCurrentPlayer(): Int = getSharerPlayerIndex()

fun ScoringContext.getCurrentPlayerIndexOrDefault(): Int = getSharerPlayerIndex()

fun ScoringContext.myPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.scoringPlayerIndex(): Int = getSharerPlayerIndex()

fun ScoringContext.playerIndexOrDefault(): Int = getSharerPlayerIndex()

fun ScoringContext.resolvePlayerIndex(): Int = getSharerPlayerIndex()

/** The player has a stroke on the hole; an index outside the round has none. */
fun ScoringContext.hasStrokeAt(holeIndex: Int): Boolean =
    RoundUtil.isValidHoleIndex(round, holeIndex) && round.getHoleRecord(holeIndex).hasStroke(getSharerPlayerIndex())

/** Middle of the player's green of the hole. */
fun ScoringContext.getHoleGreenPoint(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

fun ScoringContext.getDefaultHolePoint(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

fun ScoringContext.greenGeoPoint(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

/** Scores can only be looked at, not changed. */
fun ScoringContext.isViewOnly(): Boolean = !isEditableRound

fun Round.hasScores(playerIndex: Int): Boolean = hasStrokeAtPlayerIndex(playerIndex)

/** The pars of the course, such as "72" or "72/74" when they differ. */
fun getCoursePars(course: PlayedCourse): String = course.coursePars.orEmpty().distinct().joinToString("/")

@JvmName("coursePars")
fun PlayedCourse.getCoursePars(): String = getCoursePars(this)

/** Every hole of the round has a score of the player. */
fun ScoringContext.isAllHolesScored(): Boolean = (0 until round.holeCount).all { isHoleScored(it) }

/** Middle of the player's green of the hole. */
@JvmName("holeLocationAt")
fun ScoringContext.holeLocationOf(holeIndex: Int): GeoPoint? = getMiddleGreenGeoPoint(holeIndex)

/** The round is the one being played now. */
fun Round.isRoundActive(): Boolean = RoundUtil.isActiveRoundById(this)
