/*
 * Reply to the exclude-tournament call, built one of two ways: with an error code alone or with a
 * TournamentEntry alone. Whichever constructor is used, the other field stays null, so a caller
 * tells the outcome by which getter returns a value.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class ExcludeLeague2TournamentResponseData extends ApiResponseData {

    private TournamentEntry tournamentEntry;
    private ErrorCode errorCode;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
        TOURNAMENT_HAS_BEEN_DELETED,
        NOT_LEAGUE_TOURNAMENT,
    }

    public ExcludeLeague2TournamentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    /**
     * On this path errorCode is left null rather than set to SUCCESS, so a null error code goes
     * with a present entry.
     */
    public ExcludeLeague2TournamentResponseData(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }
}
