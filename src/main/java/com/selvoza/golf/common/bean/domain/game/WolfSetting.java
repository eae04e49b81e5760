/*
 * Holds the configurable options for a Wolf game: the order of play, how the team score on a hole
 * is taken, and six award points that pair a wolf mode (blind wolf, lone wolf, wolf pack) with the
 * winning side (wolf or hunter). Instances come only from createByDefault, which fills every field
 * through setDefaultSetting. Point setters reject values outside 0 to 9 at once with an
 * IllegalArgumentException. The two enum setters accept any value, and validate reports null or
 * UNKNOWN later.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import app.util2.Validator;

@Since(clientVersion=ClientVersion.VERSION_6_4)
public class WolfSetting extends GameSetting{
	/**
	 * Inclusive bounds used by checkWinnerRewardPoint; validate checks the same 0 to 9 range with
	 * literal numbers.
	 */
	private static final int MAX_POINT = 9;
	private static final int MIN_POINT = 0;
	private int blindWolfWolfWinnerAwardPoints;
	private int blindWolfHunterWinnerAwardPoints;
	private int loneWolfWolfWinnerAwardPoints;
	private int loneWolfHunterWinnerAwardPoints;
	private int wolfPackWolfWinnerAwardPoints;
	private int wolfPackHunterWinnerAwardPoints;
	private TeamScoreOfTheHole teamScoreOfTheHole;
	
	/**
	 * Private, so the only way to get an instance is createByDefault, which never hands out unset
	 * fields.
	 */
	private WolfSetting(){
		
	}
	/**
	 * Throws IllegalArgumentException for anything outside 0..9, for example 10 or -1, so an
	 * out-of-range value never reaches a field.
	 */
	private void checkWinnerRewardPoint(int winnerRewardPoint){
		Preconditions.checkArgument(winnerRewardPoint >= MIN_POINT && winnerRewardPoint <= MAX_POINT);
	}
	public static WolfSetting createByDefault(){
		WolfSetting setting = new WolfSetting();
		setting.setDefaultSetting();
		return setting;
	}
	/**
	 * Awards fall from 3 for blind wolf to 2 for lone wolf to 1 for wolf pack, with equal values
	 * for a wolf win and a hunter win. Each value lies inside the 0..9 range.
	 */
	private void setDefaultWinnerRewardPoints(){

		blindWolfWolfWinnerAwardPoints = 3;
		blindWolfHunterWinnerAwardPoints = 3;
		loneWolfWolfWinnerAwardPoints = 2;
		loneWolfHunterWinnerAwardPoints = 2;
		wolfPackWolfWinnerAwardPoints = 1;
		wolfPackHunterWinnerAwardPoints = 1;
	}
	/**
	 * UNKNOWN is never the default, and validate refuses it.
	 */
	public enum WolfOrderOfPlay{
		UNKNOWN,
		FIXED_ORDER,
		MANUALLY;
		public static final WolfOrderOfPlay DEFAULT_VALUE = FIXED_ORDER;
	}
	private WolfOrderOfPlay wolfOrderOfPlay;
	public int getBlindWolfHunterWinnerAwardPoints() {
		return blindWolfHunterWinnerAwardPoints;
	}
	public int getBlindWolfWolfWinnerAwardPoints() {
		return blindWolfWolfWinnerAwardPoints;
	}
	@Override
	public Game getGame() {
		return Game.WOLF;
	}

	public int getLoneWolfHunterWinnerAwardPoints() {
		return loneWolfHunterWinnerAwardPoints;
	}
	public int getLoneWolfWolfWinnerAwardPoints() {
		return loneWolfWolfWinnerAwardPoints;
	}
	
	public TeamScoreOfTheHole getTeamScoreOfTheHole() {
		return teamScoreOfTheHole;
	}
	public WolfOrderOfPlay getWolfOrderOfPlay() {
		return wolfOrderOfPlay;
	}
	public int getWolfPackHunterWinnerAwardPoints() {
		return wolfPackHunterWinnerAwardPoints;
	}
	public int getWolfPackWolfWinnerAwardPoints() {
		return wolfPackWolfWinnerAwardPoints;
	}
	public void setBlindWolfHunterWinnerAwardPoints(
			int blindWolfHunterWinnerAwardPoints) {
		checkWinnerRewardPoint(blindWolfHunterWinnerAwardPoints);
		this.blindWolfHunterWinnerAwardPoints = blindWolfHunterWinnerAwardPoints;
	}
	public void setBlindWolfWolfWinnerAwardPoints(int blindWolfWolfWinnerAwardPoints) {
		checkWinnerRewardPoint(blindWolfWolfWinnerAwardPoints);
		this.blindWolfWolfWinnerAwardPoints = blindWolfWolfWinnerAwardPoints;
	}
	@Override
	public void setDefaultSetting() {
		super.setDefaultSetting();
		wolfOrderOfPlay = WolfOrderOfPlay.DEFAULT_VALUE;
		setDefaultWinnerRewardPoints();
		teamScoreOfTheHole = TeamScoreOfTheHole.DEFAULT_VALUE;
	}
	public void setLoneWolfHunterWinnerAwardPoints(int loneWolfHunterWinnerAwardPoints) {
		checkWinnerRewardPoint(loneWolfHunterWinnerAwardPoints);
		this.loneWolfHunterWinnerAwardPoints = loneWolfHunterWinnerAwardPoints;
	}
	public void setLoneWolfWolfWinnerAwardPoints(int loneWolfWolfWinnerAwardPoints) {

		checkWinnerRewardPoint(loneWolfWolfWinnerAwardPoints);
		this.loneWolfWolfWinnerAwardPoints = loneWolfWolfWinnerAwardPoints;
	}
	/**
	 * No check here: a null or UNKNOWN value is only reported by validate.
	 */
	public void setTeamScoreOfTheHole(TeamScoreOfTheHole teamScoreOfTheHole) {
		this.teamScoreOfTheHole = teamScoreOfTheHole;
	}
	public void setWolfOrderOfPlay(WolfOrderOfPlay wolfOrderOfPlay) {
		this.wolfOrderOfPlay = wolfOrderOfPlay;
	}
	public void setWolfPackHunterWinnerAwardPoints(
			int wolfPackHunterWinnerAwardPoints) {
		checkWinnerRewardPoint(wolfPackHunterWinnerAwardPoints);
		this.wolfPackHunterWinnerAwardPoints = wolfPackHunterWinnerAwardPoints;
	}
	public void setWolfPackWolfWinnerAwardPoints(
			int wolfPackWolfWinnerAwardPoints) {
		checkWinnerRewardPoint(wolfPackWolfWinnerAwardPoints);
		this.wolfPackWolfWinnerAwardPoints = wolfPackWolfWinnerAwardPoints;
	}
	@Override
	public void validate(Round round, BettingGameSetting bettingGameSetting) {
		super.validate(round, bettingGameSetting);
		Validator.checkArgument("wolf order of player should not be null or unknown", wolfOrderOfPlay != null && wolfOrderOfPlay != WolfOrderOfPlay.UNKNOWN);
		Validator.checkArgument("teamScoreOfTheHole should not be null or unknown", teamScoreOfTheHole != null && teamScoreOfTheHole != TeamScoreOfTheHole.UNKNOWN);
		Validator.checkInRange("blindWolfWolfWinnerAwardPoints", 0, 9, blindWolfWolfWinnerAwardPoints);
		Validator.checkInRange("blindWolfHunterWinnerAwardPoints", 0, 9, blindWolfHunterWinnerAwardPoints);
		Validator.checkInRange("loneWolfWolfWinnerAwardPoints", 0, 9, loneWolfWolfWinnerAwardPoints);
		Validator.checkInRange("loneWolfHunterWinnerAwardPoints", 0, 9, loneWolfHunterWinnerAwardPoints);
		Validator.checkInRange("wolfPackWolfWinnerAwardPoints", 0, 9, wolfPackWolfWinnerAwardPoints);
		Validator.checkInRange("wolfPackHunterWinnerAwardPoints", 0, 9, wolfPackHunterWinnerAwardPoints);
	}
}
