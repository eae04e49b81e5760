/*
 * Carries one practice-assessment log from client to server. The plan, tier and drill are fixed in
 * the constructor, while the attempt results and timestamp are filled in afterwards through
 * setAttempts and setTimestamp. validate() then checks all of them together. Attempts come in
 * groups of five, so achievedAttempts must hold exactly one entry per group. The class-level
 * annotations mark the request for user-level AES encryption and a minimum client version.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LogPracticeAssessmentRequestData extends ApiRequestData {

    private List<Integer> achievedAttempts;

    private final PracticePlanId planId;

    private final int tierLevel;

    private long timestamp;

    private final PracticeDrillId drillId;

    private int totalAttempts;

    /**
     * Null ids fail here with a NullPointerException; empty ids are caught only later by
     * validate().
     */
    public LogPracticeAssessmentRequestData(PracticePlanId planId,
                                            int tierLevel,
                                            PracticeDrillId drillId) {
        Preconditions.checkNotNull(planId);
        Preconditions.checkNotNull(drillId);
        this.planId = planId;
        this.tierLevel = tierLevel;
        this.drillId = drillId;
    }

    public List<Integer> getAchievedAttempts() {
        return achievedAttempts;
    }

    public PracticeDrillId getDrillId() {
        return drillId;
    }

    public PracticePlanId getPlanId() {
        return planId;
    }

    public int getTierLevel() {
        return tierLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    /**
     * Both values are set in one call because validate() compares the list size against the total;
     * neither is checked here.
     */
    public void setAttempts(List<Integer> achievedAttempts,
                            int totalAttempts) {
        this.achievedAttempts = achievedAttempts;
        this.totalAttempts = totalAttempts;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("planId", planId);
        Validator.checkIdNotEmpty("drillId", drillId);
        Validator.checkArgument("invalid tierLevel",
                PracticePlan.checkTierLevel(tierLevel));

        // Example: totalAttempts 15 passes both total checks and requires exactly 3 entries in
        // achievedAttempts, while 12 fails the multiple-of-5 check and 0 fails the positive check.
        Validator.checkArgument("invalid totalAttempts", totalAttempts > 0);
        Validator.checkArgument("invalid totalAttempts, " +
                "totalAttempts Not a multiple of 5", totalAttempts % 5 == 0);
        Validator.checkNotEmptyCollection("achievedAttempts", achievedAttempts);
        Validator.checkArgument(
                "invalid achievedAttempts, groupCount not match totalAttempts",
                (totalAttempts / 5) == achievedAttempts.size());
        // timestamp stays 0 unless setTimestamp was called before validation.
        Validator.checkTimestamp(timestamp);
    }
}
