/*
 * Response payload for a promo tournament round scorecard, holding the scorecard and the
 * tournament player alongside the tournament.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.round.RoundScoreCard;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

public class GetPromoTournamentRoundScoreCardResponseData extends BasePromoTournamentResponseData {
	private static final long serialVersionUID = 1L;

	private RoundScoreCard roundScoreCard;
	private TournamentPlayer tournamentPlayer;

	/**
	 * Delegates to the full constructor, so the scorecard and the player are both null in the
	 * result.
	 */
	public GetPromoTournamentRoundScoreCardResponseData(Tournament tournament) {
		this(tournament, null, null);
	}

	public RoundScoreCard getRoundScoreCard() {
		return roundScoreCard;
	}

	public TournamentPlayer getTournamentPlayer() {
		return tournamentPlayer;
	}

	public GetPromoTournamentRoundScoreCardResponseData(Tournament tournament,
			RoundScoreCard roundScoreCard, TournamentPlayer tournamentPlayer) {
		super(tournament);
		this.roundScoreCard = roundScoreCard;
		this.tournamentPlayer = tournamentPlayer;
	}
}
