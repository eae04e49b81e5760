/*
 * Response for a tournament-round lookup that holds either an error code or a Round, depending on
 * which constructor built it; the other field stays null. Because needDialog returns true
 * unconditionally, every ErrorCode value, SUCCESS included, reports that a dialog is needed.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class GetTournamentRoundResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        PLAYER_NOT_IN_ROUND,
        ;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private Round round;

    public GetTournamentRoundResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public GetTournamentRoundResponseData(Round round) {
        super();
        this.round = round;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Round getRound() {
        return round;
    }
}
