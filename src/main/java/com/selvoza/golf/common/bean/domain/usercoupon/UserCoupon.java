/*
 * A stored per-user coupon built from a UserCouponTemplate, which tracks its expiry, its current
 * use and a history of use and return actions. Callers create it through of, which sets the expiry
 * to creation time plus the template's valid duration. To redeem it, a caller first stores the
 * amount with setUsedAmount and then calls markUsed, because markUsed logs the stored amount and
 * UserCouponAction.ofUse rejects null. markReturnedWhenCancelTeeTime logs a return and clears the
 * use fields, so used() turns false again and the coupon can be used once more.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_8_30)
public class UserCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    @Primary
    private UserCouponId id;

    @NoPersistence
    private boolean needVerifyMobile;

    @Index
    private TeeTimeReservationId sourceTeeTimeReservationId;

    /**
     * Zero means unused. markUsed sets it to the current clock time, a return resets it to zero,
     * and used() reads it.
     */
    @Index(group = "userId and useTimestamp and expireTimestamp", order = 1)
    private long useTimestamp;

    private Money usedAmount;

    private TeeTimeReservationId usedTeeTimeReservationId;

    /**
     * History of USE and RETURN actions, appended in call order; it stays null until the first
     * action is added.
     */
    private List<UserCouponAction> userCouponActions;

    /**
     * userId is the first member of three composite index groups; the fields below join those
     * groups through their order values.
     */
    @Index2(group = "userId and createTimestamp and source")
    @Index3(group = "userId and source")
    @Index4(group = "userId and useTimestamp and expireTimestamp")
    @NotNull
    private UserId userId;

    @NotNull
    private UserCouponTemplate template;

    @Index2(group = "userId and createTimestamp and source", order = 1)
    private long createTimestamp;

    @Index2(group = "userId and useTimestamp and expireTimestamp", order = 2)
    private long expireTimestamp;

    @Index2(group = "userId and createTimestamp and source", order = 2)
    @Index3(group = "userId and source", order = 1)
    @NotNull
    private UserCouponSource source;

    /**
     * Private, so the only caller is of, which validates the arguments and derives
     * expireTimestamp.
     */
    private UserCoupon(
            UserCouponId id,
            UserId userId,
            UserCouponTemplate template,
            long createTimestamp,
            long expireTimestamp,
            UserCouponSource source) {
        this.id = id;
        this.userId = userId;
        this.template = template;
        this.createTimestamp = createTimestamp;
        this.expireTimestamp = expireTimestamp;
        this.source = source;
    }

    /**
     * The field starts out null, so the first action creates a mutable list holding it; later
     * actions are appended to that list.
     */
    private void addUserCouponAction(UserCouponAction userCouponAction) {
        if (CollectionUtils.isNullOrEmpty(userCouponActions)) {
            userCouponActions = Lists.newArrayList(userCouponAction);
        } else {
            userCouponActions.add(userCouponAction);
        }
    }

    public static UserCoupon of(
            UserCouponId id,
            UserId userId,
            UserCouponTemplate template,
            UserCouponSource source,
            long createTimestamp) {
        // Null arguments fail with NullPointerException, and a createTimestamp of zero or less
        // fails with IllegalStateException.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(template);
        Preconditions.checkNotNull(source);
        Preconditions.checkState(createTimestamp > 0);

        // Expiry is creation time plus the template's duration: for example, createTimestamp 1000
        // with validDuration 500 gives expireTimestamp 1500.
        return new UserCoupon(
                id,
                userId,
                template,
                createTimestamp,
                createTimestamp + template.getValidDuration(),
                source);
    }

    /**
     * The comparison is strict, so the coupon still counts as unexpired at the instant Clock.now()
     * equals expireTimestamp.
     */
    public boolean expired() {
        return expireTimestamp < Clock.now();
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public UserCouponId getId() {
        return id;
    }

    public UserCouponSource getSource() {
        return source;
    }

    public TeeTimeReservationId getSourceTeeTimeReservationId() {
        return sourceTeeTimeReservationId;
    }

    public UserCouponTemplate getTemplate() {
        return template;
    }

    public long getUseTimestamp() {
        return useTimestamp;
    }

    public Money getUsedAmount() {
        return usedAmount;
    }

    public TeeTimeReservationId getUsedTeeTimeReservationId() {
        return usedTeeTimeReservationId;
    }

    public List<UserCouponAction> getUserCouponActions() {
        return userCouponActions;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isNeedVerifyMobile() {
        return needVerifyMobile;
    }

    /**
     * The RETURN action is built before any field changes, so a null paymentOrderId throws and
     * leaves the coupon untouched; after the return, used() reports false.
     */
    public void markReturnedWhenCancelTeeTime(PaymentOrderId paymentOrderId) {
        addUserCouponAction(UserCouponAction.ofReturn(paymentOrderId));
        usedAmount = null;
        useTimestamp = 0;
        usedTeeTimeReservationId = null;
    }

    /**
     * usedAmount must already be set, since ofUse rejects null. The action is logged before
     * useTimestamp changes, so a failed check leaves the coupon unused.
     */
    public void markUsed(PaymentOrderId paymentOrderId) {
        addUserCouponAction(UserCouponAction.ofUse(usedAmount, paymentOrderId));
        useTimestamp = Clock.now();
    }

    public void setNeedVerifyMobile(boolean needVerifyMobile) {
        this.needVerifyMobile = needVerifyMobile;
    }

    public void setSourceTeeTimeReservationId(TeeTimeReservationId sourceTeeTimeReservationId) {
        this.sourceTeeTimeReservationId = sourceTeeTimeReservationId;
    }

    public void setUsedAmount(Money usedAmount) {
        this.usedAmount = usedAmount;
    }

    public void setUsedTeeTimeReservationId(TeeTimeReservationId usedTeeTimeReservationId) {
        this.usedTeeTimeReservationId = usedTeeTimeReservationId;
    }

    /**
     * True only while useTimestamp is positive, which means after markUsed and before any return.
     */
    public boolean used() {
        return useTimestamp > 0;
    }
}
