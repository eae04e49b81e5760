/*
 * Carries the outcome of a tournament creation as one error code, set once by the constructor and
 * read back through getErrorCode; every code, SUCCESS included, asks for an error dialog.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(5)
public class CreateTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        NOT_LEAGUE2_ADMIN,
        LEAGUE2_SEASON_NOT_EXIST,
        VISIBILITY_CONFLICT_WITH_LEAGUE2,
        CREATE_TOURNAMENT_FORBIDDEN;

        @Override
        public boolean needDialog() {
            // Returns true for each constant, so even a SUCCESS result reports that a dialog is
            // needed.
            return true;
        }
    }

    private ErrorCode errorCode;

    public CreateTournamentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
