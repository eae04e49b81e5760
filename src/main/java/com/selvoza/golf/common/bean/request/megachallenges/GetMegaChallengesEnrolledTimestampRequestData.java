/*
 * A request with no fields and an empty validate, so any instance passes.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetMegaChallengesEnrolledTimestampRequestData extends ApiRequestData {


    @Override
    public void validate() {
    }
}
