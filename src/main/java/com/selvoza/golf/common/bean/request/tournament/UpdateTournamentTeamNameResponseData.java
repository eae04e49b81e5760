/*
 * Reports the result of a team rename: either an error code alone or, on success, the updated team
 * with SUCCESS set by the constructor.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class UpdateTournamentTeamNameResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, TEAM_NOT_EXISTS, NAME_ALREADY_EXISTS, TEAM_NAME_UPDATE_NOT_ALLOWED;

        /**
         * Returns true for all five codes, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;
    private ErrorCode errorCode;
    private TournamentTeam tournamentTeam;

    /**
     * Used for failures; getTournamentTeam() returns null for instances made here.
     */
    public UpdateTournamentTeamNameResponseData(final ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets SUCCESS itself, so whatever team is passed is always paired with that code.
     */
    public UpdateTournamentTeamNameResponseData(final TournamentTeam tournamentTeam) {
        this.errorCode = ErrorCode.SUCCESS;
        this.tournamentTeam = tournamentTeam;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentTeam getTournamentTeam() {
        return tournamentTeam;
    }
}
