/*
 * Result of setting a password by auth token, holding the one error code given to the constructor.
 * There is no isSuccess helper, so callers compare getErrorCode with SUCCESS.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class SetPasswordByAuthTokenResponseData extends ApiResponseData {

    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NOT_LINKED_VENDOR_ACCOUNT,
        VENDOR_SERVICE_AVAILABLE,
    }

    private ErrorCode errorCode;

    public SetPasswordByAuthTokenResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
