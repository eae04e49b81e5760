/*
 * Stores a city as a persisted entity keyed by CityId, with its region, plain name, optional
 * localized name with its country, and a geo point. The localized name and country id are kept as
 * a pair: the five-argument constructor and setLocalizedName set them together.
 * getLocalizedName(Locale) passes both, with the plain name, to CountryLookup to pick the display
 * text, while the no-argument getter returns the stored localized value as is.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.Locale;

import app.util2.CountryLookup;

@Entity(database="course", replicaSet="course")
public class City implements Serializable, WithId<CityId>, WithName {

    /**
     * City constructor with localization.
     *
     * @param id            CityId, City ID.
     * @param regionId      RegionId, Region ID.
     * @param name          String, Name of the City.
     * @param localizedName Localized name of the City, ignored when empty.
     * @param countryId     CountryID of the city.
     *
     */
    public City(CityId id, RegionId regionId, String name, String localizedName, CountryId countryId) {
        this.id = id;
        this.regionId = regionId;
        this.name = name;
        // The country id is kept only with a non-empty localized name; with null or "" for
        // localizedName, both fields stay null even if a countryId is passed.
        if (!Strings.isNullOrEmpty(localizedName)) {
            this.localizedName = localizedName;
            this.countryId = countryId;
        }
    }

	public CountryId getCountryId() {
        return countryId;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }
    
    /**
     * The result comes from CountryLookup.pickLocalized over the plain name, the localized name
     * and the country id, any of which may be null here, and the caller's locale.
     */
    public String getLocalizedName(Locale locale) {
        return CountryLookup.pickLocalized(name, localizedName, countryId, locale);
    }

    @Override
    public String getName() {
        return name;
    }

    public RegionId getRegionId() {
        return regionId;
    }
    
    /**
     * Compares the literal "unknown" with the name in any letter case, so "Unknown" also counts; a
     * null name gives false.
     */
    public boolean isUnknown() {
    	return "unknown".equalsIgnoreCase(name);
    }
    
	public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }
    
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
    
	/**
	 * Unlike the constructor, this sets both fields with no empty check, so an empty localized
	 * name is stored as given.
	 */
	public void setLocalizedName(String localizedName, CountryId countryId) {
        this.localizedName = localizedName;
        this.countryId = countryId;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setRegionId(RegionId regionId) {
        this.regionId = regionId;
    }
    
    @Override
    public CityId getId() {
		return id;
	}
    
    @Server
    public String getLocalizedName() {
		return localizedName;
	}
    
    /**
     * Leaves localizedName, countryId and geoPoint null.
     */
    public City(CityId id, RegionId regionId, String name) {
        this.id = id;
        this.regionId = regionId;
        this.name = name;
    }

    @Primary
    private CityId id;
    
    private RegionId regionId;
    
    private String name;
    
    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private String localizedName;
    
    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private CountryId countryId;

    @Index @Since(clientVersion = ClientVersion.VERSION_7_6)
    private GeoPoint geoPoint;


	private static final long serialVersionUID = 1L;
}
