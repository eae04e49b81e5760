/*
 * Response to a join-tournament request, holding either the joined tournament entry with a list of
 * club briefs, or an error code, depending on the constructor used; the other side stays null.
 * isAccepted is separate, set only through setAccepted, and defaults to false. Every ErrorCode
 * value returns true from needDialog, and several values carry a client-version Since annotation.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

public class JoinTournamentResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        INVALID_CODE,
        TOURNAMENT_NOT_EXISTS,
        TOURNAMENT_ALREADY_FINISHED,
        @Since(clientVersion = ClientVersion.VERSION_7_0)
        TOURNAMENT_ALREADY_UNPUBLISHED,
        @Since(clientVersion = ClientVersion.VERSION_13_10)
        ALREADY_IN_TOURNAMENT,
        @Since(clientVersion = ClientVersion.VERSION_13_10)
        NOT_COMPATIBLE_TOURNAMENT,
        @Since(clientVersion = ClientVersion.VERSION_14_30)
        EXCEED_TOURNAMENT_MEMBER_LIMIT,
        ;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Independent of errorCode; stays false unless setAccepted is called.
     */
    private boolean isAccepted;

    private TournamentEntry tournamentEntry;

    @Since(clientVersion = ClientVersion.VERSION_15_24)
    private List<ClubBrief2> clubBriefs;

    private ErrorCode errorCode;

    /**
     * Success form: errorCode stays null here rather than SUCCESS, so success cannot be detected
     * from errorCode alone.
     */
    public JoinTournamentResponseData(TournamentEntry tournamentEntry, List<ClubBrief2> clubBriefs) {
        super();
        this.tournamentEntry = tournamentEntry;
        this.clubBriefs = clubBriefs;
    }

    /**
     * Failure form: tournamentEntry and clubBriefs stay null.
     */
    public JoinTournamentResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }
}
