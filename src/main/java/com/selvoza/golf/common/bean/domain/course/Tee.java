/*
 * Holds a tee keyed by a required TeeId, with a club reference, name, gender and geographic point
 * that stay null until their setters run; getId meets the WithId contract.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.Gender;

public class Tee implements WithId<TeeId> {
	private TeeId id;
	
	private ClubId clubId;
	private String name;
	private Gender gender;
	private GeoPoint geoPoint;
	
	public Tee(TeeId id) {
		// The id is the only value checked and fixed at construction, so a null id throws
		// NullPointerException here and no tee exists without one.
		Preconditions.checkNotNull(id);
		this.id = id;
	}
	
	public ClubId getClubId() {
		return clubId;
	}
	
	public Gender getGender() {
		return gender;
	}
	
	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	@Override
	public TeeId getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setClubId(ClubId clubId) {
		this.clubId = clubId;
	}
	
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
