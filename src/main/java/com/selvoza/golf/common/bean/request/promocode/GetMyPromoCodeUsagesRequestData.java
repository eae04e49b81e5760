/*
 * Request for promo code usages that has no fields of its own. It is sent under AES_USER, tagged
 * with client version VERSION_6_1, and its validate checks nothing.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Get all promo code usages for the login user.
 * 
 * 
 */

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class GetMyPromoCodeUsagesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }
}
