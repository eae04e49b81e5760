/*
 * Replies to GetInAppPurchaseOfferCodeRequestData in one of two forms, chosen by constructor. The
 * failure form carries just an ErrorCode. The success form sets SUCCESS and carries the receipt
 * list and the OfferCodeChannel. The three String link and offer fields are each marked deprecated
 * since VERSION_13_1. No constructor shown here assigns them, so their getters return null.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.OfferCodeChannel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_1)
public class GetInAppPurchaseOfferCodeResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_1)
    @Deprecated
    private String redeemLink;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_1)
    @Deprecated
    private String offerId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_1)
    @Deprecated
    private String offerCode;

    /**
     * errorCode and offerCodeChannel carry Since VERSION_12_2, later than the request's
     * VERSION_12_0, while the receipt list has no version annotation.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_2)
    private ErrorCode errorCode;

    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    @Since(clientVersion = ClientVersion.VERSION_12_2)
    private OfferCodeChannel offerCodeChannel;

    /**
     * Failure form: only errorCode is set, so the receipt list and channel stay null.
     */
    public GetInAppPurchaseOfferCodeResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    @Deprecated
    public String getOfferCode() {
        return offerCode;
    }

    public OfferCodeChannel getOfferCodeChannel() {
        return offerCodeChannel;
    }

    @Deprecated
    public String getOfferId() {
        return offerId;
    }

    @Deprecated
    public String getRedeemLink() {
        return redeemLink;
    }

    /**
     * Success form: SUCCESS is set here rather than passed in, so receipts are always paired with
     * a success code. Both arguments are stored by reference without null checks.
     */
    public GetInAppPurchaseOfferCodeResponseData(List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos,
                                                 OfferCodeChannel offerCodeChannel) {
        this.errorCode = ErrorCode.SUCCESS;
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
        this.offerCodeChannel = offerCodeChannel;
    }

    /**
     * INVALID_LINK and UNKNOWN can reach a response only through the ErrorCode constructor.
     */
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        INVALID_LINK,
    }
}
