/*
 * Deprecated request for club markers within a date-time range, located by a geo rectangle, a city
 * id or a club id. Each constructor sets the range and one locator. validate requires and
 * validates the range, then picks a branch by the first non-null locator in the order rectangle,
 * club, city. In that branch it demands that the other two be null. doMerge replaces all three
 * locators from a parsed request and keeps this object's range.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_8_3)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class SearchClubMarkersRequestData extends ReplaceMergeRequestData<SearchClubMarkersRequestData> {

    private static final long serialVersionUID = 1L;

    private DateTimeRange dateTimeRange;
    private GeoRectangle geoRectangle;
    private CityId cityId;
    private ClubId clubId;

    public SearchClubMarkersRequestData(DateTimeRange dateTimeRange, GeoRectangle geoRectangle) {
        this.dateTimeRange = dateTimeRange;
        this.geoRectangle = geoRectangle;
    }

    public SearchClubMarkersRequestData(DateTimeRange dateTimeRange, CityId cityId) {
        this.dateTimeRange = dateTimeRange;
        this.cityId = cityId;
    }

    public SearchClubMarkersRequestData(DateTimeRange dateTimeRange, ClubId clubId) {
        this.dateTimeRange = dateTimeRange;
        this.clubId = clubId;
    }

    public CityId getCityId() {
        return cityId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public DateTimeRange getDateTimeRange() {
        return dateTimeRange;
    }

    public GeoRectangle getGeoRectangle() {
        return geoRectangle;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("dateTimeRange", dateTimeRange);
        // Runs only after the null check above, so dateTimeRange is known to be non-null here.
        dateTimeRange.validate();

        // For example, a rectangle with a city id takes this branch and fails on cityId. A club id
        // with a city id and no rectangle takes the next branch and also fails on cityId.
        if (geoRectangle != null) {
            geoRectangle.validate();
            Validator.checkNull("clubId", clubId);
            Validator.checkNull("cityId", cityId);
        } else if (clubId != null) {
            Validator.checkNull("geoRectangle", geoRectangle);
            Validator.checkNull("cityId", cityId);
        } else if (cityId != null) {
            Validator.checkNull("clubId", clubId);
            Validator.checkNull("geoRectangle", geoRectangle);
        } else {
            Validator.checkArgument("geoRectangle, clubId and cityId should not be all null", false);
        }
    }

    @Override
    protected void doMerge(SearchClubMarkersRequestData parsedRequest) {
        // Nulls are copied too: if this object held a cityId and the parsed request holds only a
        // clubId, cityId becomes null and clubId is set.
        this.geoRectangle = parsedRequest.geoRectangle;
        this.cityId = parsedRequest.cityId;
        this.clubId = parsedRequest.clubId;
    }
}
