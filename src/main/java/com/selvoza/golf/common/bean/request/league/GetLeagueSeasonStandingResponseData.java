/*
 * Holds the answer to a season standing request in one of two shapes. A failure carries only a
 * LeagueErrorCode; a success carries the league, the members' season standings and the
 * tournaments. No constructor fills both shapes, so callers tell them apart by whether
 * getErrorCode returns null.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.standing.LeagueMemberSeasonStanding;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueSeasonStandingResponseData extends ApiResponseData {
    private LeagueErrorCode errorCode;
    private League league;
    private List<LeagueMemberSeasonStanding> memberSeasonStandings;
    private List<Tournament> tournaments;

    public static GetLeagueSeasonStandingResponseData of(League league,
                                               List<LeagueMemberSeasonStanding> memberSeasonStandings,
                                               List<Tournament> tournaments) {
        return new GetLeagueSeasonStandingResponseData(league, memberSeasonStandings, tournaments);
    }

    /**
     * Leaves league, memberSeasonStandings and tournaments null, so a caller must check the error
     * code before reading them.
     */
    public static GetLeagueSeasonStandingResponseData fail(LeagueErrorCode errorCode) {
        return new GetLeagueSeasonStandingResponseData(errorCode);
    }

    public GetLeagueSeasonStandingResponseData(LeagueErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays null on this path instead of being set to SUCCESS. The lists are kept as
     * passed, with no copy and no null check.
     */
    public GetLeagueSeasonStandingResponseData(League league,
                                               List<LeagueMemberSeasonStanding> memberSeasonStandings,
                                               List<Tournament> tournaments) {
        this.league = league;
        this.memberSeasonStandings = memberSeasonStandings;
        this.tournaments = tournaments;
    }

    public LeagueErrorCode getErrorCode() {
        return errorCode;
    }

    public League getLeague() {
        return league;
    }

    public List<LeagueMemberSeasonStanding> getMemberSeasonStandings() {
        return memberSeasonStandings;
    }
    public List<Tournament> getTournaments() {
        return tournaments;
    }
}
