/*
 * Holds the global golf bucks leaderboard: the caller's own entry, the global entries and a month
 * name, with the timestamp passed to the base class. The constructor rejects only a null global
 * list, so that getter never returns null, while myEntry and currentMonthName are stored
 * unchecked.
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
public class GetGlobalGolfBucksLeaderboardEntriesResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private GolfBucksLeaderboardEntry myEntry;
    private List<GolfBucksLeaderboardEntry> globalGolfBucksLeaderboardEntries;
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private String currentMonthName;

    /**
     * The arguments are the entry, then the list, then the timestamp, then the month name, which
     * differs from the field order.
     */
    public GetGlobalGolfBucksLeaderboardEntriesResponseData(GolfBucksLeaderboardEntry myEntry,
                                                            List<GolfBucksLeaderboardEntry> globalGolfBucksLeaderboardEntries, long timestamp,
                                                            String currentMonthName) {
        super(timestamp);
        // Throws NullPointerException before any field is set, so a null list means no object is
        // built.
        Preconditions.checkNotNull(globalGolfBucksLeaderboardEntries);
        this.myEntry = myEntry;
        // Stored by reference with no copy, so the caller's later edits show through the getter.
        this.globalGolfBucksLeaderboardEntries = globalGolfBucksLeaderboardEntries;
        this.currentMonthName = currentMonthName;
    }

    public String getCurrentMonthName() {
        return currentMonthName;
    }

    /**
     * @return the globalGolfBucksLeaderboardEntries, won't be null
     */
    public List<GolfBucksLeaderboardEntry> getGlobalGolfBucksLeaderboardEntries() {
        // Never null, as the constructor enforces, though it can be empty.
        return globalGolfBucksLeaderboardEntries;
    }

    /**
     * @return the myEntry
     */
    public GolfBucksLeaderboardEntry getMyEntry() {
        // May be null, because the constructor stores this argument without a check.
        return myEntry;
    }
}
