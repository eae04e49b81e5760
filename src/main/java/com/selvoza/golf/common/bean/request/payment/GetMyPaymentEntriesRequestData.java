package com.selvoza.golf.common.bean.request.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Get all the payment orders / entries of the current logged on user.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class GetMyPaymentEntriesRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  /**
   * The request has no fields, so there is nothing to check.
   */
  @Override
  public void validate() {
  }

}
