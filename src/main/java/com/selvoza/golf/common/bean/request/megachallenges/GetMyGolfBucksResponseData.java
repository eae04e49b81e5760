/*
 * A fixed summary of golf bucks: the total earned, global and friends ranks kept as strings,
 * enrolled counts, earning rules, month name, expiry tips, an affordability flag and a merchandise
 * link. There are no setters, so every value is set by one of the two constructors. The full
 * constructor stores each argument as given, with no checks and no copying. The no-argument
 * constructor gives timestamp 0 and makes only the earning-rule list non-null.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksEarningRule;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksExpireTip;

import java.util.LinkedList;
import java.util.List;

@DeprecatedSince
@Deprecated
@Since(12)
public class GetMyGolfBucksResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;


    /**
     * A long total, while the two enrolled counts below are int.
     */
    private long totalEarned;
    /**
     * Ranks are strings, so the constructor accepts any text, including null.
     */
    private String globalRank;
    private int totalGlobalEnrolledUsersCount;
    private String friendsRank;
    private int totalEnrolledFriendsCount;
    private List<GolfBucksEarningRule> golfBucksEarningRules;
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private String currentMonthName;
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private List<GolfBucksExpireTip> golfBucksExpireTips;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private boolean affordableMerchandise;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private String merchandiseListH5Link;

    /**
     * The timestamp is the second argument, between totalEarned and globalRank, and since both are
     * long a swap compiles without complaint. None of the list or string arguments is checked for
     * null.
     */
    public GetMyGolfBucksResponseData(long totalEarned, long timestamp, String globalRank,
                                      int totalGlobalEnrolledUsersCount, String friendsRank, int totalEnrolledFriendsCount,
                                      List<GolfBucksEarningRule> golfBucksEarningRules, String currentMonthName,
                                      List<GolfBucksExpireTip> golfBucksExpireTips, boolean affordableMerchandise,
                                      String merchandiseListH5Link) {
        // The timestamp goes to the base class and is not kept in a field here.
        super(timestamp);
        this.totalEarned = totalEarned;
        this.globalRank = globalRank;
        this.totalGlobalEnrolledUsersCount = totalGlobalEnrolledUsersCount;
        this.friendsRank = friendsRank;
        this.totalEnrolledFriendsCount = totalEnrolledFriendsCount;
        this.golfBucksEarningRules = golfBucksEarningRules;
        this.currentMonthName = currentMonthName;
        this.golfBucksExpireTips = golfBucksExpireTips;
        this.affordableMerchandise = affordableMerchandise;
        this.merchandiseListH5Link = merchandiseListH5Link;
    }

    public GetMyGolfBucksResponseData() {
        // The timestamp is 0 for an instance built without arguments.
        super(0);
        // Only this list is created, and it is empty. golfBucksExpireTips, the strings and the
        // merchandise link stay null, the counts stay 0 and affordableMerchandise stays false.
        golfBucksEarningRules = new LinkedList<GolfBucksEarningRule>();
    }

    public String getCurrentMonthName() {
        return currentMonthName;
    }

    public String getFriendsRank() {
        return friendsRank;
    }

    public String getGlobalRank() {
        return globalRank;
    }

    public List<GolfBucksEarningRule> getGolfBucksEarningRules() {
        // Returns the stored list itself, so a caller that changes it changes this response.
        return golfBucksEarningRules;
    }

    public List<GolfBucksExpireTip> getGolfBucksExpireTips() {
        return golfBucksExpireTips;
    }

    public String getMerchandiseListH5Link() {
        return merchandiseListH5Link;
    }

    public long getTotalEarned() {
        return totalEarned;
    }

    public int getTotalEnrolledFriendsCount() {
        return totalEnrolledFriendsCount;
    }

    public int getTotalGlobalEnrolledUsersCount() {
        return totalGlobalEnrolledUsersCount;
    }

    public boolean isAffordableMerchandise() {
        return affordableMerchandise;
    }
}
