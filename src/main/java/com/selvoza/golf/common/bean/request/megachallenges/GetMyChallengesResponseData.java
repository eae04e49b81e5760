/*
 * Holds two lists of challenges, ongoing and past, plus a timestamp passed to the base class.
 * Unlike the leaderboard responses, neither list is checked for null, and each is kept by
 * reference with no copy.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;

import java.util.List;

@Since(12)
public class GetMyChallengesResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private List<Challenge> onGoingChallenges;
    private List<Challenge> pastChallenges;

    public GetMyChallengesResponseData(List<Challenge> onGoingChallenges, List<Challenge> pastChallenges, long timestamp) {
        super(timestamp);
        this.onGoingChallenges = onGoingChallenges;
        this.pastChallenges = pastChallenges;
    }

    /**
     * @return the onGoingChallenges
     */
    public List<Challenge> getOnGoingChallenges() {
        return onGoingChallenges;
    }

    public List<Challenge> getPastChallenges() {
        return pastChallenges;
    }
}
