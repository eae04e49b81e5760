/*
 * Describes one referral milestone: how many referrals it needs, how many premium days it rewards,
 * and its name, display name and reward text. It has no setters after construction.
 * UserReferralTask holds one per user and exposes it through getReferralTask.
 */
package com.selvoza.golf.common.bean.domain.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class ReferralTask implements Serializable {
    private String name;
    private String displayName;
    private int referralCount;
    private int rewardPremiumDays;
    private String rewardDescription;

    public ReferralTask(String name, String displayName, int referralCount, int rewardPremiumDays, String rewardDescription) {
        this.name = name;
        this.displayName = displayName;
        this.referralCount = referralCount;
        this.rewardPremiumDays = rewardPremiumDays;
        this.rewardDescription = rewardDescription;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public int getReferralCount() {
        return referralCount;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public int getRewardPremiumDays() {
        return rewardPremiumDays;
    }

    /**
     * Compares only the referral count and reward days, ignoring names and description, so two
     * tasks with different labels but the same numbers count as the same. another must be
     * non-null.
     */
    public boolean sameAs(ReferralTask another) {
        return this.referralCount == another.referralCount
                && this.rewardPremiumDays == another.rewardPremiumDays;
    }
}
