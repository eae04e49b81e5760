/*
 * Response carrying one short url string, set only by the constructor and returned unchanged by
 * getShortUrl. A null passed in is stored and returned as null.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Short url for sharing an event ticket.
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEventSharingTicketUrlResponseData extends ApiResponseData {

  private String shortUrl;

  public GetMarketplaceEventSharingTicketUrlResponseData(String shortUrl) {
    this.shortUrl = shortUrl;
  }

  public String getShortUrl() {
    return shortUrl;
  }
}
