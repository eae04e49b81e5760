/*
 * Response payload for one page of earned golf-bucks history entries, with a flag saying whether
 * more pages follow. The entry list must be non-null, and the server time is passed to the base
 * class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.EarnedGolfBucksFlowEntry;

import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Since(12)
@Deprecated
public class GetEarnedGolfBucksBalanceHistoryResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Held by reference, so later changes the caller makes to the list show through the getter.
     */
    private List<EarnedGolfBucksFlowEntry> earnedGolfBucksFlowEntries;
    /**
     * Read through hasMore() rather than a get-prefixed getter.
     */
    private boolean hasMore;

    public GetEarnedGolfBucksBalanceHistoryResponseData(List<EarnedGolfBucksFlowEntry> earnedGolfBucksFlowEntries,
            boolean hasMore, long serverTime) {
        super(serverTime);
        // Guava's checkNotNull throws NullPointerException on null, so an empty page must be sent
        // as an empty list.
        Preconditions.checkNotNull(earnedGolfBucksFlowEntries);
        this.earnedGolfBucksFlowEntries = earnedGolfBucksFlowEntries;
        this.hasMore = hasMore;
    }

    public List<EarnedGolfBucksFlowEntry> getEarnedGolfBucksFlowEntries() {
        return earnedGolfBucksFlowEntries;
    }

    /**
     * True means another page may be requested, usually with the next page number.
     */
    public boolean hasMore() {
        return hasMore;
    }

}
