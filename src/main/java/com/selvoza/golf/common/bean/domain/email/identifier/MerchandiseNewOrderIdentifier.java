/*
 * New-order variant of MerchandiseEmailIdentifier. It forwards both ids to the parent and stores
 * nothing more, so the class itself marks this email kind.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class MerchandiseNewOrderIdentifier extends MerchandiseEmailIdentifier {

  public MerchandiseNewOrderIdentifier(EnterpriseAccountId id, StoreOrderId storeOrderId) {
    super(id, storeOrderId);
  }

}
