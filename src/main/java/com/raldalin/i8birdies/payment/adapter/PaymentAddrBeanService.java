package com.raldalin.i8birdies.payment.adapter;

/**
 * The kinds of payment source the payment screen can switch to.
 */
public final class PaymentAddrBeanService {

    public static final String GOOGLE_PAY = "GOOGLE_PAY";

    private PaymentAddrBeanService() {
    }
}
