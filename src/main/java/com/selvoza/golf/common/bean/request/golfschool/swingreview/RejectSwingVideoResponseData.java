/*
 * Carries the result of a swing video rejection as one error code out of three. The code is fixed
 * at construction and can only be read afterwards.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_7)
public class RejectSwingVideoResponseData extends ApiResponseData {

    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        ALREADY_TRANSFERRED_TO_OTHER_REVIEWER,
    }

    private final ErrorCode errorCode;

    public RejectSwingVideoResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
