/*
 * Response payload that splits challenges, and the latest promotions, into the ones the user is
 * enrolled in and the ones the user is not. The constructor passes serverTime to the base class
 * and then rejects any null list, so every getter returns a non-null list that may be empty. The
 * lists are stored by reference, not copied.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;

import java.util.List;

@Since(12)
public class GetAllChallengesResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Each enrolled or unenrolled group is a pair: the challenges themselves and their latest
     * promotions.
     */
    private List<Challenge> enrolledChallenges;
    private List<Promotion> enrolledLatestPromotions;

    private List<Challenge> unEnrolledChallenges;
    private List<Promotion> unEnrolledLatestPromotions;

    public GetAllChallengesResponseData(List<Challenge> enrolledChallenges, List<Promotion> enrolledLatestPromotions,
            List<Challenge> unEnrolledChallenges, List<Promotion> unEnrolledLatestPromotions, long serverTime) {
        super(serverTime);
        // Guava's checkNotNull throws NullPointerException on a null list, so a caller must send
        // an empty list, not null, for a group with nothing in it.
        Preconditions.checkNotNull(enrolledChallenges);
        Preconditions.checkNotNull(enrolledLatestPromotions);
        Preconditions.checkNotNull(unEnrolledChallenges);
        Preconditions.checkNotNull(unEnrolledLatestPromotions);
        this.enrolledChallenges = enrolledChallenges;
        this.enrolledLatestPromotions = enrolledLatestPromotions;
        this.unEnrolledChallenges = unEnrolledChallenges;
        this.unEnrolledLatestPromotions = unEnrolledLatestPromotions;
    }

    public List<Challenge> getEnrolledChallenges() {
        return enrolledChallenges;
    }

    public List<Promotion> getEnrolledLatestPromotions() {
        return enrolledLatestPromotions;
    }

    public List<Challenge> getUnEnrolledChallenges() {
        return unEnrolledChallenges;
    }

    public List<Promotion> getUnEnrolledLatestPromotions() {
        return unEnrolledLatestPromotions;
    }

}
