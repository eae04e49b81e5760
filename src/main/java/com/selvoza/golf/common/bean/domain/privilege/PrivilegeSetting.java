/*
 * Base for per-privilege settings. It holds the enabled flag and the points cost, requires
 * subclasses to name their Privilege, and validates that points are positive. Nested types
 * describe day-and-time slots, and toDayAndHour turns a timestamp into such a slot.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Calendar;

import app.util2.Clock;
import app.util2.Validator;

public abstract class PrivilegeSetting implements Validatable, Serializable {

	public static class DayAndHourSetting implements Serializable {
		private static final long serialVersionUID = 1L;
		public Day day;
		public int hour;
		public int count;
	}

	public static class DayAndMeridiemSetting implements Serializable {

		private static final long serialVersionUID = 1L;

		public Day day;
		public Meridiem meridiem;
		public int count;
	}

	public enum Day implements Serializable {
		UNKNOWN, // the ordinal() of SUNDAY is 1, to support dayOfWeek maps to Day enum simply
		SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

		/**
		 * UNKNOWN counts as neither a weekday nor a weekend.
		 */
		public boolean isWeekday() {
			return this != UNKNOWN && this != SATURDAY && this != SUNDAY;
		}

		public boolean isWeekend() {
			return this == SATURDAY || this == SUNDAY;
		}
	}

	public enum Meridiem implements Serializable {
		UNKNOWN, AM, PM
	}

	private static final long serialVersionUID = 1L;

	public static DayAndHourSetting toDayAndHour(long time) {
		// The calendar uses the zone in Clock.timeZone, so the resulting day and hour follow that
		// zone, not the JVM default.
		Calendar calendar = Calendar.getInstance(Clock.timeZone);
		calendar.setTimeInMillis(time);
		DayAndHourSetting result = new DayAndHourSetting();
		// Indexing works because Day's ordinals match Calendar.DAY_OF_WEEK, where Sunday is 1: a
		// Wednesday gives 4, which is WEDNESDAY. count is left at 0.
		result.day = Day.values()[calendar.get(Calendar.DAY_OF_WEEK)];
		result.hour = calendar.get(Calendar.HOUR_OF_DAY);
		return result;
	}
	private boolean enabled;

	private int points;

	public int getPoints() {
		return points;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public abstract Privilege getPrivilege();

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	@Override
	public void validate() {
		// Overriding subclasses call this first; zero or negative points fail.
		Validator.checkArgument("points not valid", points > 0);
	}
}
