/*
 * Reports the outcome of redeeming an offer code link. Either form can be built: one with just an
 * ErrorCode, or one with the OfferCodeChannel and purchase receipts. Each constructor sets only
 * its own fields, and the getters return whatever was stored, including null for fields that were
 * not set.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.OfferCodeChannel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class RedeemOfferCodeLinkResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private OfferCodeChannel offerCodeChannel;

    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;


    /**
     * Used for outcomes with nothing else to report; the channel and receipt list stay null.
     */
    public RedeemOfferCodeLinkResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores both references as passed, with no null check and no copy of the list.
     */
    public RedeemOfferCodeLinkResponseData(OfferCodeChannel offerCodeChannel,
                                           List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        this.offerCodeChannel = offerCodeChannel;
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public OfferCodeChannel getOfferCodeChannel() {
        return offerCodeChannel;
    }

    /**
     * LINK_ALREADY_REDEEMED and INVALID_LINK give the client distinct reasons for a failed
     * redemption, alongside the general UNKNOWN.
     */
    public enum ErrorCode {

        SUCCESS,
        UNKNOWN,
        LINK_ALREADY_REDEEMED,
        INVALID_LINK,
    }

}
