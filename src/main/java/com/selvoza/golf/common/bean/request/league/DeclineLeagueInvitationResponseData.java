/*
 * Response to declining an invitation, holding only a LeagueErrorCode.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class DeclineLeagueInvitationResponseData extends ApiResponseData {
	
	private LeagueErrorCode errorCode;
	
	/**
	 * With this constructor errorCode stays null; fail and the one-argument constructor are the
	 * paths that set it.
	 */
	public DeclineLeagueInvitationResponseData() {
		super();
	}
	
	/**
	 * Static shorthand for the public one-argument constructor.
	 */
	public static DeclineLeagueInvitationResponseData fail(LeagueErrorCode errorCode) {
		return new DeclineLeagueInvitationResponseData(errorCode);
	}
	
	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}

	public DeclineLeagueInvitationResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}

}
