/*
 * Typed id for event templates; it passes the id string to MarketplaceTemplateId and reports EVENT
 * as its marketplace type, which sets it apart from the other template id kinds.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class EventTemplateId
extends MarketplaceTemplateId {
  private static final long serialVersionUID = 1;

  public EventTemplateId(String idAsString) {
    super(idAsString);
  }

  @Override
  public MarketplaceType getType() {
    return MarketplaceType.EVENT;
  }
}
