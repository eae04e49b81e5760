/*
 * Response listing the member statuses of a league, or an error code from fail. of and the list
 * constructor set only the statuses; fail and the error constructor set only the code.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.member.LeagueMemberStatus;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueMembersResponseData extends ApiResponseData {
	
	private List<LeagueMemberStatus> leagueMemberStatuses;
	private LeagueErrorCode errorCode;
	
	/**
	 * Stores the list as passed; an empty list yields a response with no members and a null
	 * errorCode.
	 */
	public GetLeagueMembersResponseData(List<LeagueMemberStatus> leagueMemberStatuses) {
		super();
		this.leagueMemberStatuses = leagueMemberStatuses;
	}
	
	public static GetLeagueMembersResponseData fail(LeagueErrorCode errorCode) {
		return new GetLeagueMembersResponseData(errorCode);
	}
	
	public static GetLeagueMembersResponseData of(List<LeagueMemberStatus> leagueMemberStatuses) {
		return new GetLeagueMembersResponseData(leagueMemberStatuses);
	}
	
	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}

	public List<LeagueMemberStatus> getLeagueMemberStatuses() {
		return leagueMemberStatuses;
	}

	/**
	 * Public, so it can be called directly in place of fail.
	 */
	public GetLeagueMembersResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}

}
