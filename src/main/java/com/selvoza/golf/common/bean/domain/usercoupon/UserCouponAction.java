/*
 * An immutable record of one coupon event, either a use with the amount spent or a return, tied to
 * a payment order and stamped with the clock time it was created. The constructor is private, so
 * the two factories are the only way to build one and they choose the action type: a USE always
 * carries an amount and a RETURN never does. UserCoupon builds these records and appends them to
 * its action history.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;

import java.io.Serializable;

import app.util2.Clock;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public class UserCouponAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserCouponActionType actionType;

    private long actionTimestamp;

    private Money usedAmount;

    private PaymentOrderId paymentOrderId;

    private UserCouponAction(
            UserCouponActionType actionType,
            long actionTimestamp,
            Money usedAmount,
            PaymentOrderId paymentOrderId) {
        this.actionType = actionType;
        this.actionTimestamp = actionTimestamp;
        this.usedAmount = usedAmount;
        this.paymentOrderId = paymentOrderId;
    }

    public static UserCouponAction ofReturn(
            PaymentOrderId paymentOrderId) {
        Preconditions.checkNotNull(paymentOrderId);
        return new UserCouponAction(
                UserCouponActionType.RETURN,
                Clock.now(),
                null,
                paymentOrderId);
    }

    /**
     * Both arguments must be non-null or NullPointerException is thrown.
     */
    public static UserCouponAction ofUse(
            Money usedAmount,
            PaymentOrderId paymentOrderId) {
        Preconditions.checkNotNull(usedAmount);
        Preconditions.checkNotNull(paymentOrderId);
        return new UserCouponAction(
                UserCouponActionType.USE,
                Clock.now(),
                usedAmount,
                paymentOrderId);
    }

    public long getActionTimestamp() {
        return actionTimestamp;
    }

    public UserCouponActionType getActionType() {
        return actionType;
    }

    public PaymentOrderId getPaymentOrderId() {
        return paymentOrderId;
    }

    public Money getUsedAmount() {
        return usedAmount;
    }

    /**
     * The factories never produce UNKNOWN.
     */
    public enum UserCouponActionType {
        UNKNOWN,
        USE,
        RETURN;
    }

}
