/*
 * Request payload naming one challenge to fetch; its payload is tagged for per-user AES
 * encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetChallengeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Set only through the constructor and checked by validate.
     */
    private ChallengeId challengeId;

    public GetChallengeRequestData(ChallengeId challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    @Override
    public void validate() {
        // This is the only check: the challenge id must be present and not empty.
        Validator.checkIdNotEmpty("challengeId", challengeId);
    }

}
