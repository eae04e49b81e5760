/*
 * Response payload holding a single challenge and passing the server time to its parent class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;

@Since(12)
public class GetChallengeResponseData extends MegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private Challenge challenge;

    /**
     * Leaves challenge null and passes true to the parent.
     */
    public GetChallengeResponseData() {
        super(true);
    }

    public Challenge getChallenge() {
        return challenge;
    }

    /**
     * The challenge is not null-checked here, unlike in the detail response.
     */
    public GetChallengeResponseData(Challenge challenge, long serverTime) {
        super(serverTime);
        this.challenge = challenge;
    }

}
