package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.formatSignedInt
import app.resources.getBaseSize
import app.resources.getDoubleBaseSize
import app.resources.isPlayerSubscribed
import app.resources.setOnClickAction
import app.resources.setTextColorRes
import app.round.ScoringCardHelper.getBettingPoints
import app.ui.binding.IconLabelBinding
import app.ui.binding.ProfileDetailsBinding
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible
import app.view.setVisibleOrGone
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.result.GameResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.BettingActivity
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.scorecard.GameScorecardActivity
import com.raldalin.i8birdies.util.AppUtil

class SummaryGameView @JvmOverloads constructor(context: Context,
                                    attrs: AttributeSet? = null,
                                    defStyleAttr: Int = 0)
    : RoundedConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ProfileDetailsBinding = ProfileDetailsBinding.inflate(inflaterOf(), this)
    private var selectedTab: View? = null

    init {
        setCornerRadius(dpToPx(12))
        setBackgroundColor(Color.WHITE)
        setPadding(dpToPxInt(15))
    }

    private fun openAddSideGame(scoringContext: ScoringContext) {
        SummaryActivity.trackEvent("add_side_game")
        BettingActivity.startOnTabForResult(context as BaseActivity,
            scoringContext,
            0,
            BettingActivity.Tab.ALL_GAMES,
            null)
    }

    private fun createGameTab(name: String): TextView {
        val r = TextView(context)
        r.gravity = Gravity.CENTER
        r.setTextSizeSp(11f)
        r.setTextColorRes(ColorRes.neutral)
        r.text = name
        r.setBackgroundResource(ResourceIds.gameTabBackground)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            getDoubleBaseSize())
        r.minWidth = dpToPxInt(70)
        r.setPadding(getBaseSize(), 0, getBaseSize(), 0)
        layoutParams.setMargins(0, 0, dpToPxInt(5), 0)
        r.layoutParams = layoutParams
        return r
    }

    private fun selectGameTab(scoringContext: ScoringContext,
                              tab: View,
                              playerIndex: Int,
                              bg: BettingGame?) {
        // Tabs are recreated on every bind, so a stale selection from an earlier bind never
        // matches a new tab and cannot block this call.
        if (selectedTab == tab) {
            return
        }
        // The newly picked tab is highlighted before the previous one is reset. The early return
        // above guarantees the two are different views.
        tab.setBackgroundResource(ResourceIds.gameTabBackgroundSelected)
        selectedTab?.setBackgroundResource(ResourceIds.gameTabBackground)
        selectedTab = tab
        // A null game means the total tab: it shows the summed total and hides the single-game
        // detail.
        if (bg == null) {
            binding.totalLayout.setVisible()
            binding.itemLayout.setGone()
        } else {
            val gameResource = GameResources.getResource(bg.game)
            binding.totalLayout.setGone()
            binding.itemLayout.setVisible()
            binding.gameTypeTitle.text = gameResource.name
            binding.gameTypeImage.setImageResource(gameResource.iconBgResId)
            binding.gameTypeImageBig.setImageResource(gameResource.iconBgResId)
            binding.subtitleText.text = bg.game.formatGameLabel()
            val bettingPoints = scoringContext.getBettingPoints(bg, playerIndex, -102)
            // Only rolling stroke points carry an explicit sign. Other games show the plain
            // number.
            if(bg.bettingGameSetting.game == Game.ROLLING_STROKE){
                binding.headlineText.text = bettingPoints.formatSignedInt()
            }else{
                binding.headlineText.text = bettingPoints.toString()
            }
            // A game with no computed result counts as zero money.
            val money = scoringContext.getGameResult<GameResult>(bg)?.getTotalMoney(playerIndex) ?: 0
            binding.gameUnitsValue.tintTextByMoney(money)
            binding.gameUnitsValue.text = money.formatRelativeScore()
        }
    }

    /**
     * Zero money uses neutral, above zero positive, below zero negative.
     */
    private fun TextView.tintBackgroundByMoney(number: Int) {
        when {
            number == 0 -> setBackgroundColor(AppUtil.getColor(ColorRes.neutral))
            number > 0 -> setBackgroundColor(AppUtil.getColor(ColorRes.positive))
            else -> setBackgroundColor(AppUtil.getColor(ColorRes.negative))
        }
    }

    private fun TextView.tintTextByMoney(number: Int) {
        when {
            number == 0 -> setTextColorRes(ColorRes.neutral)
            number > 0 -> setTextColorRes(ColorRes.positive)
            else -> setTextColorRes(ColorRes.negative)
        }
    }

    fun bind(playerIndex: Int, scoringContext: ScoringContext) {
        val round = scoringContext.round
        val isVip = RoundUtil.isHidden(scoringContext.round)
        if (isVip) {
            setGone()
            return
        }
        val isEditableRound = scoringContext.isEditableRound
        val bettingGames =
            round.bettingGames?.filter {
                it.bettingGameSetting.playerIndexes.contains(playerIndex)
            }.orEmpty().sortedWith(RoundUtil.BETTING_GAME_COMPARATOR)
        // Fewer than two players means there is no one to bet against, so the view is hidden.
        if (round.playerCount < 2) {
            setGone()
            return
        }
        if (!isEditableRound && bettingGames.isEmpty()) {
            setGone()
            return
        }
        setVisible()
        // If the sharer is set but not subscribed, this block is skipped and the tab layout below
        // is built with no games.
        if (isEditableRound && bettingGames.isEmpty()) {
            val sharerId = scoringContext.sharerId
            if (sharerId == null || isPlayerSubscribed(sharerId)) {
                // The add-game prompt is only offered while the round is still in progress. A
                // finished round with no games hides the view.
                if (!round.isFinished){
                    binding.addGameTitle.setVisible()
                    binding.title.setGone()
                    binding.gameTypeScroll.setGone()
                    binding.totalLayout.setGone()
                    binding.itemLayout.setGone()
                    setOnClickAction {
                        openAddSideGame(scoringContext)
                    }
                }else{
                    setGone()
                }
                return
            }
        }
        binding.addGameTitle.setGone()
        binding.title.setVisible()
        // Clears the add-game click set by an earlier bind, since this view can be rebound.
        setOnClickListener(null)
        val strokePlayTab = createGameTab(AppUtil.getString(ResourceIds4.totalTabTitle))
        // Both containers are emptied first so rebinding does not duplicate chips or tags.
        binding.chipRow.removeAllViews()
        binding.tagFlow.removeAllViews()
        binding.chipRow.addView(strokePlayTab, 0)
        // A single game shows the small icon with its title. Any other count shows only the big
        // icon.
        binding.gameTypeImageBig.setVisibleOrGone(bettingGames.size != 1)
        binding.gameTypeTitle.setVisibleOrGone(bettingGames.size == 1)
        binding.gameTypeImage.setVisibleOrGone(bettingGames.size == 1)
        binding.title.setOnClickAction {
            SummaryActivity.trackEvent("gamebets")
            GameScorecardActivity.startForGame(context as BaseActivity,
                scoringContext)
        }
        var totalMoney = 0
        bettingGames.forEachIndexed { index, bg ->
            val result = scoringContext.getGameResult<GameResult>(bg)
            // Games without a result get no chip or tag and are left out of the total.
            if (result != null) {
                val money = result.getTotalMoney(playerIndex)
                val gameResource = GameResources.getResource(result.game)
                val tab = IconLabelBinding.inflate(inflaterOf())
                tab.iconImage.run {
                    totalMoney += money
                    setImageResource(gameResource.iconBgResId)
                }
                tab.points.text = money.formatRelativeScore()
                tab.points.tintTextByMoney(money)
                binding.tagFlow.addView(tab.root,
                    FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        flexBasisPercent = 0.2f
                    })
                // Example: for games of types A, B, A, the chips read "A 1", "B" and "A 2". The
                // range includes index, so numbering starts at 1.
                val needNameIndex =
                    bettingGames.count { it.game == bg.game } > 1
                // Repeated game types are numbered by their position among games of the same type
                val name =
                    gameResource.name +
                            if (needNameIndex) {
                            " " +
                                    (0..index).count {
                                        bettingGames[it].game == bg.game
                                    }
                        } else {
                        ""
                    }

                val chip =
                    createGameTab(name)
                chip.setOnClickAction {
                    SummaryActivity.trackEvent("game_tab")
                    selectGameTab(scoringContext, chip, playerIndex, bg)
                }
                binding.chipRow.addView(chip)
            }
        }
        strokePlayTab.setOnClickAction {
            SummaryActivity.trackEvent("game_tab")
            selectGameTab(scoringContext, strokePlayTab, playerIndex, null)
        }
        binding.totalValue.text = totalMoney.formatRelativeScore()
        binding.totalValue.tintBackgroundByMoney(totalMoney)
        // The total row and the chip strip appear only with two or more games.
        binding.totalLayout.setVisibleOrGone(bettingGames.size > 1)
        binding.gameTypeScroll.setVisibleOrGone(bettingGames.size > 1)
        // With one game the total tab view is passed but bound to that game, so its details show
        // while the hidden chip row stays unused. With no games, nothing is selected.
        if (bettingGames.size > 1) {
            selectGameTab(scoringContext, strokePlayTab, playerIndex, null)
        } else {
            bettingGames.firstOrNull()?.run {
                selectGameTab(scoringContext, strokePlayTab, playerIndex, this)
            }
        }

    }
}
