package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Gets user's all the ticket entries, including event entries and membership entries.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMyTicketEntriesRequestData extends ApiRequestData {

  /**
   * The request carries no fields, so validate has nothing to reject.
   */
  @Override
  public void validate() {

  }
}
