/*
 * Holds one club entry for a listing. A required ClubBrief2 supplies the club id and the country,
 * region and city ids. Optional extras are set after construction: a recommend reason, price and
 * date-time ranges, a hot-deal flag, tee-time course infos and highlight keys. Location ids are
 * read from clubBrief on every call. The country, region and city name setters from
 * WithCountryRegionCityName write into clubAddition instead, so ids and names live in different
 * objects.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.CourseInfo;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.course.WithCountryRegionCityName;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.misc.PriceRange;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ClubCard implements Serializable, WithCountryRegionCityName {
    private static final long serialVersionUID = 1L;

    /**
     * Final and checked non-null in both constructors, so the id getters below can dereference it
     * without a null check of their own.
     */
    private final ClubBrief2 clubBrief;
    /**
     * Assigned only by the two-argument constructor and has no setter, so the three name setters
     * below need a card built with that constructor.
     */
    private ClubAddition clubAddition;

    @Since(clientVersion = ClientVersion.VERSION_9_1)
    private String recommendReason;

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private PriceRange priceRange;

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private DateTimeRange dateTimeRange;

    /**
     * Primitive, so it reads false until setHasHotDeal is called, while the other optional fields
     * stay null until set.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private boolean hasHotDeal;

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private List<CourseInfo> teeTimeCourseInfos;

    @Since(clientVersion = ClientVersion.VERSION_14_13)
    private List<String> highlightKeys;

    @Client
    public ClubCard(ClubBrief2 clubBrief) {
        Preconditions.checkNotNull(clubBrief);
        this.clubBrief = clubBrief;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for either null argument, before
     * either field is assigned.
     */
    public ClubCard(ClubBrief2 clubBrief, ClubAddition clubAddition) {
        Preconditions.checkNotNull(clubBrief);
        Preconditions.checkNotNull(clubAddition);
        this.clubBrief = clubBrief;
        this.clubAddition = clubAddition;
    }

    /**
     * Nothing to clear: the ids come from clubBrief on each call, and this class keeps no copy of
     * them.
     */
    @Override
    public void clearCountryRegionCityIds() {
    }

    @Override
    public CityId getCityId() {
        return clubBrief.getCityId();
    }

    public ClubAddition getClubAddition() {
        return clubAddition;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public ClubId getClubId() {
        Preconditions.checkNotNull(clubBrief);
        return clubBrief.getId();
    }

    @Override
    public CountryId getCountryId() {
        return clubBrief.getCountryId();
    }

    public DateTimeRange getDateTimeRange() {
        return dateTimeRange;
    }

    public List<String> getHighlightKeys() {
        return highlightKeys;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    @Override
    public RegionId getRegionId() {
        return clubBrief.getRegionId();
    }

    public List<CourseInfo> getTeeTimeCourseInfos() {
        return teeTimeCourseInfos;
    }

    public boolean isHasHotDeal() {
        return hasHotDeal;
    }

    /**
     * Forwards to clubAddition, as do setCountryName and setRegionName below.
     */
    @Override
    public void setCityName(String cityName) {
        clubAddition.setCityName(cityName);
    }

    @Override
    public void setCountryName(String countryName) {
        clubAddition.setCountryName(countryName);
    }

    public void setDateTimeRange(DateTimeRange dateTimeRange) {
        this.dateTimeRange = dateTimeRange;
    }

    public void setHasHotDeal(boolean hasHotDeal) {
        this.hasHotDeal = hasHotDeal;
    }

    public void setHighlightKeys(List<String> highlightKeys) {
        this.highlightKeys = highlightKeys;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    @Override
    public void setRegionName(String regionName) {
        clubAddition.setRegionName(regionName);
    }

    public void setTeeTimeCourseInfos(List<CourseInfo> teeTimeCourseInfos) {
        this.teeTimeCourseInfos = teeTimeCourseInfos;
    }
}
