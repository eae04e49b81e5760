/*
 * Builds Google Play receipt data, starts purchase flows and sends premium users to the right
 * subscription screen. createReceiptEntry and createReceiptInfo turn a billing Purchase into
 * upload and local receipt objects, with getUserId resolving whose purchase it is. The goPurchase
 * variants and subscribeOrManage launch GooglePlayBilling and record analytics.
 * handleReceiptVendor routes an existing subscriber by receipt vendor and plan, either to the
 * store's management page or to a win-back menu. The static fields hold process-wide purchase UI
 * state; hidePurchaseTab is read by screens that show the purchase tab.
 */
package com.raldalin.i8birdies.premium;

import android.app.Activity;
import android.content.Context;

import app.resources.ResourceIds4;

import com.android.billingclient.api.Purchase;
import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseProductMeta;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;
import com.selvoza.golf.common.bean.domain.iap.LocalInAppPurchaseTokenId;
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.activity.TipCardActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.DateUtil;

import com.raldalin.i8birdies.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.IdFactory;

public final class IabUtil {

  /**
   * Set to hide the purchase tab; PremiumIntroHtmlActivity hides the tab when this is true, even
   * for non-premium users.
   */
  public static boolean hidePurchaseTab;
  public static boolean purchaseInProgress;
  /** The premium expiry was noticed (cleared when the win-back link shows the expired tip card). */
  public static boolean expiredFlag;

  /**
   * Returns null when no user id can be resolved, so callers must handle a missing entry. Each
   * call makes a new local token id scoped to the user, plus the purchase's raw JSON and
   * signature.
   */
  public static UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry createReceiptEntry(
      final Purchase purchase) {
    UserId userId = getUserId(purchase);
    if (userId == null) {
      // Logs the order id and product list so the unmatched purchase can be traced.
      JkLog.logErrorWithTag(
          "IabUtil",
          "createReceiptEntry: missing userId. orderId="
              + purchase.getOrderId()
              + ", products="
              + purchase.getProducts());
      return null;
    }
    LocalInAppPurchaseTokenId localInAppPurchaseTokenId =
        IdFactory.newId(LocalInAppPurchaseTokenId.class, userId);
    return new UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry(
        localInAppPurchaseTokenId, purchase.getOriginalJson(), purchase.getSignature());
  }

  /**
   * Only the first product of the purchase is used. The expiry is estimated locally from the
   * purchase time by plan length, not read from the store. For example, a monthly product bought
   * at time 0 expires at 0 + 31 × 86,400,000 = 2,678,400,000 ms. A product that matches no period
   * gets an expiry equal to its purchase time.
   */
  public static InAppPurchaseReceiptInfo createReceiptInfo(final Purchase purchase) {
    long purchasedAt = purchase.getPurchaseTime();
    InAppPurchaseProductMeta meta =
        InAppPurchaseProductMeta.fromProductId(purchase.getProducts().get(0));
    final String productId = meta.getProductId();
    long expiredAt = purchasedAt;
    if (InAppPurchaseProductMeta.isYearlySubscription(productId)) {
      // The 1000L literal keeps the product in long arithmetic; 365 days is 31,536,000,000 ms,
      // which would overflow an int.
      expiredAt += 1000L * 60 * 60 * 24 * 365;
    } else if (InAppPurchaseProductMeta.isMonthlySubscription(productId)) {
      expiredAt += 1000L * 60 * 60 * 24 * 31;
    } else if (InAppPurchaseProductMeta.isWeeklySubscription(productId)) {
      expiredAt += 1000L * 60 * 60 * 24 * 7;
    }
    InAppPurchaseReceiptInfo receiptInfo =
        new InAppPurchaseReceiptInfo(
            InAppPurchaseVendor.GOOGLE,
            purchase.getProducts().get(0),
            purchasedAt,
            IabManager.instance.isEligibleForFreeTrial(productId),
            expiredAt,
            null);
    receiptInfo.setOrigin("Android");
    receiptInfo.setType(meta.getTypeName());
    return receiptInfo;
  }

  public static String getExpiredDateText(InAppPurchaseReceiptInfo receiptInfo) {
    // Fake receipts show a fixed resource string instead of a formatted expiry date.
    if (receiptInfo.isFake()) {
      return AppUtil.getString(ResourceIds4.fake_receipt_expiry);
    }
    return DateUtil.instance.formatIsoDateDefault(receiptInfo.getExpiredTimestamp());
  }

  public static UserId getUserId(final Purchase purchase) {
    // Resolution order is purchase.getAccountIdentifiers(), then purchase.getDeveloperPayload(), then the signed-in user's id. A null
    // purchase.getAccountIdentifiers() is treated as having no value.
    String r = purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedAccountId() : "";
    if (Strings.isNullOrEmpty(r)) {
      r = purchase.getDeveloperPayload();
    }
    if (Strings.isNullOrEmpty(r)) {
      // Falls back to the signed-in user when the purchase carries no account id or payload.
      return UserManager.instance.getUserId();
    } else {
      return new UserId(r);
    }
  }

  /**
   * The SKU is bought through purchaseProduct without a campaign id. The caller campaign string is
   * only passed to analytics, which is tracked as soon as the flow is launched, whatever its
   * outcome.
   */
  public static void goOneTimePurchase(Activity activity, String skuId, String callerCampaign) {
    JkLog.logInfo("IabUtil", "goOneTimePurchase: " + skuId);
    GooglePlayBilling.getOrCreate(MyApplication.getInstance())
        .purchaseProduct(activity, skuId);

    StatisticsUtil.trackInitiateIap(skuId, callerCampaign);
  }

  /**
   * Launches the flow with a partner campaign id and tracks a join-now event straight away, before
   * the purchase result is known.
   */
  public static void goPurchase(Activity activity,
      String skuId, PartnerCampaignId campaignId) {
    JkLog.logInfo("IabUtil", "goPurchase: " + skuId);
    GooglePlayBilling.getOrCreate(MyApplication.getInstance())
        .launchPurchaseWithCampaign(activity, skuId, campaignId);
    StatisticsUtil.trackPremiumJoinNow(skuId);
  }

  /**
   * With more than one active receipt the general subscriptions page opens; with zero or one, the
   * page for a single SKU opens.
   */
  public static void showManageSubscriptions(Activity activity) {
    if (IabManager.instance.countActiveReceipts() > 1) {
      AppUtil.openSubscriptionsPage(activity);
    } else {
      AppUtil.openSubscriptionsForSku(activity);
    }
  }

  /**
   * Returns a fixed local price per known SKU and 0f for any other. A null SKU throws
   * NullPointerException, because Java's switch on a String does that.
   */
  public static float getProductPrice(String sku) {
    switch (sku) {
      case "subscription.v3.monthly":
        return 9.99f;
      case "subscription.v4.monthly":
        return 14.99f;
      case "subscription.monthly.promo":
      case "subscription.monthly.winback4":
      case "subscription.v4.monthly.higher":
      case "subscription.v4.monthly.hi.krnft":
      case "subscription.monthly.winback4.nft":
        return 19.99f;
      case "subscription.v3.weekly":
      case "subscription.v4.weekly":
        return 4.99f;
      case "subscription.v4.weekly.hi.krnft":
      case "subscription.v4.weekly.higher":
      case "subscription.weekly.promo":
      case "subscription.weekly.winback4":
        return 7.99f;
      case "subscription.v3.yearly":
      case "subscription.v4.yearly":
      case "subscription.v4.yearly.higher.7day":
      case "subscription.v4.yearly.higher":
      case "subscription.v4.yearly.hi.krnft":
        return 99.99f;
      case "subscription.yearly.promo":
      case "subscription.yearly.winback4.7day":
      case "subscription.yearly.winback4":
        return 69.99f;
      default:
        return 0f;
    }
  }

  /**
   * Substring checks run in order, so "yearly" wins over the others. For example,
   * "subscription.v4.yearly.higher.7day" gives "yearly", "subscription.monthly.winback4" gives
   * "monthly", and an unrecognised SKU gives "none".
   */
  public static String getSubscriptionPeriod(String sku) {
    if(sku.contains("yearly")){
      return "yearly";
    } else if (sku.contains("monthly")){
      return "monthly";
    } else if (sku.contains("weekly")){
      return "weekly";
    } else{
      return "none";
    }
  }

  /**
   * Receipts bought directly or on Apple only get an explanatory alert. Google receipts are routed
   * by plan, and vendors with no case do nothing.
   */
  public static void handleReceiptVendor(Activity activity, InAppPurchaseReceiptInfo receiptInfo) {
    switch (receiptInfo.getVendor()) {
      case I8BIRDIES:
        DialogUtil.showAlertResource(activity, ResourceIds4.direct_subscription_hint);
        break;

      case GOOGLE:
        // The remaining time until expiry, in milliseconds, compared below against 30 days in
        // milliseconds.
        long remainHours = receiptInfo.getExpiredTimestamp() - AppUtil.currentTimeMillis();

        // Promo and win-back subscribers go straight to management, so they are not offered
        // another win-back.
        if (IabManager.instance.isPromoSubscription()
            || IabManager.instance.isWinback()) {
          showManageSubscriptions(activity);
        } else if (IabManager.instance.isWeeklySubscription()
            || IabManager.instance.isMonthlySubscription()
            || (IabManager.instance.isYearlySubscription() && remainHours < 30L * 24 * 60 * 60 * 1000)) {
          // Weekly, monthly, and yearly plans within 30 days of expiry get the win-back menu. The
          // activity must be a BaseActivity on this path or the cast throws.
          showWinbackDialog((BaseActivity) activity);
        } else {
          showManageSubscriptions(activity);
        }

        break;

      case APPLE:
        DialogUtil.showAlertResource(activity, ResourceIds4.apple_subscription_hint);
        break;
    }
  }

  /**
   * Shows three menu entries. The first two both open subscription management; the third records
   * the win-back premium source and then opens the win-back tip card.
   */
  private static void showWinbackDialog(final BaseActivity baseActivity) {
    List<OperationItem> items = new ArrayList<>(3);
    items.add(new OperationItem(
        AppUtil.getString(ResourceIds4.winback_keep_cancelling),
        AppUtil.getColor(R.color.menu_item_text),
        null, false, null, null, null,
        v -> {
          showManageSubscriptions(baseActivity);
        }));
    items.add(new OperationItem(
        AppUtil.getString(ResourceIds4.winback_manage_subscription),
        AppUtil.getColor(R.color.menu_item_text),
        null, false, null, null, null,
        v -> {
          showManageSubscriptions(baseActivity);
        }));
    items.add(new OperationItem(
        AppUtil.getString(ResourceIds4.winback_special_offer),
        AppUtil.getColor(R.color.menu_item_text),
        null, false, null, null, null,
        v -> {
          // The source is set before the tip card starts, so later purchase analytics credit the
          // win-back menu.
          StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipcardWinbackUponCancel);
          TipCardActivity.startWinBack(baseActivity);
        }));

    new BottomMenuDialog(baseActivity, items,
        AppUtil.getString(ResourceIds4.winback_dialog_title),
        true, null, AppUtil.getColor(R.color.menu_title_text)).show();
  }

  /**
   * Lets callers react to subscribeOrManage; both methods are invoked right after the action is
   * started, not when billing finishes.
   */
  public interface PurchaseCallback {

    void onPurchased(String productId);

    void onAlreadyPremium();
  }

  /**
   * Premium users are routed by their current receipt when one exists, then notified as already
   * premium. Everyone else gets the purchase flow for productId. The callback may be null.
   */
  public static void subscribeOrManage(Context context, String productId,
      String source, PurchaseCallback callback) {
    if (IabManager.instance.isPremium()) {
      final InAppPurchaseReceiptInfo receiptInfo =
          IabManager.instance.getCurrentReceiptInfo();
      if (receiptInfo != null) {
        IabUtil.handleReceiptVendor(AppUtil.getActivity(context), receiptInfo);
      }
      if (callback != null) {
        callback.onAlreadyPremium();
      }
    } else {
      GooglePlayBilling.getOrCreate(MyApplication.getInstance())
          .launchPurchase(AppUtil.getActivity(context), productId);
      StatisticsUtil.trackPremiumJoinNow(productId);
      if (callback != null) {
        // Called once the flow is launched, before any purchase result arrives.
        callback.onPurchased(productId);
      }
    }
  }
}
