/*
 * Carries the result of a scheduled-round update back to the client as an error code plus a
 * scheduled round. One constructor sets both fields as given. The other requires a non-null round
 * and leaves the error code null. Every error code asks for an error dialog.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

// ////////////////////////////////////////////////////////////////////////////////////////////////
// API to update scheduled round
// ////////////////////////////////////////////////////////////////////////////////////////////////
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class UpdateScheduledRoundResponseData extends ApiResponseData {
    public UpdateScheduledRoundResponseData(ErrorCode errorCode, ScheduledRound scheduledRound) {
        this.errorCode = errorCode;
        this.scheduledRound = scheduledRound;
    }

    /**
     * needDialog returns true for every constant, SUCCESS included, so any caller that shows a
     * dialog whenever this is true does so for each code.
     */
    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
        COURSE_DELETED,
        SCHEDULE_TIME_NOT_VALID,
        SCHEDULED_ROUND_DELETED,
        ROUND_ALREADY_STARTED,
        SCHEDULED_ROUND_EXPIRED;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;
    private ScheduledRound scheduledRound;

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }

    /**
     * checkNotNull throws NullPointerException on a null round; errorCode stays null here, so
     * getErrorCode returns null rather than SUCCESS for objects built this way.
     */
    public UpdateScheduledRoundResponseData(ScheduledRound scheduledRound) {
        Preconditions.checkNotNull(scheduledRound);
        this.scheduledRound = scheduledRound;
    }
}
