/*
 * Response payload for one store order's detail. The constructor fixes the payment entry and name
 * card, which have getters but no setters. Four link strings and the refund-request history list
 * are filled in afterwards through setters, and three of these later fields carry their own @Since
 * tags.
 */
package com.selvoza.golf.common.bean.request.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.store.RefundRequestHistory;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetStoreOrderDetailResponseData extends ApiResponseData {

    private PaymentEntry paymentEntry;

    private NameCard nameCard;

    private String productDetailH5Link;

    private String profileH5Link;

    /**
     * Stays null unless setRefundRuleH5Link is called, because the constructor sets none of the
     * link fields.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private String refundRuleH5Link;

    @Since(clientVersion = ClientVersion.VERSION_8_4)
    private String cancellationPolicyH5Link;

    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so changes made to the list through either side show in the response.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private List<RefundRequestHistory> refundRequestHistories;

    /**
     * Either argument may be null, since both are stored as given without checks.
     */
    public GetStoreOrderDetailResponseData(PaymentEntry paymentEntry, NameCard nameCard) {
        this.paymentEntry = paymentEntry;
        this.nameCard = nameCard;
    }

    public String getCancellationPolicyH5Link() {
        return cancellationPolicyH5Link;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public PaymentEntry getPaymentEntry() {
        return paymentEntry;
    }

    public String getProductDetailH5Link() {
        return productDetailH5Link;
    }

    public String getProfileH5Link() {
        return profileH5Link;
    }

    public List<RefundRequestHistory> getRefundRequestHistories() {
        return refundRequestHistories;
    }

    public String getRefundRuleH5Link() {
        return refundRuleH5Link;
    }

    public void setCancellationPolicyH5Link(String cancellationPolicyH5Link) {
        this.cancellationPolicyH5Link = cancellationPolicyH5Link;
    }

    public void setProductDetailH5Link(String productDetailH5Link) {
        this.productDetailH5Link = productDetailH5Link;
    }

    public void setProfileH5Link(String profileH5Link) {
        this.profileH5Link = profileH5Link;
    }

    public void setRefundRequestHistories(List<RefundRequestHistory> refundRequestHistories) {
        this.refundRequestHistories = refundRequestHistories;
    }

    public void setRefundRuleH5Link(String refundRuleH5Link) {
        this.refundRuleH5Link = refundRuleH5Link;
    }

}
