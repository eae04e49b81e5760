/*
 * Models one persisted offer code, keyed by vendor and then by code string, that starts unassigned
 * and is later handed to a user. The constructor fixes the code's product, premium days and
 * expiry. userId, channelId, link, distributedTimestamp and redeemedTimestamp stay null or zero
 * until their setters run, so reading them earlier returns those defaults. Redemption state is
 * worked out from redeemedTimestamp rather than kept as a separate flag.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Entity(database = "iap", replicaSet = "payment")
@Server
@Since(clientVersion = ClientVersion.VERSION_12_0)
public class InAppPurchaseOfferCode {

    /**
     * Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000. The product is computed in
     * int arithmetic and stays within int range before it is widened to long.
     */
    public static final long DISTRIBUTION_TIME_OUT_MS = 3 * 24 * 3600 * 1000;

    @Index
    private UserId userId;

    private OfferCodeChannelId channelId;

    private String link;

    /**
     * Primary key part 0; together with offerCode at order 1 it identifies a code, so the same
     * code string can exist once per vendor.
     */
    @NotNull
    @Primary(order = 0)
    private InAppPurchaseVendor vendor;

    @NotNull
    @Primary(order = 1)
    private String offerCode;

    private String appId;
    private String offerName;

    /**
     * By their order values, the composite index runs distributedTimestamp, productId,
     * premiumDays, then expiredDate.
     */
    @Index2(group = "distributedTimestamp, productId, premiumDays and expiredTimestamp", order = 1)
    private String productId;

    @Server
    private long expiredTimestamp;

    @Index2(group = "distributedTimestamp, productId, premiumDays and expiredTimestamp", order = 2)
    @Since(clientVersion = ClientVersion.VERSION_12_2)
    private int premiumDays;

    @Server
    private long recycledTimestamp;

    private long redeemedTimestamp;

    @Index2(group = "distributedTimestamp, productId, premiumDays and expiredTimestamp", order = 3)
    private String expiredDate;

    @Index2(group = "distributedTimestamp, productId, premiumDays and expiredTimestamp", order = 0)
    private long distributedTimestamp;

    public InAppPurchaseOfferCode(String offerCode, String appId, String offerName, String productId, long expiredTimestamp,
            String expiredDate, InAppPurchaseVendor vendor,
            int premiumDays) {
        this.offerCode = offerCode;
        this.appId = appId;
        this.offerName = offerName;
        this.productId = productId;
        this.expiredTimestamp = expiredTimestamp;
        this.expiredDate = expiredDate;
        this.vendor = vendor;
        this.premiumDays = premiumDays;
    }

    public String getAppId() {
        return appId;
    }

    public OfferCodeChannelId getChannelId() {
        return channelId;
    }

    public long getDistributedTimestamp() {
        return distributedTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public String getLink() {
        return link;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getOfferName() {
        return offerName;
    }

    public int getPremiumDays() {
        return premiumDays;
    }

    public String getProductId() {
        return productId;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * A redeemedTimestamp of zero, the default until setRedeemedTimestamp is called, reads as not
     * redeemed; any positive timestamp counts as redeemed.
     */
    public boolean isRedeemed() {
        return redeemedTimestamp > 0;
    }

    public void setChannelId(OfferCodeChannelId channelId) {
        this.channelId = channelId;
    }

    /**
     * Sets the distribution time, which is the leading column of the composite index.
     */
    public void setDistributedTimestamp(long distributedTimestamp) {
        this.distributedTimestamp = distributedTimestamp;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRedeemedTimestamp(long redeemedTimestamp) {
        this.redeemedTimestamp = redeemedTimestamp;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }
}
