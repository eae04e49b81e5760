/*
 * Request for one season's details in a league. The league id is required by both the constructor
 * and validate, while the season id is optional and passed through unchecked.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeasonId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueSeasonDetailRequestData extends ApiRequestData {
	
	private LeagueId leagueId;
	
	private LeagueSeasonId leagueSeasonId;
	
	public GetLeagueSeasonDetailRequestData(LeagueId leagueId, LeagueSeasonId leagueSeasonId) {
		super();
		Preconditions.checkNotNull(leagueId);
		this.leagueId = leagueId;
		this.leagueSeasonId = leagueSeasonId;
	}

	public LeagueId getLeagueId() {
		return leagueId;
	}

	public LeagueSeasonId getLeagueSeasonId() {
		return leagueSeasonId;
	}

	@Override
	public void validate() {
		// Validates leagueId alone, so a request with a set league id and a null season id passes.
		Validator.checkRequired("leagueId", leagueId);
	}

}
