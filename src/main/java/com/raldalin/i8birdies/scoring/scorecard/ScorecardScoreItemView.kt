/*
 * Renders one scorecard row of cells for a player, and scorecardTab decides whether the cells show
 * stroke scores or betting-game points. createCell inflates a cell and stores its binding in the
 * view tag, which bindCell casts back, so every bound cell must come from createCell. On the
 * SCORES tab a cell shows strokes, a hole icon, the net score and a tap that opens score entry. On
 * the GAMES tab it shows the text from gameScoreText plus markers for WOLF, SIXES, NASSAU and
 * MANUAL_POINTS. updateAdapter runs the base update and then rebinds the lazily created player
 * header.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import betting.BettingUtil
import com.raldalin.i8birdies.R.color as AppColors
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.game.result.RollingStrokeResult
import com.selvoza.golf.common.bean.domain.game.result.TargetsResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.round.scorecard.SideTotalHelper
import com.raldalin.i8birdies.scoring.getGameResult
import com.selvoza.golf.common.bean.domain.game.result.GameResult
import com.raldalin.i8birdies.scoring.getNextHoleIndex
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.DimensionCache
import app.ui.binding.StrokeTextRowBinding2
import app.scoring.ui.ScoringUtil
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.setClickAction
import app.round.ScoringCardHelper
import views.isViewVisible as isVisible

class ScorecardScoreItemView(context: Context) : ScorecardRowView(context), BettingGameListener {

    /**
     * Builds a game cell's points text; an empty string leaves the cell blank. Nonzero scores go
     * through formatPoints, and zero scores pass the per-game hide rules below.
     */
    private fun gameScoreText(bettingGame: BettingGame, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int): CharSequence {
        // True only when holeIndex lies inside the game's hole range; negative summary indexes
        // skip every check that needs it.
        val isSharedHole = RoundUtil.isHoleInGameRange(bettingGame, holeIndex)
        val score = ScoringCardHelper.getBettingPoints(scoringContext, bettingGame, playerIndex, holeIndex)
        if (Game.TARGETS == bettingGame.game) {
            val targetsSetting = bettingGame.bettingGameSetting.getGameSetting<TargetsSetting>()
            val targetType = targetsSetting.targetType
            // On a hole the points only show once the target check passes and the hole is finished
            if (holeIndex >= 0) {
                // A negative result from isAchieved counts as target not met, so the hole stays
                // blank.
                if (!isSharedHole ||
                        TargetsResult.isAchieved(playerIndex, holeIndex, targetType, scoringContext.round) < 0) {
                    return ""
                }
                if (!scoringContext.round.getHoleRecord(holeIndex).isFinished(scoringContext.round.type,
                                bettingGame.bettingGameSetting.playerIndexes, scoringContext.round?.scrambleSetting)) {
                    return ""
                }
            }
            // E.g. 2 points against a target of 4 reads "2/4"; summary indexes reach here with no
            // checks.
            return "$score/${targetsSetting.targets[playerIndex]}"
        }
        return if (score == 0) {
            // A zero score is left blank unless the hole is settled
            val shouldHide = if (Game.DOTS == bettingGame.game) {
                val hasFinished = isSharedHole && scoringContext.round.getHoleRecord(holeIndex).isFinished(
                    scoringContext.round.type, bettingGame.bettingGameSetting.playerIndexes, scoringContext.round?.scrambleSetting
                )
                val autoScore = hasFinished || (isSharedHole && SideTotalHelper.hasDotsResult(scoringContext, bettingGame, holeIndex))
                !autoScore
            } else if (Game.DOTS == bettingGame.game || Game.SKINS == bettingGame.game ||
                Game.MANUAL_POINTS == bettingGame.game
            ) {
                // These games never show a zero score
                true
            } else if (holeIndex >= 0) {
                if (!isSharedHole)
                    true
                else if (ScoringUtil.isAutoPressGame(bettingGame)) {
                    // Auto-press games hide zeros on holes after lastContinuousHoleIndex. A
                    // missing result counts as 0, so every hole past the first is hidden.
                    val gameResult = scoringContext.roundResult.getGameResult<GameResult>(bettingGame.localId)
                    holeIndex > (gameResult?.lastContinuousHoleIndex ?: 0)
                } else {
                    // Other games leave a zero blank until the shared hole is finished.
                    !scoringContext.round.getHoleRecord(holeIndex).isFinished(scoringContext.round.type,
                        bettingGame.bettingGameSetting.playerIndexes, scoringContext.round?.scrambleSetting)
                }
            } else {
                // The rest of games show the scores on summary row
                false
            }
            if (shouldHide) {
                return ""
            }
            return score.toString()
        } else {
            ScoringUtil.formatPoints(score, bettingGame.game)
        }
    }

    // Created lazily on first use
    private val playerHeaderHolder = lazy { createHeaderView(context) }
    private val playerHeaderView: ScorecardPlayerRowView
        get() = playerHeaderHolder.value

    override fun createHeader(): View =
        playerHeaderView

    private fun createHeaderView(context: Context) = ScorecardPlayerRowView(context)

    /**
     * Each cell gets the small stroke style, the dimension10 score size and the default typeface.
     */
    override fun createCell(parent: ViewGroup): View {
        val binding = StrokeTextRowBinding2.inflate(inflaterOf(), parent, false)
        binding.strokeText.apply {
            setStyle(StrokeTextView.Style.SMALL)
            setScoreTextSize(0, DimensionCache.dimension10.toFloat())
            scoreText.typeface = Typeface.DEFAULT
            setTextColor(AppColors.text)
        }
        binding.root.setTag(ViewIds.viewBinding, binding)
        return binding.root
    }

    override fun bindCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame?) {
        // The hard cast throws if the tag is missing or holds another binding.
        val binding = itemView.getTag(ViewIds.viewBinding) as StrokeTextRowBinding2
        if (ScorecardTab.SCORES == scorecardTab) {
            // A sentinel player index passes true to setGoneOrShow for both layouts and returns
            // before any stroke data is bound.
            if (ScorecardConstants.getSentinelValue() == playerIndex) {
                binding.contentLayout.setGoneOrShow(true)
                binding.footerLayout.setGoneOrShow(true)
                return
            }
            binding.contentLayout.setVisible(true)
            val strokeCount = ScoringCardHelper.getStroke(scoringContext, playerIndex, holeIndex)
            // Entry is allowed only on a real hole, outside shared mode and in an editable round.
            // The click action is set on every bind but does nothing when this is false.
            val shouldInputScore = holeIndex >= 0 && !scoringContext.isSharedMode
                && RoundUtil.isScoreEditable(scoringContext.round)
            with(binding.strokeText) {
                bindStrokeText(this, scoringContext, playerIndex, holeIndex)
                setClickAction {
                    if (shouldInputScore)
                        ScoreEntryDialog.showScoringDialog(activity, scoringContext, playerIndex, holeIndex)
                }
            }
            // The hole image shows only when a score can be entered and none is there yet
            with(binding.centerImage) {
                // A stroke count of zero or less counts as no score yet.
                setVisible(shouldInputScore && strokeCount <= 0)
                if (this.isVisible()) {
                    // The player's next hole to play gets its own icon; any other empty hole gets
                    // the plain one.
                    setImageResource(if (holeIndex == scoringContext.round.getNextHoleIndex(playerIndex))
                        DrawableIds.nextHoleIcon else DrawableIds.holeIcon)
                }
            }
            // The subtitle is set only while the footer is visible, and it stays blank until
            // strokes exist.
            binding.footerLayout.setGoneOrShow(RoundUtil.hasNoStats(scoringContext.round))
            if (binding.footerLayout.isVisible()) {
                with(binding.subtitleText) {
                    text = if (strokeCount <= 0) "" else ScoringCardHelper.getNetScore(scoringContext, playerIndex, holeIndex).toString()
                }
            }
        } else if (ScorecardTab.GAMES == scorecardTab && bettingGame != null) {
            // Runs only with a game present; on the GAMES tab without a game, nothing is rebound.
            bindGameStrokeText(binding.strokeText, scoringContext, playerIndex, holeIndex, bettingGame)
            with(binding.footerLayout) {
                // Clears a note-opening listener that a MANUAL_POINTS bind of this cell may have
                // set earlier.
                setOnClickListener(null)
            }
            // Reset the game markers; the game below turns on the ones it needs
            binding.bottomDivider.setGoneOrShow(true)
            binding.titleText.setGoneOrShow(true)
            binding.leftImage.setGoneOrShow(true)
            binding.topDivider.setGoneOrShow(true)
            binding.rightImage.setGoneOrShow(true)
            // This index reads points from before play instead of per-hole text. The cast throws
            // if the result is null or of another type.
            if (holeIndex == -103) {
                val result = scoringContext.getGameResult(bettingGame) as RollingStrokeResult
                // Show the points before play
                val points = result.getPointBeforePlay(playerIndex)
                ScoringUtil.setPointsText(binding.subtitleText, points, bettingGame.game)
                return
            }
            binding.subtitleText.text = gameScoreText(bettingGame, scoringContext, playerIndex, holeIndex)
            when (bettingGame.game) {
                Game.WOLF -> {
                    // Show the wolf tag when the player has one on this hole
                    if (holeIndex >= 0) {
                        // A value of -1 means the player has no wolf tag on this hole, so the
                        // divider stays reset.
                        val teamColorRes = RoundUtil.getWolfTypeRes(bettingGame, holeIndex, playerIndex)
                        if (teamColorRes != -1) {
                            binding.bottomDivider.setVisible(true)
                            binding.bottomDivider.setBackgroundResource(teamColorRes)
                        }
                    }
                }
                Game.SIXES ->
                    // Mark the sixes winner and color the player's team side on the hole
                    if (holeIndex >= 0) {
                        // The right image marks the hole's sixes winner. The top divider is always
                        // shown on a hole and colored by the player's team side.
                        binding.rightImage.setVisible(ScoringCardHelper.isSixesScoreWinner(scoringContext, bettingGame, playerIndex, holeIndex))
                        binding.topDivider.setVisible(true)
                        val teamColorRes = BettingUtil.getTeamNameRes(
                            ScoringCardHelper.getSixesTeamSide(scoringContext, bettingGame,
                                playerIndex, holeIndex))
                        binding.topDivider.setBackgroundResource(teamColorRes)
                    }
                Game.NASSAU ->
                    // Show the leads mark when the hole has a result
                    if (binding.subtitleText.isVisible() &&  !binding.subtitleText.text.isNullOrBlank()) {
                        binding.titleText.setVisible(true)
                    }
                Game.MANUAL_POINTS -> {
                    if (RoundUtil.isHoleInGameRange(bettingGame, holeIndex)) {
                        val comment = BettingGameHelper.getManualNote(bettingGame, holeIndex, playerIndex)
                        // INVISIBLE keeps the icon's space, so cells with and without notes line
                        // up.
                        binding.leftImage.visibility = if (!comment.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
                        if (binding.leftImage.isVisible()) {
                            binding.footerLayout.setClickAction {
                                // Show the comment
                                DialogUtil.showTextAlertDialog(
                                    activity, AppUtil.getString(StringIds.notes), comment)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun updateAdapter(scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame?) {
        // The base update runs first, then the header is rebound with the current scorecardTab.
        super.updateAdapter(scoringContext, playerIndex, bettingGame)
        playerHeaderView.bind(scoringContext, playerIndex, bettingGame, scorecardTab)
    }
}
