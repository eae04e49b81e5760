/*
 * Handles the server's answer to a promo-code use request made from PromoCodeActivity. A premium
 * code that succeeds with receipts applies them and shows a success dialog. The result message
 * appears for every premium outcome, and non-premium codes show their own message. In every case
 * the activity's usage list then reloads without a progress hint.
 */
package com.raldalin.i8birdies.promocode;

import com.raldalin.i8birdies.promocode.PremiumSuccessDialog;
import com.raldalin.i8birdies.promocode.PromoCodeMessages;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.selvoza.golf.common.bean.request.promocode.UsePromoCodeResponseData;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.premium.IabManager;

import com.raldalin.i8birdies.util.CollectionUtil;

class UsePromoCodeCallback extends LoadingApiCallback {

  final PromoCodeActivity activity;
  final PromoCode code;

  UsePromoCodeCallback(PromoCodeActivity activity, LoadingHint loadingHint, PromoCode code) {
    super(loadingHint);
    this.activity = activity;
    this.code = code;
  }

  @Override protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
    UsePromoCodeResponseData data = (UsePromoCodeResponseData) apiResponse.getApiResponseData();
    if (code.isPremiumRewardType()) {
      // Both conditions must hold: a SUCCESS with an empty receipt list applies nothing and shows
      // no dialog, though its result message still appears.
      if (data.getResult() == PromoCodeUseResult.SUCCESS && !CollectionUtil.isEmpty(data.getInAppPurchaseReceiptInfos())) {
        IabManager.instance.applyReceipts(data.getInAppPurchaseReceiptInfos(), false);
        new PremiumSuccessDialog(activity).create().show();
      }
      PromoCodeMessages.showPremiumUseResult(data.getResult(), false);
    } else {
      PromoCodeMessages.showUseResult(data.getResult());
    }
    activity.loadUsages(false);
  }
}
