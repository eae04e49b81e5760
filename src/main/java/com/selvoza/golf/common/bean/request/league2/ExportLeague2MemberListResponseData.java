/*
 * Reply to the member-list export, holding only an error code. Besides SUCCESS and UNKNOWN it can
 * report a missing league, no access or a failed email send.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class ExportLeague2MemberListResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        LEAGUE_NOT_EXIST,
        NO_ACCESS,
        EMAIL_SENT_FAILED,
    }

    public ExportLeague2MemberListResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
