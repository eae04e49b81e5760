/*
 * Leaderboard row for a handicap, kept as its display text plus a sortable value that the
 * constructor derives from it.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class HandicapEntry extends BaseEntry {

  private String handicap;

  private int handicapRounds;

  public HandicapEntry(UserId userId, long timestamp, String handicap,
      int handicapRounds) {
    super(userId, timestamp, 0);
    this.handicap = handicap;
    this.handicapRounds = handicapRounds;
    try {
      // Scales by 100 and truncates to int, so "12.5" gives 1250; null or text that Double.valueOf
      // cannot parse lands in the catch and gets naHandicap.
      this.value = (int) (Double.valueOf(handicap) * 100);
    } catch (Exception e) {
      this.value = naHandicap();
    }
  }

  /**
   * Integer.MAX_VALUE / 10, i.e. 214748364, the value given when the handicap text does not parse.
   */
  public static int naHandicap() {
    return Integer.MAX_VALUE / 10;
  }

  /**
   * Nothing to derive, because the handicap string is already the display form.
   */
  @Override
  public void computeDspValues() {
  }

  public String getHandicap() {
    return handicap;
  }

  public int getHandicapRounds() {
    return handicapRounds;
  }
}
