/*
 * Holds one user's payment record and reduces a detailed PaymentOrderStatus to the two-state
 * Status. The constructor stores the raw fields first and then calls convertStatus, which picks
 * PAID or REFUNDED. getStatusTimestamp then lets the chosen Status constant decide which stored
 * timestamp applies.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * Payment state of a user, derived from a {@link PaymentOrderStatus}.
 */
public class UserPaymentInfo {
    /**
     * Each constant returns the timestamp field that matches it, so getStatusTimestamp needs no
     * switch; a new constant must implement getTimestamp.
     */
    public static enum Status {
        PAID {
            @Override
            public long getTimestamp(UserPaymentInfo info) {
                Preconditions.checkNotNull(info);

                return info.paidTimestamp;
            }
        },
        REFUNDED {
            @Override
            public long getTimestamp(UserPaymentInfo info) {
                Preconditions.checkNotNull(info);

                return info.refundTimestamp;
            }
        };

        public abstract long getTimestamp(UserPaymentInfo info);
    }

    /**
     * Represents the current status
     */
    private Status status;

    /**
     * Represents when the user is charged
     */
    private long paidTimestamp;

    /**
     * Will only be valid with {@link UserPaymentInfo.Status#REFUNDED}
     */
    private long refundTimestamp;

    private UserId userId;

    private Money amount;

    private PaymentFee paymentFee;

    /**
     * Pending and failed refunds are still treated as PAID, and only REFUND_SUCCEEDED yields
     * REFUNDED; any other status throws IllegalStateException, so no instance can be built for it.
     */
    private void convertStatus(PaymentOrderStatus status) {
        Preconditions.checkNotNull(status);

        if (status == PaymentOrderStatus.PAYMENT_SUCCEEDED || status == PaymentOrderStatus.REFUND_FAILED
                || status == PaymentOrderStatus.REFUND_PENDING) {
            this.status = UserPaymentInfo.Status.PAID;
        } else if (status == PaymentOrderStatus.REFUND_SUCCEEDED) {
            this.status = UserPaymentInfo.Status.REFUNDED;
        } else {
            Preconditions.checkState(false, "unexpected status: " + status);
        }
    }

    public UserPaymentInfo(UserId userId, long paidTimestamp, long refundTimestamp, Money amount, PaymentOrderStatus status,
            PaymentFee paymentFee) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(status);
        Preconditions.checkNotNull(paymentFee);

        this.userId = userId;
        this.paidTimestamp = paidTimestamp;
        this.refundTimestamp = refundTimestamp;
        this.amount = amount;
        this.paymentFee = paymentFee;
        // Runs after every field is assigned; an unsupported status makes the constructor throw
        // instead of leaving status null.
        convertStatus(status);
    }

    public Money getAmount() {
        return amount;
    }

    public long getPaidTimestamp() {
        return paidTimestamp;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public long getRefundTimestamp() {
        return refundTimestamp;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Dispatches through the Status constant, so a PAID record yields paidTimestamp even when a
     * refund timestamp was also passed in.
     */
    public long getStatusTimestamp() {
        return status.getTimestamp(this);
    }

    public UserId getUserId() {
        return userId;
    }
}
