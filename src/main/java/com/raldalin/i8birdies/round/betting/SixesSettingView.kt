/*
 * Builds the settings panel for a Sixes betting game: three match rows of six holes each, every
 * row showing four player columns split into two teams, plus controls for coins per point, team
 * score of the hole, score rule and stroke giving. The constructor inflates the title binding and
 * adds one row per match. bind then fills the rows and controls from the game's setting, and it
 * can run again, as rotateTeams does after replacing team1s. Control listeners write into the
 * SixesSetting and persist it through saveGame only in create mode, which is when a delete
 * callback was passed.
 */
package com.raldalin.i8birdies.round.betting

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R
import app.resources.onClick
import app.resources.withImageSpan
import app.resources.withTextSize
import app.round.givingstroke.updateGivingStrokeSwitch
import app.ui.binding.GameTitleBinding
import app.view.isVisible
import betting.BettingUtil
import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflateView
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.SixesSetting
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.setting.SettingContext
import com.raldalin.i8birdies.scoring.canEditBetting
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import options.ScoreRanges
import com.annimon.stream.Stream

class SixesSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * index picks the match's entry in team1s and its first hole as index * 6, so Match_2 covers
     * zero-based holes 6 to 11.
     */
    private enum class Match(val index: Int) {
        Match_1(0),
        Match_2(1),
        Match_3(2),
    }

    private val binding: GameTitleBinding = GameTitleBinding.inflate(this.inflaterOf(), this, true)
    /**
     * Counts 0 to 5 and lives only on this view, not in the setting, so a new view starts at 0
     * whatever team1s currently holds.
     */
    private var rotation: Int = 0

    init {
        // Each row is tagged with its Match constant so bind can find it again with
        // findViewWithTag, and each row is 80dp tall.
        Match.entries.forEach {
            binding.contentLayout.addView(
                createRow(context).also { row -> row.tag = it },
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPx(80f)
                )
            )
        }
    }

    fun bind(
        scoringContext: ScoringContext,
        bettingGame: BettingGame,
        onDeleteGameCallable: (() -> Unit)? = null,
    ) {
        // Create mode is inferred solely from whether a delete callback was passed.
        val isCreateMode = onDeleteGameCallable != null
        // Shared mode always blocks editing; outside create mode, editing is allowed without
        // consulting canEditBetting.
        val canEdit = !scoringContext.isSharedMode && (!isCreateMode || canEditBetting(scoringContext, bettingGame))
        val gs = bettingGame.bettingGameSetting
        val setting = gs.getGameSetting<SixesSetting>()

        // The !! below holds because the label is only visible in create mode, where the callback
        // is non-null.
        binding.label.setVisible(isCreateMode && canEdit)
        if (binding.label.isVisible) {
            binding.label.onClick {
                onDeleteGameCallable!!.invoke()
            }
        }

        // Shown only outside create mode; the title shows rotation + 1 out of 6, so rotation 2
        // displays 3/6.
        binding.roundedTitle.setVisible(!isCreateMode)
        if (binding.roundedTitle.isVisible) {
            binding.roundedTitle.text = SpannableStringBuilder("&".withImageSpan(R.drawable.rotation_icon))
                .append(" ").append(binding.roundedTitle.resources.getString(R.string.rotation_label))
                .append(" ").append((rotation + 1).toString()).append("/6")
            binding.roundedTitle.onClick {
                rotateTeams(gs, scoringContext, bettingGame, onDeleteGameCallable)
            }
        }

        Match.entries.forEach { match ->
            val holeBase = match.index * 6
            // tw is team 1 for this match; p lists those players first and then team 2, so a
            // position in p equals the column tag 0..3 made by createRow.
            val tw = gs.team1s[match.index]
            val p = Lists.newArrayList<Int>().apply {
                addAll(tw)
                addAll(BettingGameSetting.obtainTeam2(tw, gs.playerIndexes))
            }
            binding.contentLayout.findViewWithTag<View>(match).run {
                findViewById<TextView>(R.id.match_title)?.text = this@SixesSettingView.context.getString(
                    R.string.match_holes_format,
                    RoundUtil.getHoleName(scoringContext.round, holeBase),
                    RoundUtil.getHoleName(scoringContext.round, holeBase + 5),
                )
                p.forEachIndexed { i, index ->
                    findViewWithTag<View>(i).run {
                        // The player id can be null, in which case the name is drawn in red
                        // instead of the primary colour.
                        val player = scoringContext.round.getPlayerId(index)
                        this.findViewById<RemoteAvatarImageView>(R.id.player_avatar)?.setAvatar(player)
                        this.findViewById<TextView>(R.id.player_name)?.apply {
                            text = RoundUtil.getPlayerName(player)
                            setTextColor(if (player != null) AppUtil.colorPrimary else Color.RED)
                        }
                        // The indicator uses team index 0 for members of tw and 1 for everyone
                        // else.
                        findViewById<View>(R.id.team_indicator)?.setBackgroundResource(BettingUtil.getTeamNameRes(if (tw.contains(index)) 0 else 1))
                    }
                }
            }
        }

        binding.selectorView.run {
            // The tag is a one-time flag, so the range and titles are set only on the first bind,
            // while the listener, value and enabled state are refreshed on every bind to capture
            // the current setting and mode.
            if (tag == null) {
                tag = true
                setRange(ScoreRanges.coinsPerPointRange)
                setBottomLineWidthMatchParent(true)
                setDialogTitleResId(R.string.coins_per_point_dialog_title)
                setTitleResId(R.string.coins_per_point_title)
            }
            setOnValueSelectedListener {
                applyCoinsPerPoint(setting, isCreateMode, scoringContext, bettingGame, it)
            }
            value = setting.coinsPerPoint
            isEnabled = canEdit
        }

        binding.radioGroupOne.apply {
            setOnCheckChangedListener {
                applyTeamScoreOfTheHole(setting, isCreateMode, scoringContext, bettingGame, it)
            }
            setTitles(
                titles.toTypedArray(),
                null,
                ScoreRanges.teamScoreOfTheHoleIndex(setting.teamScoreOfTheHole)
            )
            // Every descendant view is enabled or disabled, not just the group.
            flattenViews().forEach { it.isEnabled = canEdit }
        }

        binding.radioGroupTwo.apply {
            setOnCheckChangedListener {
                applyScoreRule(setting, isCreateMode, scoringContext, bettingGame, it)
            }
            setTitleResIds(
                scoreRuleResIds,
                null,
                ScoreRanges.scoreRuleIndex(setting.scoreRule)
            )
            flattenViews().forEach { it.isEnabled = canEdit }
        }

        binding.includedLd.updateGivingStrokeSwitch(
            SettingContext(scoringContext, BettingGameInfo.of(scoringContext, bettingGame)).also {
                // SettingContext receives the inverse of this view's flag, so it is true when no
                // delete callback was passed.
                it.isCreateMode = !isCreateMode
            }
        )
    }

    private fun createRow(c: Context): View {
        return (c.inflateView(R.layout.sixes_match_row) as ViewGroup).apply {
            // Makes four columns tagged 0 to 3, since the range end is exclusive.
            Stream.range(0, 4).forEach { addColumn(c, it) }
        }
    }

    private fun applyCoinsPerPoint(setting: SixesSetting, isCreateMode: Boolean, context: ScoringContext, game: BettingGame, index: Int) {
        // Saves only when the selected value differs from the stored one.
        if (setting.coinsPerPoint != index) {
            setting.coinsPerPoint = index
            saveGame(isCreateMode, context, game)
        }
    }

    private fun applyTeamScoreOfTheHole(setting: SixesSetting, isCreateMode: Boolean, context: ScoringContext, game: BettingGame, index: Int) {
        // Radio positions are offset by one, so position 0 maps to entries[1], and entries[0] can
        // never be chosen from this group.
        if (setting.teamScoreOfTheHole != GameSetting.TeamScoreOfTheHole.entries[index + 1]) {
            setting.teamScoreOfTheHole = GameSetting.TeamScoreOfTheHole.entries[index + 1]
            saveGame(isCreateMode, context, game)
        }
    }

    private fun applyScoreRule(setting: SixesSetting, isCreateMode: Boolean, context: ScoringContext, game: BettingGame, index: Int) {
        // Same offset as the team score group: position 0 selects ScoreRule.entries[1].
        if (setting.scoreRule != SixesSetting.ScoreRule.entries[index + 1]) {
            setting.scoreRule = SixesSetting.ScoreRule.entries[index + 1]
            saveGame(isCreateMode, context, game)
        }
    }

    // Cycles through the six team pairings and redraws the view.
    private fun rotateTeams(gs: BettingGameSetting, context: ScoringContext, game: BettingGame,  onDeleteGameCallable: (() -> Unit)?) {
        // After 5 the rotation wraps to 0; team1s is rebuilt from the rotation and playerIndexes,
        // then the whole view is rebound, and saveGame is not called here.
        rotation = (rotation + 1) % 6
        gs.team1s = SixesSetting.getTeam1s(rotation, gs.playerIndexes)
        bind(context, game, onDeleteGameCallable)
    }

    private fun saveGame(isCreateMode: Boolean, context: ScoringContext, game: BettingGame) {
        // Outside create mode, changes remain only in the setting object held by the caller.
        if (isCreateMode) {
            BettingGameHelper.saveBettingInfo(BettingGameInfo.of(context, game))
        }
    }

    private companion object {
        /**
         * Built once with the companion object. Each option string is split at its first newline:
         * the part before it is shown at size 14, and the rest, newline included, at size 11.
         * Strings without a newline stay plain.
         */
        private val titles = Lists.newArrayList(
            R.string.team_score_of_the_hole_option_1,
            R.string.team_score_of_the_hole_option_2,
            R.string.team_score_of_the_hole_option_3,
        ).map {
            val s = AppUtil.getString(it)
            val i = s.indexOf("\n")
            if (i < 0) {
                SpannableStringBuilder(s)
            } else {
                var one = s.substring(0, i)
                SpannableStringBuilder(one.withTextSize(14)).append(s.substring(i).withTextSize(11))
            }
        }

        private val scoreRuleResIds = intArrayOf(
            R.string.score_rule_option
        )
    }
}

/**
 * The tag is the column's position, which bind looks up with findViewWithTag.
 */
private fun ViewGroup.addColumn(c: Context, index: Int?) {
    c.inflateView(R.layout.sixes_player_column).apply {
        tag = index
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f
        )
    }.let { addView(it) }
    // A 2dp spacer after the second column separates the two teams.
    if (index == 1) {
        addView(View(c), LinearLayout.LayoutParams(
            AppUtil.dpToPx(2f),
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }
}
