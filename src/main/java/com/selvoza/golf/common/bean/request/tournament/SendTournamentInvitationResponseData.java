/*
 * Answers a single-invitation request either with the invited player's TournamentPlayerStatus or
 * with an ErrorCode. Each constructor sets only one of the two fields and leaves the other null. A
 * caller can therefore tell the outcomes apart by which getter returns null.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class SendTournamentInvitationResponseData extends ApiResponseData {

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, TOURNAMENT_ALREADY_FINISHED,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        TOURNAMENT_HAS_BEEN_DELETED
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private TournamentPlayerStatus tournamentPlayerStatus;

    /**
     * errorCode stays null here rather than SUCCESS, so a status response carries no code at all.
     */
    public SendTournamentInvitationResponseData(TournamentPlayerStatus tournamentPlayerStatus) {
        this.tournamentPlayerStatus = tournamentPlayerStatus;
    }

    public SendTournamentInvitationResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public TournamentPlayerStatus getTournamentPlayerStatus() {
        return this.tournamentPlayerStatus;
    }
}
