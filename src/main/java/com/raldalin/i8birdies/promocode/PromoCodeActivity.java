/*
 * Screen for entering a promo code and listing the codes already used. The list header holds the
 * input and the apply button. Applying first looks the code up, then shows its reward and the
 * resulting expiry in a confirm dialog, and sends the use request only from that dialog. Usage
 * history loads on init with a progress hint. UsePromoCodeCallback reloads it through the
 * package-visible loadUsages.
 */
package com.raldalin.i8birdies.promocode;

import com.raldalin.i8birdies.promocode.PromoCodeAdapter;
import com.raldalin.i8birdies.promocode.PromoCodeHeaderView;
import com.raldalin.i8birdies.promocode.PromoCodeMessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseFrom;
import com.selvoza.golf.common.bean.request.promocode.GetMyPromoCodeUsagesRequestData;
import com.selvoza.golf.common.bean.request.promocode.GetMyPromoCodeUsagesResponseData;
import com.selvoza.golf.common.bean.request.promocode.GetPromoCodeRequestData;
import com.selvoza.golf.common.bean.request.promocode.GetPromoCodeResponseData;
import com.selvoza.golf.common.bean.request.promocode.UsePromoCodeRequestData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiErrorToast;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.util.DateFormats;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.KeyboardWatcher;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.EmptyTextHint;
import com.raldalin.i8birdies.view.MyListView;

import com.raldalin.i8birdies.promocode.TimeUtil;

import titlebar.TitlebarItem;
import app.util.ViewFinder;

public class PromoCodeActivity extends BaseActivity {

  private PromoCodeAdapter adapter;
  private MyListView listView;
  private EditText codeInput;

  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    setTitleBar(getString(StringIds.promoCodeTitle), TitlebarItem.DEFAULT);
    setContentView(LayoutIds.activityPromoCode);
    setupViews();
    loadUsages(true);
  }

  private void setupViews() {
    adapter = new PromoCodeAdapter(this);
    adapter.setEmptyView(new EmptyTextHint(this, StringIds.promoCodeEmptyList));
    View headerView = new PromoCodeHeaderView(this);
    listView = (MyListView) findViewById(ViewIds.promoCodeList);
    listView.setAdapter(adapter);
    listView.addHeaderView(headerView);
    // The input and the apply button are looked up inside the header view, not the activity
    // layout, because they belong to the header.
    codeInput = (EditText) ViewFinder.findView(headerView, ViewIds.promoCodeInput);
    headerView.findViewById(ViewIds.promoCodeApplyButton).setOnClickListener(this::onApplyClicked);
    codeInput.setHint(StringIds.promoCodeInputHint);
    codeInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    // When the keyboard watcher reports that focus is lost, the input drops its focus as well.
    KeyboardWatcher.observe(this, this::onFocusChanged);
  }

  private void onApplyClicked(View v) {
    String promoCode = ViewFinder.getText(codeInput);
    // Null or empty input clears the field and shows a toast. Any other text goes to redeemCode.
    if (Strings.isNullOrEmpty(promoCode)) {
      codeInput.setText("");
      ToastUtil.show(StringIds.promoCodeInputEmpty);
    } else {
      redeemCode(promoCode);
    }
  }

  private void onFocusChanged(boolean hasFocus) {
    if (!hasFocus) {
      codeInput.clearFocus();
    }
  }

  /**
   * The lookup runs behind a loading dialog. A response whose isSuccess is true opens the confirm
   * dialog and clears the input. A failed one shows a toast for its error code and leaves the
   * typed text in place.
   */
  private void redeemCode(String promoCode) {
    GetPromoCodeRequestData requestData = new GetPromoCodeRequestData(promoCode);
    ApiErrorHandler.execute(requestData, new LoadingApiCallback(getLoadingDialog()) {
      @Override
      protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
        GetPromoCodeResponseData data = (GetPromoCodeResponseData) apiResponse.getApiResponseData();
        if (data.isSuccess()) {
          showRedeemResult(data.getPromoCode());
          codeInput.setText(null);
        } else {
          ApiErrorToast.show(data.getErrorCode());
        }
      }
    });
  }

  /**
   * Builds the dialog body line by line: premium codes start with their formatted day count, and
   * every code then shows the resulting expiry and its code string. The code's name is the title,
   * and the button callback decides whether to use the code.
   */
  private void showRedeemResult(PromoCode promoCode) {
    StringBuilder message = new StringBuilder();
    if (promoCode.isPremiumRewardType()) {
      message.append(PromoCodeMessages.formatPremiumDays(promoCode.getPremiumDays())).append("\n");
    }
    message.append(getString(StringIds.premiumExpiryDate, calculateExpiry(promoCode))).append("\n")
        .append(getString(StringIds.promoCodeValue, promoCode.getCode()));
    DialogUtil.showConfirm(this, promoCode.getName(), message.toString(),
        StringIds.promoCodeDialogFirstButton, StringIds.promoCodeDialogSecondButton,
        (d, w) -> onConfirmUse(promoCode, d, w));
  }

  /**
   * The base is the current premium expiry when the user is premium and it is nonzero (there is a
   * receipt), otherwise now. The code's premium days are then added to that base.
   */
  private String calculateExpiry(PromoCode promoCode) {
    long timestamp = IabManager.instance.isPremium()
        ? IabManager.instance.getLatestExpiryTimestamp()
        : 0;
    if (timestamp == 0) {
      timestamp = TimeUtil.now();
    }
    // 86400000 ms = one day
    timestamp += promoCode.getPremiumDays() * 86400000L;
    // The day count was multiplied by a long factor. A 30-day code adds 2,592,000,000 ms, which is
    // above the int maximum of 2,147,483,647, so int arithmetic would overflow. With a base of
    // now, the formatted date lands 30 days ahead.
    return DateFormats.formatDate(timestamp);
  }

  private void onConfirmUse(PromoCode promoCode, Dialog dialog, int which) {
    // The dialog is dismissed whatever the choice. Only which == 1 sends the use request, tagged
    // APP_ME, and its result goes to UsePromoCodeCallback behind a loading dialog.
    dialog.dismiss();
    if (which == 1) {
      ApiErrorHandler.execute(new UsePromoCodeRequestData(promoCode.getId(), PromoCodeUseFrom.APP_ME),
          new UsePromoCodeCallback(this, getLoadingDialog(), promoCode));
    }
  }

  final void loadUsages(boolean showProgress) {
    GetMyPromoCodeUsagesRequestData requestData = new GetMyPromoCodeUsagesRequestData();
    // With showProgress false no loading hint is passed, as in the refresh after a code is used.
    // On success the returned entries replace the adapter's list.
    LoadingHint loadingHint = showProgress ? getLoadingProgress() : null;
    ApiErrorHandler.execute(requestData, new ProgressApiCallback(loadingHint, adapter) {
      @Override
      protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
        GetMyPromoCodeUsagesResponseData data = (GetMyPromoCodeUsagesResponseData) apiResponse.getApiResponseData();
        adapter.setUsageEntries(data.getUsageEntries());
      }
    });
  }

  /**
   * Launches this screen from the given activity; no extras are put on the intent.
   */
  public static void start(Activity from) {
    from.startActivity(new Intent(from, PromoCodeActivity.class));
  }
}
