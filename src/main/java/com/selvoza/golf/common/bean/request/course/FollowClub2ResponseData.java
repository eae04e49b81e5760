/*
 * Response to the follow/unfollow call. It reports which clubs were followed, as ClubBrief2
 * summaries, and which were unfollowed, as ids.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class FollowClub2ResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Summaries of the clubs that were followed, so the client can show them without a further
     * lookup.
     */
    private List<ClubBrief2> successFollowed;

    /**
     * Only ids for the unfollowed clubs, since the client just removes them.
     */
    private List<ClubId> successUnfollowed;

    public FollowClub2ResponseData(List<ClubBrief2> successFollowed, List<ClubId> successUnfollowed) {
        this.successFollowed = successFollowed;
        this.successUnfollowed = successUnfollowed;
    }

    public List<ClubBrief2> getSuccessFollowed() {
        return successFollowed;
    }

    public List<ClubId> getSuccessUnfollowed() {
        return successUnfollowed;
    }

}
