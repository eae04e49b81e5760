/*
 * Request payload that has no fields beyond its base type; it asks for mega-challenge enrollment.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class EnrollMegaChallengesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * With no fields to inspect, the body is left empty.
     */
    @Override
    public void validate() {
    }

}
