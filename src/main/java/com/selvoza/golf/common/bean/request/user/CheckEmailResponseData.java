/*
 * Carries the result of an email check back to the client as one of four ErrorCode values. Only
 * the one-argument constructor sets the value, and it rejects null, so an instance made with the
 * no-argument constructor returns null from getErrorCode.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class CheckEmailResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public CheckEmailResponseData() {
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public CheckEmailResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        EMAIL_FORMAT_ERROR,
        EMAIL_ALREADY_REGISTERED,
    }
}
