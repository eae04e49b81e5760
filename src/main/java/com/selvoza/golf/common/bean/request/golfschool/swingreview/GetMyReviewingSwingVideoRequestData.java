/*
 * Request for the caller's current reviewing swing video; it has no fields, so validate has
 * nothing to check and accepts every instance.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetMyReviewingSwingVideoRequestData extends ApiRequestData {
    @Override
    public void validate() {
    }
}
