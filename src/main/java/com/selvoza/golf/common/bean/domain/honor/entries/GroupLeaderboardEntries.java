/*
 * Bundles the user leaderboard rows of one group with its id and name. The list is stored as
 * passed and returned without copying, and each row's UserRankingType tells which ranking its
 * BaseEntry belongs to.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;

import java.util.List;

@Since(11)
public class GroupLeaderboardEntries {

  private GroupId groupId;

  private String groupName;

  private List<UserLeaderboardEntry> userLeaderboardEntries;

  public GroupLeaderboardEntries(GroupId groupId, String groupName,
      List<UserLeaderboardEntry> userLeaderboardEntries) {
    this.groupId = groupId;
    this.groupName = groupName;
    this.userLeaderboardEntries = userLeaderboardEntries;
  }

  public GroupId getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public List<UserLeaderboardEntry> getUserLeaderboardEntries() {
    return userLeaderboardEntries;
  }
}
