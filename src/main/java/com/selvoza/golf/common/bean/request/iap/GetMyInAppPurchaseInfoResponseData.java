/*
 * Returns the user's in-app purchase receipts and a premium-or-paid flag. There is no explicit
 * constructor, so both values are filled through setters after the default constructor runs.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class GetMyInAppPurchaseInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    /**
     * A primitive boolean, so it reads false until setIsPremiumOrHasPaid is called. It is marked
     * Since VERSION_13_18, while the class dates from VERSION_6_0.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_18)
    private boolean isPremiumOrHasPaid;

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public boolean isPremiumOrHasPaid() {
        return this.isPremiumOrHasPaid;
    }

    /**
     * Until this is called the list is null, so callers of the getter must allow for null as well
     * as an empty list.
     */
    public void setInAppPurchaseReceiptInfos(List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    public void setIsPremiumOrHasPaid(boolean isPremiumOrHasPaid) {
        this.isPremiumOrHasPaid = isPremiumOrHasPaid;
    }

}
