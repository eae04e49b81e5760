/*
 * Requests geographic lookups using an optional country id and an optional region id. Both start
 * null, and validate performs no checks, so any combination is accepted.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(5)
public class GetCountryRegionsRequestData extends ApiRequestData {

  /**
   * Fixed serialization version; changing it breaks reading previously serialized requests.
   */
  private static final long serialVersionUID = 1L;

  private CountryId countryId;

  private RegionId regionId;

  public CountryId getCountryId() {
    return countryId;
  }

  public RegionId getRegionId() {
    return regionId;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  public void setRegionId(RegionId regionId) {
    this.regionId = regionId;
  }

  @Override
  public void validate() {}
}
