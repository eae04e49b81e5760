/*
 * Holds the friends golf bucks leaderboard: the caller's own entry, the friends' entries and a
 * month name, and passes the timestamp to the base class. Only the friends list is checked, so its
 * getter never returns null, while myEntry and the month name may be null.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksLeaderboardEntry;

import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
@Since(12)
public class GetFriendsGolfBucksLeaderboardEntriesResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private GolfBucksLeaderboardEntry myEntry;
    private List<GolfBucksLeaderboardEntry> friendsGolfBucksLeaderboardEntries;
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private String currentMonthName;

    public GetFriendsGolfBucksLeaderboardEntriesResponseData(
            GolfBucksLeaderboardEntry myEntry,
            List<GolfBucksLeaderboardEntry> friendsGolfBucksLeaderboardEntries,
            long timestamp, String currentMonthName) {
        super(timestamp);
        // Guava throws NullPointerException here before any field is assigned, so a null list
        // stops the object from being built at all.
        Preconditions.checkNotNull(friendsGolfBucksLeaderboardEntries);
        this.myEntry = myEntry;
        // The list is kept as the same reference, not copied, so later changes the caller makes to
        // it show up in this response.
        this.friendsGolfBucksLeaderboardEntries = friendsGolfBucksLeaderboardEntries;
        this.currentMonthName = currentMonthName;
    }

    public String getCurrentMonthName() {
        return currentMonthName;
    }

    /**
     * @return the friendsGolfBucksLeaderboardEntries, won't be null
     */
    public List<GolfBucksLeaderboardEntry> getFriendsGolfBucksLeaderboardEntries() {
        // Not null because the constructor rejects a null list, though the list may still be
        // empty.
        return friendsGolfBucksLeaderboardEntries;
    }

    public GolfBucksLeaderboardEntry getMyEntry() {
        return myEntry;
    }
}
