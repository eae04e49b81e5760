package options

import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.SixesSetting
import com.selvoza.golf.common.bean.domain.game.SkinsSetting
import com.selvoza.golf.common.bean.domain.game.VegasSetting

/**
 * The choices of the betting game setting screens: the values a selector offers, and for each
 * radio group its option titles and hints, in the order the screens read the checked index.
 */
object ScoreRanges {

    /** Coins one point is worth. */
    @JvmField
    val coinsPerPoint: IntArray = (1..100).toList().toIntArray()

    @JvmField
    val coinsPerPointRange: IntArray = coinsPerPoint

    /** Holes a press lasts; the selector's index is the hole count minus 1. */
    @JvmField
    val pressHolesRange: IntArray = (1..9).toList().toIntArray()

    /** Index 0 is the 1-2-3-4 accelerator, index 1 the 1-2-4-8 one. */
    @JvmField
    val pressAcceleratorRange: IntArray = intArrayOf(0, 1)

    /** Holes down that start a new match. */
    @JvmField
    val newMatchTriggerRange: IntArray = (1..9).toList().toIntArray()

    /** Strokes of the rolling adjustor. */
    @JvmField
    val rollingStrokeRange: IntArray = (1..10).toList().toIntArray()

    // Index 0 is MANUAL, index 1 AUTO.
    @JvmField
    val pressTypeTitles: IntArray = intArrayOf(R.string.press_type_manual, R.string.press_type_auto)

    @JvmField
    val nassauPressTypeHints: IntArray = intArrayOf(R.string.nassau_press_type_manual_hint, R.string.nassau_press_type_auto_hint)

    @JvmField
    val pointersPressTypeHints: IntArray = intArrayOf(R.string.pointers_press_type_manual_hint, R.string.pointers_press_type_auto_hint)

    @JvmStatic
    fun indexOfPressType(pressType: GameSetting.PressType?): Int = if (pressType == GameSetting.PressType.AUTO) 1 else 0

    // Index 0 is MULTIPLY_234, index 1 MULTIPLY_248.
    @JvmField
    val scoreMultiplierTitles: IntArray = intArrayOf(R.string.vegas_score_multiplier_234, R.string.vegas_score_multiplier_248)

    @JvmField
    val scoreMultiplierHints: IntArray = intArrayOf(R.string.vegas_score_multiplier_234_hint, R.string.vegas_score_multiplier_248_hint)

    @JvmStatic
    fun indexOfScoreMultiplier(multiplier: VegasSetting.ScoreMultiplier?): Int =
        if (multiplier == VegasSetting.ScoreMultiplier.MULTIPLY_248) 1 else 0

    // Index 0 is DYNAMIC_TEAM, index 1 FIXED_TEAM.
    @JvmField
    val teamRuleTitles: IntArray = intArrayOf(R.string.vegas_team_rule_dynamic, R.string.vegas_team_rule_fixed)

    @JvmField
    val teamRuleHints: IntArray = intArrayOf(R.string.vegas_team_rule_dynamic_hint, R.string.vegas_team_rule_fixed_hint)

    @JvmField
    val teamFormationTitles: IntArray = teamRuleTitles

    @JvmField
    val teamFormationDescriptions: IntArray = teamRuleHints

    @JvmStatic
    fun indexOfTeamFormationRule(rule: VegasSetting.TeamFormationRule?): Int =
        if (rule == VegasSetting.TeamFormationRule.FIXED_TEAM) 1 else 0

    @JvmStatic
    fun indexOfRule(rule: VegasSetting.TeamFormationRule?): Int = indexOfTeamFormationRule(rule)

    // Index 0 is LAST_HOLE_LOWEST, index 1 LAST_HOLE_SECOND_BEST.
    @JvmField
    val landlordRuleTitles: IntArray = intArrayOf(R.string.vegas_landlord_last_hole_lowest, R.string.vegas_landlord_last_hole_second_best)

    @JvmStatic
    fun indexOfLandlordRule(rule: VegasSetting.LandlordSelectionRule?): Int =
        if (rule == VegasSetting.LandlordSelectionRule.LAST_HOLE_SECOND_BEST) 1 else 0

    // Flip by a birdie, flip and double by two birdies, flip and double by an eagle.
    @JvmField
    val flipOptionTitles: IntArray = intArrayOf(
        R.string.vegas_flip_by_birdie, R.string.vegas_flip_and_double_by_2_birdies, R.string.vegas_flip_and_double_by_eagle
    )

    // Bogey or worse, par, birdie, eagle or better: the order of the skins values.
    @JvmField
    val skinsTitles: IntArray = intArrayOf(
        R.string.skins_of_bogey_or_worse, R.string.skins_of_par, R.string.skins_of_birdie, R.string.skins_of_eagle_or_better
    )

    @JvmField
    val skinsHints: IntArray = intArrayOf(
        R.string.skins_of_bogey_or_worse_hint, R.string.skins_of_par_hint, R.string.skins_of_birdie_hint, R.string.skins_of_eagle_or_better_hint
    )

    // The skins each category may win, in the order of skinsTitles: up to 17 (the default for eagle
    // or better, every carried-over hole of 18). Bogey or worse may win none; the other
    // categories read 0 back as their default, so they start at 1.
    @JvmField
    val skinsRanges: Array<IntArray> = arrayOf(
        (0..17).toList().toIntArray(), (1..17).toList().toIntArray(),
        (1..17).toList().toIntArray(), (1..17).toList().toIntArray()
    )

    // Index 0 is PAR, 1 BOGEY, 2 DOUBLE_BOGEY.
    @JvmField
    val highestScoreTitles: IntArray = intArrayOf(R.string.highest_score_par, R.string.highest_score_bogey, R.string.highest_score_double_bogey)

    @JvmStatic
    fun indexOfHighestScore(score: SkinsSetting.HighestScoreToWin?): Int = when (score) {
        SkinsSetting.HighestScoreToWin.BOGEY -> 1
        SkinsSetting.HighestScoreToWin.DOUBLE_BOGEY -> 2
        else -> 0
    }

    // Index 0 is ANY_SCORE, index 1 PAR_OR_BETTER.
    @JvmField
    val winRemainingTitles: IntArray = intArrayOf(R.string.win_remaining_skins_any_score, R.string.win_remaining_skins_par_or_better)

    @JvmField
    val winRemainingHints: IntArray = intArrayOf(R.string.win_remaining_skins_any_score_hint, R.string.win_remaining_skins_par_or_better_hint)

    @JvmStatic
    fun indexOfWinRemainingRule(rule: SkinsSetting.WinRemainingSkinsRule?): Int =
        if (rule == SkinsSetting.WinRemainingSkinsRule.PAR_OR_BETTER) 1 else 0

    @JvmField
    val wolfOptionTitles: IntArray = intArrayOf(R.string.wolf_option_lone_wolf)

    /** Radio index n stands for TeamScoreOfTheHole.entries[n + 1], UNKNOWN having no option. */
    @JvmStatic
    fun teamScoreOfTheHoleIndex(teamScore: GameSetting.TeamScoreOfTheHole?): Int = (teamScore?.ordinal ?: 0) - 1

    /** Radio index n stands for ScoreRule.entries[n + 1], UNKNOWN having no option. */
    @JvmStatic
    fun scoreRuleIndex(scoreRule: SixesSetting.ScoreRule?): Int = (scoreRule?.ordinal ?: 0) - 1
}
