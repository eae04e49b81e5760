/*
 * Request for the stored Stripe sources. It carries no fields of its own, so validate is empty and
 * never rejects.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class GetStripeSourcesRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  @Override
  public void validate() {
  }

}
