/*
 * Plain data holder for a payment response: two version numbers and the chosen method's data.
 */
package com.raldalin.i8birdies.payment.entity;

public class GooglePayResponseData {
    public int apiVersion;
    public int apiVersionMinor;
    public PaymentMethodData paymentMethodData;
}
