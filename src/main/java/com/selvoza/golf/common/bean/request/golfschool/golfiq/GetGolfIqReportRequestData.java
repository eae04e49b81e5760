/*
 * Requests the current user's GolfIQ report. The request carries no fields, so there is nothing
 * for validate() to check and it stays empty.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Request data for getting user's GolfIQ report.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfIqReportRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }

}
