/*
 * Declares getters and setters for three fairway statistics, the course's, the "my" one and a
 * performance entry, so implementing types can be filled and read alike.
 */
package com.selvoza.golf.common.bean.domain.play;

public interface WithFairwayStatsEntry {
  public FairwayStatsEntry getCourseFairwayStats();

  public FairwayPerformanceStatsEntry getFairwayPerformanceStats();

  public FairwayStatsEntry getMyFairwayStats();

  public void setCourseFairwayStats(FairwayStatsEntry courseFairwayStats);

  public void setFairwayPerformanceStats(FairwayPerformanceStatsEntry fairwayPerformanceStats);

  public void setMyFairwayStats(FairwayStatsEntry myFairwayStats);
}
