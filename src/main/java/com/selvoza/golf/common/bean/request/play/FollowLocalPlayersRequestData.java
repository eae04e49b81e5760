/*
 * Follows or unfollows local players, with one list of ids for each direction. The follow and
 * unfollow factories build single-id requests with the other list null. As an AddMergeRequestData,
 * a request can absorb another request of the same type through doMerge, which combines each list
 * with its counterpart. validate requires at least one list to have entries.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class FollowLocalPlayersRequestData extends AddMergeRequestData<FollowLocalPlayersRequestData> {
  /**
   * Left at 1 for Java serialization.
   */
  private static final long serialVersionUID = 1L;
  private List<LocalPlayerId> followingLocalPlayerIds;
  private List<LocalPlayerId> unfollowingLocalPlayerIds;

  public FollowLocalPlayersRequestData(
      List<LocalPlayerId> followingLocalPlayerIds, List<LocalPlayerId> unfollowingLocalPlayerIds) {
    this.followingLocalPlayerIds = followingLocalPlayerIds;
    this.unfollowingLocalPlayerIds = unfollowingLocalPlayerIds;
  }

  /**
   * Wraps the id in a one-element ArrayList and leaves the unfollowing list null.
   */
  public static FollowLocalPlayersRequestData follow(LocalPlayerId localPlayerId) {
    return new FollowLocalPlayersRequestData(Lists.newArrayList(new LocalPlayerId[]{localPlayerId}), null);
  }

  /**
   * Mirror of follow: the following list is null and the unfollowing list holds the single id.
   */
  public static FollowLocalPlayersRequestData unfollow(LocalPlayerId localPlayerId) {
    return new FollowLocalPlayersRequestData(null, Lists.newArrayList(new LocalPlayerId[]{localPlayerId}));
  }

  public List<LocalPlayerId> getFollowingLocalPlayerIds() {
    return followingLocalPlayerIds;
  }

  public List<LocalPlayerId> getUnfollowingLocalPlayerIds() {
    return unfollowingLocalPlayerIds;
  }

  @Override
  public void validate() {
    // at least one of the lists must be non-empty
    Validator.checkFalseWithMessage("at least one of followingLocalPlayerIds and unfollowingLocalPlayerIds should be filled", CollectionUtils.isEmpty(followingLocalPlayerIds) && CollectionUtils.isEmpty(unfollowingLocalPlayerIds));

    // Only a list that has entries is run through checkNotEmptyCollection. A null or empty list
    // skips the check.
    if (!CollectionUtils.isEmpty(followingLocalPlayerIds)) {
      Validator.checkNotEmptyCollection("followingLocalPlayerIds", followingLocalPlayerIds);
    }

    if (!CollectionUtils.isEmpty(unfollowingLocalPlayerIds)) {
      Validator.checkNotEmptyCollection("unfollowingLocalPlayerIds", unfollowingLocalPlayerIds);
    }
  }

  /**
   * Each list is replaced by CollectionUtils.merge of itself and the other request's list, so
   * following and unfollowing ids are never mixed.
   */
  @Override
  protected void doMerge(FollowLocalPlayersRequestData data) {
    followingLocalPlayerIds = CollectionUtils.merge(followingLocalPlayerIds, data.getFollowingLocalPlayerIds());
    unfollowingLocalPlayerIds = CollectionUtils.merge(unfollowingLocalPlayerIds, data.getUnfollowingLocalPlayerIds());
  }
}
