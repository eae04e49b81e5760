/*
 * Reply to the delete-season call holding only an error code, which the single constructor sets
 * and getErrorCode returns. SUCCESS, UNKNOWN and NO_ACCESS are the three possible outcomes.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class DeleteLeague2SeasonResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
    }

    public DeleteLeague2SeasonResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
