/*
 * Typed identifier for PartnerCampaign records, adding nothing to BaseId beyond its own type and
 * @Since client version.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_14_18)
public class PartnerCampaignId extends BaseId {

    public PartnerCampaignId(String id) {
        super(id);
    }

}
