/*
 * Leaderboard row that shows value as progress over a round's holes; computeDspValues writes 5 on
 * a nine-hole round as "5/9" and 12 on a full round as "12/18".
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class I8BirdiesEntry extends BaseEntry {

  private String progress;

  private boolean isPlay9Holes;

  public I8BirdiesEntry(UserId userId, long timestamp, int value, boolean isPlay9Holes) {
    super(userId, timestamp, value);
    this.isPlay9Holes = isPlay9Holes;
  }

  @Override
  public void computeDspValues() {
    this.progress = String.valueOf(value) + (isPlay9Holes ? "/9" : "/18");
  }

  public String getProgress() {
    return progress;
  }

  public boolean isPlay9Holes() {
    return isPlay9Holes;
  }

}
