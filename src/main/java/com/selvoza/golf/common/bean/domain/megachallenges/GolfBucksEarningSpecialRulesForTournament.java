/*
 * megaChallenges entity that gives one tournament, its primary key, a special reward rate for
 * played rounds. The constructor rejects a null tournament id and a negative rate, allowing zero.
 * Neither setter repeats those checks, so a rate or id set later can be negative or null.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;

/**
 * Represents a special Golf Bucks earning rule for a tournament.
 */
@Entity(database = "megaChallenges")
@Since(12)
public class GolfBucksEarningSpecialRulesForTournament implements Serializable {
	private static final long serialVersionUID = 1L;

	@Primary
	private TournamentId tournamentId;

	/**
	 * Reward rate of played rounds for this tournament
	 */
	private double playRoundRewardRate;

	public GolfBucksEarningSpecialRulesForTournament(TournamentId tournamentId, double playRoundRewardRate) {
		checkNotNull(tournamentId);
		// 0.0 passes; NaN fails, because NaN >= 0 evaluates to false.
		checkArgument(playRoundRewardRate >= 0);

		this.tournamentId = tournamentId;
		this.playRoundRewardRate = playRoundRewardRate;
	}

	public double getPlayRoundRewardRate() {
		return playRoundRewardRate;
	}

	public TournamentId getTournamentId() {
		return tournamentId;
	}

	public void setPlayRoundRewardRate(double playRoundRewardRate) {
		this.playRoundRewardRate = playRoundRewardRate;
	}

	public void setTournamentId(TournamentId tournamentId) {
		this.tournamentId = tournamentId;
	}
}
