/*
 * Response listing brief entries for the clubs that a user follows.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class GetFollowingClub2sResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given, so it may be null when the constructor receives null.
     */
    private List<ClubBrief2> followingClubBriefs;

    public GetFollowingClub2sResponseData(List<ClubBrief2> followingClubBriefs) {
        this.followingClubBriefs = followingClubBriefs;
    }

    public List<ClubBrief2> getFollowingClubBriefs() {
        return followingClubBriefs;
    }
}
