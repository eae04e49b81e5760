package app.util2;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Time helpers shared by the beans. Timestamps are epoch milliseconds. A "date" is a calendar day
 * written as the number yyyyMMdd (2018-05-21 gives 20180521), the same form as
 * DateTime.getDateAsNumbers. Day boundaries without an explicit zone are taken in {@link #timeZone}.
 */
public final class Clock {

    /**
     * The zone for day, week and month boundaries when no zone is given: the default zone of
     * this process when the class is loaded.
     */
    public static final TimeZone timeZone = TimeZone.getDefault();

    private static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    private static final AtomicLong REQUEST_CODES = new AtomicLong();

    private static final Set<String> AVAILABLE_IDS = new HashSet<>(Arrays.asList(TimeZone.getAvailableIDs()));

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    /**
     * The current time, for names and stamps.
     */
    public static long timestamp() {
        return now();
    }

    /**
     * A new number on each call, for request codes that must differ within the process.
     */
    public static long nextRequestCode() {
        return REQUEST_CODES.incrementAndGet();
    }

    public static TimeZone getTimeZone() {
        return timeZone;
    }

    public static TimeZone getUtcZone() {
        return UTC_ZONE;
    }

    public static long daysToMillis(long days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Number of the calendar day (in {@link #timeZone}) holding the timestamp, counted from
     * 1970-01-01. Two timestamps on the same local day give the same number.
     */
    public static long toDays(long timestamp) {
        return getDayIndex(timestamp, timeZone);
    }

    /**
     * Number of the calendar day in the given zone holding the timestamp, counted from
     * 1970-01-01.
     */
    public static long getDayIndex(long timestamp, TimeZone timeZone) {
        return Math.floorDiv(timestamp + timeZone.getOffset(timestamp), TimeUnit.DAYS.toMillis(1));
    }

    /**
     * The first millisecond of the day holding the timestamp, in {@link #timeZone}.
     */
    public static long startOfDay(long timestamp) {
        return startOfDay(timestamp, timeZone).getTimeInMillis();
    }

    /**
     * The first millisecond of the current month, in {@link #timeZone}.
     */
    public static long getMonthStartTimestamp() {
        return startTimestampOfMonth(now(), timeZone);
    }

    /**
     * The first millisecond of the week (starting on the zone's first day of week) holding the
     * timestamp.
     */
    public static long startTimestampOfWeek(long timestamp, TimeZone timeZone) {
        Calendar calendar = startOfDay(timestamp, timeZone);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    public static long startTimestampOfMonth(long timestamp, TimeZone timeZone) {
        Calendar calendar = startOfDay(timestamp, timeZone);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The calendar day holding the timestamp in the given zone, as yyyyMMdd.
     */
    public static long toDate(long timestamp, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first millisecond, in the given zone, of a date written yyyyMMdd.
     */
    public static long toMillis(long date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.clear();
        calendar.set((int) (date / 10000), (int) (date / 100 % 100) - 1, (int) (date % 100));
        return calendar.getTimeInMillis();
    }

    public static long toLocalTime(long date, TimeZone timeZone) {
        return toMillis(date, timeZone);
    }

    public static long inTimeZone(long date, TimeZone timeZone) {
        return toMillis(date, timeZone);
    }

    /**
     * The current offset of {@link #timeZone} from GMT, written "+hh:mm" or "-hh:mm", the form
     * {@link #toTimeZone} reads.
     */
    public static String getTimeZoneOffset() {
        return timeZoneIdForOffset(timeZone.getOffset(now())).substring("GMT".length());
    }

    /**
     * A fixed zone "GMT+hh:mm" for a whole-hour offset from GMT.
     */
    public static TimeZone gmtTimeZone(int offsetHours) {
        return TimeZone.getTimeZone(timeZoneIdForOffset(TimeUnit.HOURS.toMillis(offsetHours)));
    }

    /**
     * The custom id "GMT+hh:mm" or "GMT-hh:mm" for an offset in milliseconds.
     */
    public static String timeZoneIdForOffset(long offsetMillis) {
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(offsetMillis));
        return String.format("GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    /**
     * A fixed zone for an offset written "+hh:mm", "-hh:mm" or "GMT+hh:mm". An empty offset gives
     * {@link #timeZone}.
     */
    public static TimeZone toTimeZone(String timeZoneOffset) {
        if (Strings.isNullOrEmpty(timeZoneOffset)) {
            return timeZone;
        }
        return TimeZone.getTimeZone(timeZoneOffset.startsWith("GMT") ? timeZoneOffset : "GMT" + timeZoneOffset);
    }

    /**
     * The id itself when it names a known zone. A custom "GMT+hh:mm" id is accepted only when
     * allowCustomId is set, and then comes back in its normalized form. Anything else gives null.
     */
    public static String timeZoneIdOrNull(String timeZoneId, boolean allowCustomId) {
        if (Strings.isNullOrEmpty(timeZoneId)) {
            return null;
        }
        if (AVAILABLE_IDS.contains(timeZoneId)) {
            return timeZoneId;
        }
        if (allowCustomId && timeZoneId.startsWith("GMT")) {
            // TimeZone falls back to plain "GMT" for an id it cannot parse.
            String id = TimeZone.getTimeZone(timeZoneId).getID();
            if (!"GMT".equals(id)) {
                return id;
            }
        }
        return null;
    }

    /**
     * The zone for a known or custom id, or null when the id names no zone.
     */
    public static TimeZone timeZoneForId(String timeZoneId) {
        String id = timeZoneIdOrNull(timeZoneId, true);
        return id == null ? null : TimeZone.getTimeZone(id);
    }

    private static Calendar startOfDay(long timestamp, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
