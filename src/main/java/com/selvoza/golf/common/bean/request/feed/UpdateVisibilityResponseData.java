/*
 * Reports only whether a visibility change succeeded, through a single error code.
 * HAS_BEEN_DELETED is the one specific failure listed beside SUCCESS and UNKNOWN. The constructor
 * does not reject null.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_12_6)
public class UpdateVisibilityResponseData extends ApiResponseData {

    public UpdateVisibilityResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    private ErrorCode errorCode;

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, HAS_BEEN_DELETED
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
