/*
 * Stores one user's progress on a ReferralTask; the Entity annotation names the "user" database. A
 * new record gets its id, owner and task definition, then moves forward through markAsFinished and
 * markAsRedeemed. Each lifecycle state is a timestamp where 0 means not yet reached, so
 * isFinished, isRedeemed and isExpired read state purely from those numbers. Finishing also sets
 * an expiry one year later, and redemption records the granted premium window. Invitee ids, their
 * name cards and the expected premium expiry are set only through setters, never by the lifecycle
 * methods.
 */
package com.selvoza.golf.common.bean.domain.referral;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class UserReferralTask implements WithId<UserReferralTaskId>, Serializable {
    private static final long serialVersionUID = 1L;

    @Primary
    private UserReferralTaskId id;
    @Index
    @NotNull
    private UserId userId;
    @NotNull
    private ReferralTask referralTask;
    /**
     * Set once to Clock.now() in the constructor.
     */
    private long createTimestamp; // create
    private long finishedTimestamp; // task is finished
    private long redeemedTimestamp; // premium is redeemed
    /**
     * Stays 0 until markAsFinished runs, and isExpired treats 0 as never expiring.
     */
    private long expiredTimestamp;
    /**
     * Marked NoPersistence and filled only through setExpectedPremiumExpiredTimestamp.
     */
    @NoPersistence
    private long expectedPremiumExpiredTimestamp;
    @Server
    private long premiumStartTimestamp; // iff isRedemed == true
    @Server
    private long premiumExpiredTimestamp; // iff isRedemed == true

    /**
     * Null until setInviteeIds is called, and hasInviteeIds then reports false.
     */
    @Server
    private List<UserId> inviteeIds;
    /**
     * Marked NoPersistence; the list is stored exactly as it is passed to setInviteeNameCards.
     */
    @NoPersistence
    private List<NameCard> inviteeNameCards;

    /**
     * Each null check throws NullPointerException, so id, owner and task are always present. The
     * remaining timestamps start at 0, which means not finished, not redeemed and never expiring.
     */
    public UserReferralTask(UserReferralTaskId id, UserId userId, ReferralTask referralTask) {
        super();

        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(referralTask);

        this.id = id;
        this.userId = userId;
        this.referralTask = referralTask;
        this.createTimestamp = Clock.now();
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    /**
     * 当完成时, 兑换奖励后, 指示的试用会员的过期时间戳
     */
    public long getExpectedPremiumExpiredTimestamp() {
        return expectedPremiumExpiredTimestamp;
    }

    /**
     * 这条记录的过期时间戳
     * 过期时间戳为 0 则表示没有过期
     *
     * @see #isExpired()
     * @return 过期时间戳
     */
    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public long getFinishedTimestamp() {
        return finishedTimestamp;
    }

    /**
     * 所有在此次 referral task 中获利的 invitee userId
     */
    @Server
    public List<UserId> getInviteeIds() {
        return inviteeIds;
    }

    /**
     * @see #setInviteeIds(List)
     */
    public List<NameCard> getInviteeNameCards() {
        return inviteeNameCards;
    }

    /**
     * 只在兑换任务之后才有意义
     * 兑换的试用会员的过期时间戳
     */
    public long getPremiumExpiredTimestamp() {
        return premiumExpiredTimestamp;
    }

    /**
     * 兑换的试用会员的开始时间戳
     */
    public long getPremiumStartTimestamp() {
        return premiumStartTimestamp;
    }

    /**
     * 何时兑换成功
     */
    public long getRedeemedTimestamp() {
        return redeemedTimestamp;
    }

    public ReferralTask getReferralTask() {
        return referralTask;
    }

    /**
     * @return Task拥有人的user id
     */
    public UserId getUserId() {
        return userId;
    }

    /**
     * 拥有非空inviteeIds 是有invitee 的先决前提
     */
    @Server
    public boolean hasInviteeIds() {
        return !CollectionUtils.isEmptyCollection(inviteeIds);
    }

    public boolean isExpired() {
        // The boundary is inclusive: a record whose expiry equals the current Clock time already
        // counts as expired.
        return expiredTimestamp != 0 && expiredTimestamp <= Clock.now();
    }

    public boolean isFinished() {
        return finishedTimestamp > 0;
    }

    public boolean isRedeemed() {
        return redeemedTimestamp > 0;
    }

    /**
     * Calling this again restamps both values from the current time and pushes the expiry out
     * another 365 days (365 * 86,400,000 = 31,536,000,000 ms).
     */
    public void markAsFinished() {
        finishedTimestamp = Clock.now();
        // expires one year (365 days) after finishing
        expiredTimestamp = finishedTimestamp + 31536000000L;
    }

    /**
     * Start must be positive and the end strictly later, so a zero-length window is rejected with
     * IllegalArgumentException. This method does not itself check isFinished or isExpired;
     * redeemedTimestamp is taken from the Clock, not from the arguments.
     */
    public void markAsRedeemed(long premiumStartTimestamp, long premiumExpiredTimestamp) {
        Preconditions.checkArgument(premiumStartTimestamp > 0);
        Preconditions.checkArgument(premiumExpiredTimestamp > premiumStartTimestamp);

        redeemedTimestamp = Clock.now();
        this.premiumStartTimestamp = premiumStartTimestamp;
        this.premiumExpiredTimestamp = premiumExpiredTimestamp;
    }

    public void setExpectedPremiumExpiredTimestamp(long expectedPremiumExpiredTimestamp) {
        this.expectedPremiumExpiredTimestamp = expectedPremiumExpiredTimestamp;
    }

    /**
     * @see #getInviteeNameCards()
     */
    @Server
    public void setInviteeIds(List<UserId> inviteeIds) {
        this.inviteeIds = inviteeIds;
    }

    public void setInviteeNameCards(List<NameCard> nameCards) {
        inviteeNameCards = nameCards;
    }

    @Override
    public UserReferralTaskId getId() {
        return id;
    }
}
