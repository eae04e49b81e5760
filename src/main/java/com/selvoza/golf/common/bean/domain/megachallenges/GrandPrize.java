/*
 * Describes one grand prize as an entity in the megaChallenges database, keyed by GrandPrizeId and
 * indexed by challenge and promotion. The constructor enforces the required fields. totalNumber
 * and wonNumber are not constructor arguments, so they stay 0 until their setters run. Every
 * setter assigns its value without the constructor's checks.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
@Entity(database = "megaChallenges")
@Since(12)
public class GrandPrize implements WithId<GrandPrizeId>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id, challengeId or promotionId throws NullPointerException. A null or empty name, or
     * a count or timestamp that is not positive, throws IllegalArgumentException; for example,
     * availableNumber 0 fails while 1 passes.
     */
    public GrandPrize(final GrandPrizeId id, final ChallengeId challengeId, final PromotionId promotionId,
                      final String name, final int availableNumber, final long prizeAnnounceTimestamp, final boolean addressRequired) {
        checkNotNull(id);
        checkNotNull(challengeId);
        checkNotNull(promotionId);
        checkArgument(!Strings.isNullOrEmpty(name));
        checkArgument(availableNumber > 0);
        checkArgument(prizeAnnounceTimestamp > 0);
        this.id = id;
        this.challengeId = challengeId;
        this.promotionId = promotionId;
        this.name = name;
        this.availableNumber = availableNumber;
        this.prizeAnnounceTimestamp = prizeAnnounceTimestamp;
        this.addressRequired = addressRequired;
    }

    public int getAvailableNumber() {
        return availableNumber;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public String getName() {
        return name;
    }

    public long getPrizeAnnounceTimestamp() {
        return prizeAnnounceTimestamp;
    }

    public PromotionId getPromotionId() {
        return promotionId;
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

    /**
     * Applies none of the constructor's checks, so zero or negative values are stored as given.
     */
    public void setAvailableNumber(final int availableNumber) {
        this.availableNumber = availableNumber;
    }

    @Override
    public GrandPrizeId getId() {
        return id;
    }

    public void setId(final GrandPrizeId id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPrizeAnnounceTimestamp(final long prizeAnnounceTimestamp) {
        this.prizeAnnounceTimestamp = prizeAnnounceTimestamp;
    }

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
    private GrandPrizeId id;

    /**
     * Indexed together with promotionId, so prizes can be found per challenge or per promotion.
     */
    @Index
    @NotNull
    private ChallengeId challengeId;

    @Index
    @NotNull
    private PromotionId promotionId;

    @NotNull
    private String name;

    private int availableNumber;

    private long prizeAnnounceTimestamp;

    private boolean addressRequired;

    /**
     * Reads 0 after construction until setTotalNumber is called; wonNumber behaves the same way.
     */
    private int totalNumber;

    private int wonNumber;
}
