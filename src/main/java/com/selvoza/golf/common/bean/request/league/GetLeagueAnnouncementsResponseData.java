/*
 * Paged response for announcements. It is built either by of, with the league, its announcements
 * and a next-page token, or by fail, with an error code. Each path leaves the other path's fields
 * null.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.announcement.LeagueAnnouncement;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueAnnouncementsResponseData extends BasePageResponseData {
	
	private League league;
	
	private List<LeagueAnnouncement> leagueAnnouncements;
	
	private LeagueErrorCode errorCode;
	
	/**
	 * Calls the no-argument super, so the failure response carries no page token.
	 */
	private GetLeagueAnnouncementsResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}
	
	public static GetLeagueAnnouncementsResponseData fail(LeagueErrorCode errorCode) {
		return new GetLeagueAnnouncementsResponseData(errorCode);
	}
	
	/**
	 * The basePageToken is handed to BasePageResponseData; the league and the list are stored as
	 * passed, and errorCode stays null.
	 */
	public static GetLeagueAnnouncementsResponseData of(League league, List<LeagueAnnouncement> leagueAnnouncement, String basePageToken) {
		return new GetLeagueAnnouncementsResponseData(league, leagueAnnouncement, basePageToken);
	}
	
	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}
	
	public League getLeague() {
		return league;
	}

	public List<LeagueAnnouncement> getLeagueAnnouncements() {
		return leagueAnnouncements;
	}

	/**
	 * Public, so it can be called directly in place of of with the same result.
	 */
	public GetLeagueAnnouncementsResponseData(League league, List<LeagueAnnouncement> leagueAnnouncements, String basePageToken) {
		super(basePageToken);
		this.league = league;
		this.leagueAnnouncements = leagueAnnouncements;
	}

}
