/*
 * Identifier holding only the enterprise account id. Unlike
 * MerchandiseCustomerOrderConfirmIdentifier, it extends EmailTemplateIdentifier directly and
 * carries no store order id.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class StorePurchaseConfirmationIdentifier extends EmailTemplateIdentifier {

  public StorePurchaseConfirmationIdentifier(EnterpriseAccountId enterpriseAccountId) {
    super(enterpriseAccountId);
  }
}
