/*
 * Holds the parameters of one club listing search: a geo point and sort given at construction, an
 * optional city or region, an optional club filter, date range and distance, and a tee-time-only
 * flag. The constructor chosen decides whether cityId, regionId or neither is set, and no
 * constructor sets both. Distance starts at 0.0 and changes only through setDistanceInKiloMeters,
 * which accepts non-negative values, or ignoreDistanceInKiloMeters, which stores the negative
 * marker. getGeoPoint and setGeoPoint implement WithGeoPoint.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithGeoPoint;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.request.course.listing.ClubListingSort;

import java.io.Serializable;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_9_3)
@Deprecated
public class ClubSearchCondition implements Serializable, WithGeoPoint {

    public static final double DEFAULT_SEARCH_DISTANCE_IN_KILOMETERS = 80.4672;

    /**
     * Negative marker that setDistanceInKiloMeters can never store, because it rejects values
     * below 0; only ignoreDistanceInKiloMeters writes it.
     */
    public static final double IGNORE_SEARCH_DISTANCE = -1.0;

    private CityId cityId;

    private ClubFilter clubFilter;

    private DateTimeRange dateTimeRange;

    /**
     * Searching distance in kilometers.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_4)
    private double distanceInKiloMeters;

    private GeoPoint geoPoint;

    private RegionId regionId;

    private ClubListingSort sort;

    private boolean withTeeTimeOnly;

    public ClubSearchCondition(CityId cityId, GeoPoint geoPoint, ClubListingSort sort) {
        this.cityId = cityId;
        this.geoPoint = geoPoint;
        this.sort = sort;
    }

    public ClubSearchCondition(RegionId regionId, GeoPoint geoPoint, ClubListingSort sort) {
        this.regionId = regionId;
        this.geoPoint = geoPoint;
        this.sort = sort;
    }

    /**
     * Leaves both cityId and regionId null.
     */
    public ClubSearchCondition(GeoPoint geoPoint, ClubListingSort sort) {
        this.geoPoint = geoPoint;
        this.sort = sort;
    }

    public CityId getCityId() {
        return cityId;
    }

    public ClubFilter getClubFilter() {
        return clubFilter;
    }

    public DateTimeRange getDateTimeRange() {
        return dateTimeRange;
    }

    public double getDistanceInKiloMeters() {
        return distanceInKiloMeters;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /**
     * Creates the filter on the first call and keeps it, so later calls and getClubFilter return
     * that same instance; after setClubFilter(null) the next call creates a fresh empty one.
     */
    public ClubFilter getOrCreateClubFilter() {
        if (clubFilter == null) {
            clubFilter = new ClubFilter();
        }
        return clubFilter;
    }

    public RegionId getRegionId() {
        return regionId;
    }

    public ClubListingSort getSort() {
        return sort;
    }

    /**
     * Stores IGNORE_SEARCH_DISTANCE directly and so bypasses the non-negative check in
     * setDistanceInKiloMeters.
     */
    public void ignoreDistanceInKiloMeters() {
        this.distanceInKiloMeters = IGNORE_SEARCH_DISTANCE;
    }

    public boolean isWithTeeTimeOnly() {
        return withTeeTimeOnly;
    }

    public void setClubFilter(ClubFilter clubFilter) {
        this.clubFilter = clubFilter;
    }

    public void setDateTimeRange(DateTimeRange dateTimeRange) {
        this.dateTimeRange = dateTimeRange;
    }

    public void setDistanceInKiloMeters(double distanceInKiloMeters) {
        // Guava throws IllegalArgumentException for anything below 0 and also for NaN, since NaN
        // >= 0 is false; for example 5.0 is stored but -1.0 is refused, so the ignore marker can
        // only come from ignoreDistanceInKiloMeters.
        Preconditions.checkArgument(distanceInKiloMeters >= 0);
        this.distanceInKiloMeters = distanceInKiloMeters;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setSort(ClubListingSort sort) {
        this.sort = sort;
    }

    public void setWithTeeTimeOnly(boolean withTeeTimeOnly) {
        this.withTeeTimeOnly = withTeeTimeOnly;
    }
}
