/*
 * Request for a single league entry by LeagueId. A null id throws NullPointerException in the
 * constructor, and validate applies checkIdNotEmpty to it.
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
public class GetLeagueEntryRequestData extends ApiRequestData {
	
	private LeagueId leagueId;
	
	public GetLeagueEntryRequestData(LeagueId leagueId) {
		super();
		Preconditions.checkNotNull(leagueId);
		this.leagueId = leagueId;
	}

	public LeagueId getLeagueId() {
		return leagueId;
	}

	@Override
	public void validate() {
		// Uses checkIdNotEmpty, unlike the decline, details and announcements requests, which use
		// checkRequired.
		Validator.checkIdNotEmpty("leagueId", leagueId);
	}

}
