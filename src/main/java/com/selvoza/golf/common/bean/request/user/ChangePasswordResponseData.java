/*
 * Response to a password change. It carries only an optional ErrorCode, with no separate success
 * flag.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class ChangePasswordResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public ChangePasswordResponseData() {
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        // Without a success flag, both constructors can report success. The no-argument one leaves
        // errorCode null, which gives true, and passing ErrorCode.SUCCESS also gives true.
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }

    public ChangePasswordResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, OLD_PASSWORD_NOT_MATCH;

        @Override
        public boolean needDialog() {
            // Only OLD_PASSWORD_NOT_MATCH answers true, so UNKNOWN fails without a dialog.
            return this == OLD_PASSWORD_NOT_MATCH;
        }
    }

}
