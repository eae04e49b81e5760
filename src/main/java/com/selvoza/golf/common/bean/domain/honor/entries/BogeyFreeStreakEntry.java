/*
 * Leaderboard row for a bogey-free streak; computeDspValues renders the integer value as text, so
 * 7 becomes "7", and getBogeyFreeStreak returns null until it has run.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class BogeyFreeStreakEntry extends BaseEntry {

  private String bogeyFreeStreak;

  public BogeyFreeStreakEntry(UserId userId, long timestamp, int value) {
    super(userId, timestamp, value);
  }

  @Override
  public void computeDspValues() {
    this.bogeyFreeStreak = String.valueOf(value);
  }

  public String getBogeyFreeStreak() {
    return bogeyFreeStreak;
  }

}
