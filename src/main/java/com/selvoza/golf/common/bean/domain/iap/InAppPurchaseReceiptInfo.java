/*
 * Carries what is known about one in-app purchase receipt: vendor, product, purchase and expiry
 * times, free-trial state and the local token it came from. The constructor checks the vendor and
 * product id and fixes the purchase facts. origin, type, orderId, promotionalOfferId, the fake
 * flag and the token status fields are filled later through setters, and they stay null, false or
 * zero until then.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class InAppPurchaseReceiptInfo {

    @Client
    private boolean fake;

    private String origin;

    private String type;

    @Server
    private String orderId;

    private InAppPurchaseVendor vendor;

    private String productId;

    private long purchaseTimestamp;

    /**
     * Read through isFreeTrial(); there is no setter, so it is fixed at construction.
     */
    private boolean isFreeTrial;

    private long expiredTimestamp;

    /**
     * The constructor leaves this null; only setPromotionalOfferId fills it.
     */
    @Since(clientVersion = ClientVersion.VERSION_11_4)
    private String promotionalOfferId;

    @Server
    private LocalInAppPurchaseTokenId localInAppPurchaseTokenId;

    @Server
    private boolean tokenInvalid;

    @Server
    private long tokenUpdateTimestamp;

    /**
     * localInAppPurchaseTokenId is stored without any check, so a null value is kept as it is.
     */
    public InAppPurchaseReceiptInfo(InAppPurchaseVendor vendor, String productId,
            long purchaseTimestamp,
            boolean isFreeTrial, long expiredTimestamp, LocalInAppPurchaseTokenId localInAppPurchaseTokenId) {
        super();
        // A null vendor throws NullPointerException before any field is assigned.
        Preconditions.checkNotNull(vendor);
        // Rejects both null and empty product ids with IllegalArgumentException; a blank but
        // non-empty id, such as a single space, passes.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
        this.vendor = vendor;
        this.productId = productId;
        this.purchaseTimestamp = purchaseTimestamp;
        this.isFreeTrial = isFreeTrial;
        this.expiredTimestamp = expiredTimestamp;
        this.localInAppPurchaseTokenId = localInAppPurchaseTokenId;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public LocalInAppPurchaseTokenId getLocalInAppPurchaseTokenId() {
        return localInAppPurchaseTokenId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotionalOfferId() {
        return promotionalOfferId;
    }

    public long getPurchaseTimestamp() {
        return purchaseTimestamp;
    }

    public long getTokenUpdateTimestamp() {
        return tokenUpdateTimestamp;
    }

    public String getType() {
        return type;
    }

    public InAppPurchaseVendor getVendor() {
        return vendor;
    }

    public boolean isFake() {
        return fake;
    }

    public boolean isFreeTrial() {
        return isFreeTrial;
    }

    public boolean isTokenInvalid() {
        return tokenInvalid;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPromotionalOfferId(String promotionalOfferId) {
        this.promotionalOfferId = promotionalOfferId;
    }

    /**
     * The invalid flag and its update timestamp are independent fields, so setting one leaves the
     * other unchanged.
     */
    public void setTokenInvalid(boolean tokenInvalid) {
        this.tokenInvalid = tokenInvalid;
    }

    public void setTokenUpdateTimestamp(long tokenUpdateTimestamp) {
        this.tokenUpdateTimestamp = tokenUpdateTimestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
