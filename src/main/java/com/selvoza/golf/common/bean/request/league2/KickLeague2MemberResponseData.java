/*
 * Response to a kick request carrying one ErrorCode set by the constructor.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class KickLeague2MemberResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public KickLeague2MemberResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Beyond SUCCESS, UNKNOWN and LEAGUE_NOT_EXIST, this adds NO_ACCESS and
     * DELETE_LAST_ADMIN_ERROR; it does not implement WithErrorDialog.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, NO_ACCESS, LEAGUE_NOT_EXIST, DELETE_LAST_ADMIN_ERROR
    }
}
