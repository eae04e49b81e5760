/*
 * Event template stored in the marketplace database and keyed by EventTemplateId; it adds nothing
 * to the shared template fields or their validation.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class EventTemplate
extends BaseMarketplaceTemplate<EventTemplateId>
implements Serializable {
  private static final long serialVersionUID = 1;
}
