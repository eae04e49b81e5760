/*
 * Result of listing Stripe sources, with two ways to build it: from an error code alone, or from a
 * source list plus a default source id. The list constructor enforces that a non-empty list comes
 * with a non-empty default id.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

public class GetStripeSourcesResponseData extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  public enum ErrorCode {
    SUCCESS, 
    UNKNOWN, 
    SERVICE_NOT_AVAILABLE,
  }

  private ErrorCode errorCode;
  
  @SkipLog
  private List<StripeSource> stripeSources;
  
  @SkipLog
  private String defaultSourceId;

  /**
   * The error code is not null-checked here.
   */
  public GetStripeSourcesResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }
  
  public String getDefaultSourceId() {
    return defaultSourceId;
  }
  
  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public List<StripeSource> getStripeSources() {
    return stripeSources;
  }
  
  /**
   * Example: two sources with a default id of "" throw IllegalArgumentException, while an empty
   * list with a null default id is accepted.
   */
  public GetStripeSourcesResponseData(List<StripeSource> stripeSources, String defaultSourceId) {
    if (!CollectionUtils.isEmpty(stripeSources)) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(defaultSourceId));
    }
    this.stripeSources = stripeSources;
    this.defaultSourceId = defaultSourceId;
  }

}
