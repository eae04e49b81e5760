/*
 * Represents one redeemable offer-code link created under a channel and batch, with a redemption
 * quota, premium days and an expiry time. redeemedCount starts at zero and has no setter in this
 * class. isExpired and isQuotaReached work out availability from the fields and the current clock.
 * The deprecated fields start at zero or null and are only readable here.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Since(clientVersion = ClientVersion.VERSION_13_1)
@Entity(database = "iap", replicaSet = "payment")
public class OfferCodeLink implements Serializable, WithId<OfferCodeLinkId> {

    @Primary
    private OfferCodeLinkId id;

    /**
     * The channelId and batchName pair matches OfferCodeLinkBatch's primary key of channelId and
     * name, and is indexed in that order.
     */
    @Index(group = "channelId and batchName", order = 0)
    @NotNull
    private OfferCodeChannelId channelId;

    @Index(group = "channelId and batchName", order = 1)
    @NotNull
    private String batchName;

    private int premiumDays;

    private int redeemQuota;

    private long createTimestamp;

    private long expiredTimestamp;

    private int redeemedCount;

    @Deprecated
    private long premiumStartTimestamp;

    @Deprecated
    private long premiumExpiredTimestamp;

    @Deprecated
    private long redeemTimestamp;

    @Deprecated
    @Index
    private UserId redeemerId;

    /**
     * Sets every non-deprecated field except redeemedCount, which stays 0.
     */
    public OfferCodeLink(OfferCodeLinkId id, OfferCodeChannelId channelId, String batchName, int premiumDays, int redeemQuota, long createTimestamp, long expiredTimestamp) {
        this.id = id;
        this.channelId = channelId;
        this.batchName = batchName;
        this.premiumDays = premiumDays;
        this.redeemQuota = redeemQuota;
        this.createTimestamp = createTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    public String getBatchName() {
        return batchName;
    }

    public OfferCodeChannelId getChannelId() {
        return channelId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public int getPremiumDays() {
        return premiumDays;
    }

    @Deprecated
    public long getPremiumExpiredTimestamp() {
        return premiumExpiredTimestamp;
    }

    @Deprecated
    public long getPremiumStartTimestamp() {
        return premiumStartTimestamp;
    }

    public int getRedeemQuota() {
        return redeemQuota;
    }

    @Deprecated
    public long getRedeemTimestamp() {
        return redeemTimestamp;
    }

    public int getRedeemedCount() {
        return redeemedCount;
    }

    @Deprecated
    public UserId getRedeemerId() {
        return redeemerId;
    }

    public boolean isExpired() {
        // Strict comparison against Clock.currentTimeMillis(): a link whose expiredTimestamp
        // equals the current time is not yet expired.
        return expiredTimestamp < Clock.currentTimeMillis();
    }

    public boolean isQuotaReached() {
        // With redeemQuota 5, counts 0 to 4 leave room and a count of 5 reports reached; a quota
        // of 0 or less reports reached at once.
        return redeemedCount >= redeemQuota;
    }

    @Override
    public OfferCodeLinkId getId() {
        return id;
    }
}
