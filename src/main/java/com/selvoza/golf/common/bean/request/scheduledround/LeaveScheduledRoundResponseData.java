/*
 * Response to leaving a scheduled round, carrying only a final error code and no round data, so
 * the outcome is read from the code alone.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class LeaveScheduledRoundResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        ROUND_ALREADY_STARTED;

        /**
         * Returns true for all three constants, including SUCCESS.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private final ErrorCode errorCode;

    public LeaveScheduledRoundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
