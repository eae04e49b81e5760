/*
 * Typed identifier for store products that passes the raw string to BaseId and adds only its own
 * serialization version.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreProductId extends BaseId {

  private static final long serialVersionUID = 1L;

  public StoreProductId(String id) {
    super(id);
  }
}
