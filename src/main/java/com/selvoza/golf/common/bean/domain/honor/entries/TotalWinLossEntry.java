/*
 * Leaderboard row for a signed win/lose total. computeDspValues shows the full value with a plus
 * on positives, e.g. 1500 gives "+1500". formatCoin is a separate static helper that shortens a
 * coin amount with K and M suffixes.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class TotalWinLossEntry extends BaseEntry {

  private static final int K = 1000;

  private static final int M = 1000000;

  private String totalWinLoss;

  public TotalWinLossEntry(UserId userId, long timestamp, int value) {
    super(userId, timestamp, value);
  }

  private static String format(float f) {
    String s = String.valueOf(f);
    // formatCoin passes a magnitude between 1 and 10, so "d.d" is three characters and "-d.d"
    // four; extra digits are cut, not rounded, so 1.99 gives "1.9".
    int n = f >= 0 ? 3 : 4; // keep 1 decimal places
    return s.substring(0, n);
  }

  public static String formatCoin(int coin) {
    int abs = Math.abs(coin);
    // Below ten of a unit one decimal is kept; from ten up, integer division truncates toward
    // zero. So 1500 gives "1.5K", -1500 "-1.5K", 25000 "25K", 3500000 "3.5M" and 999 "999".
    if (abs >= M) {
      return (abs >= 10 * M ? String.valueOf(coin / M) : format((float) coin / M)) +
          "M";
    } else if (abs >= K) {
      return (abs >= 10 * K ? String.valueOf(coin / K) : format((float) coin / K)) +
          "K";
    } else {
      return String.valueOf(coin);
    }
  }

  @Override
  public void computeDspValues() {
    this.totalWinLoss = (value > 0 ? "+" : "") + String.valueOf(value);
  }

  public String getTotalWinLoss() {
    return totalWinLoss;
  }
}
