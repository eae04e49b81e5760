/*
 * Response payload wrapping one UrlMeta. The constructor stores it without a null check, so
 * getUrlMeta returns whatever the caller passed, null included.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.UrlMeta;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class GetUrlMetaResponseData extends ApiResponseData {
  private UrlMeta urlMeta;

  public GetUrlMetaResponseData(UrlMeta inUrlMeta) {
    urlMeta = inUrlMeta;
  }

  public UrlMeta getUrlMeta() {
    return urlMeta;
  }
}
