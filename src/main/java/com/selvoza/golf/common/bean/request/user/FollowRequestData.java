/*
 * Carries lists of user ids to follow and to unfollow, and can be merged with another follow
 * request so both lists accumulate. The follow and unfollow factories each build a one-element
 * list for one side and leave the other side null. validate requires at least one side to be
 * non-empty and checks only the non-empty sides.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
public class FollowRequestData extends AddMergeRequestData<FollowRequestData> {

    private static final long serialVersionUID = 1L;

    private List<UserId> followingIds;

    private List<UserId> unfollowingIds;

    public FollowRequestData(List<UserId> followingIds, List<UserId> unfollowingIds) {
        this.followingIds = followingIds;
        this.unfollowingIds = unfollowingIds;
    }

    public static FollowRequestData follow(UserId userId) {
        return new FollowRequestData(
                Lists.newArrayList(userId),
                null);
    }

    public static FollowRequestData unfollow(UserId userId) {
        return new FollowRequestData(
                null,
                Lists.newArrayList(userId));
    }

    public List<UserId> getFollowingIds() {
        return followingIds;
    }

    public List<UserId> getUnfollowingIds() {
        return unfollowingIds;
    }

    @Override
    public void validate() {
        // Fails only when both lists are null or empty. For example, follow(id) gives a
        // followingIds of size 1 and a null unfollowingIds, which passes.
        Validator.checkFalse("at least one of followingIds and unfollowingIds should be filled", CollectionUtils.isEmpty(followingIds) && CollectionUtils.isEmpty(unfollowingIds));
        if (!CollectionUtils.isEmpty(followingIds)) {
            Validator.checkCollection("followingIds", followingIds);
        }
        if (!CollectionUtils.isEmpty(unfollowingIds)) {
            Validator.checkCollection("unfollowingIds", unfollowingIds);
        }
    }

    @Override
    protected void doMerge(FollowRequestData otherData) {
        // Each field is reassigned from the return value rather than appended in place. This
        // matters because a request from follow or unfollow starts with one list null.
        followingIds = CollectionUtils.addAll(followingIds, otherData.getFollowingIds());
        unfollowingIds = CollectionUtils.addAll(unfollowingIds, otherData.getUnfollowingIds());
    }

}
