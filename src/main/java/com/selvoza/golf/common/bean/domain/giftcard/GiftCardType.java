/*
 * Lists gift card kinds, each carrying display and product text, a promo code name, a
 * premium-reward flag and the number of premium days it grants. UNKNOWN uses the one-argument
 * constructor, so its other fields stay null, false and 0.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

/**
 * Each gift card has card type, which maps to specific value of premium days.
 * 
 */
public enum GiftCardType {
    UNKNOWN(null),

    ONE_YEAR_PREMIUM("One-Year Premium Membership", "One-Year Premium Membership", "1 year", "ExampleGolf one year premium", true, 365);

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns 365 for ONE_YEAR_PREMIUM and 0 for UNKNOWN.
     */
    public int getPremiumDays() {
        return premiumDays;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * With the flag set, appends the buy-one-get-one suffix, so ONE_YEAR_PREMIUM gives "One-Year
     * Premium Membership - Buy 1, Get 1 FREE". Without the flag it returns the plain product name.
     */
    public String getProductName(final boolean supportBuyOneGetOneFree) {
        if (supportBuyOneGetOneFree) {
            return productName + " - " + "Buy 1, Get 1 FREE";
        } else {
            return productName;
        }
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public boolean isPremiumRewardType() {
        return isPremiumRewardType;
    }

    private GiftCardType(final String displayName2) {
        this.displayName = displayName2;
    }

    private GiftCardType(final String displayName2, final String productName2, final String productDesc2, final String promoCodeName2
            , final boolean isPremiumRewardType2, final int premiumDays2) {
        this.displayName = displayName2;
        this.productName = productName2;
        this.productDesc = productDesc2;
        this.promoCodeName = promoCodeName2;
        this.isPremiumRewardType = isPremiumRewardType2;
        this.premiumDays = premiumDays2;
    }

    private String productName;

    private String productDesc;

    private String promoCodeName;

    private boolean isPremiumRewardType;

    private int premiumDays;

}
