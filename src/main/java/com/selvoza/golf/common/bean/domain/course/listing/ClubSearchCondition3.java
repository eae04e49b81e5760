/*
 * Describes where to search for clubs, anchored on a city, a region, a geographic point or a map
 * rectangle, plus an optional ClubFilter3. Each constructor sets one anchor and fixes mapMode.
 * mapMode picks the rules validate applies and is the first thing isDefaultFilter checks. validate
 * also calls the filter's own validate, so an attached filter is normalized when the condition is
 * validated.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class ClubSearchCondition3 implements Serializable, Validatable {
    private CityId cityId;
    private boolean mapMode;
    private RegionId regionId;
    private GeoPoint geoPoint;
    private GeoRectangle geoRectangle; // for map searching

    private ClubFilter3 clubFilter;

    /**
     * The rectangle and region constructors turn map mode on and the point constructor turns it
     * off. The city constructor leaves the choice to the caller.
     */
    public ClubSearchCondition3(GeoRectangle geoRectangle) {
        this.geoRectangle = geoRectangle;
        this.mapMode = true;
    }

    public ClubSearchCondition3(CityId cityId, boolean mapMode) {
        this.cityId = cityId;
        this.mapMode = mapMode;
    }

    public ClubSearchCondition3(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
        this.mapMode = false;
    }

    public ClubSearchCondition3(RegionId regionId) {
        this.regionId = regionId;
        this.mapMode = true;
    }

    public CityId getCityId() {
        return cityId;
    }

    public ClubFilter3 getClubFilter() {
        return clubFilter;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public GeoRectangle getGeoRectangle() {
        return geoRectangle;
    }

    public RegionId getRegionId() {
        return regionId;
    }

    /**
     * True only outside map mode, with a geoPoint set, and with either no filter or a default one.
     * For example, new ClubSearchCondition3(cityId, false) gives false until setGeoPoint supplies
     * a point.
     */
    @Server
    public boolean isDefaultFilter() {
        if (mapMode) {
            return false;
        }
        if (geoPoint == null) {
            return false;
        }
        if (clubFilter == null) {
            return true;
        }
        return clubFilter.isDefaultFilter();
    }

    public boolean isMapMode() {
        return mapMode;
    }

    public void setClubFilter(ClubFilter3 clubFilter) {
        this.clubFilter = clubFilter;
    }

    @Server
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    @Override
    public void validate() {
        // In map mode the location comes from geoRectangle or, without one, from cityId or
        // regionId. Outside map mode, cityId or geoPoint must be set.
        if (mapMode) {
            Validator.checkNull("geoPoint", geoPoint);
            if (geoRectangle != null) {
                geoRectangle.validate();
                Validator.checkNull("regionId", regionId);
                Validator.checkNull("cityId", cityId);
            } else {
                Validator.checkAnyNotNull("cityId and regionId should not be all null",
                        cityId, regionId);
            }
        } else {
            Validator.checkAnyNotNull("cityId and geoPoint should not be all null",
                    cityId, geoPoint);
        }

        if (clubFilter != null) {
            clubFilter.validate();
        }
    }
}
