/*
 * Result of unlinking a vendor account, as one error code set at construction.
 * NEED_VERIFIED_MOBILE applies from client version 9.2, and callers compare getErrorCode with
 * SUCCESS because no isSuccess helper exists.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UnlinkVendorAccountResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        EMAIL_NOT_SET,
        PASSWORD_NOT_SET,
        @Since(clientVersion = ClientVersion.VERSION_9_2)
        NEED_VERIFIED_MOBILE,;
    }

    private ErrorCode errorCode;

    public UnlinkVendorAccountResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
