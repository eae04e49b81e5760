/*
 * Reports which follow changes succeeded. Followed users come back as NameCard entries, while
 * unfollowed ones come back as bare UserId values. Both lists are stored as given, with no null
 * checks.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class FollowResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<NameCard> successFollowed;

    private List<UserId> successUnfollowed;

    public FollowResponseData(List<NameCard> successFollowed,
                              List<UserId> successUnfollowed) {
        this.successFollowed = successFollowed;
        this.successUnfollowed = successUnfollowed;
    }

    public List<NameCard> getSuccessFollowed() {
        return successFollowed;
    }

    public List<UserId> getSuccessUnfollowed() {
        return successUnfollowed;
    }

}
