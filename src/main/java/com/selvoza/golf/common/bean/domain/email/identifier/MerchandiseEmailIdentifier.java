/*
 * Base for store emails that adds a store order id to the enterprise account id kept by
 * EmailTemplateIdentifier. Subclasses such as MerchandiseNewOrderIdentifier pass both ids through
 * unchanged and add nothing.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class MerchandiseEmailIdentifier extends EmailTemplateIdentifier {

  private StoreOrderId storeOrderId;

  public MerchandiseEmailIdentifier(EnterpriseAccountId id, StoreOrderId storeOrderId) {
    super(id);
    this.storeOrderId = storeOrderId;
  }

  public StoreOrderId getStoreOrderId() {
    return storeOrderId;
  }

  /**
   * The order id can be swapped after construction, while the account id cannot because it has no
   * setter.
   */
  public void setStoreOrderId(StoreOrderId storeOrderId) {
    this.storeOrderId = storeOrderId;
  }

}
