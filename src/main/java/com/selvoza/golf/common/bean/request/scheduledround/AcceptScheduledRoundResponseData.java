/*
 * Response to the accept call, carrying either the accepted scheduled round or an error code, with
 * an optional round attached afterward through setRound. Each constructor fills only its own
 * field. A response built from a round leaves errorCode null rather than SUCCESS, and one built
 * from an ErrorCode leaves scheduledRound null, so callers must check which field is set.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class AcceptScheduledRoundResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        EXCEED_PLAYER_LIMIT,
        SCHEDULED_ROUND_DELETED,
        ROUND_FINISHED,
        ROUND_DELETED;

        /**
         * Every constant, SUCCESS included, reports that a dialog is needed.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    private ScheduledRound scheduledRound;

    /**
     * Neither constructor sets this field, so it stays null until setRound is called.
     */
    private Round round;

    public AcceptScheduledRoundResponseData(ScheduledRound scheduledRound) {
        this.scheduledRound = scheduledRound;
    }

    public AcceptScheduledRoundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Round getRound() {
        return round;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }

    public void setRound(Round round) {
        this.round = round;
    }
}
