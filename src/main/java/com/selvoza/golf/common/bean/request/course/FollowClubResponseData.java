/*
 * Deprecated response to the follow/unfollow call. It returns ClubBrief summaries of followed
 * clubs and ids of unfollowed clubs.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.course.ClubBrief;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Deprecated
public class FollowClubResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Summaries of the clubs that were followed, in the older ClubBrief form.
     */
    private List<ClubBrief> successFollowed;

    /**
     * Ids of the clubs that were unfollowed.
     */
    private List<ClubId> successUnfollowed;

    public FollowClubResponseData(List<ClubBrief> successFollowed, List<ClubId> successUnfollowed) {
        this.successFollowed = successFollowed;
        this.successUnfollowed = successUnfollowed;
    }

    public List<ClubBrief> getSuccessFollowed() {
        return successFollowed;
    }

    public List<ClubId> getSuccessUnfollowed() {
        return successUnfollowed;
    }

}
