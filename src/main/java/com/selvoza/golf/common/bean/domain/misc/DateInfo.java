/*
 * Represents a calendar day as year, zero-based month and day of month, optionally tagged with
 * time zone info and where that info came from. The client fromTimestamp splits a timestamp into
 * those fields through a Calendar in the given zone, and the server overload calls it and then
 * attaches the zone info and its source. Equality and hashing use the day fields and zone info but
 * not the source.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.common.TimeZoneInfo;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class DateInfo implements Validatable, Serializable {

  private static final long serialVersionUID = 1L;

  private int year;

  private int month;

  private int date;

  @NotNull
  private TimeZoneInfo timeZoneInfo;

  @NotNull
  @Server
  private TimeZoneInfoSource timeZoneInfoSource;

  public DateInfo(int year, int month, int date) {
    Preconditions.checkArgument(year > 0);
    // Month follows Calendar.MONTH numbering, so January is 0 and December is 11.
    Preconditions.checkArgument(month >= 0 && month <= 11);
    // Only the 1 to 31 bound is checked, not the month's real length, so month 1 with date 31 is
    // accepted.
    Preconditions.checkArgument(date > 0 && date <= 31);
    this.year = year;
    this.month = month;
    this.date = date;
  }

  @Server
  public static DateInfo fromTimestamp(long ts, TimeZoneInfo timeZoneInfo, TimeZoneInfoSource source) {
    Preconditions.checkArgument(ts > 0);
    Preconditions.checkNotNull(timeZoneInfo);
    // The delegate leaves both zone fields null; they are filled on the returned instance below.
    DateInfo instance = fromTimestamp(ts, timeZoneInfo.getTimeZone());
    instance.timeZoneInfo = timeZoneInfo;
    instance.timeZoneInfoSource = source;
    return instance;
  }

  @Client
  public static DateInfo fromTimestamp(long ts, TimeZone tz) {
    Preconditions.checkArgument(ts > 0);

    Preconditions.checkNotNull(tz);

    Calendar calendar = Calendar.getInstance(tz);
    // Example: ts 86400000 in UTC reads as 1970-01-02, giving year 1970, month 0, date 2; in a
    // zone eight hours behind UTC the same instant gives date 1.
    calendar.setTimeInMillis(ts);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int date = calendar.get(Calendar.DATE);
    return new DateInfo(year, month, date);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DateInfo dateInfo = (DateInfo) o;
    // Two days that differ only in timeZoneInfoSource compare equal; hashCode uses the same four
    // fields to stay consistent with this.
    return year == dateInfo.year &&
        month == dateInfo.month &&
        date == dateInfo.date &&
        Objects.equals(timeZoneInfo, dateInfo.timeZoneInfo);
  }

  public int getDate() {
    return date;
  }

  public int getMonth() {
    return month;
  }

  public TimeZoneInfo getTimeZoneInfo() {
    return timeZoneInfo;
  }

  public TimeZoneInfoSource getTimeZoneInfoSource() {
    return timeZoneInfoSource;
  }

  public int getYear() {
    return year;
  }

  @Override
  public int hashCode() {
    return Objects.hash(year, month, date, timeZoneInfo);
  }

  @Override
  public void validate() {
    // Repeats the constructor's range checks but reports failures through Validator with a
    // message.
    Validator.checkArgument("invalid year: " + year, year > 0);
    Validator.checkArgument("month should in [0, 11]", month >= 0 && month <= 11);
    Validator.checkArgument("date should in [1, 31]", date > 0 && date <= 31);
  }

  @Server
  public enum TimeZoneInfoSource {
    CLUB,

    REQUEST,

    DEFAULT;
  }
}
