/*
 * Pairs a start and end DateTime, both required non-null, as a zone-less wall-clock range.
 * Factories build it from a TimeRange's timestamps in a given zone, from its date strings, or from
 * whole days, while union and toTimeRange compare or convert the ends by reading them in the zone
 * from Clock.getUtcZone. validate delegates format checks to each DateTime.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.TimeZone;

import app.util2.Validator;

public class DateTimeRange implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  private DateTime start;

  private DateTime end;

  public DateTimeRange(DateTime start, DateTime end) {
    Preconditions.checkNotNull(start);
    Preconditions.checkNotNull(end);
    this.start = start;
    this.end = end;
  }

  public static DateTimeRange fromTimeRange(TimeRange timeRange, TimeZone timeZone) {
    // Formatting to whole seconds drops any milliseconds, and toTimeRange reads the result in
    // Clock.getUtcZone's zone, so converting back gives the same instants only if that zone agrees
    // with timeZone.
    DateTime start = DateTime.fromTimestamp(timeRange.getStart(), timeZone);
    DateTime end = DateTime.fromTimestamp(timeRange.getEnd(), timeZone);
    return new DateTimeRange(start, end);
  }

  public static DateTimeRange ofDateFromTimeRange(TimeRange timeRange) {
    // The TimeRange's start and end date strings are used directly as date parts, widened to the
    // first and last second of those days.
    DateTime start = new DateTime(timeRange.getStartUSDate(), "00:00:00");
    DateTime end = new DateTime(timeRange.getEndUSDate(), "23:59:59");

    return new DateTimeRange(start, end);
  }

  public static DateTimeRange ofOneDay(LocalDate day) {
    DateTime start = new DateTime(day.toString(), "00:00:00");
    DateTime end = new DateTime(day.toString(), "23:59:59");
    return new DateTimeRange(start, end);
  }

  public static DateTimeRange ofOneDay(String day) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(day));
    DateTime start = new DateTime(day, "00:00:00");
    DateTime end = new DateTime(day, "23:59:59");
    return new DateTimeRange(start, end);
  }

  public static DateTimeRange ofOneWeek(LocalDate day) {
    DateTime start = new DateTime(day.toString(), "00:00:00");
    // The end is seven days later, so 2018-05-21 yields 2018-05-21T00:00:00 through
    // 2018-05-28T23:59:59, eight calendar days.
    DateTime end = new DateTime(day.plusDays(7).toString(), "23:59:59");
    return new DateTimeRange(start, end);
  }

  public static DateTimeRange union(DateTimeRange dateTimeRange1, DateTimeRange dateTimeRange2) {

    Preconditions.checkNotNull(dateTimeRange1);
    Preconditions.checkNotNull(dateTimeRange2);

    DateTime start = dateTimeRange1.getStart();
    // Takes the earlier start and later end, keeping the first range's value on ties; the result
    // also covers any gap, so 05-21 to 05-22 and 05-25 to 05-26 give 05-21 to 05-26.
    if (dateTimeRange1.getStart().getUtcTimestamp() > dateTimeRange2.getStart().getUtcTimestamp()) {
      start = dateTimeRange2.getStart();
    }

    DateTime end = dateTimeRange1.getEnd();
    if (dateTimeRange1.getEnd().getUtcTimestamp() < dateTimeRange2.getEnd().getUtcTimestamp()) {
      end = dateTimeRange2.getEnd();
    }

    return new DateTimeRange(start, end);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    DateTimeRange that = (DateTimeRange) obj;

    return this.start.equals(that.start) && this.end.equals(that.end);
  }

  public DateTime getEnd() {
    return end;
  }

  public DateTime getStart() {
    return start;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(start, end);
  }

  public void setEnd(DateTime end) {
    Preconditions.checkNotNull(end);
    this.end = end;
  }

  public void setStart(DateTime start) {
    Preconditions.checkNotNull(start);
    this.start = start;
  }

  @Override
  public String toString() {
    // Gives, for example, "2018-05-21T00:00:00~2018-05-21T23:59:59".
    return start + "~" + end;
  }

  public TimeRange toTimeRange() {
    return new TimeRange(start.getUtcTimestamp(), end.getUtcTimestamp());
  }

  @Override
  public void validate() {
    // Each null check runs before the matching validate call, so a missing end is reported by
    // Validator instead of a NullPointerException.
    Validator.checkNotNull("start", start);
    start.validate();
    Validator.checkNotNull("end", end);
    end.validate();
  }
}
