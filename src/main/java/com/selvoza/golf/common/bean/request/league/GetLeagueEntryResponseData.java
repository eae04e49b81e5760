/*
 * Response carrying a league entry with its premium flag, or an error code from fail; the two
 * paths set no fields in common.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueEntryResponseData extends ApiResponseData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private LeagueEntry leagueEntry;
	/**
	 * Primitive, so a fail response reports isPremium as false.
	 */
	private boolean isPremium;
	
	private LeagueErrorCode errorCode;
	
	/**
	 * of delegates here; errorCode stays null.
	 */
	public GetLeagueEntryResponseData(LeagueEntry leagueEntry, boolean isPremium) {
		super();
		this.leagueEntry = leagueEntry;
		this.isPremium = isPremium;
	}
	
	public static GetLeagueEntryResponseData fail(LeagueErrorCode errorCode) {
		return new GetLeagueEntryResponseData(errorCode);
	}
	
	public static GetLeagueEntryResponseData of(LeagueEntry leagueEntry, boolean isPremium) {
		return new GetLeagueEntryResponseData(leagueEntry, isPremium);
	}
	
	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}
	
	public LeagueEntry getLeagueEntry() {
		return leagueEntry;
	}
	
	public boolean isPremium() {
		return isPremium;
	}

	/**
	 * Public alongside fail, which only wraps it; leagueEntry stays null and isPremium false.
	 */
	public GetLeagueEntryResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}

}
