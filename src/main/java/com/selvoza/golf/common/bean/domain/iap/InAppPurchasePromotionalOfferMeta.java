/*
 * Ties each promotional offer id to the product metadata it applies to. At class load it builds a
 * lookup from product id to that product's offer ids. Callers query the lookup by product id or
 * test an offer id's text directly.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;
import java.util.Map;

/**
 * The metadata for promotional offers.
 */
@Since(clientVersion = ClientVersion.VERSION_11_4)
public enum InAppPurchasePromotionalOfferMeta {

    SUBSCRIPTION_WEEKLY_SECOND_FREE_TRAIL("promotion.subscription.weekly.secondfreetrail",
            InAppPurchaseProductMeta.SUBSCRIPTION_WEEKLY),
    SUBSCRIPTION_MONTHLY_SECOND_FREE_TRAIL("promotion.subscription.monthly.secondfreetrail",
            InAppPurchaseProductMeta.SUBSCRIPTION_MONTHLY),
    SUBSCRIPTION_YEARLY_SECOND_FREE_TRAIL("promotion.subscription.yearly.secondfreetrail",
            InAppPurchaseProductMeta.SUBSCRIPTION_YEARLY);

    /**
     * Declared before the static block so it exists when the block runs; enum constants are
     * created earlier still, so their constructor cannot use it.
     */
    private static final Map<String, List<String>> productIdOfferIdsMap = Maps.newHashMap();

    static {
        for (InAppPurchasePromotionalOfferMeta promotionalOfferMeta : values()) {
            String productId = promotionalOfferMeta.getProductMeta().getProductId();
            // When several constants share a product, all their offer ids collect in one list, in
            // declaration order.
            List<String> offerIds = productIdOfferIdsMap.get(productId);
            if (offerIds == null) {
                offerIds = Lists.newArrayList();
                productIdOfferIdsMap.put(productId, offerIds);
            }
            offerIds.add(promotionalOfferMeta.getOfferId());
        }
    }

    public static List<String> getPromotionalOfferIdsOfProductId(String productId) {
        // Returns null for a product id with no offers, and hands back the map's own list rather
        // than a copy.
        return productIdOfferIdsMap.get(productId);
    }

    public static boolean isSecondFreeTrail(String offerId) {
        // Substring test: null or empty gives false, while an id such as
        // promotion.subscription.weekly.secondfreetrail gives true.
        return !Strings.isNullOrEmpty(offerId) && offerId.contains("secondfreetrail");
    }

    private String offerId;

    private InAppPurchaseProductMeta productMeta;

    InAppPurchasePromotionalOfferMeta(String offerId, InAppPurchaseProductMeta productMeta) {
        this.offerId = offerId;
        this.productMeta = productMeta;
    }

    public String getOfferId() {
        return offerId;
    }

    public InAppPurchaseProductMeta getProductMeta() {
        return productMeta;
    }
}
