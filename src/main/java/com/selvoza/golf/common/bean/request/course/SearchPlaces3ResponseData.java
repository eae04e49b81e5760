/*
 * Paged response to the place search, carrying club cards and a next-page token. City cards, and
 * the deprecated country, region and city lists, are attached afterwards through setters.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.CityCard;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class SearchPlaces3ResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor and stored without a null check.
     */
    private List<ClubCard> clubCards;

    /**
     * The three deprecated lists have setters but no getters in this class; each stays null unless
     * its setter is called.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
    @Deprecated
    private List<Country> countries;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
    @Deprecated
    private List<Region> regions;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
    @Deprecated
    private List<City> cities;

    /**
     * Left null until setCityCards is called, including when the request asked to skip the city
     * search.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_13)
    private List<CityCard> cityCards;

    public SearchPlaces3ResponseData(List<ClubCard> clubCards, String nextPageToken) {
	super(nextPageToken);
	this.clubCards = clubCards;
    }

    public List<CityCard> getCityCards() {
	return cityCards;
    }

    public List<ClubCard> getClubCards() {
	return clubCards;
    }

    @Deprecated
    public void setCities(List<City> cities) {
	this.cities = cities;
    }

    public void setCityCards(List<CityCard> cityCards) {
	this.cityCards = cityCards;
    }

    @Deprecated
    public void setCountries(List<Country> countries) {
	this.countries = countries;
    }

    @Deprecated
    public void setRegions(List<Region> regions) {
	this.regions = regions;
    }
}
