/*
 * Response reporting a vendor-link outcome as a single ErrorCode, tagged client version 8.2.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class LinkVendorAccountResponseData extends ApiResponseData {

    /**
     * SUCCESS is one of the codes, so a successful result still carries a code rather than relying
     * on null.
     */
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NOT_MY_VENDOR_ACCOUNT,
        VENDOR_SERVICE_NOT_AVAILABLE,
    }

    private ErrorCode errorCode;

    public LinkVendorAccountResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
