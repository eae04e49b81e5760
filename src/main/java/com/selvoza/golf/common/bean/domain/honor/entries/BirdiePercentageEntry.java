/*
 * Leaderboard row whose value is a birdie rate in tenths of a percent, turned into percentage text
 * by computeDspValues.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class BirdiePercentageEntry extends BaseEntry {

  private String birdiePercentage;

  public BirdiePercentageEntry(UserId userId, long timestamp, int value) {
    super(userId, timestamp, value);
  }

  @Override
  public void computeDspValues() {
    // Dividing as a double keeps the tenth: 125 gives "12.5%" and 100 gives "10.0%".
    double percentage = (double)value / 10;
    this.birdiePercentage = percentage + "%";
  }

  public String getBirdiePercentage() {
    return birdiePercentage;
  }
}
