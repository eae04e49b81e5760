/*
 * Request payload for the rounds of one promo tournament; it passes the id to the base class and
 * adds no fields or checks.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

@Encryption(Encryption.Type.AES_USER)
public class GetPromoTournamentRoundsRequestData extends BasePromoTournamentRequestData {
	private static final long serialVersionUID = 1L;

	public GetPromoTournamentRoundsRequestData(TournamentId id) {
		super(id);
	}
}
