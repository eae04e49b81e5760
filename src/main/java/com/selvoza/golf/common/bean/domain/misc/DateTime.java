/*
 * Holds a wall-clock date and time as two strings in the forms yyyy-MM-dd and HH:mm:ss, joined by
 * "T" in toString. The factories render a timestamp or Calendar through a SimpleDateFormat set to
 * a zone, and getTimestamp parses the joined string back in a caller-chosen zone, so the stored
 * values carry no zone of their own. convertToSmsContextString reuses toString to produce readable
 * text.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.Validator;

public class DateTime implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  private String date;

  private String time;

  public DateTime(String dateTime) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(dateTime));
    // Splits at the first "T": "2018-05-21T06:00:00" gives date "2018-05-21" and time "06:00:00";
    // a missing T (index -1) or a leading one (index 0) fails the check below.
    int index = dateTime.indexOf("T");
    Preconditions.checkArgument(index > 0);
    this.date = dateTime.substring(0, index);
    this.time = dateTime.substring(index + 1);
  }

  public DateTime(String date, String time) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(date));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(time));
    this.date = date;
    this.time = time;
  }

  // example: on Tue, 01/21 at 1:00 AM
  public static String convertToSmsContextString(DateTime dateTime) {
    Preconditions.checkNotNull(dateTime);

    SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    Date convertedDate;

    try {
      // Both formats use the JVM default time zone, so parsing and reformatting keep the same
      // wall-clock fields; any parse failure yields an empty string rather than an exception.
      convertedDate = sourceFormat.parse(dateTime.toString());
    } catch (ParseException e) {
      return "";
    }

    if (convertedDate == null) {
      return "";
    }

    // Locale.US fixes English day names and AM/PM markers whatever the default locale is.
    SimpleDateFormat targetFormat = new SimpleDateFormat("'on' E, MM/dd 'at' h:mm a", Locale.US);

    return targetFormat.format(convertedDate);
  }

  public static DateTime fromCalender(Calendar calendar) {
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    // Formatting in the calendar's own zone keeps its local wall time rather than converting it to
    // another zone.
    format.setTimeZone(calendar.getTimeZone());
    return new DateTime(format.format(calendar.getTime()));
  }

  public static DateTime fromTimestamp(long timestamp, TimeZone timeZone) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    simpleDateFormat.setTimeZone(timeZone);
    return new DateTime(simpleDateFormat.format(new Date(timestamp)));
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    DateTime that = (DateTime) obj;
    return this.date.equals(that.date) && this.time.equals(that.time);
  }

  public String getDate() {
    return date;
  }

  public int getDateAsNumbers() {
    // Drops the dashes and reads the rest as a number, so "2018-05-21" becomes 20180521; non-digit
    // content throws NumberFormatException.
    return Integer.valueOf(date.replace("-", ""));
  }

  public String getTime() {
    return time;
  }

  public long getTimestamp(TimeZone timeZone) {
    return getTimestamp(toString(), timeZone);
  }

  public long getUtcTimestamp() {
    // Reads the stored wall time as if it were in the zone Clock.getUtcZone returns.
    return getTimestamp(Clock.getUtcZone());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(date, time);
  }

  public void setDate(String date) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(date));
    this.date = date;
  }

  public void setTime(String time) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(time));
    this.time = time;
  }

  @Override
  public String toString() {
    return date + "T" + time;
  }

  @Override
  public void validate() {
    Validator.checkNotEmptyUntrimmed("date", date);
    String[] dates = date.split("-");
    String errorMsg =
        "invalid date format, should like this: 2018-05-21";
    // Only the count and lengths of the dash-separated parts are checked, so "2018-5-21" fails,
    // while digit values and ranges are not examined.
    Validator.checkArgument(errorMsg,
        dates.length == 3 &&
            dates[0].length() == 4 &&
            dates[1].length() == 2 &&
            dates[2].length() == 2);
    Validator.checkNotEmptyUntrimmed("time", time);
    String[] times = time.split(":");
    errorMsg = "invalid time format, should like this: 06:00:00";
    Validator.checkArgument(errorMsg,
        times.length == 3 &&
            times[0].length() == 2 &&
            times[1].length() == 2 &&
            times[2].length() == 2);
  }

  /**
   * SimpleDateFormat is lenient by default, so out-of-range fields roll over:
   * "2018-02-30T00:00:00" parses as March 2; unparseable text surfaces as an unchecked
   * RuntimeException.
   */
  public static long getTimestamp(String dateTime, TimeZone timeZone) {
    try {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      simpleDateFormat.setTimeZone(timeZone);
      return simpleDateFormat.parse(dateTime).getTime();
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }
  }
}
