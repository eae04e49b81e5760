/*
 * Paged response for a place search with four result lists: club briefs, cities, regions and
 * countries. The constructor sets only the club briefs and the page token. Cities, regions and
 * countries start null and are filled through their setters, so any of them may be null when read.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchPlacesResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * The only list the constructor sets.
	 */
	private List<ClubBrief2> clubBriefs;
	private List<City> cities;
	private List<Region> regions;
	private List<Country> countries;

	public SearchPlacesResponseData(List<ClubBrief2> clubBriefs, String pageToken) {
		super(pageToken);
		this.clubBriefs = clubBriefs;
	}

	public List<City> getCities() {
		return cities;
	}

	public List<ClubBrief2> getClubBriefs() {
		return clubBriefs;
	}

	public List<Country> getCountries() {
		return countries;
	}

	public List<Region> getRegions() {
		return regions;
	}
	
	/**
	 * This setter and the next two may be called in any order, and each replaces its list
	 * outright.
	 */
	public void setCities(List<City> cities) {
		this.cities = cities;
	}
	
	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}
	
	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}

}
