/*
 * Wraps one required Instruction with an optional payment fee and payment order status. The fee
 * and status stay null until attached through their setters. The class is Serializable, so each
 * field's type must also be serializable for the whole entry to serialize.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionEntry implements Serializable {

    /**
     * Fixed serial version; changing it makes entries serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Instruction instruction;
    private PaymentFee paymentFee;
    private PaymentOrderStatus paymentOrderStatus;

    public InstructionEntry(Instruction instruction) {
        // The instruction is the only mandatory part; a null here throws NullPointerException
        // before any field is set.
        Preconditions.checkNotNull(instruction);

        this.instruction = instruction;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public PaymentOrderStatus getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    public void setPaymentFee(PaymentFee paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setPaymentOrderStatus(PaymentOrderStatus paymentOrderStatus) {
        this.paymentOrderStatus = paymentOrderStatus;
    }

}
