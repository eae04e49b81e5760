/*
 * Result of accepting a tournament: either a success carrying a TournamentEntry, or an error code
 * with no entry. The entry constructor always sets SUCCESS. The error constructor leaves
 * tournamentEntry null, so read getErrorCode before using the entry.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class AcceptTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;
    private TournamentEntry tournamentEntry;

    public AcceptTournamentResponseData(TournamentEntry tournamentEntry) {
        this.errorCode = ErrorCode.SUCCESS;
        this.tournamentEntry = tournamentEntry;
    }

    /**
     * Stores the given code as-is and leaves tournamentEntry null.
     */
    public AcceptTournamentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    /**
     * Every constant, SUCCESS included, answers needDialog() with true.
     * EXCEED_TOURNAMENT_MEMBER_LIMIT is marked as added in client 14.30.
     */
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, INVALID_CODE, TOURNAMENT_NOT_EXISTS, TOURNAMENT_ALREADY_FINISHED, TOURNAMENT_LEAGUE_MEMBER_ONLY,
        @Since(clientVersion = ClientVersion.VERSION_14_30) EXCEED_TOURNAMENT_MEMBER_LIMIT;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

}
