/*
 * Reports a finish-tournament outcome in two shapes: a success shape holding the finished
 * tournament's entry with no error code, and a failure shape holding only a code. Every code
 * reports through needDialog that a dialog is needed. A caller can tell the shapes apart by a null
 * error code or a non-null entry.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class FinishTournamentResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, NO_ACCESS, TOURNAMENT_HAS_BEEN_DELETED;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    private TournamentEntry tournamentEntry;

    /**
     * Success path: errorCode stays null and the finished tournament's entry is kept.
     */
    public FinishTournamentResponseData(TournamentEntry tournamentEntry) {
        // A null entry throws NullPointerException here, so a response built by this constructor
        // always has an entry.
        Preconditions.checkNotNull(tournamentEntry);
        this.tournamentEntry = tournamentEntry;
    }

    /**
     * Failure path: tournamentEntry stays null.
     */
    public FinishTournamentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }
}
