/*
 * Groups one payment method's description, type, card info and tokenization data into a single
 * public-field holder.
 */
package com.raldalin.i8birdies.payment.entity;

public class PaymentMethodData {
    public String description;
    public Info info;
    public TokenizationData tokenizationData;
    public String type;
}
