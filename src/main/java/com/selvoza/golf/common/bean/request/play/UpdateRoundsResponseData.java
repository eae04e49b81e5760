/*
 * Answers a rounds update with a list of ResultEntry values, each pairing a local round id with
 * the server's round id, a revision and player ids. Name cards, handicap status and honors come
 * with it. The tournament and the players already in a tournament are marked Since(5) and are not
 * constructor arguments, so they stay null until their setters are called.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import java.io.Serializable;

public class UpdateRoundsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<ResultEntry> resultEntries;

    private List<NameCard> nameCards;

    private HandicapStatus handicapStatus;

    private List<Honor> honors;

    @Since(5)
    private Tournament tournament;

    @Since(5)
    private List<PlayerId> playerIdsAlreadyInTournament;

    /**
     * The lists are stored as given, not copied, and none is null-checked.
     */
    public UpdateRoundsResponseData(List<ResultEntry> resultEntries,
                                    List<NameCard> nameCards,
                                    HandicapStatus handicapStatus,
                                    List<Honor> honors) {
        this.resultEntries = resultEntries;
        this.nameCards = nameCards;
        this.handicapStatus = handicapStatus;
        this.honors = honors;
    }

    public List<ResultEntry> getResultEntries() {
        return resultEntries;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public HandicapStatus getHandicapStatus() {
        return handicapStatus;
    }

    public List<Honor> getHonors() {
        return honors;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public List<PlayerId> getPlayerIdsAlreadyInTournament() {
        return playerIdsAlreadyInTournament;
    }

    public void setPlayerIdsAlreadyInTournament(List<PlayerId> playerIdsAlreadyInTournament) {
        this.playerIdsAlreadyInTournament = playerIdsAlreadyInTournament;
    }

    /**
     * Links a round's local id to its remote id, together with a revision and the round's player
     * ids.
     */
    public static class ResultEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        public final LocalRoundId localRoundId; // local

        public final RoundId roundId; // remote

        public final int revision;

        public final List<PlayerId> playerIds;

        public ResultEntry(LocalRoundId localRoundId, RoundId roundId, int revision,
                           List<PlayerId> playerIds) {
            checkNotNull(localRoundId);
            checkNotNull(roundId);
            // The revision must be at least 1, so 0 throws IllegalArgumentException; a null id or
            // player list throws NullPointerException.
            checkArgument(revision > 0);
            checkNotNull(playerIds);

            this.localRoundId = localRoundId;
            this.roundId = roundId;
            this.revision = revision;
            // The list is kept by reference, so the final field does not stop its contents from
            // changing.
            this.playerIds = playerIds;
        }

    }
}
