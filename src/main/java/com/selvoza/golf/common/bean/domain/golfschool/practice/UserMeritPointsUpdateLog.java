/*
 * Records one change to a user's merit points from a practice plan tier: the user, the plan, the
 * tier, the time and the amount. All of these are fixed at construction; only the plan's display
 * title can be set later.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class UserMeritPointsUpdateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UserId userId;
    private final PracticePlanId planId;
    private final int tierLevel;
    private final long timestamp;
    /**
     * The change in merit points, stored as given; the constructor accepts any int, including zero
     * and negative values.
     */
    private final int differential;
    
    /**
     * The constructor does not set this, so it stays null until setPlanTitle is called.
     */
    private String planTitle;

    public UserMeritPointsUpdateLog(
            UserId userId,
            PracticePlanId planId,
            int tierLevel, 
            long timestamp, 
            int differential) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(planId);
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        // Rejects zero and negative levels, whatever checkTierLevel accepts; the int level is
        // widened to long for this comparison.
        Preconditions.checkArgument(tierLevel > 0L);
        this.userId = userId;
        this.planId = planId;
        this.tierLevel = tierLevel;
        this.timestamp = timestamp;
        this.differential = differential;
    }

    public int getDifferential() {
        return differential;
    }

    public PracticePlanId getPlanId() {
        return planId;
    }
    public String getPlanTitle() {
        return planTitle;
    }

    public int getTierLevel() {
        return tierLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }
}
