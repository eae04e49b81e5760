/*
 * Returns the result of an account deletion as one ErrorCode. Apart from SUCCESS and UNKNOWN, each
 * code names a failed credential check, matching the verification code, password and auth token
 * the request can carry.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class DeleteUserResponseData extends ApiResponseData {

    private final ErrorCode errorCode;

    public DeleteUserResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        VERIFICATION_CODE_NOT_MATCH,
        PASSWORD_NOT_MATCH,
        INVALID_AUTH_TOKEN,
        AUTH_TOKEN_NOT_MATCH,
    }

}
