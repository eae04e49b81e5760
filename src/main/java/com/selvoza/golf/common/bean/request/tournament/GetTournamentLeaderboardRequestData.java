/*
 * Deprecated request for a tournament leaderboard of one type, with an optional user id and a
 * fetchAll flag. The tournament id and type are both required: the constructor rejects null
 * values, and validate checks them again. Everything else is set after construction.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Deprecated
@Since(5)
public class GetTournamentLeaderboardRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false unless setFetchAll is called.
     */
    private boolean fetchAll;

    private TournamentId tournamentId;

    private TournamentLeaderboardType type;

    private UserId userId;

    public GetTournamentLeaderboardRequestData(TournamentId tournamentId, TournamentLeaderboardType type) {
        // Both checks run before either field is assigned, so a null argument leaves no partly
        // built object.
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(type);
        this.tournamentId = tournamentId;
        this.type = type;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentLeaderboardType getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isFetchAll() {
        return fetchAll;
    }

    public void setFetchAll(boolean fetchAll) {
        this.fetchAll = fetchAll;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // The id check comes first, so a request missing both values reports tournamentId.
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        Validator.checkNotNull("type", type);
    }
}
