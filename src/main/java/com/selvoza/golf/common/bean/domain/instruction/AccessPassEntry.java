/*
 * Holds one access pass together with the fee charged for it and, once known, the status of the
 * payment order behind it. The constructor requires a non-null pass and fee. The order status is
 * left null until setPaymentOrderStatus is called.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.AccessPass;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class AccessPassEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private AccessPass accessPass;
    private PaymentFee paymentFee;

    /**
     * Null after construction; only setPaymentOrderStatus fills it in.
     */
    private PaymentOrderStatus paymentOrderStatus;

    public AccessPassEntry(AccessPass accessPass,
                                          PaymentFee paymentFee) {
        Preconditions.checkNotNull(accessPass);
        Preconditions.checkNotNull(paymentFee);

        this.accessPass = accessPass;
        this.paymentFee = paymentFee;
    }

    public AccessPass getAccessPass() {
        return accessPass;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public PaymentOrderStatus getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    /**
     * Unlike the constructor, this setter and setPaymentFee do no null check, so a caller can
     * replace either value with null.
     */
    public void setAccessPass(AccessPass accessPass) {
        this.accessPass = accessPass;
    }

    public void setPaymentFee(PaymentFee paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setPaymentOrderStatus(PaymentOrderStatus paymentOrderStatus) {
        this.paymentOrderStatus = paymentOrderStatus;
    }
}
