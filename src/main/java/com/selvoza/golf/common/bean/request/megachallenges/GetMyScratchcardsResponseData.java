/*
 * Carries scratch card entries, promotions, delivery info for the normal prize, and a flag for
 * further results. The no-argument constructor passes true to the base class and leaves every
 * field at its default. The other constructor passes a timestamp and stores each argument without
 * null checks.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeWinnerDeliveryInfo;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardEntry;

import java.util.List;

@Since(12)
public class GetMyScratchcardsResponseData extends MegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private List<ScratchcardEntry> scratchcardEntries;
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private List<Promotion> promotions;
    private NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo;
    private boolean hasMore;

    /**
     * After this constructor, both lists and the delivery info are null and hasMore is false.
     */
    public GetMyScratchcardsResponseData() {
        super(true);
    }

    public NormalPrizeWinnerDeliveryInfo getNormalPrizeWinnerDeliveryInfo() {
        return normalPrizeWinnerDeliveryInfo;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public List<ScratchcardEntry> getScratchcardEntries() {
        return scratchcardEntries;
    }

    public boolean hasMore() {
        // Returns the flag exactly as given to the constructor; nothing here works it out from the
        // entries.
        return hasMore;
    }

    /**
     * hasMore comes before the delivery info in the arguments, though the body assigns them in the
     * other order.
     */
    public GetMyScratchcardsResponseData(List<ScratchcardEntry> scratchcardEntries,
                                         List<Promotion> promotions, boolean hasMore,
                                         NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo, long timestamp) {
        super(timestamp);
        // The lists are kept by reference with no copy.
        this.scratchcardEntries = scratchcardEntries;
        this.promotions = promotions;
        this.normalPrizeWinnerDeliveryInfo = normalPrizeWinnerDeliveryInfo;
        this.hasMore = hasMore;
    }
}
