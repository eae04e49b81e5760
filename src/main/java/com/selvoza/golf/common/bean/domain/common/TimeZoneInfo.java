package com.selvoza.golf.common.bean.domain.common;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.NotNull;

import java.io.Serializable;
import java.util.Objects;
import java.util.TimeZone;

import app.util2.Clock;

/**
 * Use {@link com.selvoza.golf.common.bean.domain.common.TimeZoneInfo} for persisting timezone info along with auxiliary information.
 * 
 *
 */
public class TimeZoneInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the shared {@link com.selvoza.golf.common.bean.domain.common.TimeZoneInfo} object with the default time zone id.
	 * 
	 */
	public static TimeZoneInfo getDefaultTimeZoneInfo() {
		// One instance is shared by every caller, so its public setters must not be used on it.
		return DEFAULT_TIME_ZONE_INFO;
	}

	/**
	 * Creates and returns a {@link com.selvoza.golf.common.bean.domain.common.TimeZoneInfo} object with {@code timeZoneId}.
	 * 
	 * @param timeZoneId 	non-empty time zone id that is valid
	 */
	public static TimeZoneInfo of(String timeZoneId) {
		// Rejects only null or empty ids; whether the id resolves is checked in the constructor.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(timeZoneId));
		return new TimeZoneInfo(timeZoneId);
	}

	
	/**
	 * Derives the transient time zone fields from the time zone id.
	 */
	public void afterPersistentPropertiesSet() {
		// Only timeZoneId is persisted; the other fields are transient, so this rebuilds them and
		// must run after timeZoneId is set.
		timeZone = Clock.timeZoneForId(timeZoneId);
		// An id that Clock.timeZoneForId maps to null stops construction here with a
		// NullPointerException.
		Preconditions.checkNotNull(timeZone);
		timeZoneName = timeZone.getDisplayName(false, TimeZone.LONG);
		if (timeZone.useDaylightTime()) {
			// For zones without daylight time this field is left as it was, null on a new
			// instance.
			timeZoneNameForDst = timeZone.getDisplayName(true, TimeZone.LONG);
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
	      return true;
	    
		if ((o == null) || (getClass() != o.getClass()))
	      return false;

	    TimeZoneInfo info = (TimeZoneInfo) o;
	    
	    // Equality and hash use only timeZoneId; display names are ignored.
	    return timeZoneId.equals(info.timeZoneId);
	}

	/**
	 * Gets the time zone object.
	 */
	public TimeZone getTimeZone() {
		// Transient fields are null after Java deserialization, so the zone is rebuilt on demand;
		// the names are not.
		if (timeZone == null) {
			timeZone = Clock.timeZoneForId(timeZoneId);
		}
		return timeZone;
	}

	/**
	 * Gets the time zone id.
	 */
	public String getTimeZoneId() {
		return timeZoneId;
	}
	
	/**
	 * Gets the time zone name, by default the long display name of the zone.
	 */
	public String getTimeZoneName() {
		return timeZoneName;
	}
	
	/**
	 * Gets the time zone name used during daylight saving time (DST), if the zone uses it.
	 */
	public String getTimeZoneNameForDst() {
		return timeZoneNameForDst;
	}

	@Override
	public int hashCode() {
		return Objects.hash(timeZoneId);
	}

	private TimeZoneInfo(String timeZoneId) {
		this.timeZoneId = timeZoneId;
		// Derives the transient fields at once, so a factory-built instance has its names filled
		// in.
		afterPersistentPropertiesSet();		
	}

	/**
	 * Sets the time zone name.
	 */
	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}

	/**
	 * Sets the time zone name used during daylight saving time (DST).
	 */
	public void setTimeZoneNameForDst(String timeZoneNameForDst) {
		this.timeZoneNameForDst = timeZoneNameForDst;
	}
	
	/**
	 * The default time zone id.
	 */
	private static final String DEFAULT_TIMEZONE_ID = "GMT-7:00";
	
	/**
	 * The default time zone info.
	 */
	private static final TimeZoneInfo DEFAULT_TIME_ZONE_INFO = new TimeZoneInfo(DEFAULT_TIMEZONE_ID);
	
	/**
	 * The time zone object.
	 */
	private transient TimeZone timeZone;
	
	/**
	 * The time zone id.
	 */
	@NotNull
	private String timeZoneId;
	
	/**
	 * The time zone name.
	 */
	private transient String timeZoneName;
	
	/**
	 * The time zone name used during daylight saving time (DST).
	 */
	private transient String timeZoneNameForDst;
}
