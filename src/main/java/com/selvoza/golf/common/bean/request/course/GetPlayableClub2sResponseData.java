/*
 * Response for the playable-clubs request, carrying club briefs plus three optional id lists:
 * available, deleted and following.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class GetPlayableClub2sResponseData extends ApiResponseData {

    private List<ClubId> availableClubIds;
    private List<ClubId> deletedClubIds;
    private List<ClubId> followingClubIds;

    private List<ClubBrief2> clubBriefs;

    /**
     * Sets only the briefs; the three id lists stay null until their setters are called.
     */
    public GetPlayableClub2sResponseData(List<ClubBrief2> clubBriefs) {
        this.clubBriefs = clubBriefs;
    }

    public List<ClubId> getAvailableClubIds() {
        return availableClubIds;
    }

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public List<ClubId> getDeletedClubIds() {
        return deletedClubIds;
    }

    public List<ClubId> getFollowingClubIds() {
        return followingClubIds;
    }

    public void setAvailableClubIds(List<ClubId> availableClubIds) {
        this.availableClubIds = availableClubIds;
    }

    public void setDeletedClubIds(List<ClubId> deletedClubIds) {
        this.deletedClubIds = deletedClubIds;
    }

    public void setFollowingClubIds(List<ClubId> followingClubIds) {
        this.followingClubIds = followingClubIds;
    }
}
