/*
 * Returns one page of friend winners for a promotion, with normal prize entries and grand prize
 * entries kept in separate lists and hasMore telling the caller whether another page can be
 * fetched. Because it extends the mega challenge reply, the no-argument constructor gives a reply
 * marked as deleted or deactivated, with timestamp 0 and no lists. The full constructor keeps that
 * flag false.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionGrandPrizeWinnerEntry;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionId;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionNormalPrizeWinnerEntry;

import java.util.List;

@Since(12)
public class GetPromotionFriendsWinnersResponseData extends MegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private PromotionId promotionId;
    private List<PromotionNormalPrizeWinnerEntry> promotionNormalWinnerEntries;
    private List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries;
    private boolean hasMore;

    public GetPromotionFriendsWinnersResponseData() {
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
     * Takes the normal list before the grand list, the reverse of the global winners reply, and
     * stores both without null checks.
     */
    public GetPromotionFriendsWinnersResponseData(PromotionId promotionId, List<PromotionNormalPrizeWinnerEntry> promotionNormalWinnerEntries, List<PromotionGrandPrizeWinnerEntry> promotionGrandPrizeWinnerEntries, boolean hasMore, long timestamp) {
        super(timestamp);

        this.promotionId = promotionId;
        this.promotionNormalWinnerEntries = promotionNormalWinnerEntries;
        this.promotionGrandPrizeWinnerEntries = promotionGrandPrizeWinnerEntries;
        this.hasMore = hasMore;
    }
}
