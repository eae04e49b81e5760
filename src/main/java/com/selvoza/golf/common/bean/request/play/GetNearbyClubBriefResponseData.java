/*
 * Response holding a single club brief for a nearby-club request; it is fixed at construction and
 * is not checked, so it may be null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_31)
public class GetNearbyClubBriefResponseData extends ApiResponseData {
    private ClubBrief2 clubBrief;

    public GetNearbyClubBriefResponseData(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }
}
