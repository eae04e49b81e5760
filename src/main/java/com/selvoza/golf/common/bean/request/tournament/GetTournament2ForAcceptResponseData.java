/*
 * Holds the answer when a tournament is fetched for accepting: either a tournament entry with the
 * inviter's name card and club briefs, or an error code alone. The constructor that is used
 * decides which fields are filled, so a caller should check getErrorCode before using the other
 * getters.
 */
package com.selvoza.golf.common.bean.request.tournament;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_7)
public class GetTournament2ForAcceptResponseData extends ApiResponseData {
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        TOURNAMENT_NOT_EXISTS,
        TOURNAMENT_ALREADY_FINISHED_OR_EXPIRED,
        INVITER_NOT_EXISTS
    }

    // when error code not SUCCESS, the following values are null
    private TournamentEntry tournamentEntry;
    /**
     * May be null even on SUCCESS, because the success constructor does not check it.
     */
    private NameCard inviterNameCard;
    /**
     * Stored as the reference the caller passed, and may be null on SUCCESS as well.
     */
    private List<ClubBrief2> clubBriefs;

    private ErrorCode errorCode;

    /**
     * Throws IllegalArgumentException for null, SUCCESS or UNKNOWN, so this constructor only
     * yields TOURNAMENT_NOT_EXISTS, TOURNAMENT_ALREADY_FINISHED_OR_EXPIRED or INVITER_NOT_EXISTS.
     */
    public GetTournament2ForAcceptResponseData(ErrorCode errorCode) {
        // constructor for error cases
        checkArgument(errorCode != null &&
                errorCode != ErrorCode.SUCCESS && errorCode != ErrorCode.UNKNOWN);
        this.errorCode = errorCode;
    }

    public GetTournament2ForAcceptResponseData(TournamentEntry tournamentEntry,
            NameCard inviterNameCard, List<ClubBrief2> clubBriefs) {
        // A null entry throws NullPointerException, so a SUCCESS response always carries a
        // tournament entry.
        checkNotNull(tournamentEntry);
        this.tournamentEntry = tournamentEntry;
        this.inviterNameCard = inviterNameCard;
        this.clubBriefs = clubBriefs;
        this.errorCode = ErrorCode.SUCCESS;
    }

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getInviterNameCard() {
        return inviterNameCard;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }
}
