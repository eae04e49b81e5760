/*
 * Returns a page of practice log entries plus optional extras: a duration summary, a per-date
 * duration chart and a remaining log quota. The constructor sets only the entries and next page
 * token; the other parts are filled through setters and stay null, or zero for the quota, when not
 * set. The nested chart types implement Serializable with a fixed serialVersionUID and pair an
 * IntervalType from the request with a list of date and minute points.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDurationSummary;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogEntry;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeLogResponseData extends BasePageResponseData {

  /**
   * Pairs a required interval type with a list of points; the list itself may be null.
   */
  public static class PracticeLogDurationChart implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class DurationWithDate implements Serializable {

      private static final long serialVersionUID = 1L;

      private final long date;

      private final int minutes;

      /**
       * The date must be positive and minutes zero or more, so DurationWithDate(0, 10) or
       * DurationWithDate(t, -1) throws IllegalArgumentException from Guava.
       */
      public DurationWithDate(long date, int minutes) {
        Preconditions.checkArgument(date > 0);
        Preconditions.checkArgument(minutes >= 0);

        this.date = date;
        this.minutes = minutes;
      }

      public long getDate() {
        return date;
      }

      public int getMinutes() {
        return minutes;
      }
    }

    private final GetPracticeLogRequestData.IntervalType intervalType;

    private final List<DurationWithDate> durationWithDates;

    public PracticeLogDurationChart(GetPracticeLogRequestData.IntervalType intervalType,
        List<DurationWithDate> durationWithDates) {
      Preconditions.checkNotNull(intervalType);
      this.intervalType = intervalType;
      this.durationWithDates = durationWithDates;
    }

    public List<DurationWithDate> getDurationWithDates() {
      return durationWithDates;
    }

    public GetPracticeLogRequestData.IntervalType getIntervalType() {
      return intervalType;
    }
  }

  private List<PracticeLogEntry> logEntries;

  private PracticeDurationSummary durationSummary;

  private PracticeLogDurationChart logDurationChart;

  /**
   * Stays 0 unless setRemainingLogQuota is called, so a 0 from the getter can mean either no quota
   * left or a value never set.
   */
  private int remainingLogQuota;

  public GetPracticeLogResponseData(String nextPageToken, List<PracticeLogEntry> logEntries) {
    super(nextPageToken);

    this.logEntries = logEntries;
  }

  public PracticeDurationSummary getDurationSummary() {
    return durationSummary;
  }

  public PracticeLogDurationChart getLogDurationChart() {
    return logDurationChart;
  }

  public List<PracticeLogEntry> getLogEntries() {
    return logEntries;
  }

  public int getRemainingLogQuota() {
    return remainingLogQuota;
  }

  public void setDurationSummary(PracticeDurationSummary durationSummary) {
    this.durationSummary = durationSummary;
  }

  public void setLogDurationChart(PracticeLogDurationChart logDurationChart) {
    this.logDurationChart = logDurationChart;
  }

  public void setLogEntries(List<PracticeLogEntry> logEntries) {
    this.logEntries = logEntries;
  }

  public void setRemainingLogQuota(int remainingLogQuota) {
    this.remainingLogQuota = remainingLogQuota;
  }
}
