/*
 * Carries the outcome of a tournament settings update: an ErrorCode fixed at construction, plus an
 * optional group, leaderboard briefs and tournament entry that the caller attaches through
 * setters. Fields that are not set stay null. The error code has no setter, so reporting a
 * different outcome needs a new instance.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class UpdateTournamentSetting3ResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        ALREADY_HAS_ROUNDS,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        NOT_LEAGUE2_ADMIN,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        LEAGUE2_SEASON_NOT_EXIST,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        ALREADY_LEAGUE2_TOURNAMENT,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        EXCEED_LEAGUE2_MEMBER_LIMIT,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        NO_ACCESS,
        @Since(clientVersion = ClientVersion.VERSION_13_16)
        TOURNAMENT_HAS_BEEN_DELETED,
        @Since(clientVersion = ClientVersion.VERSION_14_30)
        TOURNAMENT_HAS_FINISHED,
        @Since(clientVersion = ClientVersion.VERSION_15_37)
        CLUB_OR_COURSE_HAS_BEEN_DELETED,
        @Since(clientVersion = ClientVersion.VERSION_16_22)
        VISIBILITY_CONFLICT_WITH_LEAGUE2,
        @Since(clientVersion = ClientVersion.VERSION_16_22)
        UPDATE_SOCIAL_EVENT_FORBIDDEN;

        /**
         * Returns true for every constant, SUCCESS included, so this flag never tells one code
         * from another.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private Group group;
    /**
     * Reuses the leaderboard brief type nested in GetTournament2ResponseData, so both responses
     * carry briefs of the same shape.
     */
    private List<GetTournament2ResponseData.LeaderboardBrief2> leaderboardBriefs;
    private TournamentEntry tournamentEntry;
    private ErrorCode errorCode;

    /**
     * Only the error code is taken here; group, leaderboardBriefs and tournamentEntry remain null
     * until their setters are called, and a null errorCode is stored as given.
     */
    public UpdateTournamentSetting3ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Group getGroup() {
        return group;
    }

    public List<GetTournament2ResponseData.LeaderboardBrief2> getLeaderboardBriefs() {
        return leaderboardBriefs;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLeaderboardBriefs(List<GetTournament2ResponseData.LeaderboardBrief2> leaderboardBriefs) {
        this.leaderboardBriefs = leaderboardBriefs;
    }

    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }
}
