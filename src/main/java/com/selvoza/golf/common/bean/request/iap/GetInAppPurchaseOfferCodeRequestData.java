/*
 * Sends an encoded link to be turned into an in-app purchase offer code. It is marked Since
 * VERSION_12_0 and DeprecatedSince VERSION_13_1, the same client version in which
 * RedeemOfferCodeLinkRequestData starts. The constructor stores the string unchecked.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_1)
@Since(clientVersion = ClientVersion.VERSION_12_0)
@Encryption(Encryption.Type.AES_USER)
public class GetInAppPurchaseOfferCodeRequestData extends ApiRequestData {

    /**
     * The link text is stored exactly as received; the class itself does not parse or decode it.
     */
    @Client
    private String encodedLink;

    public GetInAppPurchaseOfferCodeRequestData(String encodedLink) {
        this.encodedLink = encodedLink;
    }

    public String getEncodedLink() {
        return encodedLink;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("encodedLink", encodedLink);
    }
}
