package com.raldalin.i8birdies.payment;

import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;

/**
 * Records a completed payment in the app log: its order id and product type.
 */
public class PaymentRecorder {

    private static final String TAG = "PaymentRecorder";

    public void record(PaymentEntry entry) {
        if (entry == null || entry.getPaymentOrderInfo() == null) {
            return;
        }
        JkLog.info(TAG, "payment completed: order " + entry.getPaymentOrderInfo().getPaymentOrderId()
                + ", product " + entry.getPaymentOrderInfo().getProductType());
    }
}
