/*
 * Paged request for a league's announcements: the page token goes to BasePageRequestData and the
 * league id is kept here.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueAnnouncementsRequestData extends BasePageRequestData {
	
	private LeagueId leagueId;
	
	public GetLeagueAnnouncementsRequestData(LeagueId leagueId, String pageToken) {
		super(pageToken);
		// A null id throws NullPointerException after super has already received the page token;
		// this class does not check the token itself.
		Preconditions.checkNotNull(leagueId);
		this.leagueId = leagueId;
	}

	public LeagueId getLeagueId() {
		return leagueId;
	}

	@Override
	public void validate() {
		Validator.checkRequired("leagueId", leagueId);
	}

}
