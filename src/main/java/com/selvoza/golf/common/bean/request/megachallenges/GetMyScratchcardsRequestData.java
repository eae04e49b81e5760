/*
 * A request for one page of scratch cards in a challenge. The constructor stores both values
 * unchecked, and validate enforces both rules: the challenge id must pass
 * Validator.checkIdNotEmpty, and the page must not be negative.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetMyScratchcardsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChallengeId challengeId;
    private int page;

    public GetMyScratchcardsRequestData(ChallengeId challengeId, int page) {
        this.challengeId = challengeId;
        this.page = page;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("challengeId", challengeId);
        // Page 0 is the lowest value accepted, and -1 fails with the message "page >= 0".
        Validator.checkArgument("page >= 0", page >= 0);
    }
}
