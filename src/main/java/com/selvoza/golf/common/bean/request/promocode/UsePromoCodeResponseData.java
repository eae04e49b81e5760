/*
 * Result of using a promo code: a PromoCodeUseResult, plus a list of in-app purchase receipt infos
 * when the two-argument constructor is used. The one-argument constructor leaves the list null, so
 * getInAppPurchaseReceiptInfos returns null rather than an empty list for those responses. Neither
 * constructor checks its arguments for null.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/**
 * The result of using a promo code.
 * 
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class UsePromoCodeResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private PromoCodeUseResult result;

    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    public UsePromoCodeResponseData(PromoCodeUseResult result) {
        this.result = result;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public PromoCodeUseResult getResult() {
        return result;
    }

    public UsePromoCodeResponseData(PromoCodeUseResult result, List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        this.result = result;
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

}
