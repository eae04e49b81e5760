/*
 * Stores a region within a country as an entity in the course database, with a raw name, an
 * optional localized name, an abbreviation and an indexed geo point. The linked Country object is
 * not persisted, so it is null unless a caller sets it. Display names go through CountryLookup,
 * which chooses between name and localizedName for a locale.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.Locale;

import app.util2.CountryLookup;

@Entity(database = "course", replicaSet = "course")
public class Region implements Serializable, WithId<RegionId>, WithName {
    private static final long serialVersionUID = 1L;

    @Primary
    private RegionId id;

    private CountryId countryId;

    private String name;

    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private String localizedName;

    private String abbreviation;

    @NoPersistence
    private Country country;

    @Index
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private GeoPoint geoPoint;

    /**
     * No null checks: id, country id and both names may be null, and abbreviation and geo point
     * start null.
     */
    public Region(RegionId id, CountryId countryId, String name, String localizedName) {
        this.id = id;
        this.countryId = countryId;
        this.name = name;
        this.localizedName = localizedName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public Country getCountry() {
        return country;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /**
     * Hands both names, the country id and the locale to CountryLookup.pickLocalized and returns
     * its choice unchanged.
     */
    public String getLocalizedName(Locale locale) {
        return CountryLookup.pickLocalized(name, localizedName, countryId, locale);
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isUnknown() {
        // Case-insensitive, so UNKNOWN or Unknown match too; a null name gives false because
        // equalsIgnoreCase is called on the literal.
        return "unknown".equalsIgnoreCase(name);
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setId(RegionId id) {
        this.id = id;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public RegionId getId() {
        return id;
    }

    /**
     * Raw stored value with no locale choice, unlike getLocalizedName(Locale).
     */
    @Server
    public String getLocalizedName() {
        return localizedName;
    }
}
