/*
 * Abstract base for marketplace ids. It passes the raw id string to the shared id base class and
 * requires every subclass to report which marketplace type it identifies.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public abstract class MarketplaceId extends BaseId {

    private static final long serialVersionUID = 1L;

    protected MarketplaceId(String idString) {
        super(idString);
    }

    public abstract MarketplaceType getType();
}
