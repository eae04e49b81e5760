/*
 * Tracks planned and completed counts of private and semi-private lessons; the two totals are
 * summed on each call rather than stored, so they always reflect the latest setter calls.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class LessonCounter {
  private int completedPrivateLessonCount;
  private int completedSemiPrivateLessonCount;
  private int privateLessonCount;
  private int semiPrivateLessonCount;
  
  /**
   * Only the planned counts are taken here; both completed counts start at zero until their
   * setters run.
   */
  public LessonCounter(int privateLessonCount, int semiPrivateLessonCount) {
    this.privateLessonCount = privateLessonCount;
    this.semiPrivateLessonCount = semiPrivateLessonCount;
  }

  public int getCompletedPrivateLessonCount() {
    return completedPrivateLessonCount;
  }

  public int getCompletedSemiPrivateLessonCount() {
    return completedSemiPrivateLessonCount;
  }

  public int getPrivateLessonCount() {
    return privateLessonCount;
  }

  public int getSemiPrivateLessonCount() {
    return semiPrivateLessonCount;
  }
  
  /**
   * Example: 2 completed private and 1 completed semi-private give 3; nothing keeps this at or
   * below getTotalLessonCount.
   */
  public int getTotalCompletedLessonCount() {
    return completedPrivateLessonCount + completedSemiPrivateLessonCount;
  }
  
  /**
   * Plain int sum with no range check, so negative counts pass through; 4 private and 2
   * semi-private give 6.
   */
  public int getTotalLessonCount() {
    return privateLessonCount + semiPrivateLessonCount;
  }

  public void setCompletedPrivateLessonCount(int completedPrivateLessonCount) {
    this.completedPrivateLessonCount = completedPrivateLessonCount;
  }

  public void setCompletedSemiPrivateLessonCount(int completedSemiPrivateLessonCount) {
    this.completedSemiPrivateLessonCount = completedSemiPrivateLessonCount;
  }

  public void setPrivateLessonCount(int privateLessonCount) {
    this.privateLessonCount = privateLessonCount;
  }

  public void setSemiPrivateLessonCount(int semiPrivateLessonCount) {
    this.semiPrivateLessonCount = semiPrivateLessonCount;
  }
}
