/*
 * Describes a green as a named, positional list of geo points plus tee yardages. The index
 * constants assign each named point a fixed slot from 0 to 8. Each named getter reads its slot
 * through CollectionUtils.getOrDefault and returns null when the slot is missing, and each named
 * setter writes through ListUtils.setPadded with null as the fill value. setGeoPoints bypasses
 * this and replaces the whole list, so any list passed there must follow the same slot order.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Since(clientVersion = ClientVersion.VERSION_16_11)
public class Green implements Serializable {
	public static final int   START_INDEX                  = 0;
	public static final int   CENTER_PATH_INDEX            = 1;
	public static final int   FRONT_GREEN_INDEX            = 2;
	public static final int   MIDDLE_GREEN_INDEX           = 3;
	public static final int   BACK_GREEN_INDEX             = 4;
	public static final int   FINISH_INDEX                 = 5;
	public static final int   ATTACK_REFERENCE_50          = 6;
	public static final int   ATTACK_REFERENCE_100         = 7;
	public static final int   ATTACK_REFERENCE_150         = 8;
	/**
	 * Number of slots, 9, one more than the highest index.
	 */
	public static final int   INDEX_COUNT                  = ATTACK_REFERENCE_150 + 1;
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_16_20)
	@Deprecated
	private GreenId           id;
	private List<GeoPoint>    geoPoints;
	private String            name;
	private List<Double>      teeYardages;

	/**
	 * Returns true only when a non-null id was actually cleared, so callers can tell whether the
	 * object changed.
	 */
	public boolean cleanId() {
		if (this.id != null) {
			this.id = null;
			return true;
		}

		return false;
	}

	public GeoPoint getAttackReference100GeoPoint() {
		// Returns null both when geoPoints is null and when the list is shorter than 8 entries.
		return CollectionUtils.getOrDefault(this.geoPoints, ATTACK_REFERENCE_100, null);
	}

	public GeoPoint getAttackReference150GeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, ATTACK_REFERENCE_150, null);
	}

	public GeoPoint getAttackReference50GeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, ATTACK_REFERENCE_50, null);
	}

	public GeoPoint getBackGreenGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, BACK_GREEN_INDEX, null);
	}

	public GeoPoint getCenterPathGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, CENTER_PATH_INDEX, null);
	}

	public GeoPoint getFinishGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, FINISH_INDEX, null);
	}

	public GeoPoint getFrontGreenGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, FRONT_GREEN_INDEX, null);
	}

	public List<GeoPoint> getGeoPoints() {
		return this.geoPoints;
	}

	public GeoPoint getMiddleGreenGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, MIDDLE_GREEN_INDEX, null);
	}

	public String getName() {
		return this.name;
	}

	public GeoPoint getStartGeoPoint() {
		return CollectionUtils.getOrDefault(this.geoPoints, START_INDEX, null);
	}

	public List<Double> getTeeYardages() {
		return this.teeYardages;
	}

	public void setAttackReference100GeoPoint(GeoPoint geoPoint) {
		// Setting slot 7 on a shorter list fills the gaps with null, so earlier unset getters keep
		// returning null.
		this.geoPoints = ListUtils.setPadded(this.geoPoints, ATTACK_REFERENCE_100, geoPoint, null);
	}

	public void setAttackReference150GeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, ATTACK_REFERENCE_150, geoPoint, null);
	}

	public void setAttackReference50GeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, ATTACK_REFERENCE_50, geoPoint, null);
	}

	public void setBackGreenGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, BACK_GREEN_INDEX, geoPoint, null);
	}

	public void setCenterPathGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, CENTER_PATH_INDEX, geoPoint, null);
	}

	public void setFinishGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, FINISH_INDEX, geoPoint, null);
	}

	public void setFrontGreenGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, FRONT_GREEN_INDEX, geoPoint, null);
	}

	@Server
	public void setGeoPoints(List<GeoPoint> geoPoints) {
		this.geoPoints = geoPoints;
	}

	public void setMiddleGreenGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, MIDDLE_GREEN_INDEX, geoPoint, null);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartGeoPoint(GeoPoint geoPoint) {
		this.geoPoints = ListUtils.setPadded(this.geoPoints, START_INDEX, geoPoint, null);
	}

	public void setTeeYardages(List<Double> teeYardages) {
		this.teeYardages = teeYardages;
	}
}
