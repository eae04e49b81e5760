/*
 * Tags one leaderboard row with its course ranking type, so callers can tell which kind each
 * BaseEntry in a mixed list is.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;

@Since(11)
public class CourseLeaderboardEntry {

  private CourseRankingType type;

  private BaseEntry entry;

  public CourseLeaderboardEntry(CourseRankingType type, BaseEntry entry) {
    this.type = type;
    this.entry = entry;
  }

  public BaseEntry getEntry() {
    return entry;
  }

  public CourseRankingType getType() {
    return type;
  }
}
