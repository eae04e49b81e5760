/*
 * Names the groups that product metadata entries belong to, each constant tagged with the client
 * version it appears from. A group keeps no list of its own. Membership is read back from
 * InAppPurchaseProductMeta, where each entry reports its group.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_1)
public enum InAppPurchaseProductMetaGroup {
    SUBSCRIPTION,
    SUBSCRIPTION_V2,
    SUBSCRIPTION_V3,
    @Since(clientVersion = ClientVersion.VERSION_13_1)
    SUBSCRIPTION_V4,
    @Since(clientVersion = ClientVersion.VERSION_13_1)
    SUBSCRIPTION_V4_HIGHER,
    @Since(clientVersion = ClientVersion.VERSION_14_32)
    SUBSCRIPTION_V4_HIGHER_MONTHLYNOFREETRIAL,
    @Since(clientVersion = ClientVersion.VERSION_15_38)
    SUBSCRIPTIONS_V4_HIGHER_KRNFT,

    V2_WIN_BACK,
    V3_WIN_BACK,
    @Since(clientVersion = ClientVersion.VERSION_13_2)
    V4_WIN_BACK,

    GIFT_CARD,
    @Since(clientVersion = ClientVersion.VERSION_13_18)
    PROMO,

    @Since(clientVersion = ClientVersion.VERSION_14_18)
    PARTNER_LEVEL0,
    @Since(clientVersion = ClientVersion.VERSION_14_18)
    PARTNER_LEVEL1,
    @Since(clientVersion = ClientVersion.VERSION_14_18)
    PARTNER_LEVEL2,
    @Since(clientVersion = ClientVersion.VERSION_14_18)
    PARTNER_LEVEL3,

    @Since(clientVersion = ClientVersion.VERSION_16_0_2)
    PARTNER_LEVEL0_FT,
    @Since(clientVersion = ClientVersion.VERSION_16_0_2)
    PARTNER_LEVEL1_FT,
    @Since(clientVersion = ClientVersion.VERSION_16_0_2)
    PARTNER_LEVEL2_FT,
    @Since(clientVersion = ClientVersion.VERSION_16_0_2)
    PARTNER_LEVEL3_FT,

    ;

    /**
     * Scans every InAppPurchaseProductMeta value on each call and keeps those whose getGroup() is
     * this constant, compared by identity, so results follow the product metas' declaration order.
     */
    public List<InAppPurchaseProductMeta> getProductMetas() {
        List<InAppPurchaseProductMeta> productMetas = Lists.newArrayList();
        for (InAppPurchaseProductMeta productMeta : InAppPurchaseProductMeta.values()) {
            if (productMeta.getGroup() == this) {
                productMetas.add(productMeta);
            }
        }
        // Returns a new mutable list on each call; a group that no product meta names yields an
        // empty list, not null.
        return productMetas;
    }
}
