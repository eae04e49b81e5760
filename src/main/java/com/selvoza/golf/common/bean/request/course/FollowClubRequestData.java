/*
 * Deprecated request to follow and unfollow clubs in one batch. It has the same shape and rules as
 * FollowClub2RequestData: two lists that may each be null, single-club factories, and doMerge to
 * combine queued requests. At least one list must be filled for validate to pass.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class FollowClubRequestData extends AddMergeRequestData<FollowClubRequestData> {

    private static final long serialVersionUID = 1L;

    /**
     * Clubs to follow; left null by unfollow.
     */
    private List<ClubId> followingClubIds;

    /**
     * Clubs to unfollow; left null by follow.
     */
    private List<ClubId> unfollowingClubIds;

    public FollowClubRequestData(List<ClubId> followingClubIds, List<ClubId> unfollowingClubIds) {
        this.followingClubIds = followingClubIds;
        this.unfollowingClubIds = unfollowingClubIds;
    }

    public static FollowClubRequestData follow(ClubId clubId) {
        return new FollowClubRequestData(Lists.newArrayList(clubId), null);
    }

    /**
     * Single-club unfollow, using a mutable list so doMerge can extend it.
     */
    public static FollowClubRequestData unfollow(ClubId clubId) {
        return new FollowClubRequestData(null, Lists.newArrayList(clubId));
    }

    public List<ClubId> getFollowingClubIds() {
        return followingClubIds;
    }

    public List<ClubId> getUnfollowingClubIds() {
        return unfollowingClubIds;
    }

    @Override
    public void validate() {
        // Rejects a request where both lists are null or empty, such as new
        // FollowClubRequestData(null, new ArrayList<>()).
        Validator.checkFalseWithMessage("at least one of followingClubIds and unfollowingClubIds should be filled",
                CollectionUtils.isEmpty(followingClubIds) && CollectionUtils.isEmpty(unfollowingClubIds));
        if (!CollectionUtils.isEmpty(followingClubIds)) {
            Validator.checkNotEmptyCollection("followingClubIds", followingClubIds);
        }
        if (!CollectionUtils.isEmpty(unfollowingClubIds)) {
            Validator.checkNotEmptyCollection("unfollowingClubIds", unfollowingClubIds);
        }
    }

    @Override
    protected void doMerge(FollowClubRequestData other) {
        // Following and unfollowing lists are merged separately. A club followed by one request
        // and unfollowed by another stays in both lists.
        followingClubIds = CollectionUtils.merge(followingClubIds, other.getFollowingClubIds());
        unfollowingClubIds = CollectionUtils.merge(unfollowingClubIds, other.getUnfollowingClubIds());
    }

}
