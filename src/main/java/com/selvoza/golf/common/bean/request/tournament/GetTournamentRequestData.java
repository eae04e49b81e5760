/*
 * Deprecated request naming one tournament by id, with an optional user id and two flags asking
 * the responder to also include leaderboard briefs or round data. The tournament id is fixed at
 * construction and checked twice: the constructor throws NullPointerException on null, and
 * validate requires a non-empty id. The flags default to false and the user id to null until their
 * setters are called.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
@Deprecated
public class GetTournamentRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private boolean needLeaderboardBriefs;

    private boolean needRound;

    private TournamentId tournamentId;

    private UserId userId;

    public GetTournamentRequestData(TournamentId tournamentId) {
        super();
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isNeedLeaderboardBriefs() {
        return needLeaderboardBriefs;
    }

    public boolean isNeedRound() {
        return needRound;
    }

    public void setNeedLeaderboardBriefs(boolean needLeaderboardBriefs) {
        this.needLeaderboardBriefs = needLeaderboardBriefs;
    }

    public void setNeedRound(boolean needRound) {
        this.needRound = needRound;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // Only the tournament id is checked, so userId may stay null.
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
