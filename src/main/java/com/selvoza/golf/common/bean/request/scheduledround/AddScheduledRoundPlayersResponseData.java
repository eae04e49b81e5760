/*
 * Response to the add-players call, holding an error code and the scheduled round. The
 * two-argument constructor lets an error code travel together with a round. The one-argument
 * constructor leaves errorCode null.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class AddScheduledRoundPlayersResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
        ROUND_ALREADY_STARTED,
        EXCEED_PLAYER_LIMIT,
        SCHEDULED_ROUND_DELETED,
        SCHEDULED_ROUND_EXPIRED;

        /**
         * Returns true for all seven constants, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    private ScheduledRound scheduledRound;

    /**
     * Neither argument is checked, so an error code can arrive with a round or with null in its
     * place.
     */
    public AddScheduledRoundPlayersResponseData(ErrorCode errorCode, ScheduledRound scheduledRound) {
        this.errorCode = errorCode;
        this.scheduledRound = scheduledRound;
    }

    public AddScheduledRoundPlayersResponseData(ScheduledRound scheduledRound) {
        this.scheduledRound = scheduledRound;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }
}
