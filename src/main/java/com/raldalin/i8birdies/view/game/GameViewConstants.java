package com.raldalin.i8birdies.view.game;


import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;

import options.ScoreRanges;

/**
 * Ranges and option tables the older game-setting screens give their selectors and radio groups;
 * the values are those of {@link ScoreRanges}, which the betting setting screens read.
 */
public final class GameViewConstants {

	public static final int[] COINS_PER_POINT_RANGE = ScoreRanges.coinsPerPointRange;

	public static final int[] NEW_MATCH_TRIGGER_RANGE = ScoreRanges.newMatchTriggerRange;

	/** The rolling-stroke adjustor's choices. */
	public static final int[] RANGE = ScoreRanges.rollingStrokeRange;

	/** The team-score options, in the order of TeamScoreOfTheHole after UNKNOWN. */
	public static final int[] TEAM_SCORE_TEXTS = {
			R.string.team_score_of_the_hole_option_1,
			R.string.team_score_of_the_hole_option_2,
			R.string.team_score_of_the_hole_option_3
	};

	/** Padding, in pixels, around an option's detail content (R.dimen.common_padding). */
	public static final int contentPadding =
			com.raldalin.i8birdies.util.AppUtil.resources.getDimensionPixelSize(R.dimen.common_padding);

	/** Same options as TEAM_SCORE_TEXTS, under the name the Pointers screen reads. */
	public static final int[] TEAM_SCORE_TEXT = TEAM_SCORE_TEXTS;

	/** The press-accelerator options, in the order of PressAccelerator after UNKNOWN. */
	public static final int[] PRESS_ACCELERATOR_TEXT_1 = {R.string.press1234, R.string.press1248};

	/** The press-accelerator options have no hints. */
	public static final int[] PRESS_ACCELERATOR_TEXT_2 = null;

	/** Strokes one player of a rolling-stroke pair may give: none up to the adjustor's largest. */
	public static final int[] DEFAULT_PAIR_STYLE = range(0, ScoreRanges.rollingStrokeRange[ScoreRanges.rollingStrokeRange.length - 1]);

	/** Strokes a player may be given for the round: none up to one a hole. */
	public static final int[] STROKE_RANGE = range(0, 18);

	/** The giving-stroke rules, in the order of GivingStrokeRule after UNKNOWN. */
	public static final String[] GIVING_STROKE_RULE_TEXTS = names(GivingStrokeSetting.GivingStrokeRule.values());

	/** The giving-stroke amounts, in the order of GivingStrokeAmount after UNKNOWN. */
	public static final String[] GIVING_STROKE_AMOUNT_TEXTS = names(GivingStrokeSetting2.GivingStrokeAmount.values());

	/** Skins: the highest score that may still win, index 0 PAR, 1 BOGEY, 2 DOUBLE_BOGEY. */
	public static final int[] highestScoreTexts = ScoreRanges.highestScoreTitles;

	/** Skins: bogey or worse, par, birdie, eagle or better, in the order of their skins values. */
	public static final int[] targetedScoreTitles = ScoreRanges.skinsTitles;

	/** Skins each of targetedScoreTitles may win. */
	public static final int[][] skinsCountOptions = ScoreRanges.skinsRanges;

	/** Skins: who wins the remaining skins, index 0 ANY_SCORE, 1 PAR_OR_BETTER. */
	public static final int[] remainingSkinsRuleTexts = ScoreRanges.winRemainingTitles;

	public static final int[] remainingSkinsRuleHints = ScoreRanges.winRemainingHints;

	/** Vegas: flip by a birdie, flip and double by two birdies, flip and double by an eagle. */
	public static final int[] flipRuleTexts = ScoreRanges.flipOptionTitles;

	/** Vegas: index 0 MULTIPLY_234, 1 MULTIPLY_248. */
	public static final int[] scoreMultiplierTexts = ScoreRanges.scoreMultiplierTitles;

	public static final int[] scoreMultiplierHints = ScoreRanges.scoreMultiplierHints;

	/** Vegas: index 0 DYNAMIC_TEAM, 1 FIXED_TEAM. */
	public static final int[] teamFormationTexts = ScoreRanges.teamFormationTitles;

	public static final int[] teamFormationHints = ScoreRanges.teamFormationDescriptions;

	/** Vegas: index 0 LAST_HOLE_LOWEST, 1 LAST_HOLE_SECOND_BEST. */
	public static final int[] landlordSelectionTexts = ScoreRanges.landlordRuleTitles;

	private GameViewConstants() {
	}

	private static int[] range(int from, int to) {
		int[] values = new int[to - from + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = from + i;
		}
		return values;
	}

	/** The names of the constants after UNKNOWN, which has no option. */
	private static String[] names(Enum<?>[] constants) {
		String[] texts = new String[constants.length - 1];
		for (int i = 1; i < constants.length; i++) {
			texts[i - 1] = constants[i].name();
		}
		return texts;
	}

	/** The radio index of the accelerator in PRESS_ACCELERATOR_TEXT_1. */
	public static int getOptionText(PointersSetting.PressAccelerator accelerator) {
		return accelerator == PointersSetting.PressAccelerator.PRESS_1248 ? 1 : 0;
	}

	/** The radio index of teamScore in TEAM_SCORE_TEXT. */
	public static int getOptionText(GameSetting.TeamScoreOfTheHole teamScore) {
		return teamScoreIndex(teamScore);
	}

	/** The radio index of rule in GIVING_STROKE_RULE_TEXTS. */
	public static int ruleIndex(GivingStrokeSetting.GivingStrokeRule rule) {
		return rule == null ? 0 : Math.max(rule.ordinal() - 1, 0);
	}

	/** The rule the radio index of GIVING_STROKE_RULE_TEXTS stands for. */
	public static GivingStrokeSetting.GivingStrokeRule ruleAt(int index) {
		return GivingStrokeSetting.GivingStrokeRule.values()[index + 1];
	}

	/** The radio index of amount in GIVING_STROKE_AMOUNT_TEXTS. */
	public static int amountIndex(GivingStrokeSetting2.GivingStrokeAmount amount) {
		return amount == null ? 0 : Math.max(amount.ordinal() - 1, 0);
	}

	/** The amount the radio index of GIVING_STROKE_AMOUNT_TEXTS stands for. */
	public static GivingStrokeSetting2.GivingStrokeAmount amountAt(int index) {
		return GivingStrokeSetting2.GivingStrokeAmount.values()[index + 1];
	}

	/** The highest score to win the radio index of highestScoreTexts stands for. */
	public static SkinsSetting.HighestScoreToWin highestScoreAt(int index) {
		return SkinsSetting.HighestScoreToWin.values()[index + 1];
	}

	public static int indexOf(SkinsSetting.HighestScoreToWin score) {
		return ScoreRanges.indexOfHighestScore(score);
	}

	public static int indexOf(SkinsSetting.WinRemainingSkinsRule rule) {
		return ScoreRanges.indexOfWinRemainingRule(rule);
	}

	public static int indexOf(VegasSetting.ScoreMultiplier multiplier) {
		return ScoreRanges.indexOfScoreMultiplier(multiplier);
	}

	public static int indexOf(VegasSetting.TeamFormationRule rule) {
		return ScoreRanges.indexOfTeamFormationRule(rule);
	}

	public static int indexOf(VegasSetting.LandlordSelectionRule rule) {
		return ScoreRanges.indexOfLandlordRule(rule);
	}

	/** The radio index of teamScore in TEAM_SCORE_TEXTS. */
	public static int teamScoreIndex(GameSetting.TeamScoreOfTheHole teamScore) {
		return ScoreRanges.teamScoreOfTheHoleIndex(teamScore);
	}

	/** The team score the radio index of TEAM_SCORE_TEXTS stands for. */
	public static GameSetting.TeamScoreOfTheHole teamScoreAt(int index) {
		return GameSetting.TeamScoreOfTheHole.values()[index + 1];
	}
}
