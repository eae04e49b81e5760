/*
 * Models a closed interval [start, end] of millisecond timestamps, where a value of 0 means unset.
 * The lifecycle queries isLive, isUpcoming and isCompleted compare the range with Clock.now().
 * isAllSet() gates intersect() and isCompleted(), and it needs start > 0 with end strictly after
 * start. The setters and the no-arg constructor allow partial ranges, which validate() accepts as
 * long as end is never set without start.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.util2.Clock;
import app.util2.DateUtils2;
import app.util2.Validator;

/**
 * TimeRange consists of a start time and an end time.
 */
public class TimeRange implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    private long start;
    private long end;

    public TimeRange() {
    }

    public boolean contains(long timestamp) {
        return (timestamp >= start) && (timestamp <= end);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        TimeRange other = (TimeRange) obj;
        return (start == other.start)
                && (end == other.end);
    }

    public int getDurationInDays() {
        return getDurationInDays(getDurationInMillis());
    }

    public long getDurationInMillis() {
        return end - start;
    }

    public long getEnd() {
        return end;
    }

    public String getEndUSDate() {
        return DateUtils2.usDateFormat(end);
    }

    public long getStart() {
        return start;
    }

    public String getStartUSDate() {
        return DateUtils2.usDateFormat(start);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(start, end);
    }

    /**
     * Both sides must be fully set; for disjoint inputs such as [10, 20] and [30, 40] the result
     * is [30, 20], whose isAllSet() is false.
     */
    public TimeRange intersect(TimeRange other) {
        Preconditions.checkNotNull(other);
        Preconditions.checkState(isAllSet());
        Preconditions.checkState(other.isAllSet());

        return new TimeRange(Math.max(start, other.start), Math.min(end, other.end));
    }

    public boolean isAllSet() {
        return (start > 0) && (end > start);
    }

    public boolean isCompleted() {
        return isAllSet() && (end < Clock.now());
    }

    public boolean isLive() {
        return contains(Clock.now());
    }

    /**
     * True if this time range is live or upcoming. This is to exclude the completed time range.
     */
    public boolean isLiveOrUpcoming() {
        return isLive() || isUpcoming();
    }

    /**
     * A range without both ends set counts as upcoming, so isLiveOrUpcoming() keeps ranges that
     * have no times yet.
     */
    public boolean isUpcoming() {
        return !isAllSet() || (start >= Clock.now());
    }

    /**
     * Both ends are inclusive. The first clause covers a range that starts at or before this start
     * and reaches it, and the second covers one that starts inside this range, so [10, 20] and
     * [20, 30] overlap.
     */
    public boolean overlapped(TimeRange otherRange) {
        Preconditions.checkNotNull(otherRange);

        return ((otherRange.start <= start) && (otherRange.end >= start))
                || ((otherRange.start >= start) && (otherRange.start <= end));
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "TimeRange{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }

    /**
     * With days = 2 the end becomes start + 172,800,000 - 14,400,000, which is 44 hours later; the
     * long literal keeps the multiplication from overflowing int.
     */
    @Client
    public void updateEndByDaysForVirtualTournament(int days) {
        Preconditions.checkState(start > 0);
        Preconditions.checkState(days >= 1);

        // whole days in milliseconds, minus four hours
        end = start + (days * 86400000L) - 14400000L;
    }

    /**
     * Either end may be 0 here, and end may equal start, although isAllSet() requires end to be
     * strictly later.
     */
    @Override
    public void validate() {
        Validator.checkTimestampOptional(start);
        Validator.checkTimestampOptional(end);

        if (end > 0) {
            Validator.checkArgument("shall not only set end without set start", start > 0);
            Validator.checkGreaterOrEqual("end >= start", start, end);
        }
    }

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Rounds up to whole days: 25 hours, which is 90,000,000 ms, gives 1.04 and so 2 days. An
     * empty or inverted range throws IllegalArgumentException.
     */
    public static int getDurationInDays(long durationInMillis) {
        Preconditions.checkArgument(durationInMillis > 0);

        return (int) Math.ceil(durationInMillis / 8.64E07);
    }

    /**
     * Define a range of start time and end time [start, end].
     * @param start start time in the given time unit
     * @param end end time in the given time unit
     * @param timeUnit time unit
     */
    public static TimeRange of(TimeUnit timeUnit, long start, long end) {
        Preconditions.checkNotNull(timeUnit);
        // toMillis converts both ends, so of(SECONDS, 10, 20) gives [10000, 20000]; out-of-range
        // values saturate at Long.MAX_VALUE or Long.MIN_VALUE.
        return new TimeRange(timeUnit.toMillis(start), timeUnit.toMillis(end));
    }

    public static TimeRange of(long startMillis, long endMillis) {
        return of(TimeUnit.MILLISECONDS, startMillis, endMillis);
    }

    public boolean contains(TimeRange other) {
        Preconditions.checkNotNull(other);
        return other.start >= start && other.end <= end;
    }
}
