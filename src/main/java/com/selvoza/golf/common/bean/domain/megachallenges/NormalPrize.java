/*
 * Describes one regular prize as an entity in the megaChallenges database, keyed by NormalPrizeId
 * and indexed by challenge, promotion and vendor id. The constructor enforces the core fields, the
 * counts and both image ids. information, ctaButton and normalPrizeVendorId stay null until their
 * setters run. The setters assign without repeating the constructor's checks, and NormalPrizeInfo
 * wraps an instance of this class for display alongside its winners.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
@Entity(database = "megaChallenges")
@Since(12)
public class NormalPrize implements WithId<NormalPrizeId>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id, challengeId, promotionId, imageId or sharingImageId throws NullPointerException.
     * An empty name, a totalNumber below 1 or a negative wonNumber throws
     * IllegalArgumentException. For example, totalNumber 5 with wonNumber 0 passes, while
     * totalNumber 0 fails.
     */
    public NormalPrize(final NormalPrizeId id, final ChallengeId challengeId, final PromotionId promotionId,
                       final String name, final int totalNumber, final int wonNumber, final ImageId imageId,
                       final ImageId sharingImageId, final boolean addressRequired) {
        checkNotNull(id);
        checkNotNull(challengeId);
        checkNotNull(promotionId);
        checkArgument(!Strings.isNullOrEmpty(name));
        checkArgument(totalNumber > 0);
        checkArgument(wonNumber >= 0);
        checkNotNull(imageId);
        checkNotNull(sharingImageId);
        checkNotNull(addressRequired);
        this.id = id;
        this.challengeId = challengeId;
        this.promotionId = promotionId;
        this.name = name;
        this.totalNumber = totalNumber;
        this.wonNumber = wonNumber;
        this.imageId = imageId;
        this.sharingImageId = sharingImageId;
        this.addressRequired = addressRequired;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public CtaButton getCtaButton() {
        return ctaButton;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public String getInformation() {
        return information;
    }

    public String getName() {
        return name;
    }

    public String getNormalPrizeVendorId() {
        return normalPrizeVendorId;
    }

    public PromotionId getPromotionId() {
        return promotionId;
    }

    public ImageId getSharingImageId() {
        return sharingImageId;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getWonNumber() {
        return wonNumber;
    }

    public boolean isAddressRequired() {
        return addressRequired;
    }

    public void setAddressRequired(final boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    public void setCtaButton(final CtaButton ctaButton) {
        this.ctaButton = ctaButton;
    }

    @Override
    public NormalPrizeId getId() {
        return id;
    }

    public void setId(final NormalPrizeId id) {
        this.id = id;
    }

    public void setImageId(final ImageId imageId) {
        this.imageId = imageId;
    }

    public void setInformation(final String information) {
        this.information = information;
    }

    public void setNormalPrizeVendorId(final String normalPrizeVendorId) {
        this.normalPrizeVendorId = normalPrizeVendorId;
    }

    public void setSharingImageId(final ImageId sharingImageId) {
        this.sharingImageId = sharingImageId;
    }

    /**
     * Unlike the constructor, this setter does not apply the totalNumber > 0 rule.
     */
    public void setTotalNumber(final int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setWonNumber(final int wonNumber) {
        this.wonNumber = wonNumber;
    }

    /**
     * Marked as the primary key and returned by getId to satisfy WithId.
     */
    @Primary
    private NormalPrizeId id;

    @Index
    @NotNull
    private ChallengeId challengeId;

    @Index
    @NotNull
    private PromotionId promotionId;
    
    @NotNull
    private String name;

    private int totalNumber;

    private int wonNumber;

    @NotNull
    private ImageId imageId;

    @NotNull
    private ImageId sharingImageId;

    private boolean addressRequired;

    /**
     * Optional text that the constructor never sets; it is null until setInformation is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_5)
	private String information;

    /**
     * Tagged as present from VERSION_8_11; it is null unless setCtaButton is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private CtaButton ctaButton;

    /**
     * Indexed but optional: it stays null unless setNormalPrizeVendorId is called, and it is never
     * validated.
     */
    @Index
    private String normalPrizeVendorId;
}
