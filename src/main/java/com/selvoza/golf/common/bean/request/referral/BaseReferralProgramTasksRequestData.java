/*
 * Abstract base that fixes AES_USER encryption and a no-op validate for the referral-task
 * requests, which add no fields of their own.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public abstract class BaseReferralProgramTasksRequestData extends ApiRequestData {
    @Override
    public void validate() {}
}
