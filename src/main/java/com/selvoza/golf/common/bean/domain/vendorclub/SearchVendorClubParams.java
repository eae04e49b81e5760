/*
 * Carries the search filters for vendor clubs: vendor, country, region, city and course name. They
 * are set only by the constructor and read through getters.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

public class SearchVendorClubParams {

    private String countryCode;
    private String cityCode;
    private String regionCode;
    private String courseName;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private ClubVendor clubVendor;

    /**
     * The argument order is vendor, country, region, city, name, which differs from the field
     * order. Because the four codes are all Strings, swapping them at a call site still compiles.
     */
    public SearchVendorClubParams(ClubVendor clubVendor, String countryCode,
                                  String regionCode, String cityCode, String courseName) {
        this.clubVendor = clubVendor;
        this.countryCode = countryCode;
        this.regionCode = regionCode;
        this.cityCode = cityCode;
        this.courseName = courseName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public ClubVendor getClubVendor() {
        return clubVendor;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getRegionCode() {
        return regionCode;
    }
}
