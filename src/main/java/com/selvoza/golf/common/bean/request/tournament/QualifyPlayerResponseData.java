/*
 * Reports the outcome of a qualify or disqualify request as a single ErrorCode. The only
 * constructor takes that code, so every instance holds whatever value the caller passed, null
 * included.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_21)
public class QualifyPlayerResponseData extends ApiResponseData {

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    public static enum ErrorCode {
        SUCCESS, UNKNOWN, NO_ACCESS,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        TOURNAMENT_HAS_BEEN_DELETED
    }

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private ErrorCode errorCode;

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public QualifyPlayerResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
