/*
 * Serializable record of one scratchcard play for a challenge promotion: what it cost, which
 * normal prize it showed, whether it won, and its redeem, scratch and expiry times, plus the
 * call-to-action buttons and no-win rewards. The constructor first validates the identifying ids
 * and the two mandatory timestamps, then copies every argument into its field. The class offers
 * only getters, so an instance exposes exactly the values it was built with.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.megachallenges.CtaButton;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeId;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionId;

import java.io.Serializable;

@Since(12)
public class ScratchcardEntry implements Serializable {

    /**
     * Fixed version of the serialized form; changing it makes entries serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private ScratchcardId scratchcardId;

    /**
     * The constructor still requires this to be zero or more and getBucksSpent returns it, so
     * removing it means changing both.
     */
    @Deprecated
    private int bucksSpent;

    private ChallengeId challengeId;

    private PromotionId promotionId;

    private NormalPrizeId normalPrizeId;

    private ImageId normalPrizeImageId;

    private String normalPrizeName;

    private boolean isWon;

    /**
     * Not validated, so zero is accepted here; only the scratch and expiry timestamps must be
     * positive.
     */
    private long redeemTimestamp;

    private long scratchcardTimestamp;

    private long expiredTimestamp;

    private long grandPrizeEntries;

    private ImageId sharingImageId;

    @Deprecated
    private int golfBucksWhenNoWin;

    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private CtaButton ctaButtonForWin;

    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private CtaButton ctaButtonForNoWin;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private int scratchcardsWhenNoWin;

    /**
     * All checks run before any field is assigned, so a bad argument throws and no instance is
     * created: NullPointerException for the three ids, IllegalArgumentException for the numeric
     * checks. Arguments without a check, such as the prize fields, the sharing image and both
     * buttons, may be null, and grandPrizeEntries and the no-win rewards may hold any value.
     * Parameter order differs from field order: normalPrizeImageId comes before normalPrizeId.
     * sharingImageId has the same ImageId type, and the two CtaButton parameters share a type, so
     * swapping either pair still compiles.
     */
    public ScratchcardEntry(ScratchcardId scratchcardId, int bucksSpent,
                            ChallengeId challengeId, PromotionId promotionId,
                            ImageId normalPrizeImageId, NormalPrizeId normalPrizeId, String normalPrizeName,
                            boolean isWon, long redeemTimestamp,
                            long scratchcardTimestamp, long expiredTimestamp, long grandPrizeEntries,
                            ImageId sharingImageId, int golfBucksWhenNoWin,
                            CtaButton ctaButtonForWin, CtaButton ctaButtonForNoWin, int scratchcardsWhenNoWin) {
        Preconditions.checkNotNull(scratchcardId);
        // Zero passes and -1 fails.
        Preconditions.checkArgument(bucksSpent >= 0);
        Preconditions.checkNotNull(challengeId);
        Preconditions.checkNotNull(promotionId);
        Preconditions.checkArgument(scratchcardTimestamp > 0);
        Preconditions.checkArgument(expiredTimestamp > 0);

        this.scratchcardId = scratchcardId;
        this.bucksSpent = bucksSpent;
        this.challengeId = challengeId;
        this.promotionId = promotionId;
        this.normalPrizeId = normalPrizeId;
        this.normalPrizeImageId = normalPrizeImageId;
        this.normalPrizeName = normalPrizeName;
        this.isWon = isWon;
        this.redeemTimestamp = redeemTimestamp;
        this.scratchcardTimestamp = scratchcardTimestamp;
        this.expiredTimestamp = expiredTimestamp;
        this.grandPrizeEntries = grandPrizeEntries;
        this.sharingImageId = sharingImageId;
        this.golfBucksWhenNoWin = golfBucksWhenNoWin;
        this.ctaButtonForWin = ctaButtonForWin;
        this.ctaButtonForNoWin = ctaButtonForNoWin;
        this.scratchcardsWhenNoWin = scratchcardsWhenNoWin;
    }

    public int getBucksSpent() {
        return this.bucksSpent;
    }

    public ChallengeId getChallengeId() {
        return this.challengeId;
    }

    public CtaButton getCtaButtonForNoWin() {
        return this.ctaButtonForNoWin;
    }

    public CtaButton getCtaButtonForWin() {
        return this.ctaButtonForWin;
    }

    public long getExpiredTimestamp() {
        return this.expiredTimestamp;
    }

    public int getGolfBucksWhenNoWin() {
        return this.golfBucksWhenNoWin;
    }

    public long getGrandPrizeEntries() {
        return this.grandPrizeEntries;
    }

    public NormalPrizeId getNormalPrizeId() {
        return this.normalPrizeId;
    }

    public ImageId getNormalPrizeImageId() {
        return this.normalPrizeImageId;
    }

    public String getNormalPrizeName() {
        return this.normalPrizeName;
    }

    public PromotionId getPromotionId() {
        return this.promotionId;
    }

    public long getRedeemTimestamp() {
        return this.redeemTimestamp;
    }

    public ScratchcardId getScratchcardId() {
        return this.scratchcardId;
    }

    public long getScratchcardTimestamp() {
        return this.scratchcardTimestamp;
    }

    public int getScratchcardsWhenNoWin() {
        return this.scratchcardsWhenNoWin;
    }

    public ImageId getSharingImageId() {
        return this.sharingImageId;
    }

    public boolean isWon() {
        return this.isWon;
    }

}
