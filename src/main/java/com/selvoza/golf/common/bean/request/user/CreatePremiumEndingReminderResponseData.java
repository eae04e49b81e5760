/*
 * Reports the outcome of a premium-ending reminder request as a single ErrorCode, fixed at
 * construction in a final field with no null check.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class CreatePremiumEndingReminderResponseData extends ApiResponseData {

    private final ErrorCode errorCode;

    public CreatePremiumEndingReminderResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        NO_PREMIUM_RECEIPT,
        PREMIUM_ALMOST_EXPIRED,
        ;

        /**
         * Returns true for every constant, SUCCESS included, so a dialog is requested whatever the
         * outcome.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

}
