/*
 * Request to log minutes practiced on a drill. The plan, tier and drill are fixed in the
 * constructor, then the duration and timestamp are set. validate() checks the ids, the tier range,
 * the duration and the timestamp before the request is sent. The class is marked for user-level
 * AES encryption and a minimum client version.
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

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LogPracticeDurationRequestData extends ApiRequestData {

    private int durationInMinutes;

    private long timestamp;

    private final PracticePlanId planId;

    private final int tierLevel;

    private final PracticeDrillId drillId;

    /**
     * Null ids fail here with a NullPointerException; empty ids are caught only by validate().
     */
    public LogPracticeDurationRequestData(PracticePlanId planId,
                                          int tierLevel,
                                          PracticeDrillId drillId) {
        Preconditions.checkNotNull(planId);
        Preconditions.checkNotNull(drillId);
        this.planId = planId;
        this.tierLevel = tierLevel;
        this.drillId = drillId;
    }

    public PracticeDrillId getDrillId() {
        return drillId;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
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

    /**
     * A zero or negative duration throws IllegalArgumentException at once. As a result, the
     * duration check in validate() fails only when this setter was never called and the field is
     * still 0.
     */
    public void setDurationInMinutes(int durationInMinutes) {
        Preconditions.checkArgument(durationInMinutes > 0);
        this.durationInMinutes = durationInMinutes;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Checks the ids, the tier, a positive duration and the timestamp set through
     * setTimestamp().
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("planId", planId);
        Validator.checkIdNotEmpty("drillId", drillId);
        // The tier range rule belongs to PracticePlan.checkTierLevel, the same check the
        // assessment request uses.
        Validator.checkArgument("invalid tier", PracticePlan
                .checkTierLevel(tierLevel));

        Validator.checkArgument("invalid durationInMinutes",
                durationInMinutes > 0);
        Validator.checkTimestamp(timestamp);
    }
}
