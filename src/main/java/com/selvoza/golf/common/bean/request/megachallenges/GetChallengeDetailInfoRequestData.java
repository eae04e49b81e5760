/*
 * Request payload naming the challenge whose detail info is wanted; its payload is tagged for
 * per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class GetChallengeDetailInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Stored exactly as passed to the constructor.
     */
    private ChallengeId challengeId;

    public GetChallengeDetailInfoRequestData(ChallengeId challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    /**
     * The body is empty, so this request checks no field.
     */
    @Override
    public void validate() {
    }

}
