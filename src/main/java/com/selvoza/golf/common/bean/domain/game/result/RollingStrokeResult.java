/*
 * Builds the result of a rolling-stroke betting game for a round. updateResult turns the pairwise
 * given strokes into per-player starting points and, when coin tracking is on, into coins. It then
 * sums each player's stroke difference against every scored rival on each hole from the starting
 * hole to the latest one and passes that sum to setPointForPlayerAtHole. Finally it adds non-zero
 * starting points and coins to the running totals. The two before-play lists are indexed by player
 * and are kept between calls; clearAndFix passes both to ListUtils.fillTo with 0 and fix.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class RollingStrokeResult extends GameResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Starting points per player index, with one slot per round player, shifted by the given
	 * strokes.
	 */
	List<Integer> pointsBeforePlay;
	/**
	 * Starting points times coins per point, set only when coin tracking is enabled.
	 */
	List<Integer> moneysBeforePlay;

	public RollingStrokeResult(Round round, BettingGame game) {
		super(game.getLocalId(), round);

		// Guava throws IllegalArgumentException for any game that is not a rolling-stroke game.
		Preconditions.checkArgument(game.getGame() == Game.ROLLING_STROKE);
		pointsBeforePlay = CollectionUtils.filledList(0, round.getPlayerCount());
		moneysBeforePlay = CollectionUtils.filledList(0, round.getPlayerCount());
	}

	@Override
	protected void clearAndFix(int fix, int cur, BettingGame game) {
		ListUtils.fillTo(pointsBeforePlay, 0, fix);
		ListUtils.fillTo(moneysBeforePlay, 0, fix);
	}

	@Override
	public Game getGame() {
		return Game.ROLLING_STROKE;
	}

	public int getMoneyBeforePlay(int playerIndex) {
		return GameResult.getByIndex(moneysBeforePlay, playerIndex);
	}

	public int getPointBeforePlay(int playerIndex) {
		return GameResult.getByIndex(pointsBeforePlay, playerIndex);
	}

	@Override
	protected void updateResult(ResultContext context, Round round, BettingGame bettingGame, int latestHoleIndex) {
		BettingGameSetting gameSetting = bettingGame.getBettingGameSetting();
		int playerCount = round.getPlayerCount();
		List<Integer> strokes = gameSetting.getGivingStrokeSetting().getStrokes();
		Set<Integer> playerIndexes = gameSetting.getPlayerIndexes();
		if (!CollectionUtils.isEmpty(strokes)) {
			// strokes are given per player pair, in order (0,1), (0,2), ..., (1,2), ...
			int playerIndex = 0;
			int rivalIndex = 1;
			// With 3 players the list maps to pairs (0,1), (0,2), (1,2). A value of 2 for (0,1)
			// takes 2 points from player 0 and gives them to player 1. Integer.MAX_VALUE skips a
			// pair, as does a pair with a player outside the game, but the pair position still
			// advances.
			for (int s : strokes) {
				if (s != Integer.MAX_VALUE && playerIndexes.contains(playerIndex) && playerIndexes.contains(rivalIndex)) {
					pointsBeforePlay.set(playerIndex, pointsBeforePlay.get(playerIndex) - s);
					pointsBeforePlay.set(rivalIndex, pointsBeforePlay.get(rivalIndex) + s);
				}
				// After this player's last rival, move to the next player and restart rivals just
				// after it.
				if (rivalIndex == playerCount - 1) {
					playerIndex++;
					rivalIndex = playerIndex + 1;
				} else {
					rivalIndex++;
				}
			}
		}

		RollingStrokeSetting rollingStrokeSetting = (RollingStrokeSetting) gameSetting.getGameSetting();
		for (int playerIndex : gameSetting.getPlayerIndexes()) {
			if (rollingStrokeSetting.isEnableTrackingWithCoins()) {
				// Overwrites rather than adds, so money always mirrors the current starting
				// points.
				moneysBeforePlay.set(playerIndex, pointsBeforePlay.get(playerIndex) * rollingStrokeSetting.getCoinsPerPoint());
			}
		}

		for (int holeIndex = gameSetting.getStartingHoleIndex(); holeIndex <= latestHoleIndex; holeIndex++) {
			int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);
			for (int playerIndex : gameSetting.getPlayerIndexes()) {
				int stroke = round.getHoleRecord(holeIndex).getStroke(playerIndex);
				// A stroke of zero or less means this player has no score on the hole.
				if (stroke <= 0) {
					continue;
				}
				int sumOfStrokeDiff = 0;
				boolean hasValidRivalStroke = false;
				for (int rivalIndex : gameSetting.getPlayerIndexes()) {
					if (rivalIndex == playerIndex) {
						continue;
					}
					int rivalStroke = round.getHoleRecord(holeIndex).getStroke(rivalIndex);
					if (rivalStroke > 0) {
						hasValidRivalStroke = true;
						// A player on 4 with rivals on 5 and 3 gets (5-4)+(3-4)=0.
						sumOfStrokeDiff += (rivalStroke - stroke);
					}
				}
				// With no scored rival, a lone score earns nothing on this hole.
				if (!hasValidRivalStroke) {
					continue;
				}
				setPointForPlayerAtHole(holeIndex, playerIndex, sumOfStrokeDiff, rollingStrokeSetting, courseHoleIndex);
			}
		}

		for (int playerIndex : gameSetting.getPlayerIndexes()) {
			int point = pointsBeforePlay.get(playerIndex);
			if (point == 0) {
				continue;
			}
			int money = moneysBeforePlay.get(playerIndex);
			totalPointsOfPlayers.set(playerIndex, totalPointsOfPlayers.get(playerIndex) + point);
			if (rollingStrokeSetting.isEnableTrackingWithCoins()) {
				// Coins are added only under tracking; otherwise moneysBeforePlay keeps its
				// initial zeros.
				totalMoneysOfPlayers.set(playerIndex, totalMoneysOfPlayers.get(playerIndex) + money);
			}
		}
	}
}
