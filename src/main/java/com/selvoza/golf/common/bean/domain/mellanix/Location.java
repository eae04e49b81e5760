/*
 * Describes a location by country, region and city ids, a street address, a zip code and a city
 * geo point. validate requires the three ids and the zip code, then replaces the stored zip code
 * with its trimmed form, so the object changes the first time it is validated.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class Location implements Validatable, Serializable {
  @NoPersistence
  private City city;

  @NoPersistence
  private Country country;

  @NoPersistence
  private Region region;

  /**
   * cityGeoPoint and address are not checked by validate, so either may still be null after a
   * successful call.
   */
  @Index
  private GeoPoint cityGeoPoint;

  @NotNull
  private CountryId countryId;

  @NotNull
  private RegionId regionId;

  @NotNull
  private CityId cityId;

  private String address;

  @NotNull
  private String zipCode;

  public String getAddress() {
    return address;
  }

  public GeoPoint getCityGeoPoint() {
    return cityGeoPoint;
  }

  public CityId getCityId() {
    return cityId;
  }

  public CountryId getCountryId() {
    return countryId;
  }

  public RegionId getRegionId() {
    return regionId;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCity(City city) {
    this.city = city;
  }

  public void setCityGeoPoint(GeoPoint cityGeoPoint) {
    this.cityGeoPoint = cityGeoPoint;
  }

  public void setCityId(CityId cityId) {
    this.cityId = cityId;
  }

  public void setCountry(Country country) {
    this.country = country;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  public void setRegion(Region region) {
    this.region = region;
  }

  public void setRegionId(RegionId regionId) {
    this.regionId = regionId;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  @Override
  public void validate() {
    // The required checks run before the trim, so a null zipCode is reported by checkRequired
    // instead of failing on trim().
    Validator.checkRequired("countryId", countryId);
    Validator.checkRequired("regionId", regionId);
    Validator.checkRequired("cityId", cityId);
    Validator.checkRequired("zipCode", zipCode);
    zipCode = zipCode.trim(); // zip codes may have trailing or leading whitespaces
    // Length is measured after trimming, so " 94107 " passes as 5 characters while a blank "   "
    // becomes 0 and fails the 1 to 10 range.
    Validator.checkInRange("zipcode", 1L, 10L, zipCode.length());
  }

  public Location(CountryId countryId, RegionId regionId, CityId cityId, GeoPoint cityGeoPoint,
      String zipCode, String address) {
    this.countryId = countryId;
    this.regionId = regionId;
    this.cityId = cityId;
    this.cityGeoPoint = cityGeoPoint;
    this.zipCode = zipCode;
    this.address = address;
  }

  /**
   * Leaves every field null, so validate fails at the first required check until the ids and zip
   * code are set.
   */
  public Location() {}
}
