/*
 * Requests the country list, optionally narrowed by a filter type. The validate override performs
 * no checks, so any filter value, including null, is accepted.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class GetCountriesRequestData extends ApiRequestData {

  public static final String COMMON_TAG = "#";

  public static final List<String> COMMON_COUNTRY_NAMES = Lists.newArrayList("USA", "Canada",
      "England", "Australia");

  @Since(clientVersion = ClientVersion.VERSION_9_2)
  private FilterType filterType;

  public FilterType getFilterType() {
    return filterType;
  }

  public void setFilterType(FilterType filterType) {
    this.filterType = filterType;
  }

  @Override
  public void validate() {}

  /**
   * The filterType field is null, not UNKNOWN, when never set, so readers must handle both.
   */
  @Since(clientVersion = ClientVersion.VERSION_9_2)
  public static enum FilterType {

    UNKNOWN, ALL, SMS_SUPPORTED
  }
}
