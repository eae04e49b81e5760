/*
 * Returns one page of spent golf bucks entries plus a hasMore flag for paging, and is deprecated
 * together with its request.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.SpentGolfBucksFlowEntry;

import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
@Since(12)
public class GetSpentGolfBucksBalanceHistoryResponseData extends BaseMegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private List<SpentGolfBucksFlowEntry> spentGolfBucksFlowEntries;
    private boolean hasMore;

    /**
     * There is no no-argument constructor, so every reply has a timestamp and a list.
     */
    public GetSpentGolfBucksBalanceHistoryResponseData(List<SpentGolfBucksFlowEntry> spentGolfBucksFlowEntries, boolean hasMore, long timestamp) {
        super(timestamp);

        // Guava throws NullPointerException for a null list, so an empty page must be passed as an
        // empty list.
        Preconditions.checkNotNull(spentGolfBucksFlowEntries);

        this.spentGolfBucksFlowEntries = spentGolfBucksFlowEntries;
        this.hasMore = hasMore;
    }

    public List<SpentGolfBucksFlowEntry> getSpentGolfBucksFlowEntries() {
        return spentGolfBucksFlowEntries;
    }

    /**
     * Named hasMore, not isHasMore as in the winners replies.
     */
    public boolean hasMore() {
        return hasMore;
    }
}
