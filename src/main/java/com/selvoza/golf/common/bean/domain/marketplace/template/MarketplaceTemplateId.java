/*
 * Base for the typed template ids: it stores the id string through BaseId and makes each concrete
 * id declare, through getType, which marketplace type its template belongs to.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public abstract class MarketplaceTemplateId
extends BaseId {
  private static final long serialVersionUID = 1;

  protected MarketplaceTemplateId(String idAsString) {
    super(idAsString);
  }

  public abstract MarketplaceType getType();
}
