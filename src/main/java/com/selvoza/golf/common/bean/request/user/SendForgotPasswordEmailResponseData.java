/*
 * Reports the outcome of a forgotten-password email request as an ErrorCode, where SUCCESS is one
 * of the values rather than a separate flag.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class SendForgotPasswordEmailResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        ACCOUNT_NOT_EMAIL,
        ACCOUNT_NOT_REGISTERED,
        EMAIL_SENT_FAILED
    }

    private ErrorCode errorCode;

    /**
     * Leaves errorCode null.
     */
    public SendForgotPasswordEmailResponseData() {
    }

    public SendForgotPasswordEmailResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
