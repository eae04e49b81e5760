/*
 * Order confirmation variant of MerchandiseEmailIdentifier. It forwards the account id and store
 * order id unchanged and adds no fields, so the class alone marks this email kind.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class MerchandiseCustomerOrderConfirmIdentifier extends MerchandiseEmailIdentifier {

  public MerchandiseCustomerOrderConfirmIdentifier(EnterpriseAccountId id, StoreOrderId storeOrderId) {
    super(id, storeOrderId);
  }

}
