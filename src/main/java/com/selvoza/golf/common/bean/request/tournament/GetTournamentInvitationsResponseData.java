/*
 * Answers an invitations request with either a list of player statuses or an error code. The enum
 * and the errorCode field are tagged with client version 16.22.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

public class GetTournamentInvitationsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        TOURNAMENT_NOT_EXIST;

        /**
         * Returns true for every constant, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private GetTournamentInvitationsResponseData.ErrorCode errorCode;

    private List<TournamentPlayerStatus> tournamentPlayerStatuses;

    /**
     * Leaves tournamentPlayerStatuses null.
     */
    public GetTournamentInvitationsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Leaves errorCode null rather than SUCCESS, so a reader cannot count on a non-null code.
     */
    public GetTournamentInvitationsResponseData(List<TournamentPlayerStatus> tournamentPlayerStatuses) {
        super();
        this.tournamentPlayerStatuses = tournamentPlayerStatuses;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<TournamentPlayerStatus> getTournamentPlayerStatuses() {
        return tournamentPlayerStatuses;
    }

}
