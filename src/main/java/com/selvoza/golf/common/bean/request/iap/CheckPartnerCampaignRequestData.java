/*
 * Asks the server to check one partner campaign by its PartnerCampaignId, and is answered by
 * CheckPartnerCampaignResponseData. The id is stored unchecked by the constructor and examined
 * only in validate().
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_18)
public class CheckPartnerCampaignRequestData extends ApiRequestData {

    private PartnerCampaignId id;

    public CheckPartnerCampaignRequestData(final PartnerCampaignId id) {
        this.id = id;
    }

    public PartnerCampaignId getId() {
        return this.id;
    }

    @Override
    public void validate() {
        // The id is the only input, so this one checkIdNotEmpty call is the whole validation.
        Validator.checkIdNotEmpty("id", this.id);
    }
}
