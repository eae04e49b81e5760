/*
 * Response to removing a player, holding either the updated scheduled round or an error code. The
 * round constructor leaves errorCode null, and the error constructor leaves scheduledRound null.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class DeleteScheduledRoundPlayerResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        ROUND_ALREADY_STARTED,
        SCHEDULED_ROUND_EXPIRED;

        /**
         * True for all four constants, including SUCCESS.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    /**
     * Null whenever the response was built from an ErrorCode.
     */
    private ScheduledRound scheduledRound;

    public DeleteScheduledRoundPlayerResponseData(ScheduledRound scheduledRound) {
        this.scheduledRound = scheduledRound;
    }

    public DeleteScheduledRoundPlayerResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }
}
