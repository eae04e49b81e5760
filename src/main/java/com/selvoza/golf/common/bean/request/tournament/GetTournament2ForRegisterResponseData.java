/*
 * Holds either a tournament with its club brief, marked SUCCESS, or just an error code. The
 * constructor that is used decides which fields are filled.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetTournament2ForRegisterResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        TOURNAMENT_NOT_EXISTS;
    }

    private Tournament tournament;
    private ClubBrief2 clubBrief2;
    private ErrorCode errorCode;

    /**
     * Neither argument is null-checked, and the error code is always set to SUCCESS.
     */
    public GetTournament2ForRegisterResponseData(Tournament tournament, ClubBrief2 clubBrief2) {
        super();
        this.tournament = tournament;
        this.clubBrief2 = clubBrief2;
        this.errorCode = ErrorCode.SUCCESS;
    }

    /**
     * Stores the code without any check, and tournament and clubBrief2 stay null.
     */
    public GetTournament2ForRegisterResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /**
     * the {@link ClubBrief2} of the tournament
     * @return {@link ClubBrief2}
     */
    public ClubBrief2 getClubBrief2() {
        return clubBrief2;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Tournament getTournament() {
        return tournament;
    }
}
