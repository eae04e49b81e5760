/*
 * Carries the result of pre-checking a tournament code: an ErrorCode outcome, the player ids
 * reported as already entered, and the tournament itself. errorCode is fixed by the constructor,
 * while the two setters fill the optional list and tournament afterward. Callers test isSuccess
 * rather than comparing errorCode themselves.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

public class PreverifyTournamentCodeResponseData extends ApiResponseData {

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN,
        INVALID_CODE_OR_CONDITION, PLAYERS_ALREADY_IN_TOURNAMENT;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private List<PlayerId> playerIdsAlreadyInTournament;

    @Since(5)
    private Tournament tournament;

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public List<PlayerId> getPlayerIdsAlreadyInTournament() {
        return this.playerIdsAlreadyInTournament;
    }

    public Tournament getTournament() {
        return this.tournament;
    }

    /**
     * Compares by identity against SUCCESS. An instance built with the no-argument constructor
     * keeps a null errorCode and so reports false.
     */
    public boolean isSuccess() {
        return ErrorCode.SUCCESS == this.errorCode;
    }
    
    public void setPlayerIdsAlreadyInTournament(List<PlayerId> playerIdsAlreadyInTournament) {
		this.playerIdsAlreadyInTournament = playerIdsAlreadyInTournament;
	}
    
    public void setTournament(Tournament tournament) {
		this.tournament = tournament;
	}
    
    public PreverifyTournamentCodeResponseData() {

    }

    public PreverifyTournamentCodeResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
