/*
 * Tallies a league's members as accepted, expired among the accepted, and pending, and answers
 * capacity questions from those tallies. Counters start at zero from empty() or the no-arg
 * constructor and grow only through the increase methods. Expired members are counted inside the
 * accepted total, so the active count is accepted minus expired.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMemberCounter implements Serializable{
    private static final long serialVersionUID = 1L;

    private int totalAcceptedCount;
    private int totalPendingCount;
    private int totalExpiredCount;

    public static LeagueMemberCounter empty() {
        return new LeagueMemberCounter();
    }

    public int getTotalAcceptedCount() {
        return totalAcceptedCount;
    }

    /**
     * @return the number of accepted and expired members.
     */
    public int getTotalExpiredCount() {
        return totalExpiredCount;
    }

    /**
     * @return the number of effectively active members.
     */
    public int getTotalMemberCount() {
        // For example, 5 accepted with 2 of them expired gives 3.
        return totalAcceptedCount - totalExpiredCount;
    }

    public int getTotalPendingCount() {
        return totalPendingCount;
    }

    /**
     * An expired acceptance raises both counters, so the expired member is still part of the
     * accepted total.
     */
    public void increaseAcceptedCount(boolean expired) {
        totalAcceptedCount++;
        if(expired) {
            totalExpiredCount++;
        }
    }

    public void increasePendingCount() {
        totalPendingCount++;
    }

    public boolean isLessThanOrEqualTotalCount(int maxLeagueMemberCount) {
        // Pending members count toward the limit as well: 3 active plus 2 pending against a limit
        // of 5 gives 5 <= 5, which is true.
        return getTotalMemberCount() + totalPendingCount <= maxLeagueMemberCount;
    }

    public boolean isTotalMemberCountLessThan(int scouters) {
        return getTotalMemberCount() < scouters;
    }

    public LeagueMemberCounter() {}

    /**
     * Arguments come in the order accepted, expired, pending, which differs from the field order
     * above.
     */
    public LeagueMemberCounter(int totalAcceptedCount, int totalExpiredCount, int totalPendingCount) {
        this.totalAcceptedCount = totalAcceptedCount;
        this.totalExpiredCount = totalExpiredCount;
        this.totalPendingCount = totalPendingCount;
    }

}
