/*
 * Reports the result of a scratch attempt together with the next-scratch timestamp that is passed
 * to the parent. Each constructor admits a different group of state codes. The failure form
 * accepts only the six listed codes and leaves the card and prize fields null. The result form
 * accepts only SUCCEED or PENDING and requires a scratchcard. The no-argument form passes true to
 * the parent and sets no field. Everything is set at construction and read back through getters
 * only.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.megachallenges.CtaButton;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrize;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeWinnerDeliveryInfo;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchStateCode;
import com.selvoza.golf.common.bean.domain.scratchcard.Scratchcard;

@Since(12)
public class ScratchResponseData extends MegaChallengeResponseData {

    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private CtaButton ctaButtonForNoWin;
    /**
     * Nullable because it is boxed. It stays null in the failure form, and the result form does
     * not check it.
     */
    private Integer grandPrizeEntries;
    private NormalPrize normalPrize;
    private NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo;
    // start {@link ClientVersion#VERSION_8_19}
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private ImageId sharingImageId;
    /**
     * Always non-null after either argument constructor, but left null by the no-argument one.
     */
    private ScratchStateCode scratchStateCode;
    private Scratchcard scratchcard;

    /**
     * Neither state-code check runs here, so getScratchStateCode and getScratchcard both return
     * null for instances built this way.
     */
    public ScratchResponseData() {
        super(true);
    }

    /**
     * For attempts that produced no card. A null code throws NullPointerException. A code outside
     * the six listed throws IllegalArgumentException: BALANCE_INSUFFICIENT is accepted, while
     * SUCCEED is rejected. All fields other than the code stay null.
     */
    public ScratchResponseData(ScratchStateCode scratchStateCode, long nextScratchTimestamp) {
        super(nextScratchTimestamp);
        Preconditions.checkNotNull(scratchStateCode);
        Preconditions.checkArgument(
                scratchStateCode == ScratchStateCode.BALANCE_INSUFFICIENT ||
                        scratchStateCode == ScratchStateCode.VENDOR_ERROR ||
                        scratchStateCode == ScratchStateCode.PROMOTION_EXPIRED ||
                        scratchStateCode == ScratchStateCode.EXCEED_DAILY_LIMIT ||
                        scratchStateCode == ScratchStateCode.UNKNOWN ||
                        scratchStateCode == ScratchStateCode.INVALID_EMAIL_FOR_RTM);
        this.scratchStateCode = scratchStateCode;
    }

    /**
     * For attempts that produced a card. The code must be SUCCEED or PENDING, and the card must be
     * non-null. Prize, entries, delivery info, button and sharing image are not checked and may
     * each be null, for example a SUCCEED with no normal prize.
     */
    public ScratchResponseData(ScratchStateCode scratchStateCode, Scratchcard scratchcard,
            NormalPrize normalPrize,
            Integer grandPrizeEntries,
            long nextScratchTimestamp,
            NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo,
            CtaButton ctaButtonForNoWin,
            ImageId sharingImageId) {
        super(nextScratchTimestamp);
        Preconditions.checkNotNull(scratchStateCode);
        Preconditions.checkArgument(scratchStateCode == ScratchStateCode.SUCCEED || scratchStateCode == ScratchStateCode.PENDING);
        Preconditions.checkNotNull(scratchcard);
        this.scratchStateCode = scratchStateCode;
        this.scratchcard = scratchcard;
        this.normalPrize = normalPrize;
        this.grandPrizeEntries = grandPrizeEntries;
        this.normalPrizeWinnerDeliveryInfo = normalPrizeWinnerDeliveryInfo;
        this.ctaButtonForNoWin = ctaButtonForNoWin;
        this.sharingImageId = sharingImageId;
    }

    public CtaButton getCtaButtonForNoWin() {
        return ctaButtonForNoWin;
    }

    public Integer getGrandPrizeEntries() {
        return grandPrizeEntries;
    }

    public NormalPrize getNormalPrize() {
        return normalPrize;
    }

    public NormalPrizeWinnerDeliveryInfo getNormalPrizeWinnerDeliveryInfo() {
        return normalPrizeWinnerDeliveryInfo;
    }

    public ScratchStateCode getScratchStateCode() {
        return scratchStateCode;
    }

    public Scratchcard getScratchcard() {
        return scratchcard;
    }

    public ImageId getSharingImageId() {
        return sharingImageId;
    }
}
