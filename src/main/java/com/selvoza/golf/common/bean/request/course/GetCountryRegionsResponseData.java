/*
 * Answers a geographic lookup with countries, regions or cities. Each static factory fills exactly
 * one list and leaves the other two null. A reader therefore finds the result by checking which
 * getter returns non-null, and setCountries can later add countries to any instance.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetCountryRegionsResponseData extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  private List<Country> countries;

  private List<Region> regions;

  private List<City> cities;

  /**
   * Private, so the three factories are the only way to create instances.
   */
  private GetCountryRegionsResponseData() {}

  /**
   * For example, cities(list) yields an instance where getCities returns that list while
   * getCountries and getRegions return null.
   */
  public static GetCountryRegionsResponseData cities(List<City> cities) {
    GetCountryRegionsResponseData instance = new GetCountryRegionsResponseData();
    instance.cities = cities;
    return instance;
  }

  public static GetCountryRegionsResponseData countries(List<Country> countries) {
    GetCountryRegionsResponseData instance = new GetCountryRegionsResponseData();
    instance.countries = countries;
    return instance;
  }

  public static GetCountryRegionsResponseData regions(List<Region> regions) {
    GetCountryRegionsResponseData instance = new GetCountryRegionsResponseData();
    instance.regions = regions;
    return instance;
  }

  public List<City> getCities() {
    return cities;
  }

  public List<Country> getCountries() {
    return countries;
  }

  public List<Region> getRegions() {
    return regions;
  }

  public void setCountries(List<Country> countries) {
    this.countries = countries;
  }
}
