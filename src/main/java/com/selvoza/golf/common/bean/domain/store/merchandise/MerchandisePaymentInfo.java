/*
 * Plain holder for the figures of a merchandise payment: quantity, cash amount and golf bucks to
 * charge, sales tax and shipping fee. The constructor fills only these five fields and checks none
 * of them for null or range. coupon and premiumDiscount stay null.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.bean.domain.payment.Money;

public class MerchandisePaymentInfo {
    private Money coupon;
    private Money premiumDiscount;
    private int purchaseQuantity;
    private Money amountToCharge;
    private int golfBucksToCharge;
    private Money salesTax;
    private Money shippingFee;

    /**
     * Create an object that represents various info used in a payment flow related to a merchandise.
     */
    public MerchandisePaymentInfo(int purchaseQuantity, Money amountToCharge, int golfBucksToCharge, Money salesTax,
                                  Money shippingFee) {
        this.purchaseQuantity = purchaseQuantity;
        this.amountToCharge = amountToCharge;
        this.golfBucksToCharge = golfBucksToCharge;
        this.salesTax = salesTax;
        this.shippingFee = shippingFee;
    }

}
