/*
 * Request for the user's remaining review quota; it has no fields, so validate performs no checks
 * and every instance passes it as constructed.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Retrieves the remaining swing review quota of the user.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewQuotaRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }
}
