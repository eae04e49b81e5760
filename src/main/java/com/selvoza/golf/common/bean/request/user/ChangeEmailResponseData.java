/*
 * Response to an email change. It reports success through a flag and an optional ErrorCode, whose
 * needDialog says which failures get a dialog.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class ChangeEmailResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private boolean success;

    /**
     * Only this constructor sets success to true. Any response built with an error code leaves it
     * false.
     */
    public ChangeEmailResponseData() {
        success = true;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Both conditions must hold. The no-argument constructor gives null and true, so the result is
     * true. new ChangeEmailResponseData(ErrorCode.SUCCESS) has success false, so the result is
     * false.
     */
    public boolean isSuccess() {
        return (errorCode == null || errorCode == ErrorCode.SUCCESS) && success;
    }

    public ChangeEmailResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, PASSWORD_NOT_MATCH, EMAIL_FORMAT_ERROR, EMAIL_ALREADY_REGISTERED;

        @Override
        public boolean needDialog() {
            // Format errors and UNKNOWN return false, as does SUCCESS.
            return this == PASSWORD_NOT_MATCH || this == EMAIL_ALREADY_REGISTERED;
        }
    }

}
