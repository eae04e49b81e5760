/*
 * A request that names one challenge by id. The constructor stores the id without checking it, and
 * validate hands it to Validator.checkIdNotEmpty under the name "challengeId", so a bad id is
 * found only when validate runs.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetGrandPrizeWinnerInfosRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChallengeId challengeId;

    public GetGrandPrizeWinnerInfosRequestData(ChallengeId challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("challengeId", challengeId);
    }
}
