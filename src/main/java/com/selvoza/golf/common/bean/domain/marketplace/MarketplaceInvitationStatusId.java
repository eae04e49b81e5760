/*
 * Gives a marketplace invitation status its own BaseId subtype, so its string id cannot be mixed
 * with other id types at compile time.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceInvitationStatusId extends BaseId {
    private static final long serialVersionUID = 1L;

    public MarketplaceInvitationStatusId(String value) {
        super(value);
    }
}
