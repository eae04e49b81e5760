/*
 * A scoring panel that shows the betting games on the current hole: a title bar of tabs and, below
 * it, either a totals area with one badge per game or a detail area for one chosen game. Each
 * refresh runs through refreshContent: it loads the hole's games into bettingGameList, sets
 * singleGame, picks the game to show from selectedGameId, then calls showGameDetail and
 * updateTitleBar. selectedGameId is shared by the tabs, the detail area and the report link, and
 * null stands for the total view. The inner GameDetailLayoutHelper fills the detail rows for one
 * game (partner, stakes or result, action) and opens that game's screens or dialogs.
 */
package com.raldalin.i8birdies.scoring.panel

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.betting.ui.BettingGamesFragment
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import com.google.common.collect.Queues
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId
import com.selvoza.golf.common.bean.domain.game.NassauSetting
import com.selvoza.golf.common.bean.domain.game.PointersSetting
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.game.result.NassauResult
import com.selvoza.golf.common.bean.domain.game.result.PointersResult
import com.selvoza.golf.common.bean.domain.game.result.SkinsResult
import com.selvoza.golf.common.bean.domain.game.result.VegasResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.BettingActivity
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.round.scoring.dots.DotsActivity
import com.raldalin.i8birdies.round.scoring.manual.ManualPointsActivity
import com.raldalin.i8birdies.round.scoring.report.ReportActivity
import com.raldalin.i8birdies.round.scoring.report.ReportScoreUtil
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import com.raldalin.i8birdies.round.scoring.wolf.WolfActivity
import com.raldalin.i8birdies.scoring.getGameResource
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.scoring.getPlayerIndexOrDefault
import com.raldalin.i8birdies.scoring.hasOtherPlayers
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import app.ui.binding.ImageTextRowBinding
import app.ui.binding.ProfileCardBinding
import app.dialog2.ChoiceDialog
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.makeVisible
import app.view.setGone
import app.betting.keypad.PressDialog
import app.scoring.ui.ScoringUtil
import app.round.selftarget.BettingTargetsDialog
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.applyColorResourceSpan
import app.resources.applyLightTypeface
import app.resources.setTextSizeSp
import java.io.Serializable
import java.util.ArrayDeque

@Suppress("InflateParams", "UNCHECKED_CAST")
class GamePanel constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScoringPanelView(context, attrs, defStyleAttr) {

    /**
     * Inflates the profile card layout and attaches it to this panel, so every child view used
     * below is reached through binding.
     */
    private val binding = ProfileCardBinding.inflate(inflaterOf(this), this, true)
    /**
     * Assigned in refreshContent; as a lateinit it must be set before updateTitleBar,
     * showGameDetail's badge step or populateGameIcons read it.
     */
    private lateinit var bettingGameList: List<BettingGame>
    /**
     * True when the hole has fewer than two games; the total tab then shows that game's name and
     * money instead of acting as a switch.
     */
    private var singleGame = true
    /**
     * The tab currently drawn bold; it starts as the total tab and is swapped by the tab click
     * handler so that only one tab is bold at a time.
     */
    private var selectedTabView: TextView
    /**
     * Local id of the game whose detail is shown, or null for the total view; kept across
     * refreshes so the same tab stays selected, and handed to the report screen.
     */
    private var selectedGameId: LocalBettingGameId? = null

    init {
        binding.scoringDefTitleTv.setTitleWithIcon(ResourceIds4.scoring_def_title, ResourceIds.title_icon)
        selectedTabView = binding.titleTotalTv
    }

    /**
     * The label is the game's resource name plus a 1-based number when RoundUtil returns a
     * non-negative index, e.g. index 1 gives "name 2"; a negative index leaves the bare name.
     */
    private fun buildGameTitle(bettingGame: BettingGame): String {
        val idx = RoundUtil.getGameIndex(bettingGame, scoringContext.round)
        var name = bettingGame.getGameResource().name
        if (idx >= 0) {
            name += " " + (idx + 1)
        }
        return name
    }

    /**
     * Records the choice in selectedGameId and toggles the two layouts, so exactly one of them is
     * visible: the detail layout for a game, the totals layout for null.
     */
    private fun showGameDetail(bettingGame: BettingGame?) {
        selectedGameId = bettingGame?.localId
        binding.totalLayout.setVisible(bettingGame == null)
        binding.gameDetailLayout.setVisible(bettingGame != null)

        if (bettingGame != null) {
            val helper = GameDetailLayoutHelper(bettingGame)
            binding.icon.setImageResource(bettingGame.getGameResource().iconBgResId)
            helper.setupGamePartner(binding.gamePartnerTv)
            helper.setupGameStakesOrResult(binding.gameStakeTv)
            helper.setupGameAction(binding.gameActionTv)
        } else {
            // Passing null asks for the total across all games on this hole; the logo becomes a
            // round swatch whose color follows that amount.
            val money = scoringContext.getBettingGamePoints(null, holeIndex)
            binding.label.text = formatSignedMoney(money)
            binding.logo.apply {
                cornerRadius = AppUtil.dpToPx(20f).toFloat()
                setImageDrawable(ColorDrawable(getMoneyColorForInt(money)))
            }
            // Posted so the badge container has been measured before populateGameIcons reads its
            // height.
            binding.badgeList.post { populateGameIcons(this) }
        }
    }

    /**
     * Refills the badge row. With five games or fewer each badge shows its icon and amount; with
     * more, names replace icons and the amount shrinks to 11sp. Only the first ten games get a
     * badge, and a flex basis of 0.19 fits about five badges per row.
     */
    private fun populateGameIcons(panel: GamePanel) {
        val container = panel.binding.badgeList
        container.removeAllViews()
        val showIcons = panel.bettingGameList.size <= 5
        // The value becomes the badge height: -1 (MATCH_PARENT) when icons show, otherwise half
        // the container's measured height less one pixel.
        val maxLines = if (showIcons) -1 else (container.measuredHeight / 2) - 1
        val layoutParams = FlexboxLayout.LayoutParams(WRAP_CONTENT, maxLines).apply { flexBasisPercent = 0.19f }
        for (g in panel.bettingGameList.take(10)) {
            val view = ImageTextRowBinding.inflate(inflaterOf(panel))
            view.iconIm.setImageResource(g.getGameResource().iconBgResId)
            view.iconIm.setVisible(showIcons)
            view.nameTv.text = panel.buildGameTitle(g)
            view.nameTv.setVisible(!showIcons)
            if (!showIcons) {
                view.betsTv.setTextSizeSp(11)
            }
            val gameMoney = panel.scoringContext.getBettingGamePoints(g, panel.holeIndex)
            view.betsTv.setTextColor(getMoneyColorForInt(gameMoney))
            view.betsTv.text = formatSignedMoney(gameMoney)
            container.addView(view.root, layoutParams)
        }
    }

    /**
     * Rebuilds the whole title bar each refresh: the total tab, one tab per game except SIXES when
     * there are several, and an add-game tab when the round can still be edited.
     */
    private fun updateTitleBar() {
        // The total tab wraps a game name in single mode and is fixed at 52dp when it sits beside
        // game tabs.
        binding.titleTotalTv.layoutParams.width = if (singleGame) WRAP_CONTENT else AppUtil.dpToPx(52f)
        binding.titleTotalRightTv.setVisible(singleGame)
        val tabTitle = binding.titleTotalTv
        binding.titleTotalTv.text = if (singleGame) {
            buildGameTitle(bettingGameList[0])
        } else {
            AppUtil.getString(ResourceIds4.total_tab)
        }

        // With three or more games, arrow buttons appear and scroll the strip by the visible
        // width: screen width less 82dp of margins and the 72dp both arrows take.
        binding.titleLeftTv.setVisible(bettingGameList.size >= 3)
        binding.titleRightTv.setVisible(bettingGameList.size >= 3)
        if (bettingGameList.size >= 3) {
            val offset = AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(48f + 34f) - AppUtil.dpToPx(72f)
            binding.titleLeftTv.setOnClickListener { binding.scrollView.smoothScrollBy(-offset, 0) }
            binding.titleRightTv.setOnClickListener { binding.scrollView.smoothScrollBy(offset, 0) }
        }

        // Each tab gets a third of the free width; e.g. a 1080px screen at density 3 with arrows
        // gives (1080 - 246 - 216) / 3 = 206px, and without arrows (1080 - 246) / 3 = 278px.
        val width =
            (AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(48f + 34f) - if (bettingGameList.size >= 3) AppUtil.dpToPx(72f) else 0) / 3
        val params = LinearLayout.LayoutParams(width, MATCH_PARENT)
        // Selecting first un-bolds the previous tab and records view as selectedTabView; passing
        // false only sets the view to normal weight.
        val tabClickListener = { view: TextView, isSelected: Boolean ->
            if (isSelected) {
                selectedTabView.setTypeface(null, Typeface.NORMAL)
                selectedTabView = view
            }
            view.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
        // Each game tab holds its BettingGame in tag; a tag that is not a BettingGame casts to
        // null, which switches to the total view.
        val onCheckedChangeListener = View.OnClickListener { v ->
            val game = v.tag as? BettingGame
            showGameDetail(game)
            tabClickListener(v as TextView, true)
        }
        // Existing tab views are reused before new ones are created.
        val tabViewPool: ArrayDeque<TextView> = Queues.newArrayDeque()
        // Views still left in the pool once the strip is rebuilt are dropped.
        tabViewPool.addAll(flattenViews(binding.titleGameLayout).filterIsInstance<TextView>())
        binding.titleGameLayout.removeAllViews()

        // A reused view may still carry another game's text, tag and listener, so every property
        // is reset; the tab is drawn bold when its game id equals selectedGameId.
        fun createTabView(checkedChangeListener: View.OnClickListener, bettingGame: BettingGame): TextView {
            return (tabViewPool.poll() ?: TextView(context)).apply {
                gravity = Gravity.CENTER
                setTextSizeSp(11)
                setTextColor(AppUtil.getColor(ColorRes.tab_text))
                text = buildGameTitle(bettingGame)
                tag = bettingGame
                setOnClickListener(checkedChangeListener)
                tabClickListener(this, AppUtil.areEqualsSafely(bettingGame.localId, selectedGameId))
            }
        }

        // With one game there is nothing to switch to, so the total tab loses its click listener
        // and is always bold, with the signed total beside it.
        if (singleGame) {
            binding.titleTotalTv.setOnClickListener(null)
            tabClickListener(tabTitle, true)
            val money = scoringContext.getBettingGamePoints(null, holeIndex)
            binding.titleTotalRightTv.text = formatSignedMoney(money)
            binding.titleTotalRightTv.setTextColor(getMoneyColorForInt(money))
        } else {
            binding.titleTotalTv.setOnClickListener(onCheckedChangeListener)
            tabClickListener(tabTitle, selectedGameId == null)
            // SIXES games get no tab, matching refreshContent, which leaves them out when deciding
            // whether any games exist.
            bettingGameList.filter { b -> b.game != Game.SIXES }
                .forEach { g -> binding.titleGameLayout.addView(createTabView(onCheckedChangeListener, g), params) }
        }

        // Games may be added only to an editable round that is not finished; the extra tab opens
        // the betting screen on its all-games tab.
        val editable =
            scoringContext.isEditableRound && !scoringContext.round.isFinished
        if (editable) {
            binding.titleGameLayout.addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSizeSp(11)
                setTextColor(AppUtil.getColor(ColorRes.add_game_text))
                text = AppUtil.getString(ResourceIds4.add_game_tab)
                setOnClickListener {
                    BettingActivity.startOnTab(activity, scoringContext, holeIndex, BettingActivity.Tab.ALL_GAMES)
                }
            }, params)
        }
    }

    /**
     * The listeners set on the first call read the panel's scoringContext and holeIndex properties
     * when clicked, not the parameters of that first call.
     */
    override fun refreshContent(scoringContext: ScoringContext, holeIndex: Int, isInitialized: Boolean) {
        if (!isInitialized) {
            binding.scoringDefTitleTv.setOnClickListener {
                BettingActivity.startOnTab(activity, this.scoringContext, this.holeIndex, BettingActivity.Tab.ALL_GAMES)
            }
            binding.gameDetailTv.setTitleWithIcon(ResourceIds4.game_detail, ResourceIds.title_icon)
            binding.gameDetailTv.setOnClickListener {
                ReportActivity.start(activity, this.scoringContext, this.holeIndex, selectedGameId)
            }
        }

        // Order matters: bettingGameList and singleGame must be set before showGameDetail and
        // updateTitleBar, which both read them.
        bettingGameList = scoringContext.getBettingGamesForHole(holeIndex)
        singleGame = bettingGameList.size < 2
        // Only games other than SIXES count; with none, the definition title replaces the game
        // area.
        val hasGames = bettingGameList.filter { it.game != Game.SIXES }.sizeOrZero > 0
        binding.scoringDefTitleTv.setVisible(!hasGames)
        binding.expandLayout.setVisible(hasGames)
        if (hasGames) {
            // With one game its detail is always shown; otherwise the remembered id is looked up
            // again, and a game no longer on this hole, or no selection, yields null and the total
            // view.
            val bettingGame =
                if (singleGame) bettingGameList[0] else selectedGameId?.let {
                    bettingGameList.filter { g -> g.localId == it }.firstOrNull()
                }
            showGameDetail(bettingGame)
            updateTitleBar()
        }
        // Without games the panel still stays visible while the round has other players.
        setVisible(hasGames || scoringContext.hasOtherPlayers())
    }

    /**
     * Fills the detail rows for one game; the lazy fields put off reading the game type and
     * BettingGameInfo until a row first needs them.
     */
    inner class GameDetailLayoutHelper(val bettingGame: BettingGame) : Serializable {
        val game by lazy { bettingGame.game }
        val bettingInfo by lazy { BettingGameInfo.of(scoringContext, bettingGame) }

        /**
         * Hides the action row, then shows it only in a round that is neither shared nor finished
         * and only for a game with an action: wolf, manual points and dots open their own screens,
         * Nassau or Pointers with manual press open a press dialog, and targets opens the targets
         * dialog.
         */
        fun setupGameAction(tv: TextView) {
            (tv.parent as? View)?.setGone()
            if (!scoringContext.isSharedMode && !scoringContext.round.isFinished) {
                val text = { resId: Int -> getAppString(ResourceIds4.action_format, context.getString(resId)) }
                val action = when {
                    game === Game.WOLF -> text(ResourceIds4.wolf_label) to {
                        WolfActivity.launch(activity, scoringContext, holeIndex, bettingGame)
                    }
                    game === Game.MANUAL_POINTS -> text(ResourceIds4.points_label) to {
                        ManualPointsActivity.start(
                            activity,
                            holeIndex,
                            scoringContext,
                            bettingGame
                        )
                    }
                    game === Game.DOTS -> text(ResourceIds4.dots_label) to {
                        DotsActivity.start(
                            activity,
                            holeIndex,
                            scoringContext,
                            bettingGame
                        )
                    }
                    // These casts take a Nassau game to hold a NassauSetting and a Pointers game
                    // to hold a PointersSetting.
                    game === Game.NASSAU && GameSetting.PressType.MANUAL == (RoundUtil.getGameSetting(bettingGame) as NassauSetting).pressType -> context.getString(
                        ResourceIds4.press
                    ) to { buildPressDialog() }
                    game === Game.POINTERS && GameSetting.PressType.MANUAL == (RoundUtil.getGameSetting(bettingGame) as PointersSetting).pressType -> context.getString(
                        ResourceIds4.press
                    ) to { showPressDialog() }
                    game === Game.TARGETS -> context.getString(ResourceIds4.targets_action) to { showBettingInfo() }
                    else -> null
                }
                if (action != null) {
                    (tv.parent as? View)?.makeVisible()
                    tv.setText(action.first)
                    tv.setOnClickListener { action.second() }
                }
            }
        }

        /**
         * Offers one choice that flips this hole's press state, worded as unpress when already
         * pressed; picking it queues a NassauPressedMutator with the opposite state on the round
         * through RoundManager and closes the dialog.
         */
        private fun buildPressDialog(): ChoiceDialog {
            val pressed = bettingGame.bettingGameRecord.isPressed(holeIndex)
            val choices = arrayOf<CharSequence>(
                AppUtil.getString(if (pressed) ResourceIds4.unpress_hole else ResourceIds4.press_hole)
            )
            return DialogUtil.showChoiceDialog(activity, null, choices) { dialog: Dialog, _: Int ->
                val mutator = UpdateRounds2RequestData.NassauPressedMutator(
                    AppUtil.getApiTimeB(),
                    holeIndex,
                    bettingGame.localId,
                    !pressed
                )
                RoundManager.instance.addMutator(scoringContext.round.localId, mutator)
                dialog.dismiss()
            }
        }

        private fun showPressDialog() {
            PressDialog(activity, scoringContext, BettingGameInfo.of(scoringContext, bettingGame), holeIndex).show()
        }

        private fun showBettingInfo() {
            activity.showDialogFragment(BettingTargetsDialog.newInstance(bettingInfo))
        }

        /**
         * Shows partners only for team games other than targets. team1 comes from the Vegas result
         * for this hole or from the setting; if it lacks the index from getPlayerIndexOrDefault,
         * the list becomes all game players minus team1, e.g. players 0 to 3 with team1 [0, 1]
         * gives [2, 3]. fppPlayerIndex is then removed, and an empty list leaves the row hidden.
         */
        fun setupGamePartner(tv: TextView) {
            tv.setGone()
            if (game !== Game.TARGETS && bettingGame.bettingGameSetting.isTeamMode) {
                val teamMates: MutableList<Int> = BettingGameHelper.toPlayerIndexList(
                    if (Game.VEGAS == bettingInfo.game)
                        (bettingInfo.gameResult as VegasResult).getTeam1(holeIndex)
                    else bettingGame.bettingGameSetting.team1
                )
                val partners: MutableList<Int> = teamMates.run {
                    if (!contains(scoringContext.getPlayerIndexOrDefault())) {
                        Lists.newArrayList(BettingGameHelper.getPlayerIndexList(bettingGame)).apply {
                            removeAll(teamMates)
                        }
                    } else this
                }.apply { remove(fppPlayerIndex) }
                if (partners.isNotEmpty()) {
                    tv.makeVisible()
                    tv.text = AppUtil.getFormattedString(
                        ResourceIds4.partner_format,
                        BettingGamesFragment.joinNames(partners, scoringContext.round)
                    )
                }
            }
        }

        /**
         * While the hole has an active betting game, shows the game's score for fppPlayerIndex and
         * its signed bets; otherwise it shows a bold summary taken from the game result.
         */
        fun setupGameStakesOrResult(tv: TextView) {
            tv.setGone()
            if (scoringContext.hasActiveBettingGame(holeIndex)) {
                var gameName = AppUtil.getString(
                    when (game) {
                        Game.SKINS -> ResourceIds4.skins_label
                        Game.ROLLING_STROKE -> ResourceIds4.strokes_label
                        Game.DOTS -> ResourceIds4.dots_label
                        Game.NASSAU -> ResourceIds4.nassau_label
                        else -> ResourceIds4.points_label
                    }
                )
                // Integer.MAX_VALUE from getHoleScore is treated as no score and shown as 0.
                val holeScore = ReportScoreUtil.getHoleScore(
                    scoringContext, bettingInfo, holeIndex, fppPlayerIndex,
                ).takeIf { it != Integer.MAX_VALUE } ?: 0
                // Targets shows the score over that player's target, e.g. 2/3, and the target
                // type's name replaces the label when it has one.
                val score = if (game === Game.TARGETS) {
                    val targetInfo = bettingGame.bettingGameSetting.getGameSetting<TargetsSetting>()
                    val meta = TargetMeta.of(targetInfo.targetType)!!
                    val nameText = meta.nameText
                    if (nameText != null) {
                        gameName = nameText
                    }
                    "$holeScore/${targetInfo.targets[fppPlayerIndex]}"
                } else {
                    ScoringUtil.formatPoints(holeScore, game)
                }
                // The money is signed and tinted by its sign through the color span.
                val money = scoringContext.getBettingGamePoints(bettingInfo.bettingGame, holeIndex)
                val money2 = formatSignedMoney(money)

                tv.makeVisible()
                tv.setTypeface(null, Typeface.NORMAL)
                tv.text = SpannableStringBuilder(gameName).append(":  ")
                    .append(score.applyLightTypeface())
                    .append("    ").append(resources.getString(ResourceIds4.bets_label))
                    .append(": ")
                    .append(money2.applyLightTypeface().applyColorResourceSpan(getMoneyColorForInt(money)))
            } else {
                // Skins shows carried skins plus one for this hole, e.g. 2 carried gives 3, while
                // holeIndex is at most one past lastContinuousHoleIndex, and nothing after that.
                // Vegas shows the multiplier, Pointers the press rate, and Nassau the number of
                // matches whose start to end range holds this hole. Other results show nothing.
                val bettingGameResult = scoringContext.getGameResult(bettingGame)
                val result = when (bettingGameResult) {
                    is SkinsResult -> if (holeIndex <= bettingGameResult.lastContinuousHoleIndex + 1)
                        ResourceIds4.skins_count_format to (bettingGameResult.getCarriedSkinsOfHoles(holeIndex) +
                                if (holeIndex <= bettingGameResult.lastContinuousHoleIndex + 1) 1 else 0)
                    else null
                    is VegasResult -> ResourceIds4.multiplier_format to bettingGameResult.getMultipliers(holeIndex)
                    is PointersResult -> ResourceIds4.press_rate_format to bettingGameResult.getPressRate(holeIndex)
                    is NassauResult -> ResourceIds4.matches_count_format to bettingGameResult.getNassauMatches()
                        .filter { holeIndex >= it.start && holeIndex <= it.end }.size
                    else -> null
                }
                if (result != null) {
                    tv.makeVisible()
                    tv.setTypeface(null, Typeface.BOLD)
                    // Unit words are made singular when the count is one.
                    val text = context.getString(result.first, result.second).run {
                        // The check is on the count, not the text, so a count of 1 gives e.g. "1
                        // skin" while 0 or 2 keep the plural.
                        if (result.second == 1) {
                            replace("points", "point").replace("skins", "skin")
                                .replace("matches", "match")
                        } else this
                    }
                    tv.text = text
                }
            }
        }
    }
}
