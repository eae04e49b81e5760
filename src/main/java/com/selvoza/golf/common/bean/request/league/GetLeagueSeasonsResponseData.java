/*
 * Returns either a league's seasons or a LeagueErrorCode, built through of or fail, which fill one
 * field each.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeason;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueSeasonsResponseData extends ApiResponseData {
    /**
     * Null on success, because of never sets it, so a non-null value marks a failure.
     */
    private LeagueErrorCode errorCode;
    private List<LeagueSeason> leagueSeasons;

    public GetLeagueSeasonsResponseData(List<LeagueSeason> leagueSeasons) {
        this.leagueSeasons = leagueSeasons;
    }

    public GetLeagueSeasonsResponseData(LeagueErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Leaves leagueSeasons null. Callers must not confuse this with an empty list passed to of for
     * a league that has no seasons.
     */
    public static GetLeagueSeasonsResponseData fail(LeagueErrorCode errorCode) {
        return new GetLeagueSeasonsResponseData(errorCode);
    }

    public static GetLeagueSeasonsResponseData of(List<LeagueSeason> leagueSeasons) {
        return new GetLeagueSeasonsResponseData(leagueSeasons);
    }

    public LeagueErrorCode getErrorCode() {
        return errorCode;
    }

    public List<LeagueSeason> getLeagueSeasons() {
        return leagueSeasons;
    }
}
