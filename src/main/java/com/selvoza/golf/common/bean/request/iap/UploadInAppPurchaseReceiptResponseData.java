/*
 * Empty reply to the receipt upload: it adds nothing beyond ApiResponseData and is tagged
 * VERSION_6_0.
 */
package com.selvoza.golf.common.bean.request.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class UploadInAppPurchaseReceiptResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
