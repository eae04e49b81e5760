/*
 * Bundles a promotion's grand prize winners with the promotion name and its start and end
 * timestamps. Everything is set in one constructor call and exposed through getters only.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(12)
public class GrandPrizeWinnerInfoSection implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list must be non-null but may be empty. It is stored by reference, so later changes the
     * caller makes to it show through getGrandPrizeWinnerInfos. The name must be non-empty and
     * each timestamp only positive; the constructor does not compare start with end.
     */
    public GrandPrizeWinnerInfoSection(final List<GrandPrizeWinnerInfo> grandPrizeWinnerInfos,
                                       final String promotionName, final long startDateTimestamp,
                                       final long endDateTimestamp) {
        checkNotNull(grandPrizeWinnerInfos);
        checkArgument(!Strings.isNullOrEmpty(promotionName));
        checkArgument(startDateTimestamp > 0);
        checkArgument(endDateTimestamp > 0);
        this.grandPrizeWinnerInfos = grandPrizeWinnerInfos;
        this.promotionName = promotionName;
        this.startDateTimestamp = startDateTimestamp;
        this.endDateTimestamp = endDateTimestamp;
    }

    public long getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public List<GrandPrizeWinnerInfo> getGrandPrizeWinnerInfos() {
        return grandPrizeWinnerInfos;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    private List<GrandPrizeWinnerInfo> grandPrizeWinnerInfos;
    private String promotionName;
    private long startDateTimestamp;
    private long endDateTimestamp;
}
