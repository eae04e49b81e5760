/*
 * Computes and stores the running outcome of a Dots game for one round. updateResult walks each
 * hole from the game's starting hole to toHoleIndex. On each hole it copies the recorded dots
 * flags into a per-hole ClientDotsRecord, derives ace, eagle, birdie and lowest-stroke flags from
 * the strokes, and sums the dots each player earned. addPointsForPlayersAtHole turns each player's
 * dots into zero-sum points, and into coins when enabled. The raw dots are also kept per hole, per
 * out and in section, and in total. clearAndFix resets all of this to zero for a new player or
 * hole count.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class DotsResult extends GameResult {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Per-hole record that extends the recorded dots with flags derived from strokes: birdie,
	 * eagle and ace per player, plus the index of the sole lowest-stroke player. That index is -1
	 * when there is none yet or when there is a tie.
	 */
	public static class ClientDotsRecord extends DotsRecord {
		private static final long serialVersionUID = 1;
		
		// fields
		private int lowestStrokePlayerIndex = -1;
		
		private List<Boolean> birdie;
		private List<Boolean> eagle;
		private List<Boolean> ace;
		
		/**
		 * Each derived flag list starts with one FALSE per player, so get(playerIndex) yields a
		 * boolean for any index below playerCount.
		 */
		public ClientDotsRecord(int playerCount) {
			super(playerCount);
			Boolean falseValue = Boolean.FALSE;
			birdie = ListUtils.<Boolean>repeatedCopies(falseValue, playerCount);
			eagle = ListUtils.<Boolean>repeatedCopies(falseValue, playerCount);
			ace = ListUtils.<Boolean>repeatedCopies(falseValue, playerCount);
		}

		/**
		 * Mirrors the stored DotsRecord for the hole: the long-drive and closest-to-pin winners,
		 * the per-player sand save, chip-in, one-putt, greenie and arnie flags, and each matching
		 * timestamp. The derived birdie, eagle, ace and lowest-stroke fields are left untouched.
		 */
		private void update(DotsRecord source) {
			setLongDrivePlayerIndex(source.getLongDrivePlayerIndex());
			setClosestToPinPlayerIndex(source.getClosestToPinPlayerIndex());
			ListUtils.copyElementsInto(source.getSandSave(), getSandSave());
			ListUtils.copyElementsInto(source.getChipIn(), getChipIn());
			ListUtils.copyElementsInto(source.getOnePutt(), getOnePutt());
			ListUtils.copyElementsInto(source.getGreenie(), getGreenie());
			ListUtils.copyElementsInto(source.getArnie(), getArnie());
			setLongDriveTimestamp(source.getLongDriveTimestamp());
			setClosestToPinTimestamp(source.getClosestToPinTimestamp());
			ListUtils.copyElementsInto(source.getSandSaveTimestamps(), getSandSaveTimestamps());
			ListUtils.copyElementsInto(source.getChipInTimestamps(), getChipInTimestamps());
			ListUtils.copyElementsInto(source.getOnePuttTimestamps(), getOnePuttTimestamps());
			ListUtils.copyElementsInto(source.getGreenieTimestamps(), getGreenieTimestamps());
			ListUtils.copyElementsInto(source.getArnieTimestamps(), getArnieTimestamps());
		}
		
		@Override
		protected void clearAndFix(int playerCount, int holeCount) {
			super.clearAndFix(playerCount, holeCount);
			
			lowestStrokePlayerIndex = -1; // clear
			
			Boolean falseValue = Boolean.FALSE;
			ListUtils.fillTo(birdie, falseValue, playerCount);
			ListUtils.fillTo(eagle, falseValue, playerCount);
			ListUtils.fillTo(ace, falseValue, playerCount);
		}

		public List<Boolean> getAce() {
			return ace;
		}

		public List<Boolean> getBirdie() {
			return birdie;
		}

		public List<Boolean> getEagle() {
			return eagle;
		}

		public int getLowestStrokePlayerIndex() {
			return lowestStrokePlayerIndex;
		}
	}

	/**
	 * Raw dot counts, kept apart from the points and coins they turn into. The out and in lists
	 * are null when the round does not need that section.
	 */
	List<Integer> totalDotsOfPlayers;
	List<List<Integer>> playerDotsOfHoles;
	List<Integer> outDotsOfPlayers;
	List<Integer> inDotsOfPlayers;
	
	List<ClientDotsRecord> clientDotsRecordOfHoles;
	
	/**
	 * Rejects a game that is not Dots with IllegalStateException before allocating anything. Each
	 * list is sized from the round's player and hole counts. The out and in dot lists are only
	 * created when the round needs them.
	 */
	public DotsResult(Round round, BettingGame bettingGame) {
		super(bettingGame.getLocalId(), round);
		Preconditions.checkState(bettingGame.getGame() == Game.DOTS);
		
		int playerCount = round.getPlayerCount();
		int holeCount = round.getHoleCount();
		clientDotsRecordOfHoles = ListUtils.<ClientDotsRecord>repeatedCopies(new ClientDotsRecord(playerCount), holeCount);
		
		playerDotsOfHoles = ListUtils.repeatedGrid(0, playerCount, holeCount);
		totalDotsOfPlayers = CollectionUtils.newFilledList(0, playerCount);
		if (round.needOut()) {
			outDotsOfPlayers = CollectionUtils.newFilledList(0, playerCount);
		}
		if (round.needIn()) {
			inDotsOfPlayers = CollectionUtils.newFilledList(0, playerCount);
		}
	}
	
	/**
	 * Spreads one player's dots as a zero-sum transfer among all game players. The winner gains
	 * from each other player, and each other player pays that amount. With 4 players and 3 dots,
	 * the winner gets (4-1)*3 = 9 and the other three get -3 each, for a sum of 0. Each amount
	 * goes into the hole, total and out-or-in point tallies. If coin tracking is on, it is also
	 * multiplied by coinsPerPoint into the matching money tallies.
	 */
	protected void addPointsForPlayersAtHole(int holeIndex, int winnerPlayerIndex, Set<Integer> gamePlayerIndexes, int points, GameSetting setting, int courseHoleIndex) {
		// Zero dots would move nothing, so the loop is skipped.
		if (points == 0) {
			return;
		}
		
		int gamePlayerCount = gamePlayerIndexes.size();
		for (int playerIndex : gamePlayerIndexes) {
			int points2;
			if (playerIndex == winnerPlayerIndex) {
				points2 = (gamePlayerCount - 1) * points;
			} else {
				points2 = -points;
			}
			
			// update total points of the player
			totalPointsOfPlayers.set(playerIndex, totalPointsOfPlayers.get(playerIndex) + points2);
			
			// update points of the player at the hole
			playerPointsOfHoles.get(playerIndex).set(holeIndex, playerPointsOfHoles.get(playerIndex).get(holeIndex) + points2);
			
			// update out/in points of the player
			if (isOut(courseHoleIndex)) {
				outPointsOfPlayers.set(playerIndex, outPointsOfPlayers.get(playerIndex) + points2);
			} else if (isIn(courseHoleIndex)) {
				inPointsOfPlayers.set(playerIndex, inPointsOfPlayers.get(playerIndex) + points2);
			}
			
			// update money
			if (setting.isEnableTrackingWithCoins()) {
				int money2 = points2 * setting.getCoinsPerPoint();
				totalMoneysOfPlayers.set(playerIndex, totalMoneysOfPlayers.get(playerIndex) + money2);
				playerMoneysOfHoles.get(playerIndex).set(holeIndex, playerMoneysOfHoles.get(playerIndex).get(holeIndex) + money2);
				if (isOut(courseHoleIndex)) {
					outMoneysOfPlayers.set(playerIndex, outMoneysOfPlayers.get(playerIndex) + money2);
				} else if (isIn(courseHoleIndex)) {
					inMoneysOfPlayers.set(playerIndex, inMoneysOfPlayers.get(playerIndex) + money2);
				}
			}
		}
	}
	
	@Override
	protected void clearAndFix(int newPlayerCount, int newHoleCount, BettingGame bettingGame) {
		// update clientDotsRecordOfHoles
		for (ClientDotsRecord record : clientDotsRecordOfHoles) {
			record.clearAndFix(newPlayerCount, newHoleCount);
		}
		
		ListUtils.fillGrid(playerDotsOfHoles, 0, newPlayerCount, newHoleCount);
		ListUtils.fillTo(totalDotsOfPlayers, 0, newPlayerCount);
		if (needOut()) {
			outDotsOfPlayers = ListUtils.fillTo(outDotsOfPlayers, 0, newPlayerCount);
		} else {
			outDotsOfPlayers = null;
		}
		if (needIn()) {
			inDotsOfPlayers = ListUtils.fillTo(inDotsOfPlayers, 0, newPlayerCount);
		} else {
			inDotsOfPlayers = null;
		}
	}

	public ClientDotsRecord getClientDotsRecord(int holeIndex) {
		// Throws IllegalArgumentException for an index outside the record list.
		Preconditions.checkArgument(holeIndex >= 0 && holeIndex < clientDotsRecordOfHoles.size());
		return clientDotsRecordOfHoles.get(holeIndex);
	}
	
	public int getDots(int playerIndex, int holeIndex) {
		return GameResult.getByPlayerIndexAndHoleIndex(playerDotsOfHoles, playerIndex, holeIndex);
	}

	@Override
	public Game getGame() {
		return Game.DOTS;
	}
	
	public int getInDots(int playerIndex) {
		return GameResult.getByIndex(inDotsOfPlayers, playerIndex);
	}

	public int getOutDots(int playerIndex) {
		return GameResult.getByIndex(outDotsOfPlayers, playerIndex);
	}

	public int getTotalDots(int playerIndex) {
		return GameResult.getByIndex(totalDotsOfPlayers, playerIndex);
	}

	@Override
	protected void updateResult(ResultContext context, Round round, BettingGame bettingGame, int toHoleIndex) {
		BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
		BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
		DotsSetting setting = (DotsSetting)bettingGameSetting.getGameSetting();
		for (int holeIndex = bettingGameSetting.getStartingHoleIndex(); holeIndex <= toHoleIndex; ++holeIndex) {
			HoleInfo holeInfo = round.getHoleInfos().get(holeIndex);
			HoleRecord holeRecord = round.getHoleRecords().get(holeIndex);
			DotsRecord dotsRecord = bettingGameRecord.getDotsRecord(holeIndex);
			ClientDotsRecord clientDotsRecord = clientDotsRecordOfHoles.get(holeIndex);
			int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);
			
			// Starts above any real stroke, so the first recorded stroke always becomes the
			// lowest.
			int lowestStroke = Integer.MAX_VALUE;
			boolean allPlayersHaveRecordedStrokes = true;
			for (int playerIndex : bettingGameSetting.getPlayerIndexes()) {
				// update client dots record
				if (dotsRecord != null) {
					// A hole with no stored dots record keeps whatever the client record already
					// holds.
					clientDotsRecord.update(dotsRecord);
				}
				
				// update birdie, eagle, ace
				int stroke = holeRecord.getStroke(playerIndex);
				// A stroke of 0 or less means the player has no score yet on this hole, which
				// blocks the lowest-score award below.
				if (stroke > 0) {
					// update lowest stroke
					if (stroke < lowestStroke) {
						// A strictly lower stroke takes the lead, and an equal stroke clears it to
						// -1. With strokes 4, 4, 3 the index goes to the first player, then -1,
						// then to the third player.
						lowestStroke = stroke;
						clientDotsRecord.lowestStrokePlayerIndex = playerIndex;
					} else if (stroke == lowestStroke) {
						// tie
						clientDotsRecord.lowestStrokePlayerIndex = -1;
					}
					
					// A hole in one counts only as an ace and skips the score check, so it sets no
					// eagle or birdie flag as well.
					if (stroke == 1) {
						// ace
						clientDotsRecord.ace.set(playerIndex, true);
					} else {
						// The score is taken against the hole for the player's tee gender. A score
						// of -2 or lower counts as eagle, so -3 is an eagle too, and exactly -1
						// counts as birdie.
						int score = PlayUtil.getScore(stroke, holeInfo, round.getTeeGenders().get(playerIndex));
						if (score <= -2) {
							// eagle
							clientDotsRecord.eagle.set(playerIndex, true);
						} else if (score <= -1) {
							// birdie
							clientDotsRecord.birdie.set(playerIndex, true);
						}
					}
				} else {
					allPlayersHaveRecordedStrokes = false;
				}
			}
			// no lowest score until every player has a stroke
			if (!allPlayersHaveRecordedStrokes && clientDotsRecord.lowestStrokePlayerIndex >= 0) {
				// A lead found while any player is still unscored is withdrawn, because the
				// missing stroke could still tie or beat it.
				clientDotsRecord.lowestStrokePlayerIndex = -1;
			}
			
			// calculate total dots for each player
			for (int playerIndex : bettingGameSetting.getPlayerIndexes()) {
				// Adds the DotsSetting value for each category this player holds on the hole. For
				// example, long drive plus birdie gives dotsForLongDrive + dotsForBirdie.
				int totalDots = 0;
				if (clientDotsRecord.getLongDrivePlayerIndex() == playerIndex) {
					totalDots += setting.getDotsForLongDrive();
				}
				if (clientDotsRecord.getClosestToPinPlayerIndex() == playerIndex) {
					totalDots += setting.getDotsForClosestToPin();
				}
				if (clientDotsRecord.getSandSave().get(playerIndex)) {
					totalDots += setting.getDotsForSandSave();
				}
				if (clientDotsRecord.getChipIn().get(playerIndex)) {
					totalDots += setting.getDotsForChipIn();
				}
				if (clientDotsRecord.getOnePutt().get(playerIndex)) {
					totalDots += setting.getDotsForOnePutt();
				}
				if (clientDotsRecord.getGreenie().get(playerIndex)) {
					totalDots += setting.getDotsForGreenies();
				}
				if (clientDotsRecord.getArnie().get(playerIndex)) {
					totalDots += setting.getDotsForArnie();
				}
				if (clientDotsRecord.lowestStrokePlayerIndex == playerIndex) {
					totalDots += setting.getDotsForLowestScore();
				}
				if (clientDotsRecord.eagle.get(playerIndex)) {
					totalDots += setting.getDotsForEagle();
				}
				if (clientDotsRecord.birdie.get(playerIndex)) {
					totalDots += setting.getDotsForBirdie();
				}
				if (clientDotsRecord.ace.get(playerIndex)) {
					totalDots += setting.getDotsForAce();
				}
				
				// Only a positive total is recorded. The hole's dots entry is overwritten, while
				// the total and out or in dots are added to.
				if (totalDots > 0) {
					// add points for the player at the hole
					addPointsForPlayersAtHole(holeIndex, playerIndex, bettingGameSetting.getPlayerIndexes(), totalDots, setting, courseHoleIndex);
					
					// update player dots
					playerDotsOfHoles.get(playerIndex).set(holeIndex, totalDots);
					totalDotsOfPlayers.set(playerIndex, totalDotsOfPlayers.get(playerIndex) + totalDots);
					
					// update out dots & in dots
					if (isOut(courseHoleIndex)) {
						outDotsOfPlayers.set(playerIndex, outDotsOfPlayers.get(playerIndex) + totalDots);
					} else if (isIn(courseHoleIndex)) {
						inDotsOfPlayers.set(playerIndex, inDotsOfPlayers.get(playerIndex) + totalDots);
					}
				}
			}
		}
	}
}
