/*
 * Models a partner campaign that grants a discount tier, capped by a redeem count and an expiry
 * time. Its id and create, update and delete timestamps are handled apart from the editable
 * fields. The constructor and validate() enforce the same rules: a non-empty partner, a discount,
 * and positive maxRedeemCount and expireTimestamp. setIdForCreate gives a new instance its id
 * once, stamps the times and zeroes the counters, while restoreServerFields copies counters and
 * timestamps over from another instance. containsProduct resolves a product id to its meta and
 * checks it against the discount's product group.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "iap", replicaSet = "payment")
@Since(clientVersion = ClientVersion.VERSION_14_18)
public class PartnerCampaign implements Serializable,
                                        Validatable,
                                        WithId<PartnerCampaignId> {

    public enum PartnerCampaignDiscount {
        LEVEL_0(InAppPurchaseProductMetaGroup.PARTNER_LEVEL0),
        LEVEL_1(InAppPurchaseProductMetaGroup.PARTNER_LEVEL1),
        LEVEL_2(InAppPurchaseProductMetaGroup.PARTNER_LEVEL2),
        LEVEL_3(InAppPurchaseProductMetaGroup.PARTNER_LEVEL3),

        @Since(clientVersion = ClientVersion.VERSION_16_0_2)
        LEVEL_0_FT(InAppPurchaseProductMetaGroup.PARTNER_LEVEL0_FT),
        @Since(clientVersion = ClientVersion.VERSION_16_0_2)
        LEVEL_1_FT(InAppPurchaseProductMetaGroup.PARTNER_LEVEL1_FT),
        @Since(clientVersion = ClientVersion.VERSION_16_0_2)
        LEVEL_2_FT(InAppPurchaseProductMetaGroup.PARTNER_LEVEL2_FT),
        @Since(clientVersion = ClientVersion.VERSION_16_0_2)
        LEVEL_3_FT(InAppPurchaseProductMetaGroup.PARTNER_LEVEL3_FT),
        ;

        private final InAppPurchaseProductMetaGroup group;

        PartnerCampaignDiscount(InAppPurchaseProductMetaGroup group) {
            this.group = group;
        }

        public InAppPurchaseProductMetaGroup getGroup() {
            return group;
        }
    }

    @Primary
    private PartnerCampaignId id;

    @NotNull
    private String partner;
    @NotNull
    private PartnerCampaignDiscount discount;

    private int maxRedeemCount;
    /**
     * Starts at 0 and is set back to 0 by setIdForCreate; it changes otherwise only through
     * restoreServerFields.
     */
    private int redeemedCount;

    private long expireTimestamp;

    private long createTimestamp;
    private long updateTimestamp;
    private long deleteTimestamp;

    public PartnerCampaign(String partner,
                           PartnerCampaignDiscount discount,
                           int maxRedeemCount,
                           long expireTimestamp) {
        // These checks throw IllegalStateException rather than IllegalArgumentException on bad
        // input, e.g. maxRedeemCount 0 or an empty partner.
        Preconditions.checkState(!Strings.isNullOrEmpty(partner));
        Preconditions.checkNotNull(discount);
        Preconditions.checkState(maxRedeemCount > 0);
        Preconditions.checkState(expireTimestamp > 0);

        this.partner = partner;
        this.discount = discount;
        this.maxRedeemCount = maxRedeemCount;
        this.expireTimestamp = expireTimestamp;
    }

    public boolean containsProduct(String productId) {
        Preconditions.checkState(!Strings.isNullOrEmpty(productId));
        // A null or empty productId has already failed above with IllegalStateException; the
        // result is true only when the resolved meta is among the product metas of the current
        // discount's group.
        InAppPurchaseProductMeta meta = InAppPurchaseProductMeta.fromProductId(productId);
        return getDiscount().getGroup().getProductMetas().contains(meta);
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public PartnerCampaignDiscount getDiscount() {
        return discount;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    @Override
    public PartnerCampaignId getId() {
        return id;
    }

    public int getMaxRedeemCount() {
        return maxRedeemCount;
    }

    public String getPartner() {
        return partner;
    }

    public int getRedeemedCount() {
        return redeemedCount;
    }

    /**
     * Copies only redeemedCount and the three timestamps; id, partner, discount, maxRedeemCount
     * and expireTimestamp keep this instance's values.
     */
    public void restoreServerFields(PartnerCampaign copyFrom) {
        redeemedCount = copyFrom.redeemedCount;
        createTimestamp = copyFrom.createTimestamp;
        updateTimestamp = copyFrom.updateTimestamp;
        deleteTimestamp = copyFrom.deleteTimestamp;
    }

    public void setDiscount(PartnerCampaignDiscount discount) {
        this.discount = discount;
    }

    public void setIdForCreate(PartnerCampaignId id) {
        Preconditions.checkNotNull(id);
        // An id can be assigned only once: a second call throws IllegalStateException.
        Preconditions.checkState(this.id == null);

        this.id = id;
        // Create and update get the same Clock.now() value, so a fresh record starts with equal
        // timestamps.
        updateTimestamp = createTimestamp = Clock.now();
        deleteTimestamp = 0;
        redeemedCount = 0;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * setPartner and setDiscount skip the constructor checks, so this re-applies the same four
     * rules through Validator, comparing the int and long fields against 0L.
     */
    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("partner", partner);
        Validator.checkNotNull("discount", discount);
        Validator.checkGreaterThan("maxRedeemCount", 0L, maxRedeemCount);
        Validator.checkGreaterThan("expireTimestamp", 0L, expireTimestamp);
    }
}
