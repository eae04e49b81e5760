/*
 * Ranks who may see an activity, from PUBLIC through FRIEND to ME, and offers static checks over
 * it. getMinimumVisibility picks the more restrictive of two values. hasViewAccess decides from
 * friendship or co-tagging whether a viewer sees an activity. The invisible-user methods handle a
 * per-activity list of hidden users that is only accepted under FRIEND.
 */
package com.selvoza.golf.common.bean.domain.feed.activity;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_12_6)
public enum Visibility {

  UNKNOWN,

  PUBLIC,

  FRIEND,

  ME;

  public static Visibility DEFAULT = PUBLIC;

  /**
   * Maps UNKNOWN to null and passes every other value, including null, through unchanged.
   */
  public static Visibility fixUnknown(Visibility visibility) {
    if (visibility != Visibility.UNKNOWN) {
      return visibility;
    } else {
      return null;
    }
  }

  /**
   * ME wins over FRIEND, which wins over anything else, and null and UNKNOWN count as PUBLIC. For
   * example, (FRIEND, null) gives FRIEND and (null, UNKNOWN) gives PUBLIC.
   */
  public static Visibility getMinimumVisibility(Visibility v1, Visibility v2) {
    if (v1 == ME || v2 == ME) {
      return ME;
    } else if (v1 == FRIEND || v2 == FRIEND) {
      return FRIEND;
    } else {
      Preconditions.checkState(v1 == null || v2 == null || v1 == UNKNOWN || v2 == UNKNOWN || v1 == PUBLIC
                                          || v2 == PUBLIC,
                                          "unknown visibility, v1: " + v1 + ", v2: " + v2);
      return PUBLIC;
    }
  }

  @Server
  public static boolean hasViewAccess(Visibility visibility,
                                      boolean friend,
                                      boolean coTaggedActivity) {
    // A null or UNKNOWN visibility grants no access in either branch.
    if (friend || coTaggedActivity) {
      // For a friend or a coTaggedActivity, we have view access for PUBLIC or FRIEND activities
      return (visibility == FRIEND || visibility == PUBLIC);
    } else {
      // Otherwise, for other cases we just have view access for PUBLIC ones
      return (visibility == PUBLIC);
    }
  }

  public static boolean isInvisibleUser(Visibility visibility,
                                        List<UserId> invisibleUsers,
                                        UserId user) {
    // A listed user is hidden whatever the visibility; anyone else is hidden only under ME.
    if (CollectionUtils.contains(invisibleUsers, user)) {
      return true;
    }
    return (visibility == ME);
  }

  public static boolean isInvisibleUsersValid(Visibility visibility,
                                              List<UserId> invisibleUsers) {
    // An empty list is valid with any visibility. A non-empty one fails unless the visibility is
    // FRIEND, and it also fails on a null entry or a repeat, so [a, a] is rejected.
    if (!CollectionUtils.isEmpty(invisibleUsers)) {
      if (visibility != FRIEND) {
        // Invisible users are only allowed with FRIEND visibility
        return false;
      }
      Set<UserId> invisibleUserSet = Sets.newHashSet();
      for (UserId u : invisibleUsers) {
        // We don't allow null members and duplications
        if (u == null || invisibleUserSet.contains(u)) {
          return false;
        }
        invisibleUserSet.add(u);
      }
    }
    return true;
  }

  public static boolean isNotNullAndValid(Visibility visibility, List<UserId> invisibleUsers) {
    return !isNullOrUnknown(visibility) && isInvisibleUsersValid(visibility, invisibleUsers);
  }

  @Server
  public static boolean isNullOrUnknown(Visibility visibility) {
    return (visibility == null || visibility == Visibility.UNKNOWN);
  }

  public boolean isFriendOrPublic() {
    return (this == FRIEND || this == PUBLIC);
  }
}
