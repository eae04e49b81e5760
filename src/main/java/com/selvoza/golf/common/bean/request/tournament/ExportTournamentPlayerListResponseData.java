/*
 * Answers a player-list export with one error code set by the constructor; besides the SUCCESS,
 * UNKNOWN, NO_ACCESS and deleted-tournament cases, EMAIL_SENT_FAILED reports that the mail could
 * not be sent.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class ExportTournamentPlayerListResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS, UNKNOWN, NO_ACCESS, TOURNAMENT_HAS_BEEN_DELETED, EMAIL_SENT_FAILED
    }

    private ErrorCode errorCode;

    public ExportTournamentPlayerListResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
