/*
 * Groups the gift cards produced by one payment order with the product name, description and order
 * status. All state is set once in the constructor and is afterwards only read through getters.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * Gift card entry of a payment order, containing the gift cards generated.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class GiftCardEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productName;

    private String desc;

    private List<GiftCardInfo> giftCardInfos;

    private PaymentOrderStatus paymentOrderStatus;

    /**
     * Requires a non-empty product name (IllegalArgumentException), a non-null status
     * (NullPointerException) and a non-empty gift card list, while desc may be null. The list is
     * stored as given, not copied, so later changes by the caller show through getGiftCardInfos.
     */
    public GiftCardEntry(final String productName, final String desc, final PaymentOrderStatus paymentOrderStatus,
                         final List<GiftCardInfo> giftCardInfos) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(productName));
        Preconditions.checkNotNull(paymentOrderStatus);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(giftCardInfos));

        this.productName = productName;
        this.desc = desc;
        this.giftCardInfos = giftCardInfos;
        this.paymentOrderStatus = paymentOrderStatus;
    }

    public String getDesc() {
        return desc;
    }

    public List<GiftCardInfo> getGiftCardInfos() {
        return giftCardInfos;
    }

    public PaymentOrderStatus getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    public String getProductName() {
        return productName;
    }

}
