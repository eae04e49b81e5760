/*
 * Holds a calendar date (year, zero based month, day of month) along with optional time zone info
 * and a record of where that info came from. Instances are built from explicit values or from a
 * timestamp read through a Calendar in a given zone. The server overload of fromTimestamp also
 * stores the TimeZoneInfo and its source. equals and hashCode compare the three date fields and
 * timeZoneInfo, but not the source.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.common.TimeZoneInfo;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Date-only value (year, zero based month, day of month) together with the time zone it refers to.
 */
@Since(clientVersion = ClientVersion.VERSION_13_0)
public class DateInfo implements Validatable, Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Records where timeZoneInfo came from; it takes no part in equals or hashCode.
     */
    @Server
    public static enum TimeZoneInfoSource {
        CLUB,
        REQUEST,
        DEFAULT
        ;
    }

    @NotNull
    private TimeZoneInfo timeZoneInfo;
    
    @NotNull
    @Server
    private TimeZoneInfoSource timeZoneInfoSource;
    
    /**
     * Cannot apply {@link NotNull} on primitive types
     */
    private int year;
    
    /**
     * [0, 11]
     */
    private int month;
    
    /**
     * [1, 31]
     */
    private int date;
    
    /**
     * Ranges are checked without regard to the month, so (2023, 1, 31) is accepted. timeZoneInfo
     * and its source stay null after this constructor.
     */
    public DateInfo(int year, int month, int date) {
        Preconditions.checkArgument(year > 0);
        Preconditions.checkArgument(month >= 0 && month <= 11);
        Preconditions.checkArgument(date > 0 && date <= 31);
        this.year = year;
        this.month = month;
        this.date = date;
    }
    
    /**
     * Server side: creates a date info from a timestamp and records the time zone and where it came from.
     */
    @Server
    public static DateInfo fromTimestamp(long timeStamp, TimeZoneInfo timeZoneInfo, TimeZoneInfoSource timeZoneInfoSource) {
        // Computes the date fields through the TimeZone overload, then attaches the zone info and
        // its source, which the constructor leaves unset.
        Preconditions.checkArgument(timeStamp > 0);
        Preconditions.checkNotNull(timeZoneInfo);
        DateInfo dateInfo = fromTimestamp(timeStamp, timeZoneInfo.getTimeZone());
        dateInfo.timeZoneInfo = timeZoneInfo;
        dateInfo.timeZoneInfoSource = timeZoneInfoSource;
        return dateInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DateInfo other = (DateInfo) obj;
        // The source is left out, so the same date and zone recorded from CLUB and from REQUEST
        // are equal.
        return year == other.year && month == other.month && date == other.date &&
                Objects.equals(timeZoneInfo, other.timeZoneInfo);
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
        // Uses the same fields as equals, which keeps equal instances' hash codes equal.
        return Objects.hash(year, month, date, timeZoneInfo);
    }

    @Override
    public void validate() {
        Validator.checkArgument("invalid year: " + year, year > 0);
        
        // get(Calendar.MONTH): 'month' of zero based;
        Validator.checkArgument("month should in [0, 11]", month >= 0 && month <= 11); 
        // Only the lower bound of date is checked here, while the constructor also caps it at 31.
        Validator.checkArgument("date should in [1, 31]", date > 0); // 1 based
    }

    /**
     * Creates a date info from a timestamp in the given time zone.
     */
    @Client
    public static DateInfo fromTimestamp(long timeStamp, TimeZone timeZone) {
        Preconditions.checkArgument(timeStamp > 0);
        Preconditions.checkNotNull(timeZone);
        // The same instant can fall on different dates in different zones. For example, 3600000 ms
        // is 1970-01-01 in UTC, but in a zone at UTC-5 it gives year 1969, month 11 and date 31.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, which matches the month field's range [0, 11].
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        return new DateInfo(year, month, date);
    }
}
