/*
 * Holds one gift card: its identity and type, who created and paid for it, the promo code it maps
 * to, its validity window and, once redeemed, who redeemed it and when. The main constructor fixes
 * id, type and charge source and takes the display name from the type, and everything else is
 * filled through setters. The copy constructor carries over the card's definition but not its id
 * or redemption data.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

/**
 * A gift card. Includes creator, redeemer, and its corresponding promo code.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class GiftCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private GiftCardId id;
    private GiftCardType type;
    private String displayName;
    private UserId creatorId;

    private ChargeSource chargeSource;

    private PromoCodeId promoCodeId;
    private String code;

    /**
     * Timestamps are plain longs, and any that are never set stay 0.
     */
    private long createTimestamp;
    /**
     * Gift card's valid range.
     */
    private long startTimestamp;
    private long endTimestamp;

    /**
     * filled only when redeemed.
     */
    private UserId redeemerId;
    /**
     * Like redeemerId, this stays at its default of 0 until the setter is called on redemption.
     */
    private long redeemTimestamp;

    /**
     * type must be non-null because its display name is read here. The display name can later be
     * replaced with setDisplayName.
     */
    public GiftCardInfo(final GiftCardId id, final GiftCardType type, final ChargeSource chargeSource) {
        this.id = id;
        this.type = type;
        this.chargeSource = chargeSource;
        this.displayName = type.getDisplayName();
    }

    public ChargeSource getChargeSource() {
        return chargeSource;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public GiftCardId getId() {
        return id;
    }

    public PromoCodeId getPromoCodeId() {
        return promoCodeId;
    }

    public long getRedeemTimestamp() {
        return redeemTimestamp;
    }

    public UserId getRedeemerId() {
        return redeemerId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public GiftCardType getType() {
        return type;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCreateTimestamp(final long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setCreatorId(final UserId creatorId) {
        this.creatorId = creatorId;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void setEndTimestamp(final long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setPromoCodeId(final PromoCodeId promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public void setRedeemTimestamp(final long redeemTimestamp) {
        this.redeemTimestamp = redeemTimestamp;
    }

    public void setRedeemerId(final UserId redeemerId) {
        this.redeemerId = redeemerId;
    }

    public void setStartTimestamp(final long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * Copies type, creator, charge source, promo code, display name, code and the three validity
     * timestamps. id, redeemerId and redeemTimestamp are not copied and stay null, null and 0. A
     * null argument throws NullPointerException on the first field read.
     */
    public GiftCardInfo(final GiftCardInfo giftCardInfo) {
        this.type = giftCardInfo.type;

        this.creatorId = giftCardInfo.creatorId;

        this.chargeSource = giftCardInfo.chargeSource;

        this.promoCodeId = giftCardInfo.promoCodeId;
        this.displayName = giftCardInfo.displayName;
        this.code = giftCardInfo.code;
        this.createTimestamp = giftCardInfo.createTimestamp;
        this.startTimestamp = giftCardInfo.startTimestamp;
        this.endTimestamp = giftCardInfo.endTimestamp;
    }

}
