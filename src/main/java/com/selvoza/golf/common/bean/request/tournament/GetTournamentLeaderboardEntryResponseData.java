/*
 * Response that carries either one leaderboard entry, with its tournament name and leaderboard
 * type, or just an error code. The two constructors exclude each other. The success constructor
 * leaves errorCode null rather than setting SUCCESS, and the error constructor leaves the name,
 * type and entry null. Callers therefore have to treat a null errorCode as success.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class GetTournamentLeaderboardEntryResponseData extends ApiResponseData {

    public static enum ErrorCode {
        SUCCESS,

        UNKNOWN,

        TOURNAMENT_NOT_EXISTS,

        LEADERBOARD_TYPE_NOT_ENABLED
    }

    private static final long serialVersionUID = 1L;

    /**
     * @since 7.7
     */
    @Since(clientVersion = ClientVersion.VERSION_7_7)
    private ErrorCode errorCode;

    private String tournamentName;

    private TournamentLeaderboardType2 type;

    private GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry myEntry;

    /**
     * The tournament name must be non-empty, or IllegalArgumentException is thrown. The type and
     * the entry are not checked and may be null.
     */
    public GetTournamentLeaderboardEntryResponseData(String tournamentName, TournamentLeaderboardType2 type,
            GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry myEntry) {
        super();
        Preconditions.checkArgument(!Strings.isNullOrEmpty(tournamentName));
        this.tournamentName = tournamentName;
        this.type = type;
        this.myEntry = myEntry;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry getMyEntry() {
        return myEntry;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public TournamentLeaderboardType2 getType() {
        return type;
    }

    /**
     * Only the error code is set; getTournamentName, getType and getMyEntry then return null.
     */
    public GetTournamentLeaderboardEntryResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
