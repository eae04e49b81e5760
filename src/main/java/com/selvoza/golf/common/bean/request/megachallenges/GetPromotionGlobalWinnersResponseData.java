/*
 * Returns one page of global winners for a promotion, with normal and grand prize entries kept
 * apart and hasMore signalling a further page. As with the other mega challenge replies, the
 * no-argument constructor marks the challenge as deleted or deactivated and sets no data. The full
 * constructor fills every field.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionGrandPrizeWinnerEntry;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionId;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionNormalPrizeWinnerEntry;

import java.util.List;

@Since(12)
public class GetPromotionGlobalWinnersResponseData extends MegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private PromotionId promotionId;
    private List<PromotionNormalPrizeWinnerEntry> promotionNormalWinnerEntries;
    private List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries;
    private boolean hasMore;

    public GetPromotionGlobalWinnersResponseData() {
        super(true);
    }

    public List<PromotionGrandPrizeWinnerEntry> getPromotionGrandPrizeWinnerEntries() {
        return promotionGrandPrizeWinnerEntries;
    }

    public PromotionId getPromotionId() {
        return promotionId;
    }

    public List<PromotionNormalPrizeWinnerEntry> getPromotionNormalWinnerEntries() {
        return promotionNormalWinnerEntries;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The grand prize list comes before the normal list here, unlike the friends winners reply;
     * the two lists have different element types, so swapped arguments fail to compile.
     */
    public GetPromotionGlobalWinnersResponseData(PromotionId promotionId, List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries, List<PromotionNormalPrizeWinnerEntry> promotionNormalWinnerEntries, boolean hasMore, long timestamp) {
        super(timestamp);

        // Guava throws NullPointerException if the normal list is null, so a page with no normal
        // winners needs an empty list; the grand list and the promotion id are not checked.
        Preconditions.checkNotNull(promotionNormalWinnerEntries);

        this.promotionId = promotionId;
        this.promotionNormalWinnerEntries = promotionNormalWinnerEntries;
        this.promotionGrandPrizeWinnerEntries = promotionGrandPrizeWinnerEntries;
        this.hasMore = hasMore;
    }
}
