/*
 * Returns what the client shows for one scratchcard: the card itself, its promotion and challenge,
 * the normal prize and its delivery info, the count of grand prize entries and an image for
 * sharing. It extends the base mega challenge reply directly, so unlike the prize and winner
 * replies it carries no deleted-or-deactivated flag. Its only constructor needs a timestamp.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrize;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeWinnerDeliveryInfo;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;
import com.selvoza.golf.common.bean.domain.scratchcard.Scratchcard;

@Since(12)
public class GetScratchcardInfoResponseData extends BaseMegaChallengeResponseData {
    private static final long serialVersionUID = 1L;

    private Scratchcard scratchcard;
    private Promotion promotion;
    private Challenge challenge;
    private NormalPrize normalPrize;
    private NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo;
    private long grandPrizeEntries;
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private ImageId sharingImageId;

    /**
     * The arguments come in a different order from the fields: grandPrizeEntries comes before
     * normalPrizeWinnerDeliveryInfo here, and the timestamp comes last and goes to the parent. No
     * argument is null-checked.
     */
    public GetScratchcardInfoResponseData(Scratchcard scratchcard, Promotion promotion, Challenge challenge, NormalPrize normalPrize, long grandPrizeEntries, NormalPrizeWinnerDeliveryInfo normalPrizeWinnerDeliveryInfo, ImageId sharingImageId, long timestamp) {
        super(timestamp);

        this.scratchcard = scratchcard;
        this.promotion = promotion;
        this.challenge = challenge;
        this.normalPrize = normalPrize;
        this.normalPrizeWinnerDeliveryInfo = normalPrizeWinnerDeliveryInfo;
        this.grandPrizeEntries = grandPrizeEntries;
        this.sharingImageId = sharingImageId;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public long getGrandPrizeEntries() {
        return grandPrizeEntries;
    }

    public NormalPrize getNormalPrize() {
        return normalPrize;
    }

    public NormalPrizeWinnerDeliveryInfo getNormalPrizeWinnerDeliveryInfo() {
        return normalPrizeWinnerDeliveryInfo;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public Scratchcard getScratchcard() {
        return scratchcard;
    }

    public ImageId getSharingImageId() {
        return sharingImageId;
    }
}
