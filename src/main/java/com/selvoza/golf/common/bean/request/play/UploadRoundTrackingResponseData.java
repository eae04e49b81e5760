/*
 * Reports the outcome of a round tracking upload through a single error code, which the
 * constructor stores without a null check.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_16)
public class UploadRoundTrackingResponseData extends ApiResponseData {
    /**
     * SUCCESS is one of the codes, so callers must test the value itself, not just whether a code
     * is present.
     */
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        FILE_NOT_FOUND_IN_S3,
        FAIL_TO_SAVE_TO_S3;
    }

    private final ErrorCode errorCode;


    public UploadRoundTrackingResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }


    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
