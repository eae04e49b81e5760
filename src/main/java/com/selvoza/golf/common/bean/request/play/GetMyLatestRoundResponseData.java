/*
 * Response carrying the caller's latest round together with its club and an optional tournament
 * entry. A null round is allowed, and in that case the club is not checked at all.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * The latest round guaranteed to have Club information.
 */
@Since(clientVersion = ClientVersion.VERSION_15_2)
public class GetMyLatestRoundResponseData extends ApiResponseData {

    private final Round round;
    private final Club2 club;
    private final TournamentEntry tournamentEntry; // optional

    public GetMyLatestRoundResponseData(Round round, Club2 club, TournamentEntry tournamentEntry) {
        // The club is required only when a round is present: with both round and club set the
        // constructor passes, with a round and a null club it throws NullPointerException, and
        // with a null round any club is accepted.
        if (round != null) {
            Preconditions.checkNotNull(club);
        }
        this.round = round;
        this.club = club;
        this.tournamentEntry = tournamentEntry;
    }

    public Club2 getClub() {
        return club;
    }

    public Round getRound() {
        return round;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }
}
