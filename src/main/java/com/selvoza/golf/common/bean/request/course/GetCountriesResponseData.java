/*
 * Returns countries grouped into tagged entries, plus a separate list of country codes. Both lists
 * are set once by the constructor and have no setters.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class GetCountriesResponseData extends ApiResponseData {

  private List<CountriesEntry> countriesEntries;

  /**
   * Stored as given; the constructor does not check either list, so either may be null.
   */
  @Since(clientVersion = ClientVersion.VERSION_10_2)
  private List<String> smsSupportedCountryCodes;

  public GetCountriesResponseData(List<CountriesEntry> countriesEntries,
      List<String> smsSupportedCountryCodes) {
    this.countriesEntries = countriesEntries;
    this.smsSupportedCountryCodes = smsSupportedCountryCodes;
  }

  public List<CountriesEntry> getCountriesEntries() {
    return countriesEntries;
  }

  public List<String> getSmsSupportedCountryCodes() {
    return smsSupportedCountryCodes;
  }

  /**
   * Pairs one tag string with its countries; implements Serializable so entries can be serialized
   * as part of the response's list, and neither value is checked for null.
   */
  public static class CountriesEntry implements Serializable {

    private String tag;

    private List<Country> countries;

    public CountriesEntry(String tag, List<Country> countries) {
      this.tag = tag;
      this.countries = countries;
    }

    public List<Country> getCountries() {
      return countries;
    }

    public String getTag() {
      return tag;
    }
  }
}
