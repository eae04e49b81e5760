/*
 * Request payload naming the challenge whose enrollment time is wanted; its payload is tagged for
 * per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetChallengeEnrolledTimestampRequestData extends ApiRequestData {

    /**
     * The class declares no serialVersionUID, unlike most of its sibling request types.
     */
    private ChallengeId challengeId;

    public GetChallengeEnrolledTimestampRequestData(ChallengeId challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    @Override
    public void validate() {
        // The challenge id must be present and not empty, or validate fails.
        Validator.checkIdNotEmpty("challengeId", challengeId);
    }

}
