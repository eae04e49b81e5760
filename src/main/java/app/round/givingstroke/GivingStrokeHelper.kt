/*
 * Keeps the giving-stroke table, indexed by player then hole, for the chosen calculation mode and
 * writes the result back into the betting game. Setting calculationMode rebuilds the table from
 * the current settingContext. Manual mode is the exception: it reuses one default table that edits
 * change in place. applySetting stores a copy of the setting with the mode and, for manual mode,
 * that table.
 */
package app.round.givingstroke

import app.util.AppUtils
import com.selvoza.golf.common.bean.domain.game.GameGivingStrokeUtil
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.round.betting.setting.SettingContext

class GivingStrokeHelper(var settingContext: SettingContext) {

    private val defaultGivingStrokes: MutableList<MutableList<Int>>
    private var givingStrokes: MutableList<MutableList<Int>>

    init {
        val scoringContext = settingContext.scoringContext
        defaultGivingStrokes = GameGivingStrokeUtil.getDefaultPlayerGivingStrokesByManual(
            scoringContext.round,
            scoringContext.tournament,
            settingContext.bettingInfo.bettingGame
        )
        // Both fields start as the same list. The PLAYER_HANDICAP initializer below assigns the
        // backing field directly without running the setter, so no handicap table is computed
        // until the mode is first set.
        givingStrokes = defaultGivingStrokes
    }

    var calculationMode: GivingStrokeSetting2.CalculationMode
            = GivingStrokeSetting2.CalculationMode.PLAYER_HANDICAP

        set(value) {
            field = value
            // Reassigning the current mode recomputes the table; refreshViews relies on this after
            // the context changes.
            when (value) {
                GivingStrokeSetting2.CalculationMode.PLAYER_HANDICAP -> {
                    val scoringContext = settingContext.scoringContext
                    givingStrokes =
                        GameGivingStrokeUtil.getDefaultPlayerGivingStrokesByPlayerHandicap(
                            scoringContext.round, scoringContext.tournament)
                }
                GivingStrokeSetting2.CalculationMode.RELATIVE_HANDICAP -> {
                    val scoringContext = settingContext.scoringContext
                    givingStrokes = GameGivingStrokeUtil.getRelativeGivingStrokes(
                        scoringContext.round, scoringContext.tournament)
                }
                else -> {
                    // manual mode edits the default strokes in place
                    givingStrokes = defaultGivingStrokes
                }
            }
        }

    fun applySetting() {
        val bettingGame = settingContext.bettingInfo.bettingGame

        val bettingGameSetting = bettingGame.bettingGameSetting

        // a copy of the existing setting, or a default one when there is none
        val setting = bettingGame.bettingGameSetting.givingStrokeSetting
            ?.let { AppUtils.deepCopy(it) }
            ?: GivingStrokeSetting2.createByDefault(
                settingContext.scoringContext.round.playerCount,
                settingContext.scoringContext.round.holeCount,
                bettingGame.game
            )

        setting.calculationMode = calculationMode
        if (calculationMode === GivingStrokeSetting2.CalculationMode.MANUAL) {
            // Only manual mode stores strokes. The table saved is the default one, so edits made
            // while another mode was active are not included.
            setting.setManualStrokes(defaultGivingStrokes)
        }

        bettingGameSetting.givingStrokeSetting = setting

        bettingGame.bettingGameSetting.setGivingStrokeEnabled(GameSetting.GivingStrokeEnabled.TRUE)

        // In create mode the setting is only changed in memory; otherwise it is saved at once.
        if (!settingContext.isCreateMode) {
            BettingGameHelper.saveBettingInfo(settingContext.bettingInfo)
        }
    }

    fun getGivingStroke(playerIndex: Int, holeIndex: Int) =
        givingStrokes[playerIndex][holeIndex]

    fun setGivingStroke(playerIndex: Int, holeIndex: Int, givingStroke: Int) {
        // Writes into whichever table the mode selected; indexes outside it throw.
        givingStrokes[playerIndex][holeIndex] = givingStroke
    }
}
