/*
 * Request payload for one promo tournament, identified only by its id. of converts a
 * GetTournament2RequestData by taking its tournament id, and throws NullPointerException when
 * given null.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

@Encryption(Encryption.Type.AES_USER)
public class GetPromoTournamentRequestData extends BasePromoTournamentRequestData {
	private static final long serialVersionUID = 1L;

	public static GetPromoTournamentRequestData of(GetTournament2RequestData data) {
		Preconditions.checkNotNull(data);
		return new GetPromoTournamentRequestData(data.getTournamentId());
	}

	public GetPromoTournamentRequestData(TournamentId id) {
		super(id);
	}

}
