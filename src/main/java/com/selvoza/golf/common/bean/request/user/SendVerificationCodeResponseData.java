/*
 * Holds the outcome of a request to send a verification code as a single error code, where null
 * and SUCCESS both count as success. The nested enum marks values with the protocol or client
 * version they appear in or are deprecated since. Its needDialog method decides which failures
 * need an error dialog.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class SendVerificationCodeResponseData extends ApiResponseData {
    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        ACCOUNT_FORMAT_ERROR,
        @DeprecatedSince(3)
        ACCOUNT_ALREADY_REGISTERED,
        ACCOUNT_NOT_REGISTERED,
        REQUEST_TOO_OFTEN,
        SENT_COUNT_EXCEED_LIMIT,
        SMS_SENT_FAILED,
        EMAIL_SENT_FAILED,
        @Since(3)
        MOBILE_ALREADY_REGISTERED,
        @Since(3)
        EMAIL_ALREADY_REGISTERED,
        @Since(clientVersion = ClientVersion.VERSION_14_8)
        CAPTCHA_REQUIRED,
        @Since(clientVersion = ClientVersion.VERSION_14_8)
        CAPTCHA_VERIFICATION_FAILED,;

        @Override
        public boolean needDialog() {
            // Nine of the thirteen values return true. SUCCESS, UNKNOWN, ACCOUNT_FORMAT_ERROR and
            // CAPTCHA_REQUIRED return false.
            return this == ACCOUNT_ALREADY_REGISTERED
                    || this == ACCOUNT_NOT_REGISTERED
                    || this == REQUEST_TOO_OFTEN
                    || this == SENT_COUNT_EXCEED_LIMIT
                    || this == SMS_SENT_FAILED
                    || this == EMAIL_SENT_FAILED
                    || this == MOBILE_ALREADY_REGISTERED
                    || this == EMAIL_ALREADY_REGISTERED
                    || this == CAPTCHA_VERIFICATION_FAILED;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves this null, and isSuccess reads null as success.
     */
    private ErrorCode errorCode;

    public SendVerificationCodeResponseData() {

    }

    public SendVerificationCodeResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Example: an instance from the no-argument constructor and one built with SUCCESS both return
     * true, while one built with REQUEST_TOO_OFTEN returns false.
     */
    public boolean isSuccess() {
        return (errorCode == null || errorCode == ErrorCode.SUCCESS);
    }

}
