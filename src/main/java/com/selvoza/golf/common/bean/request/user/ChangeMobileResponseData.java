/*
 * Response to a mobile-number change, with the same success-flag and error-code pattern as the
 * email-change response.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class ChangeMobileResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private boolean success;

    /**
     * As in the email response, only this constructor sets success, so the error-code constructor
     * yields isSuccess() == false for every code, SUCCESS included.
     */
    public ChangeMobileResponseData() {
        success = true;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return (errorCode == null || errorCode == ErrorCode.SUCCESS) && success;
    }

    public ChangeMobileResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, PASSWORD_NOT_MATCH, MOBILE_FORMAT_ERROR, MOBILE_ALREADY_REGISTERED, REQUEST_TOO_OFTEN, SENT_COUNT_EXCEED_LIMIT, SMS_SENT_FAILED,

        @Since(clientVersion = ClientVersion.VERSION_14_8)
        CAPTCHA_REQUIRED,

        @Since(clientVersion = ClientVersion.VERSION_14_8)
        CAPTCHA_VERIFICATION_FAILED;

        @Override
        public boolean needDialog() {
            // Six codes return true. The default branch returns false for SUCCESS, UNKNOWN,
            // MOBILE_FORMAT_ERROR and CAPTCHA_REQUIRED, so a captcha request shows no dialog but a
            // failed captcha does. A newly added constant also falls to false unless it is listed
            // here.
            switch (this) {
                case PASSWORD_NOT_MATCH:
                case MOBILE_ALREADY_REGISTERED:
                case REQUEST_TOO_OFTEN:
                case SENT_COUNT_EXCEED_LIMIT:
                case SMS_SENT_FAILED:
                case CAPTCHA_VERIFICATION_FAILED:
                    return true;
                default:
                    return false;
            }
        }

    }

}
