/*
 * Response carrying an error string and a WeatherCondition, both set once in the constructor and
 * only read through getters. Either one may be null, because the constructor checks neither.
 * Unlike the matching request, this class has no Encryption annotation.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetWeatherConditionResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  /**
   * Tagged with a later client version than the class itself.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_8)
  private String error;

  /**
   * The weather condition of the requested club.
   */
  private WeatherCondition weatherCondition;

  public GetWeatherConditionResponseData(String error, WeatherCondition weatherCondition) {
    this.error = error;
    this.weatherCondition = weatherCondition;
  }

  public String getError() {
    return error;
  }

  public WeatherCondition getWeatherCondition() {
    return weatherCondition;
  }
}
