/*
 * Keeps the user's in-app purchase state: the server's receipt list, Google Play purchases already
 * seen, and per-product price, title and trial-day display data. Every value is loaded from
 * SharedPreferencesManager into the single eager instance and written back on each change.
 * Receipts arrive through updateReceiptInfos, from the server, a push or refreshFromServer, and
 * through syncPurchases, which compares Google Play's current purchases with purchaseMap and
 * queues upload tasks for new, changed or removed ones. All premium checks derive from
 * receiptInfos compared against AppUtil.getApiTimeB(), and they read it through the copy that
 * getReceiptInfos returns.
 */
package com.raldalin.i8birdies.premium;

import android.app.Activity;
import android.os.Bundle;

import app.resources.ServerConfig;

import com.android.billingclient.api.Purchase;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseProductMeta;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;
import com.selvoza.golf.common.bean.request.iap.GetMyInAppPurchaseInfoRequestData;
import com.selvoza.golf.common.bean.request.iap.GetMyInAppPurchaseInfoResponseData;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.BaseManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UpdateInAppPurchaseUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import app.util2.CollectionUtils;
import app.event.EventBus2;
import app.util.JsonSerializer;
import app.lifecycle.ActivityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IabManager extends BaseManager {

	private static final String TAG = "IabManager";

	/**
	 * Every PrefKey below is built under this category, so clearAll can drop all stored values
	 * with one clearPreferences call.
	 */
	private static final String CATEGORY = "iabManager";

	/**
	 * The store key purchase signatures are checked against. No key comes with this build, so
	 * none is given and SignatureVerifier rejects every purchase: the user stays unpaid.
	 */
	public static String getBillingPublicKey() {
		return null;
	}

	private static final String KEY_HAS_PAID_IAP = "hasPaidIap";

	private static final String KEY_RECEIPT_INFOS = "receiptInfos";

	private static final String KEY_PURCHASE_MAP = "purchaseMapV2";

	private static final String KEY_PRICE_INFO_MAP = "priceInfoMap";

	private static final String KEY_PRICE_LOCALE_REGION = "priceLocaleRegion";

	private static final String KEY_CURRENCY_CODE = "currencyCode";

	private static final String KEY_TITLE_INFO_MAP = "titleInfoMap";

	private static final String KEY_PRICE_AMOUNT_MICROS_MAP = "priceAmountMicrosMap";

	private static final String KEY_PRICE_CURRENCY_CODE_MAP = "priceCurrencyCodeMap";

	private static final String KEY_FREE_TRIAL_DAYS_MAP = "freeTrialDaysMap";

	/**
	 * Each persisted field has its own typed key. The list and map keys name their element
	 * classes, which the constructor relies on when it casts the stored values back.
	 */
	private static final PrefKey RECEIPT_INFOS_KEY = PrefKey.listKey(CATEGORY, KEY_RECEIPT_INFOS, InAppPurchaseReceiptInfo.class);

	private static final PrefKey HAS_PAID_IAP_KEY = PrefKey.booleanKey(CATEGORY, KEY_HAS_PAID_IAP);

	private static final PrefKey PURCHASE_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_PURCHASE_MAP, String.class, Purchase.class);

	private static final PrefKey PRICE_INFO_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_PRICE_INFO_MAP, String.class, String.class);

	private static final PrefKey TITLE_INFO_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_TITLE_INFO_MAP, String.class, String.class);

	private static final PrefKey PRICE_AMOUNT_MICROS_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_PRICE_AMOUNT_MICROS_MAP, String.class, String.class);

	private static final PrefKey PRICE_CURRENCY_CODE_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_PRICE_CURRENCY_CODE_MAP, String.class, String.class);

	private static final PrefKey FREE_TRIAL_DAYS_MAP_KEY = PrefKey.mapKey(CATEGORY, KEY_FREE_TRIAL_DAYS_MAP, String.class, Integer.class);

	/**
	 * Holds the API time of the last successful server refresh; refreshFromServer subtracts it
	 * from the current API time to throttle requests.
	 */
	private static final PrefKey UPDATE_RECEIPT_INFO_TIMESTAMP_KEY = PrefKey.longKey(CATEGORY,
	                                                                           "UPDATE_RECEIPT_INFO_TIMESTAMP");

	private static final PrefKey CURRENCY_CODE_KEY = PrefKey.stringKey(CATEGORY,
	                                                           KEY_CURRENCY_CODE);

	private static final PrefKey PRICE_LOCALE_REGION_KEY = PrefKey.stringKey(CATEGORY,
	                                                                 KEY_PRICE_LOCALE_REGION);

	/**
	 * getAccountType yields NORMAL when there are no receipts, PREMIUM when at least one receipt
	 * expires after the current API time, and EXPIRED when there are receipts but none is still
	 * live.
	 */
	public enum AccountType {
		NORMAL, PREMIUM, EXPIRED
	}

	/**
	 * This is the "unique" instance
	 */
	public static IabManager instance = new IabManager();
	/** The same manager, under the name Java callers use for singletons. */
	public static final IabManager INSTANCE = instance;

	/**
	 * The receipts that every premium query is based on. Writes go through synchronized methods,
	 * and readers iterate the copy that getReceiptInfos returns, so a concurrent replace does not
	 * disturb a running loop.
	 */
	private List<InAppPurchaseReceiptInfo> receiptInfos;

	/**
	 * Loaded from preferences and only ever raised to true by setHasPaidIap.
	 */
	private boolean hasPaidIap;

	private Map<String, Integer> freeTrialDaysMap = Maps.newHashMap();
	/**
	 * Held in memory only and honoured by isPremium only when ServerConfig.isProduction is false.
	 */
	private boolean forcePremium = false;
	/**
	 * Maps the first product id of each Google Play purchase to the last purchase stored for it.
	 * syncPurchases uses it to tell new or changed purchases from ones Google Play no longer
	 * reports.
	 */
	private Map<String, Purchase> purchaseMap;
	/**
	 * Display data keyed by product id, filled by the setters below and persisted whole after each
	 * put. The getters fall back to built-in defaults when an entry is missing or empty.
	 */
	private Map<String, String> priceInfoMap;
	private String priceLocaleRegion;
	/**
	 * This initial value is replaced in the constructor by the stored code, or by "USD" again when
	 * nothing is stored.
	 */
	private String currencyCode = "USD";
	private Map<String, String> titleInfoMap;
	private Map<String, String> priceAmountMicrosMap;
	private Map<String, String> priceCurrencyCodeMap;

	public static String getIabConfigValue() {
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAl/TDo3VU8Bumv/VbwM05xQ+snbfbsCB5pt7e8LApiiaYu0RqqM4oxTwYs0uyusxr84ZBA+YDZPF21M6xS41fr8KyowYsNmmEFLaTI07p0ffZTo+u2iO0Q9a88FHC3N53E1goMWiyZKyB2u/VWAj7ZtEhy+ga87hcqGe41YPiWSano+B6VS3SrHJcxj6QLWFLCtG66mA6nZFyQoE6cp3i2D4s+BjtVK8szmQB1nhRjZbbyqA5G57/CtkWiWQAvPDZUUeSglOB7+1zjn/kUH+J88Ssv5Xlpp+Djr9TB3xugkQrc2gZRK145ZV6nfrglYZAHs2irHRWS2jLXeK49IK7owIDAQAB";
	}

	/**
	 * Whether the current receipt is a paid (non-trial) Google Play or Apple one that has expired.
	 */
	private boolean isPaidAndExpired() {
		InAppPurchaseReceiptInfo currentReceiptInfo = getCurrentReceiptInfo();
		long currentApiTimestamp = AppUtil.getApiTimeB();
		// The current receipt is the one with the largest expiry, so older receipts never matter
		// here. Example: a trial receipt expiring at 500 and a paid Google receipt expiring at
		// 800, checked at time 900, give true; at time 700 they give false.
		return currentReceiptInfo != null && (currentReceiptInfo.getVendor() == InAppPurchaseVendor.GOOGLE
											  || currentReceiptInfo.getVendor() == InAppPurchaseVendor.APPLE)
			   && !currentReceiptInfo.isFreeTrial()
			   && currentReceiptInfo.getExpiredTimestamp() < currentApiTimestamp;
	}

	/**
	 * Runs once, when the class is first used, and reads every field from
	 * SharedPreferencesManager.INSTANCE, so that manager must be usable by then. Missing lists and
	 * maps become empty ones, so the rest of the class can put and get without null checks.
	 */
	private IabManager() {
		SharedPreferencesManager prefManager = SharedPreferencesManager.INSTANCE;
		receiptInfos = (List<InAppPurchaseReceiptInfo>) prefManager.get(RECEIPT_INFOS_KEY);
		if (receiptInfos == null) {
			receiptInfos = Lists.newArrayList();
		}

		hasPaidIap = prefManager.getBooleanWithDefault(
				HAS_PAID_IAP_KEY, false);

		purchaseMap = (Map<String, Purchase>) prefManager.get(PURCHASE_MAP_KEY);
		if (purchaseMap == null) {
			purchaseMap = Maps.newHashMap();
		}
		priceInfoMap = (Map<String, String>) prefManager.get(PRICE_INFO_MAP_KEY);
		if (priceInfoMap == null) {
			priceInfoMap = Maps.newHashMap();
		}
		titleInfoMap = (Map<String, String>) prefManager.get(TITLE_INFO_MAP_KEY);
		if (titleInfoMap == null) {
			titleInfoMap = Maps.newHashMap();
		}

		priceAmountMicrosMap = (Map<String, String>) prefManager.get(PRICE_AMOUNT_MICROS_MAP_KEY);
		if (priceAmountMicrosMap == null) {
			priceAmountMicrosMap = Maps.newHashMap();
		}

		priceCurrencyCodeMap = (Map<String, String>) prefManager.get(PRICE_CURRENCY_CODE_MAP_KEY);
		if (priceCurrencyCodeMap == null) {
			priceCurrencyCodeMap = Maps.newHashMap();
		}

		freeTrialDaysMap = (Map<String, Integer>) prefManager.get(FREE_TRIAL_DAYS_MAP_KEY);
		if (freeTrialDaysMap == null) {
			freeTrialDaysMap = Maps.newHashMap();
		}

		// An absent or empty stored currency code falls back to "USD", so getCurrencyCode returns
		// a non-empty value until setCurrencyCode is called.
		currencyCode = prefManager.getString3(CURRENCY_CODE_KEY);
		if (Strings.isNullOrEmpty(currencyCode)) {
			currencyCode = "USD";
		}

		priceLocaleRegion = prefManager.getString3(PRICE_LOCALE_REGION_KEY);
	}

	/**
	 * Like the other plan checks below, this needs premium status and reads the product id from
	 * the receipt with the latest expiry. With two live receipts, the one that lasts longer
	 * decides the plan.
	 */
	public boolean isMonthlySubscription() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (isPremium() && iabInfo != null) {
			return InAppPurchaseProductMeta.isMonthlySubscription(iabInfo.getProductId());
		} else {
			return false;
		}
	}

	public boolean isPremium() {
		// The override is ignored in production builds, so setForcePremium only changes behaviour
		// in test or debug setups.
		if (!ServerConfig.isProduction && forcePremium) {
			return true;
		}
		return getAccountType() == AccountType.PREMIUM;
	}

	/** Same as isPremium: the user holds premium now. */
	public boolean isPremiumUser() {
		return isPremium();
	}

	/** At least one subscription receipt has not expired yet. */
	public boolean isSubscriptionActive() {
		return countActiveReceipts() > 0;
	}

	/** The active subscription is still in its free trial. */
	public boolean isTrialPeriod() {
		return isCurrentFreeTrial();
	}

	/**
	 * Only these three exact product ids count as promo; other ids that contain "promo" do not.
	 */
	public boolean isPromoSubscription() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (isPremium() && iabInfo != null) {
			String productId = iabInfo.getProductId();
			return productId.equals("subscription.yearly.promo")
				   || productId.equals("subscription.monthly.promo")
				   || productId.equals("subscription.weekly.promo");
		} else {
			return false;
		}
	}

	/**
	 * Uses the receipt with the latest expiry even when it has already expired, unlike
	 * isCurrentFreeTrial, which only looks at unexpired receipts.
	 */
	public boolean isFreeTrial() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (iabInfo != null) {
			return iabInfo.isFreeTrial();
		} else {
			return false;
		}
	}

	public boolean isWeeklySubscription() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (isPremium() && iabInfo != null) {
			return InAppPurchaseProductMeta.isWeeklySubscription(iabInfo.getProductId());
		} else {
			return false;
		}
	}

	/**
	 * A substring match, so any product id containing ".winback" counts, for example
	 * "subscription.yearly.winback4.7day".
	 */
	public boolean isWinback() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (isPremium() && iabInfo != null) {
			return iabInfo.getProductId().contains(".winback");
		} else {
			return false;
		}
	}

	/**
	 * True when no receipt is live but at least one Google Play or Apple receipt exists, expired
	 * or not. Receipts from other vendors never make a user former premium.
	 */
	public boolean isFormerPremium() {
		return !isPremium() && hasGooglePlayOrAppleReceipt();
	}

	/** The product id of the latest receipt, or null when the user has none. */
	public String getProductId() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		return iabInfo != null ? iabInfo.getProductId() : null;
	}

	/** The current subscription is the yearly plan (same as isYearlySubscription). */
	public boolean isAnnualPlan() {
		return isYearlySubscription();
	}

	public boolean isYearlySubscription() {
		InAppPurchaseReceiptInfo iabInfo = getCurrentReceiptInfo();
		if (isPremium() && iabInfo != null) {
			return InAppPurchaseProductMeta.isYearlySubscription(iabInfo.getProductId());
		} else {
			return false;
		}
	}

	/**
	 * Replaces the receipts without marking them as a push, then starts a Google Play subscription
	 * purchase query through the application-wide GooglePlayBilling.
	 */
	public void updateInventory(List<InAppPurchaseReceiptInfo> iabInfos) {
		updateReceiptInfos(iabInfos, false);
		MyApplication myApplication = MyApplication.getInstance();
		GooglePlayBilling.getOrCreate(myApplication).querySubscriptionPurchases();
	}

	/**
	 * Empties the in-memory receipt list and purchase map and drops every value stored under this
	 * manager's category.
	 */
	public synchronized void clearAll() {
		receiptInfos.clear();
		purchaseMap.clear();
		SharedPreferencesManager.INSTANCE.clearPreferences(CATEGORY);
	}

	/**
	 * Runs at most once per interval and only for a logged-in user. On success it replaces the
	 * receipts, may raise hasPaidIap and saves the new refresh time.
	 */
	public void refreshFromServer() {
		// Debug builds refresh with a much shorter interval (60000 instead of 86400000, in the
		// units of getApiTimeB).
		long updateInterval = ServerConfig.isDebugBuild ? 60000L : 86400000L;
		long lastUpdateTimestamp = AppUtil.getApiTimeB() - SharedPreferencesManager.INSTANCE.getLong2(UPDATE_RECEIPT_INFO_TIMESTAMP_KEY);
		// The refresh time is saved only inside onSuccess. A failed request is retried on the next
		// call, and calls made before the response arrives each send another request.
		if (lastUpdateTimestamp > updateInterval) {
			if (UserManager.instance.isLoggedIn()) {
				// Only get IAB info when it is logged in
				final GetMyInAppPurchaseInfoRequestData requestData = new GetMyInAppPurchaseInfoRequestData();
				ApiManager.sendRequest(requestData, new ActivityApiCallback() {

					@Override
					protected void onSuccess(ApiRequest request, ApiResponse response) {
						GetMyInAppPurchaseInfoResponseData responseData = (GetMyInAppPurchaseInfoResponseData) response.getApiResponseData();
						updateReceiptInfos(responseData.getInAppPurchaseReceiptInfos(), false);
						setHasPaidIap(responseData.isPremiumOrHasPaid());
						SharedPreferencesManager.INSTANCE.put(
								UPDATE_RECEIPT_INFO_TIMESTAMP_KEY,
								AppUtil.getApiTimeB());
					}

				});

				// The in-app message is shown whenever the throttle passes, whatever the server
				// answers, and only on an activity that is not finishing.
				final Activity activity = ActivityTracker.getCurrentActivity();
				if (activity != null && !activity.isFinishing()) {
					MyApplication myApplication = MyApplication.getInstance();
					GooglePlayBilling.getOrCreate(myApplication).showInAppMessage(activity);
				}
			}
		}
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		SharedPreferencesManager.INSTANCE.put(CURRENCY_CODE_KEY, currencyCode);
	}

	/**
	 * Like the other per-product setters, this writes the whole map back to preferences after each
	 * put, so a later run sees every value set so far.
	 */
	public void setFreeTrialDays(String productId, int days) {
		freeTrialDaysMap.put(productId, days);
		SharedPreferencesManager.INSTANCE.put(FREE_TRIAL_DAYS_MAP_KEY, freeTrialDaysMap);
	}

	/**
	 * A false value is ignored, so once the flag is true it stays true in memory until the process
	 * ends.
	 */
	public void setHasPaidIap(boolean value) {
		if (value) {
			hasPaidIap = true;
			SharedPreferencesManager.INSTANCE.put(HAS_PAID_IAP_KEY, true);
		}
	}

	public void setPriceAmountMicros(String productId, String priceAmountMicros) {
		priceAmountMicrosMap.put(productId, priceAmountMicros);
		SharedPreferencesManager.INSTANCE.put(PRICE_AMOUNT_MICROS_MAP_KEY, priceAmountMicrosMap);
	}

	public void setPriceCurrencyCode(String productId, String priceCurrencyCode) {
		priceCurrencyCodeMap.put(productId, priceCurrencyCode);
		SharedPreferencesManager.INSTANCE.put(PRICE_CURRENCY_CODE_MAP_KEY, priceCurrencyCodeMap);
	}

	public void setPrice(String productId, String priceInfo) {
		priceInfoMap.put(productId, priceInfo);
		SharedPreferencesManager.INSTANCE.put(PRICE_INFO_MAP_KEY, priceInfoMap);
	}

	public String getPriceLocaleRegion() {
		return priceLocaleRegion;
	}

	public void setLocaleRegion(String priceLocaleRegion) {
		this.priceLocaleRegion = priceLocaleRegion;
		SharedPreferencesManager.INSTANCE.put(PRICE_LOCALE_REGION_KEY, priceLocaleRegion);
	}

	public void setTitle(String productId, String titleInfo) {
		titleInfoMap.put(productId, titleInfo);
		SharedPreferencesManager.INSTANCE.put(TITLE_INFO_MAP_KEY, titleInfoMap);
	}

	/**
	 * Not persisted, so the override lasts only for the current process.
	 */
	public void setForcePremium(boolean forcePremium) {
		this.forcePremium = forcePremium;
	}

	/**
	 * Reconciles Google Play's current purchases with purchaseMap. New or changed purchases are
	 * uploaded first. Then each stored purchase that Google Play no longer reports is removed from
	 * the map, and its receipt is queued in a separate upload task.
	 */
	public synchronized void syncPurchases(List<Purchase> currentPurchases) {
		Map<String, Purchase> currentPurchaseMap = Maps.newHashMap();
		if (!CollectionUtils.isEmpty(currentPurchases)) {
			for (Purchase purchase : currentPurchases) {
				// Keyed by the first product of each purchase. Two purchases with the same first
				// product keep only the later one in the list.
				currentPurchaseMap.put(purchase.getProducts().get(0), purchase);
			}
			// This runs before the removal scan, so purchases it adds to purchaseMap are also in
			// currentPurchaseMap and are not treated as removed.
			uploadNewPurchases(currentPurchases, false);
		}

		/**
		 * Check for removed purchases from purchaseMap
		 * (i.e. products that were purchased but are no longer reported by Google Play)
		 */
		List<UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry> entries = Lists
				.newArrayList();
		List<InAppPurchaseReceiptInfo> receiptInfos = Lists.newArrayList();
		List<String> removedProductIds = Lists.newArrayList();
		// When currentPurchases is null or empty, every known product in purchaseMap with a
		// non-null getOrderId() is reported as removed.
		for (Map.Entry<String, Purchase> entry : purchaseMap.entrySet()) {
			String productId = entry.getKey();
			Purchase purchase = entry.getValue();
			// Only stored purchases for a product known to InAppPurchaseProductMeta and with an
			// order id are reported as removed. Others stay in purchaseMap untouched.
			if (InAppPurchaseProductMeta.fromProductId(productId) != null
				&& purchase.getOrderId() != null
			) {
				if (purchaseMap.get(productId) != null
					&& (!currentPurchaseMap.containsKey(productId) || (currentPurchaseMap.get(productId) == null))
				) {
					JkLog.logInfo(TAG, "Product is removed from Google Play: " + productId);
					UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry receiptEntry = IabUtil
							.createReceiptEntry(purchase);
					// When IabUtil cannot build an entry, the product stays in purchaseMap and is
					// checked again on the next sync.
					if (receiptEntry != null) {
						entries.add(receiptEntry);
						receiptInfos.add(IabUtil.createReceiptInfo(purchase));
						removedProductIds.add(productId);
					}
				}
			}
		}

		// Removal happens after the loop because removing from a HashMap while iterating its
		// entrySet throws ConcurrentModificationException. The map is saved only if something
		// changed.
		if (!CollectionUtils.isEmpty(removedProductIds)) {
			for (String productId : removedProductIds) {
				purchaseMap.remove(productId);
			}
			SharedPreferencesManager.INSTANCE.put(PURCHASE_MAP_KEY, purchaseMap);
		}

		if (!CollectionUtils.isEmpty(entries)) {
			UpdateInAppPurchaseUploadTask uploadTask = null;
			JkLog.logInfo(TAG, "UpdateInAppPurchaseUploadTask");
			for (InAppPurchaseReceiptInfo info : receiptInfos) {
				JkLog.logInfo(TAG, "InAppPurchaseReceiptInfo: " + JsonSerializer.INSTANCE.toJson(info));
			}
			for (UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry entry : entries) {
				JkLog.logInfo(TAG, "InAppPurchaseReceiptEntry: " + JsonSerializer.INSTANCE.toJson(entry));
			}

			// Removed purchases go into one task together, with their receipt infos and entries in
			// matching order.
			uploadTask = new UpdateInAppPurchaseUploadTask(
					receiptInfos, entries);
			UploadManager.instance.addTask(uploadTask);
		}
	}

	/**
	 * Replaces the receipt list and then reacts to the change: it notifies listeners, saves,
	 * refreshes product details, tracks trial outcomes and applies premium defaults. The order
	 * matters because several steps compare the state from before the replace with the state after
	 * it.
	 */
	public synchronized void updateReceiptInfos(
			List<InAppPurchaseReceiptInfo> iabInfos, boolean fromPush) {
		// Both values are taken before the list is cleared, since isPremium and the trial expiry
		// read receiptInfos; taken later, they would describe the new state.
		long previousFreeTrialExpiry = getLatestFreeTrialExpiry(receiptInfos, iabInfos);
		boolean previousIsPremium = isPremium();
		receiptInfos.clear();
		if (!CollectionUtils.isEmpty(iabInfos)) {
			receiptInfos.addAll(iabInfos);
		}
		// Receipts held by UpdateInAppPurchaseUploadTask are appended after the given ones, so
		// they still count even when the server list lacks them.
		List<InAppPurchaseReceiptInfo> backgroundReceiptInfos = UpdateInAppPurchaseUploadTask.getBackgroundReceiptInfos();
		if (!CollectionUtils.isEmpty(backgroundReceiptInfos)) {
			receiptInfos.addAll(backgroundReceiptInfos);
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"EVENT_BUNDLE_BOOLEAN_IS_PUSH", fromPush);
		// The bundle tells listeners whether this update came from a push.
		EventBus2.RoundEventBusRegistry.post("EVENT_IAB_INVENTORY_UPDATED", bundle);

		SharedPreferencesManager.INSTANCE.put(RECEIPT_INFOS_KEY, receiptInfos);

		// Product details are queried only when a live Google Play or Apple receipt exists.
		if (!Strings.isNullOrEmpty(getCurrentGoogleOrAppleProductId2())) {
			/**
			 * Sync Google Play product details when a valid product Id is returned by Api
			 */
			MyApplication myApplication = MyApplication.getInstance();
			GooglePlayBilling.getOrCreate(myApplication).queryProductDetails();
		}

		/**
		 * Track the free trial outcome: paid and left, or the previous free trial has expired
		 */
		if (isPaidAndExpired()) {
			StatisticsUtil.trackFreeTrialStatus(previousFreeTrialExpiry,
					StatisticsUtil.FreeTrialStatus.PaidAndLeft);
		} else if (previousFreeTrialExpiry > 0
				   && AppUtil.getApiTimeB() > previousFreeTrialExpiry) {
			StatisticsUtil.trackFreeTrialStatus(previousFreeTrialExpiry,
					isPremium() ? StatisticsUtil.FreeTrialStatus.TrialAndPaid
								: StatisticsUtil.FreeTrialStatus.TrialAndLeft);
		}

		StatisticsUtil.trackPremiumProperties();
		StatisticsUtil.trackPremiumExpiry();

		/**
		 * On becoming premium, pin the Arcsy distance tool and show GPS wind
		 */
		if (!previousIsPremium && isPremium()) {
			if (!ScoringToolPanelUtil.isPinnedToMap(ScoringTool.Tools_Distance_Arcsy)) {
				ScoringToolPanelUtil.togglePin(ScoringTool.Tools_Distance_Arcsy, null);
			}

			UserManager.instance.putBooleanUserData(
					"hideGpsWind", false);
		}
	}

	/** Takes the receipts a server response returned (e.g. after a promo code or a reward) as the user's receipts. */
	public void applyReceipts(List<InAppPurchaseReceiptInfo> iabInfos, boolean fromPush) {
		updateReceiptInfos(iabInfos, fromPush);
	}

	public void processReceipts(List<InAppPurchaseReceiptInfo> iabInfos, boolean fromPush) {
		updateReceiptInfos(iabInfos, fromPush);
	}

	public synchronized void addReceiptInfo(InAppPurchaseReceiptInfo iabInfo) {
		receiptInfos.add(iabInfo);
		SharedPreferencesManager.INSTANCE.put(RECEIPT_INFOS_KEY, receiptInfos);
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Picks the Google Play or Apple receipt that expires last among those still live. Returns ""
	 * when there is none, so callers test it with isNullOrEmpty rather than null.
	 */
	public String getCurrentGoogleOrAppleProductId2() {
		long currentDate = 0L;
		InAppPurchaseReceiptInfo currentReceiptInfo = null;
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() > currentDate
					&& receiptInfo.getExpiredTimestamp() > AppUtil
						.getApiTimeB() // make sure that it is not expired
					&& (receiptInfo.getVendor() == InAppPurchaseVendor.GOOGLE
						|| receiptInfo.getVendor() == InAppPurchaseVendor.APPLE)
				) {
					currentDate = receiptInfo.getExpiredTimestamp();
					currentReceiptInfo = receiptInfo;
				}
			}
		}
		String currentGoogleOrAppleProductId2 = currentReceiptInfo == null ? ""
																		   : currentReceiptInfo
				.getProductId();
		JkLog.logInfo(TAG, "getCurrentGoogleOrAppleProductId() = "
						   + currentGoogleOrAppleProductId2);
		return currentGoogleOrAppleProductId2;
	}

	/**
	 * Like the method above but for receipts of any vendor. Example: live receipts expiring at 700
	 * and 900 give the product id of the one expiring at 900.
	 */
	public synchronized String getCurrentProductId2() {
		long currentDate = 0L;
		InAppPurchaseReceiptInfo currentReceiptInfo = null;
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() > currentDate
					&& receiptInfo.getExpiredTimestamp() > AppUtil
						.getApiTimeB() // make sure that it is not expired
				) {
					currentDate = receiptInfo.getExpiredTimestamp();
					currentReceiptInfo = receiptInfo;
				}
			}
		}
		String currentProductId = currentReceiptInfo == null ? ""
															 : currentReceiptInfo
								.getProductId();
		JkLog.logInfo(TAG, "getCurrentProductId() = " + currentProductId);
		return currentProductId;
	}

	/**
	 * Joins the product ids of live receipts with commas in list order, for example "a,b", keeping
	 * duplicates. Returns "" when there are none.
	 */
	public synchronized String getActiveProductIds() {
		String productIds = "";
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			boolean isFirst = true;
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() > AppUtil.getApiTimeB()) {
					productIds = productIds + (isFirst ? "" : ",")
								 + receiptInfo.getProductId();
					isFirst = false;
				}
			}
			return productIds;
		} else {
			return productIds;
		}
	}

	/**
	 * Only unexpired receipts are considered. Among them, the one expiring last decides, and no
	 * live receipt gives false.
	 */
	public synchronized boolean isCurrentFreeTrial() {
		long currentDate = 0L;
		List<InAppPurchaseReceiptInfo> iabInfos = getReceiptInfos();
		InAppPurchaseReceiptInfo currentInfo = null;
		if (!CollectionUtils.isEmpty(iabInfos)) {
			for (InAppPurchaseReceiptInfo iabInfo : iabInfos) {
				if (iabInfo.getExpiredTimestamp() > currentDate
					&& iabInfo.getExpiredTimestamp() > AppUtil
						.getApiTimeB() // make sure that it is not expired
				) {
					currentDate = iabInfo.getExpiredTimestamp();
					currentInfo = iabInfo;
				}
			}
		}
		return currentInfo == null ? false : currentInfo.isFreeTrial();
	}

	/**
	 * Returns the receipt with the largest expiry, whether it has expired or not. Ties keep the
	 * earlier receipt, and an empty list, or one where every expiry is 0 or below, gives null.
	 */
	public InAppPurchaseReceiptInfo getCurrentReceiptInfo() {
		long currentDate = 0L;
		List<InAppPurchaseReceiptInfo> iabInfos = getReceiptInfos();
		InAppPurchaseReceiptInfo currentInfo = null;
		if (!CollectionUtils.isEmpty(iabInfos)) {
			for (InAppPurchaseReceiptInfo iabInfo : iabInfos) {
				if (iabInfo.getExpiredTimestamp() > currentDate) {
					currentDate = iabInfo.getExpiredTimestamp();
					currentInfo = iabInfo;
				}
			}
		}
		return currentInfo;
	}

	/**
	 * Uses a strict less-than, so a receipt expiring exactly at the current API time is in neither
	 * this list nor getActiveProductIds.
	 */
	public String getExpiredProductIds() {
		String productIds = "";
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			boolean isFirst = true;
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() < AppUtil.getApiTimeB()) {
					productIds = productIds + (isFirst ? "" : ",")
								 + receiptInfo.getProductId();
					isFirst = false;
				}
			}
			return productIds;
		} else {
			return productIds;
		}
	}

	/**
	 * Returns 0 when there are no receipts or no expiry is above 0.
	 */
	public long getLatestExpiryTimestamp() {
		long latestExpiryTimestamp = 0L;
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() > latestExpiryTimestamp) {
					latestExpiryTimestamp = receiptInfo.getExpiredTimestamp();
				}
			}
		}
		return latestExpiryTimestamp;
	}

	/**
	 * Returns the latest expiry among Google free-trial receipts, looking at the old list together
	 * with the new one. Apple trials and paid receipts are ignored, and 0 means no trial was
	 * found.
	 */
	private long getLatestFreeTrialExpiry(List<InAppPurchaseReceiptInfo> receiptInfos,
			List<InAppPurchaseReceiptInfo> newReceiptInfos) {
		if (CollectionUtils.isEmpty(receiptInfos)) {
			receiptInfos = newReceiptInfos;
		} else {
			CollectionUtils.addAll(receiptInfos, newReceiptInfos);
		}

		long latestFreeTrialExpiry = 0L;
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.isFreeTrial() && receiptInfo.getVendor() == InAppPurchaseVendor.GOOGLE) {
					if (receiptInfo.getExpiredTimestamp() > latestFreeTrialExpiry) {
						latestFreeTrialExpiry = receiptInfo.getExpiredTimestamp();
					}
				}
			}
		}
		return latestFreeTrialExpiry;
	}

	/**
	 * A stored value wins, even when it is 0. Otherwise the built-in table gives 7 or 14 days, and
	 * any other product gives 0.
	 */
	public int getFreeTrialDays(String productId) {
		Integer daysInteger =  freeTrialDaysMap.get(productId);
		if (daysInteger != null) {
			return daysInteger.intValue();
		} else {
			// A switch on a String throws NullPointerException for null, so productId must be
			// non-null whenever no stored value exists for it.
			switch (productId) {
				case "subscription.yearly.partner.level0.ft":
				case "subscription.yearly.partner.level1.ft":
				case "subscription.yearly.partner.level2.ft":
				case "subscription.yearly.partner.level3.ft":
				case "subscription.yearly.winback4.7day":
				case "subscription.monthly.winback4":
				case "subscription.monthly.partner.level0.ft":
				case "subscription.monthly.partner.level1.ft":
				case "subscription.monthly.partner.level2.ft":
				case "subscription.monthly.partner.level3.ft":
				case "subscription.v4.yearly.hi.krnft":
				case "subscription.v4.yearly.higher.7day":
				case "subscription.v4.monthly":
				case "subscription.v4.monthly.higher":
				case "subscription.v4.monthly.hi.krnft":
					return 7;
				case "subscription.v4.yearly.higher":
				case "subscription.yearly.winback4":
					return 14;
			}
		}
		return 0;
	}

	/**
	 * Chooses the receipt with the newest purchase time, whether it is live or expired. Ties keep
	 * the earlier receipt.
	 */
	public InAppPurchaseReceiptInfo getLatestPurchaseReceiptInfo() {
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (CollectionUtils.isEmpty(receiptInfos)) {
			return null;
		}

		// Starting at -1 lets a receipt with purchase time 0 still be chosen.
		long latestPurchaseTimestamp = -1;
		InAppPurchaseReceiptInfo latestPurchaseReceiptInfo = null;
		for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
			if (receiptInfo.getPurchaseTimestamp() > latestPurchaseTimestamp) {
				latestPurchaseTimestamp = receiptInfo.getPurchaseTimestamp();
				latestPurchaseReceiptInfo = receiptInfo;
			}
		}
		return latestPurchaseReceiptInfo;
	}

	/**
	 * Returns "" rather than null when no amount was stored, so callers can parse or test it
	 * without a null check.
	 */
	public String getPriceAmountMicros(String productId) {
		String priceAmountMicros = priceAmountMicrosMap.get(productId);
		if (!Strings.isNullOrEmpty(priceAmountMicros)) {
			return priceAmountMicros;
		} else {
			return "";
		}
	}

	/**
	 * Falls back to "USD" for products without a stored currency, which need not match
	 * currencyCode.
	 */
	public String getPriceCurrencyCode(String productId) {
		String priceCurrencyCode = priceCurrencyCodeMap.get(productId);
		if (!Strings.isNullOrEmpty(priceCurrencyCode)) {
			return priceCurrencyCode;
		} else {
			return "USD";
		}
	}

	/**
	 * A stored non-empty price wins. Otherwise a fixed dollar string is chosen by product id, for
	 * example "$99.99" for "subscription.v4.yearly".
	 */
	public String getPrice(String productId) {
		String priceInfo = priceInfoMap.get(productId);
		if (Strings.isNullOrEmpty(priceInfo)) {
			switch (productId) {
				case "subscription.monthly.promo":
				case "subscription.monthly.winback4":
				case "subscription.monthly.partner.level0.ft":
				case "subscription.monthly.partner.level1.ft":
				case "subscription.monthly.partner.level2.ft":
				case "subscription.monthly.partner.level3.ft":
				case "subscription.monthly.winback4.nft":
				case "subscription.monthly.partner.level0":
				case "subscription.monthly.partner.level1":
				case "subscription.monthly.partner.level2":
				case "subscription.monthly.partner.level3":
				case "subscription.v4.monthly.higher":
				case "subscription.v4.monthly.hi.krnft":
				case "consumable.swingreviewquota.nonpremium":
					priceInfo = "$19.99";
					break;
				case "subscription.v4.monthly":
				case "consumable.swingreviewquota.premium":
					priceInfo = "$14.99";
					break;
				case "subscription.v3.monthly":
					priceInfo = "$9.99";
					break;
				case "subscription.v4.yearly.higher":
				case "subscription.yearly.partner.level0.ft":
				case "subscription.v3.yearly":
				case "subscription.v4.yearly.hi.krnft":
				case "subscription.v4.yearly.higher.7day":
				case "subscription.yearly.partner.level0":
				case "subscription.v4.yearly":
					priceInfo = "$99.99";
					break;
				case "subscription.yearly.partner.level3.ft":
				case "subscription.yearly.winback4.7day":
				case "subscription.yearly.promo":
				case "subscription.yearly.partner.level3":
				case "subscription.yearly.winback4":
					priceInfo = "$69.99";
					break;
				case "subscription.yearly.partner.level1.ft":
				case "subscription.yearly.partner.level1":
					priceInfo = "$89.99";
					break;
				case "subscription.yearly.partner.level2.ft":
				case "subscription.yearly.partner.level2":
					priceInfo = "$79.99";
					break;
				case "subscription.v3.weekly":
				case "subscription.v4.weekly":
					priceInfo = "$4.99";
					break;
				case "subscription.weekly.promo":
				case "subscription.v4.weekly.hi.krnft":
				case "subscription.weekly.partner.level0":
				case "subscription.weekly.partner.level1":
				case "subscription.weekly.partner.level2":
				case "subscription.weekly.partner.level3":
				case "subscription.weekly.winback4":
				case "subscription.v4.weekly.higher":
				case "subscription.weekly.partner.level0.ft":
				case "subscription.weekly.partner.level1.ft":
				case "subscription.weekly.partner.level2.ft":
				case "subscription.weekly.partner.level3.ft":
					priceInfo = "$7.99";
					break;
				// Unknown products keep what the map gave: null when nothing was stored, "" when
				// an empty string was stored.
				default:
					break;
			}
		}
		return priceInfo;
	}

	public String getLocaleRegion() {
		return priceLocaleRegion;
	}

	/**
	 * Only the yearly partner levels 1 to 3 have a discount (10, 20 or 30), with or without the
	 * ".ft" suffix. All others return 0, and a null id throws.
	 */
	public int getPromoDiscountPercent(String productId) {
		switch (productId) {
			case "subscription.yearly.partner.level1.ft":
			case "subscription.yearly.partner.level1":
				return 10;
			case "subscription.yearly.partner.level2.ft":
			case "subscription.yearly.partner.level2":
				return 20;
			case "subscription.yearly.partner.level3.ft":
			case "subscription.yearly.partner.level3":
				return 30;
		}
		return 0;
	}

	/**
	 * Copies the list under the lock, so callers can iterate without holding it and cannot change
	 * the stored receipts through the result.
	 */
	public synchronized List<InAppPurchaseReceiptInfo> getReceiptInfos() {
		List<InAppPurchaseReceiptInfo> infos = new ArrayList<InAppPurchaseReceiptInfo>(
				receiptInfos);
		return infos;
	}

	/**
	 * Same fallback pattern as getPrice: unknown products without a stored title return null, or
	 * "" when an empty string was stored.
	 */
	public String getTitle(String productId) {
		String titleInfo = titleInfoMap.get(productId);
		if (Strings.isNullOrEmpty(titleInfo)) {
			switch (productId) {
				case "subscription.v4.yearly.higher":
				case "subscription.v3.yearly":
				case "subscription.yearly.promo":
				case "subscription.v4.yearly.hi.krnft":
				case "subscription.v4.yearly.higher.7day":
				case "subscription.v4.yearly":
					titleInfo = "Yearly Premium Membership";
					break;
				case "subscription.monthly.winback4":
				case "subscription.monthly.winback4.nft":
					titleInfo = "Winback Monthly Premium";
					break;
				case "subscription.monthly.promo":
				case "subscription.v4.monthly":
				case "subscription.v4.monthly.higher":
				case "subscription.v4.monthly.hi.krnft":
				case "subscription.v3.monthly":
					titleInfo = "Monthly Premium Membership";
					break;
				case "subscription.yearly.winback4.7day":
				case "subscription.yearly.winback4":
					titleInfo = "Winback Yearly Premium";
					break;
				case "subscription.weekly.winback4":
					titleInfo = "Winback Weekly Premium";
					break;
				case "subscription.weekly.promo":
				case "subscription.v3.weekly":
				case "subscription.v4.weekly.hi.krnft":
				case "subscription.v4.weekly":
				case "subscription.v4.weekly.higher":
					titleInfo = "Weekly Premium Membership";
					break;
			}
		}
		return titleInfo;
	}

	/**
	 * Counts receipts whose expiry is strictly after the current API time, duplicates included.
	 */
	public int countActiveReceipts() {
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		int count = 0;
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getExpiredTimestamp() > AppUtil.getApiTimeB()) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * Any Google Play or Apple receipt counts, expired or not.
	 */
	public boolean hasGooglePlayOrAppleReceipt() {
		List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(receiptInfos)) {
			for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
				if (receiptInfo.getVendor() == InAppPurchaseVendor.GOOGLE
					|| receiptInfo.getVendor() == InAppPurchaseVendor.APPLE
				) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A product with trial days is eligible unless a Google Play receipt for that exact product id
	 * exists. Apple receipts and receipts for other products do not block the trial.
	 */
	public boolean isEligibleForFreeTrial(String productId) {
		if (getFreeTrialDays(productId) > 0) {
			List<InAppPurchaseReceiptInfo> receiptInfos = getReceiptInfos();
			if (!CollectionUtils.isEmpty(receiptInfos)) {
				for (InAppPurchaseReceiptInfo receiptInfo : receiptInfos) {
					if (receiptInfo.getVendor() == InAppPurchaseVendor.GOOGLE) {
						if (receiptInfo.getProductId().equals(productId)) {
							JkLog.logInfo(TAG, productId + " has paid before, no free trial this time");
							return false;
						}
					}
				}
			}
			JkLog.logInfo(TAG, productId + " hasn't paid before, has free trial days");
			return true;
		} else {
			JkLog.logInfo(TAG, productId + " has no free trial days");
			return false;
		}
	}

	/**
	 * Returns PREMIUM at the first live receipt it finds, so list order does not change the
	 * result.
	 */
	private AccountType getAccountType() {
		List<InAppPurchaseReceiptInfo> iabInfos = getReceiptInfos();
		if (!CollectionUtils.isEmpty(iabInfos)) {
			boolean expired = false;
			for (InAppPurchaseReceiptInfo iabInfo : iabInfos) {
				if (iabInfo.getExpiredTimestamp() > AppUtil.getApiTimeB()) {
					return AccountType.PREMIUM;
				} else {
					expired = true;
				}
			}
			// expired is set by every receipt that is not live, so a non-empty list without a live
			// receipt always ends here.
			if (expired) {
				return AccountType.EXPIRED;
			}
		}
		return AccountType.NORMAL;
	}

	/**
	 * Stores purchases that are new or changed in purchaseMap and uploads their receipts.
	 */
	private void uploadNewPurchases(List<Purchase> purchases, boolean isPush) {
		List<UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry> entries = Lists
				.newArrayList();
		List<InAppPurchaseReceiptInfo> receiptInfos = Lists.newArrayList();
		for (Purchase purchase : purchases) {
			String productId = purchase.getProducts().get(0);
			// A purchase is taken only for a known product with a non-null getOrderId(). It must also be
			// absent from purchaseMap or differ from the stored one in getOriginalJson(). Unchanged purchases
			// are not uploaded again.
			if (InAppPurchaseProductMeta.fromProductId(productId) != null && purchase.getOrderId() != null
				&& (!purchaseMap.containsKey(productId) || purchaseMap.get(productId) == null
					|| !purchaseMap.get(productId).getOriginalJson().equals(purchase.getOriginalJson()))
			) {
				// A purchase tagged with a non-empty account id is skipped unless it matches the
				// logged-in user. Untagged purchases are accepted for whoever is logged in.
				BaseId userId = UserManager.instance.getUserId();
				String userIdStr = purchase.getAccountIdentifiers() == null ? null : purchase.getAccountIdentifiers().getObfuscatedAccountId();
				if (!Strings.isNullOrEmpty(userIdStr)) {
					if (userId == null || !userId.getId().equals(userIdStr)) {
						JkLog.logInfo(TAG, "user id mismatch!!!");
						continue;
					}
				}

				JkLog.logInfo(TAG, "Add productId to purchaseMap: "
										   + productId);
				UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry entry = IabUtil
						.createReceiptEntry(purchase);
				// A purchase enters purchaseMap only when its upload entry could be built, so a
				// failed one is tried again on the next sync.
				if (entry != null) {
					entries.add(entry);
					receiptInfos.add(IabUtil.createReceiptInfo(purchase));

					purchaseMap.put(productId, purchase);
				}
			}
		}

		// purchaseMap is saved, and a task queued, only when at least one purchase was accepted.
		if (!CollectionUtils.isEmpty(entries)) {
			SharedPreferencesManager.INSTANCE.put(PURCHASE_MAP_KEY,
					purchaseMap);

			UpdateInAppPurchaseUploadTask uploadTask = null;
			JkLog.logInfo(TAG, "UpdateInAppPurchaseUploadTask");
			for (InAppPurchaseReceiptInfo info : receiptInfos) {
				JkLog.logInfo(TAG, "InAppPurchaseReceiptInfo: " + JsonSerializer.INSTANCE.toJson(info));
			}
			for (UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry entry : entries) {
				JkLog.logInfo(TAG, "InAppPurchaseReceiptEntry: " + JsonSerializer.INSTANCE.toJson(entry));
			}

			uploadTask = new UpdateInAppPurchaseUploadTask(
					receiptInfos, entries);
			UploadManager.instance.addTask(uploadTask);
		}
	}

}
