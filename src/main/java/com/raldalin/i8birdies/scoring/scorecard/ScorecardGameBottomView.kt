/*
 * Draws the strip at the bottom of the scorecard. It shows the current player's total betting
 * money and, for any game other than the overall one, either a settings banner or a small game
 * icon. bind() fills both parts from the ScoringContext and the BettingGame, then restores the
 * banner-or-icon choice from shared preferences. setupGameTipView is the one place that switches
 * between banner and icon, and it writes each switch back to the same preference, so the close
 * button and the icon keep the user's choice between binds. Clicks open the betting screen for the
 * game or the payout dialog, and both casts require the view's context to be a BaseActivity.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvoza.framework.inflater
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyleDefault
import app.view.visible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.BettingActivity
import com.raldalin.i8birdies.scoring.panel.formatSignedMoney
import com.raldalin.i8birdies.scoring.playerIndexOrDefault
import app.resources.StringRes
import app.resources.withTextSize as formatSizedText
import app.resources.setAvatarForPlayer
import app.resources.setClickAction
import app.ui.binding.ScorecardGameBottomViewBinding
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * The score card game view at the bottom of the score card.
 */
class ScorecardGameBottomView(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
  : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {

  /**
   * Inflating with attachToRoot true adds the layout's children to this LinearLayout while the
   * property is initialised, which happens before the init block below reads the binding.
   */
  private val binding: ScorecardGameBottomViewBinding =
    ScorecardGameBottomViewBinding.inflate(inflater(), this, true)

  override fun getView(): ScorecardGameBottomView
    = this

  /**
   * Click wiring is set once here, while bind() may run many times with different games.
   */
  init {
    binding.run {
      gameSettingLayout.also {
        // The empty action lets the banner consume taps so they do not reach views behind it.
        titleTv.applyTypefaceStyleDefault()
        // Consumes clicks without any action
        it.setClickAction { }
      }
      // Closing the banner switches to icon style, and tapping the icon switches back. Both
      // choices are persisted.
      closeIm.setClickAction { setupGameTipView(true) }
      gameIconIm.setClickAction { setupGameTipView(false) }
    }
  }

  fun bind(scoringContext: ScoringContext, bettingGame: BettingGame) {

    binding.run {
      // For the overall game, both the banner and the icon are hidden and the stored style is
      // neither read nor written. The bets section below is still bound.
      if (bettingGame.isOverallGame()) {
        gameSettingLayout.visible(false)
        gameIconIm.visible(false)
      } else {
        val resource = GameResources.getResource(bettingGame.game)

        gameSettingLayout.also { layout ->
          titleTv.text = layout.context.getString(StringRes.gameSettingTitle, resource.name)

          gameSettingsTv.setClickAction {
            BettingActivity.startForGame(
              layout.context as BaseActivity,
              scoringContext,
              bettingGame.localId
            )
          }
        }
        gameSettingIconIm.setImageResource(resource.iconResId)
        gameIconIm.setImageResource(resource.iconResId)
        // Defaults to false, which means banner style, until setupGameTipView has stored a choice.
        val isGameIconStyle = SharedPreferencesManager.instance.getBoolean(
          gameIconStyleKey,
          false
        )
        // Applies the stored style and also writes the same value back to preferences.
        setupGameTipView(isGameIconStyle)
      }

      betsLayout.also { layout ->
        val playerIndex = scoringContext.playerIndexOrDefault()
        // The total for the player given by playerIndexOrDefault, which also picks the avatar
        // below.
        val money = scoringContext.roundResult.getTotalMoney(playerIndex)
        // The sign picks the background color: a positive total gives moneyWon, a negative one
        // gives moneyLost, and exactly zero gives moneyEven.
        val colorResId =
          if (money > 0) ColorRes.moneyWon
          else if (money < 0) ColorRes.moneyLost
          else ColorRes.moneyEven
        layout.setBackgroundResource(colorResId)

        playerAvatarIm.setAvatarForPlayer(scoringContext.round.getPlayerId(playerIndex))

        betsTv.run {
          applyTypefaceStyleDefault()
          // The signed amount is set at text size 25 on the first line, and the bets label goes on
          // the line below it.
          text = SpannableStringBuilder(money.formatSignedMoney().formatSizedText(25))
            .append("\n")
            .append(layout.context.getString(StringRes.betsLabel))
        }

        // Tapping anywhere in the bets section opens the payout breakdown for the same scoring
        // context.
        layout.setClickAction {
          BettingPayoutDialog(layout.context as BaseActivity, scoringContext).show()
        }
      }
    }
  }

  /**
   * Exactly one of the banner and the icon is visible after this call, and the choice is saved for
   * later binds.
   */
  private fun setupGameTipView(isGameIconStyle: Boolean) {
    binding.gameSettingLayout.visible(!isGameIconStyle)
    binding.gameIconIm.visible(isGameIconStyle)
    SharedPreferencesManager.instance.put(gameIconStyleKey, isGameIconStyle)
  }

  /**
   * Key for the stored banner-or-icon choice. It is shared by every instance of this view.
   */
  private companion object {
    private val gameIconStyleKey = SharedPreferencesManager.PrefKey.ofBoolean(
      "userManager.user",
      "scorecardGameBottomView.isGameIconStyle"
    )
  }
}
