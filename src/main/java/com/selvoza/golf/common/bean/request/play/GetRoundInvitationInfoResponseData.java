/*
 * Carries what a client shows for a round invitation: who referred the user, the club, the number
 * of holes and an optional tournament. There are no setters, so the constructor fixes every field
 * and checks it up front. A built instance therefore always has a non-empty referrer name and club
 * name, a non-null club ID and a positive hole count, and the getters only read back what was
 * stored.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_2)
public class GetRoundInvitationInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private String referrerName;

    private ClubId clubId;

    private String clubName;

    /**
     * Annotated with a later client version than the class itself (16.9 against 13.2), like
     * tournamentId below.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private int roundHoleCount;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private TournamentId tournamentId;

    public GetRoundInvitationInfoResponseData(String referrerName, ClubId clubId, String clubName,
                                              int roundHoleCount, TournamentId tournamentId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(referrerName));
        Preconditions.checkNotNull(clubId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(clubName));
        // A hole count of 0 or below fails here with IllegalArgumentException; for example 0 is
        // refused while 9 or 18 pass.
        Preconditions.checkArgument(roundHoleCount > 0);
        this.referrerName = referrerName;
        this.clubId = clubId;
        this.clubName = clubName;
        this.roundHoleCount = roundHoleCount;
        // tournamentId is the only argument with no check, so null is accepted and getTournamentId
        // may return null.
        this.tournamentId = tournamentId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public int getRoundHoleCount() {
        return roundHoleCount;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }
}
