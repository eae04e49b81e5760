/*
 * Request for the round scores behind one tournament leaderboard entry, built either for a player
 * (tournament id, player id, optional round id) or for a tournament team (team id only). The
 * static factory of takes a leaderboard type and a ranking entry, checks that the entry names
 * exactly one of player or team, converts the type and picks the matching constructor. validate
 * enforces the same split: a type, at least one of player or team id, and a non-empty tournament
 * id whenever a player id is present.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * This request is for both player and team tournaments.
 * For player tournament leaderboards, the {@link #playerId} and {@link #tournamentId} are required.
 * <p>
 * For team tournament leaderboards. the {@link #tournamentTeamId} is required
 */
@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetTournamentRoundScoresRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentLeaderboardType2 type;

    private PlayerId playerId;

    private TournamentId tournamentId;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private RoundId roundId;

    private TournamentTeamId tournamentTeamId;

    /**
     * Player form without a round; delegates with a null roundId.
     */
    public GetTournamentRoundScoresRequestData(TournamentLeaderboardType2 type, TournamentId tournamentId, PlayerId playerId) {
        this(type, tournamentId, playerId, null);
    }

    /**
     * Player form: a null type, tournamentId or playerId throws NullPointerException, while
     * roundId may be null; tournamentTeamId is left null.
     */
    public GetTournamentRoundScoresRequestData(TournamentLeaderboardType2 type, TournamentId tournamentId, PlayerId playerId,
            RoundId roundId) {
        super();
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(playerId);
        this.type = type;
        this.tournamentId = tournamentId;
        this.playerId = playerId;
        this.roundId = roundId;
    }

    /**
     * Team form: leaves playerId, tournamentId and roundId null, which is why validate demands the
     * tournament id only when a player id is set.
     */
    public GetTournamentRoundScoresRequestData(TournamentLeaderboardType2 type, TournamentTeamId tournamentTeamId) {
        super();
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(tournamentTeamId);
        this.type = type;
        this.tournamentTeamId = tournamentTeamId;
    }

    public static @Client GetTournamentRoundScoresRequestData of(Leaderboard2Type type, TournamentId id,
            Leaderboard2RankingEntry rankingEntry) {
        Preconditions.checkNotNull(type);
        // Any Leaderboard2Type that does not report itself as a tournament leaderboard fails here
        // with IllegalArgumentException, before it is converted below.
        Preconditions.checkArgument(type.isTournamentLeaderboard());

        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(rankingEntry);
        PlayerId playerId = rankingEntry.getPlayerId();
        // Exactly one of player id and team id must be set; an entry with both, or with neither,
        // fails with IllegalArgumentException.
        if (playerId != null) {
            Preconditions.checkArgument(rankingEntry.getTournamentTeamId() == null);
        } else {
            Preconditions.checkArgument(rankingEntry.getTournamentTeamId() != null);
        }

        // A player entry also passes on the entry's round id, which may be null; a team entry
        // drops it, because the team constructor takes no round.
        if (rankingEntry.getPlayerId() != null) {
            return new GetTournamentRoundScoresRequestData(type.toTournamentLeaderboardType2(), id, rankingEntry.getPlayerId(), rankingEntry.getRoundId());
        } else {
            return new GetTournamentRoundScoresRequestData(type.toTournamentLeaderboardType2(), rankingEntry.getTournamentTeamId());
        }
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentTeamId getTournamentTeamId() {
        return tournamentTeamId;
    }

    public TournamentLeaderboardType2 getType() {
        return type;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("type", type);
        // Fails only when both ids are null; an object with both set passes this check.
        Validator.checkAnyNotNull("playerId and tournamentTeamId should not be all empty", playerId, tournamentTeamId);
        if (playerId != null) {
            Validator.checkIdNotEmpty("tournamentId", tournamentId);
        }
    }
}
