package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * City model for City page.
 * <p>
 *     The class holds the City, Region, and Country of a specific city, along with its highlight keys.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_14_13)
public class CityCard implements Serializable {

    /**
     * CityCard constructor.
     *
     * @param city          City this card is build for.
     * @param region        Region of the City.
     * @param country       Country of the City.
     * @param highlightKeys List of highlighted keys to load specific content for the card.
     *
     **/
    public CityCard(City city, Region region, Country country, List<String> highlightKeys) {
        // city is required and highlightKeys must be non-empty; region and country may be null.
        Preconditions.checkNotNull(city);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(highlightKeys));
        this.city = city;
        this.region = region;
        this.country = country;
        // The list reference itself is kept, so later changes by the caller show through the card.
        this.highlightKeys = highlightKeys;
    }

    public City getCity() {
        return city;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getHighlightKeys() {
        return highlightKeys;
    }

    public Region getRegion() {
        return region;
    }


    private City city;
    private Region region;
    private Country country;
    private List<String> highlightKeys;
}
