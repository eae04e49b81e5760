/*
 * Sends encoded offer code link text to be redeemed, answered by RedeemOfferCodeLinkResponseData.
 * It starts at client VERSION_13_1, the same version at which GetInAppPurchaseOfferCodeRequestData
 * is deprecated.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_1)
public class RedeemOfferCodeLinkRequestData extends ApiRequestData {

    private String encodedLinks;

    public RedeemOfferCodeLinkRequestData(String encodedLinks) {
        this.encodedLinks = encodedLinks;
    }

    public String getEncodedLinks() {
        return encodedLinks;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("encodedLinks", encodedLinks);
    }
}
