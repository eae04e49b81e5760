/*
 * Request for the user's review history that carries no fields; validate is left empty because the
 * body holds no values that could be wrong.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Retrieves the user's swing review history.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewHistoryRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }
}
