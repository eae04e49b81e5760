/*
 * Tags one leaderboard row with its user ranking type, so GroupLeaderboardEntries can hold rows of
 * several rankings in one list.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;

@Since(11)
public class UserLeaderboardEntry {

  private UserRankingType type;

  private BaseEntry entry;

  public UserLeaderboardEntry(UserRankingType type, BaseEntry entry) {
    this.type = type;
    this.entry = entry;
  }

  public BaseEntry getEntry() {
    return entry;
  }

  public UserRankingType getType() {
    return type;
  }
}
