package com.raldalin.i8birdies.view.game;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.game.GameSetting;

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

	private GameViewConstants() {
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
