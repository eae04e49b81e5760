/*
 * Reports the outcome of a batch invitation request as a single ErrorCode passed to the only
 * constructor. It carries no per-user results, so one code covers the whole list of users.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class SendTournamentInvitationsResponseData extends ApiResponseData {

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, TOURNAMENT_ALREADY_FINISHED,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        TOURNAMENT_HAS_BEEN_DELETED
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public SendTournamentInvitationsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
