/*
 * Response to the create call, holding either the new scheduled round or one of four error codes.
 * Each constructor fills only its own field. A successful response has a null errorCode, and an
 * error response has a null scheduledRound.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class CreateScheduledRoundResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        COURSE_DELETED,
        SCHEDULE_TIME_NOT_VALID;

        /**
         * Returns true for every constant, so even SUCCESS asks for a dialog.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    private ScheduledRound scheduledRound;

    public CreateScheduledRoundResponseData(ScheduledRound scheduledRound) {
        this.scheduledRound = scheduledRound;
    }

    public CreateScheduledRoundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }
}
