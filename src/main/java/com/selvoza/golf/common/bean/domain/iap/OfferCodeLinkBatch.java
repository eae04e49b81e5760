/*
 * Records one named batch of offer-code links for a channel, keyed by channelId and then name. It
 * holds the link count, premium days, redeem quota, and creation and expiry times. All fields are
 * set by the constructor and only read afterwards, since there are no setters. These values line
 * up with the parameters of the OfferCodeLink constructor.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_13_1)
@Entity(database = "iap", replicaSet = "payment")
public class OfferCodeLinkBatch implements Serializable {

    /**
     * Primary key part 0; with name at order 1, a batch name only needs to be unique within its
     * channel.
     */
    @Primary(order = 0)
    private OfferCodeChannelId channelId;

    @Primary(order = 1)
    private String name;

    private int count;

    private int premiumDays;

    private int redeemQuota;

    private long createTimestamp;

    private long expiredTimestamp;

    public OfferCodeLinkBatch(OfferCodeChannelId channelId, String name, int count, int premiumDays,
            int redeemQuota, long createTimestamp, long expiredTimestamp) {

        this.channelId = channelId;
        this.name = name;
        this.count = count;
        this.premiumDays = premiumDays;
        this.redeemQuota = redeemQuota;
        this.createTimestamp = createTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    public OfferCodeChannelId getChannelId() {
        return channelId;
    }

    public int getCount() {
        return count;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public String getName() {
        return name;
    }

    public int getPremiumDays() {
        return premiumDays;
    }

    public int getRedeemQuota() {
        return redeemQuota;
    }
}
