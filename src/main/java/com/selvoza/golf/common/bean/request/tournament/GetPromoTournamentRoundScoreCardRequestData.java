/*
 * Request payload for one player's scorecard in a promo tournament round, identified by
 * tournament, round and player ids. of converts a GetTournamentRoundScoresRequestData by copying
 * those three ids, and throws NullPointerException when given null.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetPromoTournamentRoundScoreCardRequestData extends BasePromoTournamentRequestData {
	private static final long serialVersionUID = 1L;

	public static GetPromoTournamentRoundScoreCardRequestData of(GetTournamentRoundScoresRequestData data) {
		Preconditions.checkNotNull(data);
		return new GetPromoTournamentRoundScoreCardRequestData(
				data.getTournamentId(), data.getRoundId(), data.getPlayerId());
	}

	private RoundId roundId;
	private PlayerId playerId;

	public GetPromoTournamentRoundScoreCardRequestData(TournamentId id, RoundId roundId, PlayerId playerId) {
		super(id);
		this.roundId = roundId;
		this.playerId = playerId;
	}

	public PlayerId getPlayerId() {
		return playerId;
	}

	public RoundId getRoundId() {
		return roundId;
	}

	@Override
	public void validate() {
		super.validate();

		// Runs after the base checks: the round id must be non-empty, while the player id only has
		// to be non-null.
		Validator.checkIdNotEmpty("roundId", roundId);
		Validator.checkNotNull("playerId", playerId);
	}

}
