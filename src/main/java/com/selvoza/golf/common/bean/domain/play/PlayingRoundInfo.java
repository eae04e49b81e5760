/*
 * Holds the details of a round being played: its server and local ids, club name, owner's name
 * card, expiry time, and an optional tournament and replaced local round. All fields are set once
 * in the constructor and read through getters. CanNotJoinReasonCode lists join outcomes, and
 * SUCCESS is one of them.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_11_7)
public class PlayingRoundInfo implements Serializable {
    /**
     * SUCCESS sits in the same enum as the failure reasons, so one value reports either outcome.
     */
    public enum CanNotJoinReasonCode {
        SUCCESS, UNKNOWN, ROUND_NOT_EXIST, ROUND_ALREADY_FINISHED, EXCEED_ROUND_PLAYER_COUNT_LIMIT, ALREADY_JOINED,
        NOT_ALLOWED_FOR_TOURNAMENT_SETTING,
        ROUND_ALREADY_CANCELED,
        NOT_SUPPORTED_ROUND,
    }

    /**
     * Fixed at 1, so serialized forms stay compatible only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private RoundId roundId;
    private LocalRoundId localRoundId;
    private String clubName;
    private NameCard ownerNameCard;

    /**
     * Must be positive at construction, and it is not compared with the current time.
     */
    @Since(clientVersion = ClientVersion.VERSION_11_8)
    private long expireTimestamp;

    private TournamentId tournamentId;

    @Since(clientVersion = ClientVersion.VERSION_11_8)
    private LocalRoundId replacingLocalRoundId;

    public PlayingRoundInfo(RoundId roundId, LocalRoundId localRoundId, String clubName, NameCard ownerNameCard, long expireTimestamp,
                            TournamentId tournamentId, LocalRoundId replacingLocalRoundId) {
        // roundId, localRoundId, a non-empty clubName, ownerNameCard and a positive
        // expireTimestamp are required; tournamentId and replacingLocalRoundId are not checked and
        // may be null.
        Preconditions.checkNotNull(roundId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(clubName));
        Preconditions.checkNotNull(ownerNameCard);
        Preconditions.checkArgument(expireTimestamp > 0);

        this.roundId = roundId;
        this.localRoundId = localRoundId;
        this.clubName = clubName;
        this.ownerNameCard = ownerNameCard;
        this.expireTimestamp = expireTimestamp;
        this.tournamentId = tournamentId;
        this.replacingLocalRoundId = replacingLocalRoundId;
    }

    public String getClubName() {
        return clubName;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public NameCard getOwnerNameCard() {
        return ownerNameCard;
    }

    public LocalRoundId getReplacingLocalRoundId() {
        return replacingLocalRoundId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }
}
