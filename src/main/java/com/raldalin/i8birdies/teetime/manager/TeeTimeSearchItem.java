package com.raldalin.i8birdies.teetime.manager;

import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;

/**
 * Equality depends on type: type 1 items compare by city id, type 2 by club id, others by display
 * text.
 */
public class TeeTimeSearchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String display;

	private CityId cityId;

	private CourseId courseId;

	private ClubBrief2 clubBrief;
	
	private GeoPoint geoPoint;
	
	private int type;
	
	/** Type 1 items compare by city id, type 2 items by club id, all others by type and display text. */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		if (!(o instanceof TeeTimeSearchItem)) {
			return false;
		}
		
		if (o == this) {
			return true;
		}
		TeeTimeSearchItem t = (TeeTimeSearchItem)o;
		
		// When either side lacks its id, type 1 and type 2 items fall through to the type and
		// display comparison below.
		if (type == 1 && t.type == 1 && cityId != null && t.getCityId() != null) {
			return cityId.getId().equals(t.getCityId().getId());
		} else if (type == 2 && t.type == 2 && clubBrief != null && t.getClubBrief() != null) {
			return clubBrief.getId().equals(t.getClubBrief().getId());
		} else {
			// A null display equals only another null display.
			return type == t.type && (display == null ? t.display == null : display.equals(t.display));
		}		
	}

	/** Type 1 and 2 items may be equal by id or by display text, so only their type is hashed. */
	@Override
	public int hashCode() {
		if (type == 1 || type == 2) {
			return type;
		}
		return 31 * type + (display == null ? 0 : display.hashCode());
	}

	public CityId getCityId() {
		return cityId;
	}
	
	public ClubBrief2 getClubBrief() {
		return clubBrief;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public String getDisplay() {
		return display;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public int getType() {
		return type;
	}

	public void setCityId(CityId cityId) {
		this.cityId = cityId;
	}

	public void setClubBrief(ClubBrief2 clubBrief) {
		this.clubBrief = clubBrief;
	}

	public void setCourseId(CourseId courseId) {
		this.courseId = courseId;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public void setType(int type) {
		this.type = type;
	}
}
