/*
 * Reads scores, stats, pars and betting points for scorecard cells, and runs the scorecard's
 * player actions. A cell's hole position is either a real hole index (0 or more) or one of the
 * negative section markers. collectHoleMarkers lays out the sorted holes with an out marker after
 * the front section and an in marker after the last hole, and getHoleIndexes turns a marker back
 * into the positions it sums over. The stroke, net, par, stat and points readers all branch on the
 * same markers and read the ScoringContext whose round and roundResult setRoundData fills.
 * Handicap, tee and player changes go through RoundManager with upload listeners that show
 * progress and report error codes. syncScrollViews and linkNestedScrollViews keep sibling scroll
 * views at one offset.
 */
package app.round

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.flattenViews
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.VegasSetting
import com.selvoza.golf.common.bean.domain.game.result.DotsResult
import com.selvoza.golf.common.bean.domain.game.result.ManualPointsResult
import com.selvoza.golf.common.bean.domain.game.result.NassauResult
import com.selvoza.golf.common.bean.domain.game.result.RoundResult
import com.selvoza.golf.common.bean.domain.game.result.SixesResult
import com.selvoza.golf.common.bean.domain.game.result.SkinsResult
import com.selvoza.golf.common.bean.domain.game.result.TargetsResult
import com.selvoza.golf.common.bean.domain.game.result.WolfResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.SelfAssessment
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.LiveRoundManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getSortedHoleInfos
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsType
import com.raldalin.i8birdies.scoring.lscorecard.view.HeaderRecyclerLayout
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import com.raldalin.i8birdies.scoring.score.fairwayHitDetailOrNone
import com.raldalin.i8birdies.scoring.score.girDetailOrNone
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.scoring.scorecard.ScorecardBottomViewContract
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.HandicapInputDialog
import app.resources.setDebouncedClickListener as OnClick
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.applyLightTypeface as applyLightSpan
import app.resources.showBottomSheetWithPriority
import app.resources.showDialogWithPriority as showDialog
import course.CourseHandicapUtil
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import app.ui.binding.RoundedTextBinding
import app.event.EventBus2
import activityresult.countPlayingUnits
import activityresult.getTeamGenderFlags
import app.scoring.ui.HorizontalScrollWatcher
import app.scoring.ui.ScoringUtil
import com.annimon.stream.Stream
import app.util2.StringUtils
import util.getOrDefaultAt
import app.view.setGone
import app.view.setVisible

object ScoringCardHelper {

// Marker values that stand for section totals in hole index lists.
private const val HOLE_OUT = -100
private const val HOLE_IN = -101
private const val HOLE_TOTAL = -102
/**
 * collectHoleMarkers never puts this marker into a list. getParText returns an empty string for
 * it. The readers whose when falls through to an else branch treat it like HOLE_OUT.
 */
private const val HOLE_PAR = -103

/**
 * Holds the listener that openAddPlayer registers on EventBus2. setUserSelectedListener only swaps
 * this reference.
 */
private var userSelectedListener: UserSelectedListener? = null
/**
 * Distance in pixels, from 20 dp, that a horizontal scroll must cover in one gesture before
 * syncScrollViews hides or shows the bottom content view.
 */
private val scrollThreshold = AppUtil.dpToPx(20f)

/**
 * Maps each sorted hole info to its position in round.holeInfos and inserts section markers.
 * HOLE_OUT follows the hole at the out end index, and HOLE_IN follows the last hole. For 18 sorted
 * holes with out end 8 and last 17, the result is 0..8, -100, 9..17, -101, which is 20 entries. If
 * the out end and last hole are the same index, only HOLE_OUT is added because of the else-if.
 */
fun collectHoleMarkers(round: Round): List<Int> {
    val list = getSortedHoleInfos(round)
    val outEndIndex = ScoringUtil.getOutEndIndex(round)
    val lastHoleIndex = ScoringUtil.getLastHoleIndex(round, list, round.holeInfos)
    val holeMarkers = Lists.newArrayList<Int>()
    for (holeInfo in list) {
        val index = round.holeInfos.indexOf(holeInfo)
        holeMarkers.add(index)
        // Positions come from indexOf, so each hole info is compared against round.holeInfos, not
        // against the sorted list.
        if (index == outEndIndex) {
            holeMarkers.add(HOLE_OUT)
        } else if (index == lastHoleIndex) {
            holeMarkers.add(HOLE_IN)
        }
    }
    return holeMarkers
}

/**
 * Rebuilds the marker list from the round on every call. Nothing is cached, so the result always
 * follows the current round.
 */
fun getHoleMarkers(context: ScoringContext): List<Int> {
    return collectHoleMarkers(context.round)
}

/**
 * The returned section starts at the nearest negative marker before HOLE_IN, and that marker
 * itself is included. With the 18-hole list above, HOLE_IN sits at 19 and HOLE_OUT at 9, so
 * subList(9, 19) gives -100 followed by 9..17. Callers drop the negatives with a filter on values
 * of 0 or more. Without an in marker, the result is an empty list.
 */
fun getInHoleIndexes(context: ScoringContext): List<Int> {
    val holeMarkers = getHoleMarkers(context)
    val inHoleMarkerIndex = holeMarkers.indexOf(HOLE_IN)
    if (inHoleMarkerIndex >= 0) {
        // Walks the positions before the in marker from nearest to farthest. The inner it is a
        // list position, not a hole. When no earlier marker exists, the section starts at 0.
        val sectionStartIndex = Stream.range(0, inHoleMarkerIndex).toList().let {
            it.reverse()
            it.firstOrNull { holeMarkers[it] < 0 }
        } ?: 0
        // subList returns a view backed by the freshly built marker list, not a separate copy.
        return holeMarkers.subList(sectionStartIndex, inHoleMarkerIndex)
    }
    return Lists.newArrayList()
}

fun getScrollThreshold(): Int = scrollThreshold

/**
 * With a betting game, the net is gross strokes minus the game's giving strokes. getGivingStroke
 * returns 0 for any negative position, so a section total under a game equals the gross total.
 * Without a game, the value comes from roundResult: per hole, fixed total, in or out.
 */
fun getNetStroke(
    context: ScoringContext,
    playerIndex: Int,
    holeIndex: Int,
    bettingGame: BettingGame? = null
): Int {
    val roundResult = context.roundResult
    if (bettingGame != null) {
        val giving = getGivingStroke(context, playerIndex, holeIndex, bettingGame)
        return getStroke(context, playerIndex, holeIndex) - giving
    }
    // Any negative value other than HOLE_TOTAL and HOLE_IN, HOLE_PAR included, falls to the out
    // net total.
    return when {
        holeIndex >= 0 -> roundResult.getNetStroke(playerIndex, holeIndex)
        holeIndex == HOLE_TOTAL -> roundResult.getFixedTotalNetStroke(playerIndex)
        holeIndex == HOLE_IN -> roundResult.getInNetStroke(playerIndex)
        else -> roundResult.getOutNetStroke(playerIndex)
    }
}

/**
 * Finds HOLE_OUT the same way as getInHoleIndexes. In the 18-hole layout no marker precedes it, so
 * subList(0, 9) gives holes 0..8. Without an out marker, the result is an empty list.
 */
fun getOutHoleIndexes(context: ScoringContext): List<Int> {
    val holeMarkers = getHoleMarkers(context)
    val outHoleMarkerIndex = holeMarkers.indexOf(HOLE_OUT)
    return if (outHoleMarkerIndex >= 0) {
        val sectionStartIndex = Stream.range(0, outHoleMarkerIndex).toList().let {
            it.reverse()
            it.firstOrNull { holeMarkers[it] < 0 }
        } ?: 0
        holeMarkers.subList(sectionStartIndex, outHoleMarkerIndex)
    } else {
        Lists.newArrayList()
    }
}

/**
 * Sums men's and ladies' par separately over the real holes of the position. A missing hole info
 * counts as 0. Both sums go to ScoringUtil.getPar together with the gender flags of playerIndex,
 * and the default of -1 is passed to getTeamGenderFlags as it stands.
 */
fun getParText(
    context: ScoringContext,
    holeIndex: Int,
    playerIndex: Int = -1
): String {
    if (holeIndex == HOLE_PAR) return ""
    val (hasMen, hasLadies) = getPlayerFlags(context, playerIndex)
    val holeIndexes = getHoleIndexes(context, holeIndex)
    // The filter removes the section markers that getHoleIndexes leaves in for HOLE_TOTAL and
    // HOLE_IN.
    val menPar = holeIndexes.filter { it >= 0 }.sumBy {
        context.round.holeInfos.getOrNull(it)?.menPar ?: 0
    }
    val ladiesPar = holeIndexes.filter { it >= 0 }.sumBy {
        context.round.holeInfos.getOrNull(it)?.ladiesPar ?: 0
    }
    return ScoringUtil.getPar(menPar, ladiesPar, hasMen, hasLadies)
}

/**
 * Falls back to 1 when the context has no round.
 */
fun getRoundCount(context: ScoringContext): Int {
    return context.round?.countPlayingUnits() ?: 1
}

private fun getPlayerFlags(context: ScoringContext, playerIndex: Int): Pair<Boolean, Boolean> {
    val round = context.round
    return round.getTeamGenderFlags(playerIndex)
}

/**
 * For a real hole, returns the raw stat, where -1 means no self assessment or an unsupported type.
 * For a section, negatives are dropped before summing. GIR and FH count only a value of exactly 1
 * as a hit: GIR values 1, 0, 1, -1 become 1, -1, 1, -1 and sum to 2. Putts values 2, -1, 3 sum to
 * 5.
 */
fun getStatTotal(
    context: ScoringContext,
    playerIndex: Int,
    holeIndex: Int,
    statsType: StatsType
): Int {
    if (holeIndex >= 0) {
        return getAssessmentStat(
            context.round.getSelfAssessment(playerIndex, holeIndex),
            statsType
        )
    }
    val holeIndexes = getHoleIndexes(context, holeIndex).filter { it >= 0 }
    val statsList = holeIndexes.map {
        val value = getAssessmentStat(
            context.round.getSelfAssessment(playerIndex, it),
            statsType
        )
        when (statsType) {
            StatsType.GIR, StatsType.FH -> {
                // Any GIR or fairway value other than 1 is mapped to -1, so the filter below drops
                // misses and blanks alike.
                if (value == 1) 1 else -1
            }
            else -> value
        }
    }
    return statsList.filter { it >= 0 }.sum()
}

/**
 * Returns 0 when the player is on team1 of the sixes match that covers the hole, otherwise 1.
 * Teams are looked up per hole because the match is chosen by hole index.
 */
fun getSixesTeamSide(
    context: ScoringContext,
    bettingGame: BettingGame,
    playerIndex: Int,
    holeIndex: Int
): Int {
    // check throws IllegalStateException for any other game, which guards the SixesResult cast
    // below.
    check(bettingGame.game == Game.SIXES)
    val sixesResult = getGameResult(context, bettingGame) as SixesResult
    val sixesMatch = sixesResult.getMatchByHoleIndex(holeIndex)
    val isTeam1 = sixesMatch.team1.contains(playerIndex)
    return if (isTeam1) 0 else 1
}

/**
 * Orders holes for paging, starting from the first hole where the owner or creator has a stroke,
 * or 0 when none do. The order then alternates outward, one after and one before. With 5 holes and
 * a start of 2, the raw list is 2, 3, 1, 4, 0, 5, -1, … and after filtering it is 2, 3, 1, 4, 0.
 * Every hole appears exactly once.
 */
fun getCandidateHoleIndexes(round: Round): List<Int> {
    // Get the first non zero stroke hole index.
    val firstHole = (0 until round.holeCount).firstOrNull {
        round.getStroke(it, round.ownerOrCreatorPlayerIndex) > 0
    } ?: 0
    // Build a list of ordered hole index.
    val pageIndexes = Lists.newArrayList<Int>()
    pageIndexes.add(firstHole)
    // Going out holeCount steps in both directions reaches every hole from any start. Out-of-range
    // values are removed by the filter below.
    for (i in 1..round.holeCount) {
        pageIndexes.add(firstHole + i)
        pageIndexes.add(firstHole - i)
    }
    return pageIndexes.filter { it >= 0 && it < round.holeCount }
}

/**
 * Returns 0 for every position, real holes included, when there is no round result. Real holes
 * read the round directly, and sections read totals from the result. Other negatives, HOLE_PAR
 * included, read the out total.
 */
fun getStrokeFromResult(
    roundResult: RoundResult?,
    round: Round,
    playerIndex: Int,
    holeIndex: Int
): Int {
    if (roundResult == null) return 0
    return when {
        // Round.getStroke takes the hole index first and the player index second, the reverse of
        // this function's parameters.
        holeIndex >= 0 -> round.getStroke(holeIndex, playerIndex)
        holeIndex == HOLE_TOTAL -> roundResult.getFixedTotalStroke(playerIndex)
        holeIndex == HOLE_IN -> roundResult.getInStroke(playerIndex)
        else -> roundResult.getOutStroke(playerIndex)
    }
}

fun getStroke(context: ScoringContext, playerIndex: Int, holeIndex: Int): Int {
    return getStrokeFromResult(
        roundResult = context.roundResult,
        round = context.round,
        playerIndex = playerIndex,
        holeIndex = holeIndex
    )
}

/**
 * The JvmName gives each receiver form a distinct JVM name. Without it, its signature, with the
 * context as first parameter, would clash with the plain function taking the same arguments.
 */
@JvmName("getStrokeOf")
fun ScoringContext.getStroke(playerIndex: Int, holeIndex: Int): Int = getStroke(this, playerIndex, holeIndex)

/** Receiver forms of the sixes dialog's readers. */
@JvmName("getGivingStrokeOf")
fun ScoringContext.getGivingStroke(playerIndex: Int, holeIndex: Int, bettingGame: BettingGame?): Int =
    getGivingStroke(this, playerIndex, holeIndex, bettingGame)

@JvmName("getNetStrokeOf")
fun ScoringContext.getNetStroke(playerIndex: Int, holeIndex: Int, bettingGame: BettingGame? = null): Int =
    getNetStroke(this, playerIndex, holeIndex, bettingGame)

@JvmName("isSixesScoreWinnerOf")
fun ScoringContext.isSixesScoreWinner(bettingGame: BettingGame, playerIndex: Int, holeIndex: Int): Boolean =
    isSixesScoreWinner(this, bettingGame, playerIndex, holeIndex)

/**
 * Counts hole records where the current player, as returned by getCurrentPlayerIndex, has more
 * than zero strokes. A missing round gives 0.
 */
fun countScoredHoles(context: ScoringContext): Int {
    context.round ?: return 0
    val roundValue = getCurrentPlayerIndex(context)
    return context.round.holeRecords.count { it.getStroke(roundValue) > 0 }
}

/**
 * Returns -1 when there is no game and for sixes, whose sides getSixesTeamSide resolves per hole.
 * It also returns -1 for games without team support or not in team mode. Otherwise the value is 0
 * for team1 members and 1 for everyone else.
 */
fun getTeamIndex(bettingGame: BettingGame?, playerIndex: Int): Int {
    if (bettingGame == null) return -1
    if (bettingGame.game == Game.SIXES) return -1
    var teamIndex = -1
    if (bettingGame.game.supportTeam
        && bettingGame.bettingGameSetting.isTeamMode
    ) {
        val team1 = bettingGame.bettingGameSetting.team1
        teamIndex = if (team1.contains(playerIndex)) 0 else 1
    }
    // In dynamic-team vegas the teams are not fixed by the setting, so the team1 lookup above is
    // withdrawn.
    if (teamIndex >= 0 && Game.VEGAS == bettingGame.game) {
        val vegasSetting = RoundUtil.getGameSetting(bettingGame) as VegasSetting?
        // Cannot determine the team index for dynamic team vegas game.
        if (vegasSetting != null
            && vegasSetting.teamFormationRule == VegasSetting.TeamFormationRule.DYNAMIC_TEAM
        ) {
            teamIndex = -1
        }
    }
    return teamIndex
}

/**
 * Sums solid shots per real hole. HOLE_TOTAL covers every hole, and the markers in the list are
 * filtered out first.
 */
fun getTotalSolidShots(context: ScoringContext, playerIndex: Int, holeIndex: Int): Int {
    val holeIndexes = getHoleIndexes(context, holeIndex)
        .filter { it >= 0 }

    val solidShotsList = holeIndexes.map {
        context.round.getTotalSolidShotsByHole(playerIndex, it)
    }
    return solidShotsList.sum()
}

/**
 * Returns -1 for a missing assessment and for stat types not listed here. getStatTotal relies on
 * that -1 to skip blanks.
 */
fun getAssessmentStat(
    selfAssessment: SelfAssessment?,
    type: StatsType
): Int {
    if (selfAssessment == null) return -1
    return when (type) {
        StatsType.PUTTS -> selfAssessment.putts
        StatsType.GIR -> selfAssessment.girDetailOrNone()
        StatsType.FH -> selfAssessment.fairwayHitDetailOrNone()
        StatsType.CHIP -> selfAssessment.chipShots
        StatsType.GREEN -> selfAssessment.greenSideSandShots
        StatsType.PENALTIES -> selfAssessment.penalties
        else -> -1
    }
}

/**
 * Builds the value checker for HandicapInputDialog. Each call of the returned lambda produces a
 * message and a clamped value.
 */
fun getHandicapFormatter(gender: Gender): (Float) -> Array<Any> {
    return {
        formatHandicap(gender, it)
    }
}

/**
 * At or below -9.9, returns the too-low message and -9.9. At or above 99.9, returns the too-high
 * message and 99.9. Values in between return an empty message and 0. For example, 120 yields the
 * too-high text with 99.9.
 */
private fun formatHandicap(gender: Gender, value: Float): Array<Any> {
    return when {
        value <= -9.9f -> arrayOf<Any>(
            ProcessUtils.getApplication().getString(
                StringIds.handicap_too_low,
                9.9f
            ),
            -9.9f
        )
        value >= 99.9f -> arrayOf<Any>(
            ProcessUtils.getApplication().getString(
                StringIds.handicap_too_high,
                99.9f
            ),
            99.9f
        )
        else -> arrayOf<Any>("", 0)
    }
}

/**
 * True only for a round with exactly one player that RoundUtil does not treat as multi-player with
 * teams.
 */
fun isSinglePlayerRound(context: ScoringContext): Boolean {
    return !RoundUtil.isMultiPlayerWithTeam(context.round) && context.round.playerCount == 1
}

/**
 * Looks up the sixes match for the hole and tests whether the player is among that match's score
 * winners at the hole. check throws for any game other than sixes.
 */
fun isSixesScoreWinner(
    context: ScoringContext,
    bettingGame: BettingGame,
    playerIndex: Int,
    holeIndex: Int
): Boolean {
    check(bettingGame.game == Game.SIXES)
    val sixesResult = getGameResult(context, bettingGame) as SixesResult
    val sixesMatch = sixesResult.getMatchByHoleIndex(holeIndex)
    val winners = sixesMatch.getScoreWinnerPlayerIndexes(holeIndex)
    return winners.contains(playerIndex)
}

/**
 * Removal tracking is sent only for a non-empty source. A slot without a player id sends no kick
 * at all. On success, the returned mutator is applied to the local round as the current user, so
 * the screen reflects the removal. Progress shows when the block is sent and hides when it
 * finishes.
 */
fun removePlayer(
    context: ScoringContext,
    activity: BaseActivity,
    playerIndex: Int,
    source: String?
) {
    val playerId = context.round.getPlayerId(playerIndex)
    if (!source.isNullOrEmpty()) {
        StatisticsUtil.trackRemovePlayerFromRound(source)
    }
    if (playerId != null) {
        RoundManager.instance.kickPlayer(
            context.round.localId,
            playerId,
            object : RoundMutatorUploadTask.OnBlockMutatorListener {
                override fun onBlockSent() {
                    activity.mainPresenter.showProgress()
                }

                override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                    ToastUtil.showGenericErrorToast()
                }

                override fun onBlockMutatorResult(
                    mutator: UpdateRounds2RequestData.RoundMutator,
                    errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                    resultEntry: UpdateRounds2ResponseData.ResultEntry2
                ) {
                    if (errorEntry != null) {
                        ErrorCodeHandler.showUpdateRounds2Error(errorEntry.errorCode)
                    } else {
                        mutator.apply(
                            UserManager.userId,
                            context.round
                        )
                    }
                }

                override fun onBlockFinished() {
                    activity.mainPresenter.hideProgress()
                }
            }
        )
    }
}

/**
 * The listener is stored in the object and registered under EVENT_USER_SELECTED before the
 * add-player screen opens, so it is in place when that screen posts its selection. An empty slot
 * is replaced through a placeholder LocalPlayerId built from the slot index.
 */
fun openAddPlayer(
    context: ScoringContext,
    activity: BaseActivity,
    playerIndex: Int
) {
    userSelectedListener = UserSelectedListener(context, playerIndex)
    EventBus2.register(
        "EVENT_USER_SELECTED",
        userSelectedListener
    )
    val round = context.round
    val playerId = context.round.getPlayerId(playerIndex)
    AddPlayerNewActivity.startForReplace(
        activity,
        round.localId,
        context.tournament,
        playerId ?: LocalPlayerId("REMOVED_PLAYER_ID$playerIndex")
    )
}

/**
 * All HeaderRecyclerLayout lists under root share one listener that mirrors horizontal scrolling.
 * The first bottom content view is hidden on a forward scroll and shown again on a scroll back or
 * at either end.
 */
fun syncScrollViews(root: View) {
    val recyclerViews = root.flattenViews()
        .filterIsInstance<HeaderRecyclerLayout>()
        .map { it.recyclerView }

    val contentView = root.flattenViews()
        .filterIsInstance<ScorecardBottomViewContract>()
        .getOrNull(0)?.view

    // The tag holds the list that was last wired. Lists compare by content, so calling again with
    // the same RecyclerViews does not rebuild the listener.
    if (recyclerViews.sizeOrZero() > 0
        && root.getTag(ViewIds.tag_recycler_views) != recyclerViews
    ) {
        root.setTag(ViewIds.tag_recycler_views, recyclerViews)

        val listener = object : HorizontalScrollWatcher() {
            private var hidden = false

            // The hidden flag marks that this gesture has already toggled the content view. It is
            // reset at idle, so each gesture toggles at most once.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hidden = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a view that is being scrolled passes its offset on to the others.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    // The others receive onScrolled from scrollBy while their own state is idle,
                    // so they do not echo the offset back. If scrolling them throws, every
                    // listener is cleared, the tag is reset, and the wiring is rebuilt from the
                    // current view tree.
                    try {
                        recyclerViews
                            .filterNot { it == recyclerView }
                            .forEach { it.scrollBy(dx, dy) }
                    } catch (e: Throwable) {
                        recyclerViews.forEach { it.clearOnScrollListeners() }
                        root.setTag(ViewIds.tag_recycler_views, null)
                        syncScrollViews(root)
                    }
                }
            }

            // Shows the content view after scrolling back by at least the threshold, using
            // scrollOffset from HorizontalScrollWatcher. It sets hidden, so a forward scroll in
            // the same gesture does not hide it again.
            override fun onScrollBack() {
                if (!hidden && -scrollOffset >= scrollThreshold) {
                    hidden = true
                    contentView?.setVisible()
                }
            }

            override fun onReachStart() {
                contentView?.setVisible()
                hidden = false
            }

            // Hides the content view once the forward offset reaches the threshold, 20 dp in
            // pixels.
            override fun onScrollForward() {
                if (!hidden && scrollOffset >= scrollThreshold) {
                    contentView?.setGone()
                    hidden = true
                }
            }

            override fun onReachEnd() {
                contentView?.setVisible()
                hidden = false
            }
        }

        // clearOnScrollListeners removes every scroll listener on these RecyclerViews, not only an
        // earlier one from this function, before the shared one is added.
        recyclerViews.forEach {
            it.clearOnScrollListeners()
            it.addOnScrollListener(listener)
        }
    }
}

/**
 * Links scrolling only when at least two NestedScrollViews are present. One listener moves every
 * other view to the scrolled view's absolute position.
 */
fun linkNestedScrollViews(view: View) {
    val nestedScrollViews = view.flattenViews().filterIsInstance<NestedScrollView>()
    if (nestedScrollViews.sizeOrZero() > 1) {
        val listener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, lastX, lastY ->
            scrollOtherViews(nestedScrollViews, v, scrollX, scrollY, lastX, lastY)
        }
        nestedScrollViews.forEach { it.setOnScrollChangeListener(listener) }
    }
}

private fun scrollOtherViews(
    allViews: List<NestedScrollView>,
    scrolledView: NestedScrollView, scrollX: Int, scrollY: Int, lastX: Int, lastY: Int
) {
    // A view already at the target position reports no scroll change, because View.scrollTo calls
    // onScrollChanged only when the position differs. The chain of listener calls therefore stops.
    allViews.filterNot { it == scrolledView }.forEach {
        it.scrollTo(scrollX, scrollY)
    }
}

/**
 * A real hole gives a one-item list. HOLE_TOTAL gives the whole marker list, markers included.
 * HOLE_IN gives the in section. Any other negative gives the out section, so callers filter out
 * negative values before summing.
 */
fun getHoleIndexes(context: ScoringContext, holeIndex: Int): List<Int> {
    return if (holeIndex >= 0) {
        Lists.newArrayList(holeIndex)
    } else {
        when (holeIndex) {
            HOLE_TOTAL -> getHoleMarkers(context)
            HOLE_IN -> getInHoleIndexes(context)
            else -> getOutHoleIndexes(context)
        }
    }
}

/**
 * Fills every field the readers use from one round. The result is rebuilt last from the round and
 * tournament, so totals read through roundResult match the round that was just set.
 */
fun setRoundData(
    context: ScoringContext, round: Round,
    sharerUserId: UserId? = null,
    tournament: Tournament? = null
) {
    context.setRound(round)
    context.sharerId = sharerUserId
    context.courseId = round.courseId
    context.tournament = tournament
    context.club2 = FeedManager.instance.getClub(round.clubId)
    context.liveRoundInfo = LiveRoundManager.INSTANCE.getLiveRound(round.localId)
    context.roundResult = RoundResult.ofUpdated(round, tournament)
}

/**
 * Only replaces the stored reference. Registration on EventBus2 happens in openAddPlayer.
 */
fun setUserSelectedListener(listener: UserSelectedListener?) {
    userSelectedListener = listener
}

/**
 * Uses getStroke, so it is false whenever roundResult is null, and true for a round with no holes.
 */
fun allHolesHaveStrokes(context: ScoringContext, playerIndex: Int): Boolean {
    return (0 until context.round.holeCount).all {
        getStroke(context, playerIndex, it) > 0
    }
}

/**
 * callback runs on success, and also when the server reports the tournament handicap as locked.
 * Any other error code is shown and callback is not called, so the caller's follow-up step, such
 * as dismissing a sheet, does not happen.
 */
fun updateHandicap(
    context: ScoringContext,
    activity: BaseActivity,
    handicap: String?,
    playerIndex: Int,
    callback: () -> Unit
) {
    RoundManager.instance.updateHandicap(
        context.round.localId,
        context.round.getPlayerId(playerIndex),
        handicap,
        object : RoundMutatorUploadTask.OnBlockMutatorListener {
            override fun onBlockSent() {
                activity.mainPresenter.showProgress()
            }

            override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
                ToastUtil.showStyledToastResource(StringIds.update_failed)
            }

            override fun onBlockMutatorResult(
                mutator: UpdateRounds2RequestData.RoundMutator?,
                errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                resultEntry: UpdateRounds2ResponseData.ResultEntry2?
            ) {
                if (errorEntry != null) {
                    // A locked tournament handicap is treated like a successful update.
                    if (errorEntry.errorCode == UpdateRounds2ResponseData.ErrorCode.UPDATE_HANDICAPS_TOURNAMENT_HANDICAP_LOCKED) {
                        callback()
                    } else {
                        ErrorCodeHandler.showUpdateRounds2Error(errorEntry.errorCode)
                    }
                } else {
                    callback()
                }
            }

            override fun onBlockFinished() {
                activity.mainPresenter.hideProgress()
            }
        }
    )
}

/**
 * Returns at once when AppUtil.isNotTablet is true. Otherwise, for the first tournament handicap
 * the summary sheet opens straight away with the stored value. Any other edit first asks for a
 * value in HandicapInputDialog and then opens the sheet with the entered value.
 */
fun editHandicap(
    context: ScoringContext,
    activity: BaseActivity,
    playerIndex: Int,
    isFirstSetTournamentHandicap: Boolean = false
) {
    if (AppUtil.isNotTablet(activity)) return
    val handicap = context.round.handicaps[playerIndex]
    if (isFirstSetTournamentHandicap) {
        showHandicapDialog(
            context,
            activity,
            playerIndex,
            isFirstSetTournamentHandicap,
            handicap
        )
        return
    }
    val dialog = HandicapInputDialog(activity).apply {
        setTitle(StringIds.edit_handicap)
        setDescription(StringIds.edit_handicap_message)
        setHandicap(handicap)
        setOnConfirm {
            showHandicapDialog(context, activity, playerIndex, isFirstSetTournamentHandicap, it)
        }
        // Values outside -9.9..99.9 are clamped by the formatter before confirm.
        setValueChecker(getHandicapFormatter(Gender.FEMALE))
    }
    activity.showDialog(dialog, 1)
}

/**
 * currentHandicap is shared by the local binder, the value editor and confirm. A value re-entered
 * through valueLayout is therefore the one sent, not the one the sheet opened with.
 */
private fun showHandicapDialog(
    context: ScoringContext,
    activity: BaseActivity,
    playerIndex: Int,
    isFirstSetTournamentHandicap: Boolean,
    handicap: String?
) {
    val hasTournament = context.round.tournamentId != null
    var currentHandicap = handicap
    val (dialog, binding) = RoundedTextBinding.inflate(activity.layoutInflater).showBottomSheetWithPriority(1)
    // Rebuilds both texts from the given value. The course handicap from getCourseHandicap is
    // appended in a light span after the tournament or round label.
    fun bindHandicapDialog(handicap: String?) {
        currentHandicap = handicap
        binding.firstText.setText(
            SpannableStringBuilder(
                activity.getString(
                    if (hasTournament) {
                        StringIds.tournament_course_handicap_label
                    } else {
                        StringIds.course_handicap_label
                    }
                )
            ).append(
                AppUtil.getDisplayedHandicap(getCourseHandicap(context, playerIndex, currentHandicap))
                    .applyLightSpan()
            )
        )
        binding.lastText.text = AppUtil.getDisplayedHandicap(currentHandicap)
    }
    bindHandicapDialog(handicap)
    binding.thirdText.setText(
        if (isFirstSetTournamentHandicap) StringIds.set_tournament_handicap
        else StringIds.edit_handicap
    )
    binding.secondText.setText(
        if (hasTournament) StringIds.tournament_handicap_note
        else StringIds.round_handicap_note
    )
    // This input dialog is shown directly with show(), not through the priority queue used by
    // editHandicap.
    binding.valueLayout.OnClick {
        HandicapInputDialog(activity).apply {
            setTitle(StringIds.edit_handicap)
            setDescription(StringIds.edit_handicap_message)
            setHandicap(currentHandicap)
            setValueChecker(getHandicapFormatter(Gender.FEMALE))
            setOnConfirm {
                bindHandicapDialog(it)
            }
            show()
        }
    }
    // The sheet is dismissed only through updateHandicap's callback, so it stays open after a
    // failed update.
    binding.confirmTv.OnClick {
        updateHandicap(context, activity, currentHandicap, playerIndex) {
            dialog.dismiss()
        }
    }
}

/**
 * Without a tee at the club, including a missing club, a toast is shown and no dialog opens.
 * Otherwise the men's and ladies' tee info are built, either from the tournament's tee names for
 * this tournament round when it defines them or from gender alone. The player's stored tee name
 * and gender, male by default, are preselected in the dialog.
 */
fun showTeeChooser(
    context: ScoringContext,
    activity: BaseActivity,
    playerIndex: Int,
    cancelable: Boolean = true,
    callback: (() -> Unit)? = null
) {
    // No tee to choose from.
    if ((context.club2?.tees).sizeOrZero() == 0) {
        ToastUtil.showStyledToastText(
            activity.getString(StringIds.no_tees)
        )
        return
    }

    val hasTeeNames = TournamentEntryHelper.hasTeeNames(
        context.tournament,
        context.round.tournamentRoundIndex
    )
    val teeName = context.round.teeNames.getOrDefaultAt(playerIndex, null)
    val teeGender: Gender = context.round.teeGenders.getOrDefaultAt(playerIndex, Gender.MALE)!!
    val courseId = CourseHandicapUtil.getCourseIndex(context.club2, context.round.courseId)
    val gender = Gender.MALE
    val maleTee = if (hasTeeNames) {
        CourseHandicapUtil.TeeInfo.ofTeeName(
            context.club2, courseId,
            context.tournament.getMenTeeName(context.round.tournamentRoundIndex),
            gender, context.getGreenNameDefault()
        )
    } else {
        CourseHandicapUtil.TeeInfo.ofGender(
            context.club2,
            courseId,
            gender,
            context.getGreenNameDefault()
        )
    }
    val gender1 = Gender.FEMALE
    val femaleTee = if (hasTeeNames) {
        CourseHandicapUtil.TeeInfo.ofTeeName(
            context.club2, courseId,
            context.tournament.getLadiesTeeName(context.round.tournamentRoundIndex),
            gender1, context.getGreenNameDefault()
        )
    } else {
        CourseHandicapUtil.TeeInfo.ofGender(
            context.club2,
            courseId,
            gender1,
            context.getGreenNameDefault()
        )
    }
    activity.showDialog(
        TeeSelectDialog(
            activity, maleTee, femaleTee,
            teeGender, teeName,
            cancelable = cancelable, club2 = context.club2
        ).setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
            override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
                // A selection with an empty tee name sends nothing. Otherwise changeTee uploads it
                // and TeeSelectionCallback applies the result.
                if (!teeSetting.teeName.isNullOrEmpty()) {
                    RoundManager.instance.changeTee(
                        context.round.localId,
                        context.round.getPlayerId(playerIndex),
                        teeSetting.teeName,
                        teeSetting.teeGender,
                        TeeSelectionCallback(activity, context, callback)
                    )
                }
            }
        })
    )
}

/**
 * Returns "N/A" for an empty, null or "N/A" handicap. The slope rating is the player's own,
 * defaulting to the owner's or creator's. With a tournament, the text comes from RoundUtil, or
 * "N/A" when that gives null. Without one, PlayUtil computes it from handicap, slope, tee course
 * rating and course par.
 */
fun getCourseHandicap(context: ScoringContext, playerIndex: Int, roundHandicap: String?): String {
    if (Strings.isNullOrEmpty(roundHandicap) || StringUtils.equalsNullSafe(roundHandicap, "N/A")) {
        return "N/A"
    }
    val slopeRating =
        context.round.teeSlopeRatings.getOrDefaultAt(
            playerIndex,
            context.round.ownerOrCreatorTeeSlopeRating
        )
    val tournament = context.tournament
    return if (tournament != null) {
        RoundUtil.getTournamentHandicapText(
            context.round,
            tournament,
            playerIndex,
            slopeRating!!,
            roundHandicap
        ) ?: "N/A"
    } else {
        PlayUtil.getCourseHandicap(
            roundHandicap,
            slopeRating!!,
            context.round.getTeeCourseRating(playerIndex),
            context.round.getCoursePar(playerIndex)
        )!!
    }
}

/**
 * Reads the par the round uses for this player's score.
 */
fun getCoursePar(context: ScoringContext, playerIndex: Int): Int {
    return context.round.getCourseParForScore(playerIndex)
}

/**
 * Returns 0 when the game has no result. Each game type reads its own result class for a hole or a
 * section, and any other game uses the generic result points.
 */
fun getBettingPoints(
    context: ScoringContext,
    bettingGame: BettingGame,
    playerIndex: Int,
    holeIndex: Int
): Int {
    val gameResult = getGameResult(context, bettingGame) ?: return 0
    return when (bettingGame.game) {
        Game.NASSAU -> {
            val nassau = gameResult as NassauResult
            when {
                holeIndex >= 0 -> nassau.getMatches(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> nassau.getTotalMatches(playerIndex)
                holeIndex == HOLE_IN -> nassau.getInPoint(playerIndex)
                else -> nassau.getOutPoint(playerIndex)
            }
        }
        Game.SIXES -> {
            val sixes = gameResult as SixesResult
            when {
                holeIndex >= 0 -> sixes.getGamePoint(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> sixes.getTotalGamePoint(playerIndex)
                holeIndex == HOLE_IN -> sixes.getInGamePoint(playerIndex)
                else -> sixes.getOutGamePoint(playerIndex)
            }
        }
        Game.TARGETS -> {
            val targets = gameResult as TargetsResult
            when {
                holeIndex >= 0 -> targets.getAchievedCount(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> targets.getTotalAchievedCount(playerIndex)
                holeIndex == HOLE_IN -> targets.getInAchievedCountOfPlayers(playerIndex)
                else -> targets.getOutAchievedCountOfPlayers(playerIndex)
            }
        }
        Game.SKINS -> {
            val skins = gameResult as SkinsResult
            when {
                holeIndex >= 0 -> skins.getSkins(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> skins.getTotalSkins(playerIndex)
                holeIndex == HOLE_IN -> skins.getInSkins(playerIndex)
                else -> skins.getOutSkins(playerIndex)
            }
        }
        Game.DOTS -> {
            val dots = gameResult as DotsResult
            when {
                holeIndex >= 0 -> dots.getDots(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> dots.getTotalDots(playerIndex)
                holeIndex == HOLE_IN -> dots.getInDots(playerIndex)
                else -> dots.getOutDots(playerIndex)
            }
        }
        Game.WOLF -> {
            val wolf = gameResult as WolfResult
            when {
                // A hole where the player has no wolf type and points yet gives 0.
                holeIndex >= 0 -> wolf.getPlayerWolfTypeAndPoints(playerIndex, holeIndex)?.points
                    ?: 0
                holeIndex == HOLE_TOTAL -> wolf.getTotalWolfPoints(playerIndex)
                holeIndex == HOLE_IN -> wolf.getTotalInWolfPoints(playerIndex)
                else -> wolf.getTotalOutWolfPoints(playerIndex)
            }
        }
        Game.MANUAL_POINTS -> {
            val manualPoints = gameResult as ManualPointsResult
            when {
                holeIndex >= 0 -> manualPoints.getManualPoint(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> manualPoints.getTotalManualPoints(playerIndex)
                holeIndex == HOLE_IN -> manualPoints.getInManualPoints(playerIndex)
                else -> manualPoints.getOutManualPoints(playerIndex)
            }
        }
        else -> {
            // In every branch of this when, negatives other than HOLE_TOTAL and HOLE_IN read the
            // out value.
            when {
                holeIndex >= 0 -> gameResult.getPoint(playerIndex, holeIndex)
                holeIndex == HOLE_TOTAL -> gameResult.getTotalPoint(playerIndex)
                holeIndex == HOLE_IN -> gameResult.getInPoint(playerIndex)
                else -> gameResult.getOutPoint(playerIndex)
            }
        }
    }
}

/** Receiver form of getBettingPoints, as the summary and sixes screens import it. */
@JvmName("getBettingPointsOf")
fun ScoringContext.getBettingPoints(bettingGame: BettingGame, playerIndex: Int, holeIndex: Int): Int =
    getBettingPoints(this, bettingGame, playerIndex, holeIndex)

/**
 * Section positions always give 0. Without a game, the handicap giving strokes come from
 * roundResult, or 0 when it is null. With a game, strokes are given only for non-overall games
 * whose type supports giving strokes and whose setting enables it, and only when the game has a
 * result.
 */
fun getGivingStroke(
    context: ScoringContext,
    playerIndex: Int,
    holeIndex: Int,
    bettingGame: BettingGame?
): Int {
    if (holeIndex < 0) {
        return 0
    }
    if (bettingGame == null) {
        val roundResult = context.roundResult ?: return 0
        return roundResult.getHandicapGivingStroke(playerIndex, holeIndex)
    }
    if (!BettingGameHelper.isOverallGame(bettingGame) && bettingGame.game.supportGivingStroke &&
        bettingGame.bettingGameSetting.isEnableGivingStroke
    ) {
        val gameResult = getGameResult(context, bettingGame)
        if (gameResult != null) {
            return gameResult.getGivingStrokeAtHole(playerIndex, holeIndex)
        }
    }
    return 0
}

/**
 * Returns an empty string for any section marker. For a hole, it is RoundUtil.formatHandicap of
 * the hole info under the player's gender flags, and an empty string when that gives null.
 */
fun getHoleLabel(context: ScoringContext, holeIndex: Int, playerIndex: Int = -1): String {
    if (holeIndex < 0) return ""
    val (hasMen, hasLadies) = getPlayerFlags(context, playerIndex)
    val holeInfo = context.round.holeInfos.getOrNull(holeIndex)
    return RoundUtil.formatHandicap(holeInfo, hasMen, hasLadies) ?: ""
}

/** Net score of the player at a hole or a section marker, without a betting game. */
fun getNetScore(context: ScoringContext, playerIndex: Int, holeIndex: Int): Int =
    getNetStroke(context, playerIndex, holeIndex)

/** The current player's strokes at a hole or a section marker; "-" while there are none. */
fun getTotalText(context: ScoringContext, holeIndex: Int): String {
    // Uses the current player from getCurrentPlayerIndex. Zero strokes, and the 0 returned without
    // a round result, show as "-".
    val stroke = getStroke(context, getCurrentPlayerIndex(context), holeIndex)
    return if (stroke > 0) stroke.toString() else "-"
}

/**
 * Returns the same text as getTotalText.
 */
fun getTotal(context: ScoringContext, holeIndex: Int): String = getTotalText(context, holeIndex)

/** The handicap editor of the scorecard's player menu. */
fun openHandicapEditor(context: ScoringContext, activity: BaseActivity, playerIndex: Int) =
    editHandicap(context, activity, playerIndex)

/** Editing a player from the scorecard replaces them through the add-player screen. */
fun openPlayerEditor(context: ScoringContext, activity: BaseActivity, playerIndex: Int) =
    openAddPlayer(context, activity, playerIndex)

/** The scorecard opened to edit the player's scores. */
fun editScore(context: ScoringContext, activity: BaseActivity, playerIndex: Int) =
    ScorecardActivity.launchForEdit(activity, context, playerIndex = playerIndex, isEdit = true)

/** The scorecard opened on the player, read only. */
fun showDetails(context: ScoringContext, activity: BaseActivity, playerIndex: Int) =
    ScorecardActivity.launchForEdit(activity, context, playerIndex = playerIndex)

/** [getHoleIndexes] of this context. */
@JvmName("holeIndexesOf")
fun ScoringContext.getHoleIndexes(holeIndex: Int): List<Int> = getHoleIndexes(this, holeIndex)

/** [getStatTotal] of this context. */
@JvmName("statTotalOf")
fun ScoringContext.getStatTotal(playerIndex: Int, holeIndex: Int, statsType: StatsType): Int =
    getStatTotal(this, playerIndex, holeIndex, statsType)

/** [getTotalSolidShots] of this context. */
@JvmName("totalSolidShotsOf")
fun ScoringContext.getTotalSolidShots(playerIndex: Int, holeIndex: Int): Int = getTotalSolidShots(this, playerIndex, holeIndex)

/** [isSinglePlayerRound] of this context. */
@JvmName("singlePlayerRoundOf")
fun ScoringContext.isSinglePlayerRound(): Boolean = isSinglePlayerRound(this)
}
