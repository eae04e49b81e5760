/*
 * A request naming one challenge, checked in two stages. The constructor rejects a null id at
 * once, and validate later applies the Validator id rule.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetPrizeInfosRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChallengeId challengeId;

    public GetPrizeInfosRequestData(ChallengeId challengeId) {
        // Guava throws NullPointerException here, so a null id stops the object from being built,
        // unlike the other challenge-id requests, which accept null until validate.
        Preconditions.checkNotNull(challengeId);
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    @Override
    public void validate() {
        // Any id rule beyond non-null applies only when validate runs.
        Validator.checkIdNotEmpty("challengeId", challengeId);
    }
}
