/*
 * Request for a league's full details, identified by one LeagueId. The constructor throws
 * NullPointerException for a null id, and validate marks the field as required.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueDetailsRequestData extends ApiRequestData {
	
	private LeagueId leagueId;
	
	public GetLeagueDetailsRequestData(LeagueId leagueId) {
		super();
		Preconditions.checkNotNull(leagueId);
		this.leagueId = leagueId;
	}

	public LeagueId getLeagueId() {
		return leagueId;
	}

	@Override
	public void validate() {
		// Only leagueId is checked, since it is the sole field this class declares.
		Validator.checkRequired("leagueId", leagueId);
	}

}
