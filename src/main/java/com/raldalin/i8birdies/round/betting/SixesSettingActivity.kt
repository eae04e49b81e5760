/*
 * A settings screen for a Sixes betting game, started with a ScoringContext passed in the intent.
 * readSavedState builds the title bar and layout, reads the context, and closes the screen unless
 * the round has exactly four players. It then creates the Sixes betting game once and binds it to
 * the setting view. The start button saves the setting, registers the game, records a statistic,
 * closes this screen and resumes the betting screen. When the context is updated, the view is
 * bound again with the same betting game.
 */
package com.raldalin.i8birdies.round.betting

import android.content.Intent
import android.os.Bundle
import android.view.View
import betting.createBettingGame
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.GameSettingManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.SixesSettingBinding
import app.resources.ResourceIds4
import app.view2.setOnSafeClickListener
import titlebar.TitlebarItem

class SixesSettingActivity : BaseRoundActivity() {


    /**
     * Assigned in readSavedState only after the four-player check passes; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bettingGame: BettingGame

    /**
     * Inflated lazily, the first time setContentView reads binding.root.
     */
    private val binding: SixesSettingBinding by lazy { inflateBinding(this) }

    private fun inflateBinding(activity: SixesSettingActivity): SixesSettingBinding {
        return SixesSettingBinding.inflate(activity.layoutInflater)
    }

    //----------------------------------------------------------------
    // life cycle
    //----------------------------------------------------------------

    override fun readSavedState(savedInstanceState: Bundle?) {
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarWithButtons(getString(ResourceIds4.sixes_setting_title), TitlebarItem.STANDARD_BUTTONS)

        setContentView(binding.root)

        // read scoring context
        scoringContext = getSerializableExtra<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT")
        // Example: a round with 3 players fails the check, so the screen finishes before
        // bettingGame or the start-button listener is set.
        if (scoringContext == null || scoringContext?.round == null || scoringContext?.round?.playerCount != 4) {
            finish()
            return
        }

        bettingGame = scoringContext.createBettingGame(Game.SIXES)

        binding.settingView.bind(scoringContext, bettingGame)

        binding.startThisGame.setOnSafeClickListener {
            onStartGameClicked(it)
        }
    }

    private fun onStartGameClicked(view: View) {

        // Built from the latest scoringContext, which updateContext may have replaced since the
        // screen opened.
        val gameInfo = BettingGameInfo.of(scoringContext, bettingGame)
        GameSettingManager.INSTANCE.saveSetting(bettingGame.bettingGameSetting.getGameSetting<GameSetting>());
        BettingGameHelper.addBettingGame(gameInfo)
        StatisticsUtil.trackConfirmGameSetting(scoringContext.round, gameInfo)

        // finish() does not stop this method, so resumeBetting still runs with this activity as
        // its starting point.
        finish()
        BettingActivity.resumeBetting(this, scoringContext)
    }

    override fun updateContext(scoringContext: ScoringContext) {
        super.updateContext(scoringContext)
        // The existing bettingGame is reused rather than recreated, so settings held in it are
        // kept across context updates.
        binding.settingView.bind(scoringContext, bettingGame)
    }

    companion object {

        /**
         * Start method
         */
        @JvmStatic
        fun start(activity: BaseActivity, scoringContext: ScoringContext) {
            val intent = Intent(activity, SixesSettingActivity::class.java)
            // The key has to match the one readSavedState reads, or the screen finishes at once.
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

}
