package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder
import com.selvoza.golf.common.bean.domain.round.RoundBriefStats

/**
 * The brief of a round kept on this device, as seen by the given player (the user by default;
 * a negative index sees it as a spectator), with the user's strokes-gained baseline.
 */
@JvmOverloads
fun Round.buildRoundBrief(
    playerIndex: Int = getPlayerIndex(UserManager.instance.playerId),
    roundCardUpdate: RoundCardUpdate? = null,
    overridden: RoundHandicap2? = null,
    shotGroups: List<Shot>? = null,
    roundMedias: List<RoundMedia>? = null,
    recommendStat: List<RoundBriefStats.RecommendedStats>? = null,
): RoundBrief = RoundBriefBuilder.toBrief(
    playerIndex, this, null, null, roundMedias, shotGroups, overridden, roundCardUpdate,
    StrokeGainedStats.getHandicapBaselineType(), recommendStat
)

@JvmName("toRoundBriefOf")
fun Round.toRoundBrief(): RoundBrief = buildRoundBrief()

fun toRoundBrief(round: Round): RoundBrief = round.buildRoundBrief()

fun createRoundBrief(round: Round): RoundBrief = round.buildRoundBrief()

fun Round.createRoundBrief(playerIndex: Int): RoundBrief = buildRoundBrief(playerIndex)

@JvmOverloads
fun Round.getRoundBrief(playerIndex: Int = getPlayerIndex(UserManager.instance.playerId)): RoundBrief =
    buildRoundBrief(playerIndex)

/** The round kept on this device under the id, or null. */
val LocalRoundId?.round: Round?
    get() = getRound(this)

fun LocalRoundId?.toRound(): Round? = getRound(this)
