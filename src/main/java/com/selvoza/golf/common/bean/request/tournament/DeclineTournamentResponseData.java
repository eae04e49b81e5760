/*
 * Reports a decline-or-leave outcome in one of two shapes, chosen by the constructor: a success
 * that carries the player's tournament entry, or an error code with a flag telling whether the
 * tournament had finished. Read getErrorCode first, since getTournamentEntry is null on the
 * failure shape and isTournamentFinished stays false on the success shape.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(8)
public class DeclineTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public enum ErrorCode {
        SUCCESS, UNKNOWN, ALREADY_HAD_TICKET, ALREADY_IN_ROUND
    }

    private ErrorCode errorCode;

    /**
     * Whether the declined tournament had already finished.
     */
    private boolean tournamentFinished;

    private TournamentEntry tournamentEntry;

    /**
     * Success path: errorCode is SUCCESS and the entry after leaving is kept.
     */
    public DeclineTournamentResponseData(TournamentEntry tournamentEntry) {
        this.errorCode = ErrorCode.SUCCESS;
        this.tournamentEntry = tournamentEntry;
    }

    /**
     * Failure path: tournamentEntry stays null.
     */
    public DeclineTournamentResponseData(ErrorCode errorCode, boolean tournamentFinished) {
        this.errorCode = errorCode;
        // The flag is set only here; the success constructor leaves it at its default of false.
        this.tournamentFinished = tournamentFinished;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public boolean isTournamentFinished() {
        return tournamentFinished;
    }
}
