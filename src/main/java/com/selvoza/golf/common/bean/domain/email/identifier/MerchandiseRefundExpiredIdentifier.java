/*
 * Expired-refund variant of MerchandiseEmailIdentifier. Both ids go straight to the parent, and no
 * fields are added, so only its runtime class sets it apart.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class MerchandiseRefundExpiredIdentifier extends MerchandiseEmailIdentifier {

  public MerchandiseRefundExpiredIdentifier(EnterpriseAccountId id, StoreOrderId storeOrderId) {
    super(id, storeOrderId);
  }

}
