/*
 * Response to the fetch-for-accept call. The scheduled round is fixed at construction, and the
 * inviter's name card and a club brief are attached afterward through setters. The class has no
 * error code, and the constructor does not check the round for null.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class GetScheduledRoundForAcceptResponseData extends ApiResponseData {

    private final ScheduledRound scheduledRound;

    /**
     * Not set by the constructor; it is null until setInviterNameCard is called.
     */
    private NameCard inviterNameCard;

    /**
     * Not set by the constructor; it is null until setClubBrief is called.
     */
    private ClubBrief2 clubBrief;

    public GetScheduledRoundForAcceptResponseData(ScheduledRound scheduledRound) {
        this.scheduledRound = scheduledRound;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public NameCard getInviterNameCard() {
        return inviterNameCard;
    }

    public ScheduledRound getScheduledRound() {
        return scheduledRound;
    }

    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public void setInviterNameCard(NameCard inviterNameCard) {
        this.inviterNameCard = inviterNameCard;
    }

}
