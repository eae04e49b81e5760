/*
 * Carries extra club listing details: location names, a ClubCounter, a course count and an overall
 * rating. The three location setters turn null or any casing of "unknown" into an empty string,
 * while the other setters store values as given. courseCount stays 0 and clubCounter null until
 * set.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubCounter;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class ClubAddition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cityName;
	@Since(clientVersion = ClientVersion.VERSION_9_2)
	private ClubCounter clubCounter;
	private String countryName;
	@Since(clientVersion = ClientVersion.VERSION_14_32)
	private int courseCount;  // number of courses in the club
	private double overallRating;
	private String regionName;

	public String getCityName() {
		return cityName;
	}

	public ClubCounter getClubCounter() {
		return clubCounter;
	}

	public String getCountryName() {
		return countryName;
	}
	
	/** Returns the number of courses in the club. */
	public int getCourseCount() {
		return courseCount;
	}

	public double getOverallRating() {
		return overallRating;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setCityName(String cityName) {
		// The value is lowercased before the comparison, so "Unknown" and "UNKNOWN" both become
		// "", while " unknown" with spaces is kept. After a setter runs, the getter never returns
		// null, but before any call it does.
		if (cityName == null || cityName.toLowerCase().equals("unknown")) {
			this.cityName = "";
		} else {
			this.cityName = cityName;
		}
	}

	public void setClubCounter(ClubCounter clubCounter) {
		this.clubCounter = clubCounter;
	}

	public void setCountryName(String countryName) {
		if (countryName == null || countryName.toLowerCase().equals("unknown")) {
			this.countryName = "";
		} else {
			this.countryName = countryName;
		}
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public void setOverallRating(double overallRating) {
		this.overallRating = overallRating;
	}

	public void setRegionName(String regionName) {
		if (regionName == null || regionName.toLowerCase().equals("unknown")) {
			this.regionName = "";
		} else {
			this.regionName = regionName;
		}
	}
}
