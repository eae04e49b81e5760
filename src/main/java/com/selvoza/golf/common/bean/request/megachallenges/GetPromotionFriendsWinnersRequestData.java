/*
 * Asks for one page of the friends who won in a challenge's promotion; the request is marked for
 * per-user AES encryption and is validated before use.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetPromotionFriendsWinnersRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private ChallengeId challengeId;
    private int page;

    public GetPromotionFriendsWinnersRequestData(ChallengeId challengeId, int page) {
        this.challengeId = challengeId;
        this.page = page;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public int getPage() {
        return page;
    }

    /**
     * Needs a non-empty challenge id and a page of 0 or more; page is widened to long for the
     * compare, so 0 passes and -1 fails.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("challengeId", challengeId);
        Validator.checkGreaterOrEqual("page", 0L, page);
    }
}
