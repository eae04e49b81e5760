package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Gets data for the swing video reviewer's home page.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingVideoReviewerHomePageRequestData extends ApiRequestData {

    /**
     * The request has no fields, so validate has nothing to check and accepts every instance.
     */
    @Override
    public void validate() {
    }
}
