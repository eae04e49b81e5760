/*
 * Time helpers over epoch milliseconds: arithmetic with TimeUnit, day counts, day boundaries via
 * Calendar, elapsed-time checks against Clock.currentTimeMillis, and formatting. SimpleDateFormat
 * keeps mutable state and is not thread-safe, so the formatting methods lock the shared instance
 * they use, while usDateFormatIn builds a fresh format on each call. The static block puts
 * time12hFormat and isoFormat in UTC; the other shared formats use the default time zone.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils2 {
	public static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static final DateFormat usDateTimeFormat = new SimpleDateFormat(
			"MM/dd/yyyy HH:mm:ss");

	public static final DateFormat chineseDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
	

	public static final DateFormat usDateFormat = new SimpleDateFormat(
			"MM/dd/yyyy");

	public static final DateFormat time12hFormat = new SimpleDateFormat(
			"h:mm a");

	public static final DateFormat isoFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss'Z'");

	public static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

	static {
		// Runs once at class load, so formatTime always renders UTC wall time; instant 0 formats
		// as 12:00 plus the locale's AM marker.
		time12hFormat.setTimeZone(utcZone);
		isoFormat.setTimeZone(utcZone);
	}

	
	public static long addDuration(long instant, int duration, TimeUnit unit) {
		Preconditions.checkArgument(duration >= 0);
		Preconditions.checkNotNull(unit);

		// unit.toMillis converts the duration, e.g. 2 HOURS adds 7200000 ms.
		return instant + unit.toMillis(duration);
	}

	public static int daysBetween(long startMillis, long endMillis, boolean round) {
		ApiExceptionGuard.runGuarded(startMillis);
		ApiExceptionGuard.runGuarded(endMillis);

		// Works on the absolute gap so the sign is applied once, at the end.
		long millisBetween = Math.abs(endMillis - startMillis);
		// 86400000 ms in a day
		int result = (int) (millisBetween / 86400000L);
		// With round set, a partial day counts as a whole one: start 0 and end 90000000 give 1
		// full day plus 3600000 ms, so 2; without round the result is 1.
		if (round && millisBetween % 86400000L != 0L) {
			result += 1;
		}
		// Reversed arguments give the negated count, e.g. -2; equal ones give 0.
		return endMillis > startMillis ? result : -result;
	}

	public static String formatTime(long instant) {
		synchronized (time12hFormat) {
			return time12hFormat.format(new Date(instant));
		}
	}
	
	public static String formatDate(long instant) {
		return formatDateInZone(instant, Clock.getTimeZone());
	}

	public static String formatDateInZone(long instant, TimeZone zone) {
		ApiExceptionGuard.runGuarded(instant);
		// usDateFormatIn returns a new instance on each call, so no lock is needed here.
		return usDateFormatIn(zone).format(new Date(instant));
	}

	public static long startOfDay(long instant, TimeZone zone) {
		// Zero and negative instants are rejected with IllegalArgumentException.
		Preconditions.checkArgument(instant > 0);
		Preconditions.checkNotNull(zone);
		Calendar cal = Calendar.getInstance(zone);
		cal.setTimeInMillis(instant);
		// Setting the fields in the given zone and reading back gives that zone's local midnight
		// as epoch millis, so the same instant yields different results in different zones.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static long endOfToday() {
		// Calendar.getInstance starts from the current time in the default zone, so the result is
		// the last millisecond of today there.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTimeInMillis();
	}
	
	public static long startOfToday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static boolean hasElapsed(long instant) {
		return hasElapsedFor(instant, 0, TimeUnit.MILLISECONDS);
	}

	public static boolean hasElapsedFor(long instant, int duration, TimeUnit unit) {
		Preconditions.checkArgument(duration >= 0);
		Preconditions.checkNotNull(unit);
		// True once at least the duration has passed since instant; with duration 0 this holds for
		// any instant not after now, which hasElapsed relies on.
		return Clock.currentTimeMillis() - instant >= unit.toMillis(duration);
	}
	

	public static DateFormat newDateFormat(String format, TimeZone zone) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(format));
		Preconditions.checkNotNull(zone);

		// The format is built with the default locale; only the zone is set.
		SimpleDateFormat ret = new SimpleDateFormat(format);
		ret.setTimeZone(zone);
		return ret;
	}

	public static DateFormat usDateFormatIn(TimeZone zone) {
		Preconditions.checkNotNull(zone);
		return newDateFormat("MM/dd/yyyy", zone);
	}

	public static long addTime(long instant, int duration, TimeUnit unit) {
		return addDuration(instant, duration, unit);
	}

	public static long addUnits(long instant, int duration, TimeUnit unit) {
		return addDuration(instant, duration, unit);
	}

	public static int countUnitsBetween(long startMillis, long endMillis, boolean round) {
		return daysBetween(startMillis, endMillis, round);
	}

	public static boolean isExpired(long instant) {
		return hasElapsed(instant);
	}

	/**
	 * True when instant comes less than the duration after now, which includes any instant in
	 * the past.
	 */
	public static boolean isWithin(long instant, int duration, TimeUnit unit) {
		Preconditions.checkArgument(duration >= 0);
		Preconditions.checkNotNull(unit);
		return instant - Clock.currentTimeMillis() < unit.toMillis(duration);
	}

	public static String usDateFormat(long instant) {
		// Locks the shared field instance because SimpleDateFormat changes internal state while
		// formatting.
		synchronized (usDateFormat) {
			return usDateFormat.format(new Date(instant));
		}
	}

	public static String chineseDateTimeFormat(long instant) {
		synchronized (chineseDateTimeFormat) {
			return chineseDateTimeFormat.format(new Date(instant));
		}
	}
}
