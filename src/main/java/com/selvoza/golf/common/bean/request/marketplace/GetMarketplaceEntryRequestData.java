/*
 * Request for one marketplace entry, keyed by a MarketplaceId. The id can only be supplied through
 * the constructor and is read back by getMarketplaceId, since no setter exists.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Gets marketplace entry.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEntryRequestData extends ApiRequestData {

  private MarketplaceId marketplaceId;

  /**
   * The id is fixed here and handed to Preconditions.checkNotNull first. Validate separately requires it to be
   * non-empty.
   */
  public GetMarketplaceEntryRequestData(MarketplaceId marketplaceId) {
    // A null id throws NullPointerException at construction, so no instance made by this
    // constructor holds null.
    Preconditions.checkNotNull(marketplaceId);

    this.marketplaceId = marketplaceId;
  }

  public MarketplaceId getMarketplaceId() {
    return marketplaceId;
  }

  @Override
  public void validate() {
    // This check runs whenever validate is called, separately from the constructor, and labels a
    // failure with marketplaceId.
    Validator.checkIdNotEmpty("marketplaceId", marketplaceId);
  }
}
