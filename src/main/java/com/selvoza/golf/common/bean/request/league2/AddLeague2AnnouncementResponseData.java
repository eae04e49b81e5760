/*
 * Response bean holding one error code given at construction; its enum does not implement
 * WithErrorDialog, so it has no needDialog().
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class AddLeague2AnnouncementResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
    }

    public AddLeague2AnnouncementResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
