/*
 * Request payload naming one challenge to enroll in; its payload is tagged for per-user AES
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
public class EnrollChallengeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChallengeId challengeId;

    public EnrollChallengeRequestData(ChallengeId challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    @Override
    public void validate() {
        // This is the only rule: the challenge id must be present and not empty before the request
        // is used.
        Validator.checkIdNotEmpty("challengeId", challengeId);
    }

}
