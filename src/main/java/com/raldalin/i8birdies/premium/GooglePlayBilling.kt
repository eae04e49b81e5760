/*
 * Connects to Google Play Billing, loads subscription and consumable product details, launches
 * purchase flows and processes their results. Building the single instance through getOrCreate
 * starts the connection. A successful setup then fills productDetailsMap and IabManager and, for a
 * logged-in user, syncs existing subscription purchases; a failed setup or a disconnect reconnects
 * after a doubling delay. A launch method needs its product already in productDetailsMap, records
 * pendingProductId and pendingPartnerCampaignId and opens the flow; onPurchasesUpdated reads and
 * then clears those fields and passes each bought purchase to handlePurchase. handlePurchase may
 * acknowledge, queues a receipt upload, and either consumes a consumable or grants premium through
 * IabManager, statistics, EventBus2 and AppsFlyer.
 */
package com.raldalin.i8birdies.premium

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver as s_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import app.util2.CollectionUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.common.collect.Maps
import com.selvoza.framework.toJson
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.UpdateInAppPurchaseUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.BuildConfig
import app.event.EventBus2
import org.json.JSONObject
import app.util.ThreadUtils
import java.util.Locale
import kotlin.math.min

/**
 * Only one instance is built, through getOrCreate, and the private constructor's init connects
 * right away. The instance is itself the listener for purchase updates, connection state,
 * subscription detail queries and subscription purchase queries, so those results all come back to
 * the override methods in this class.
 */
class GooglePlayBilling private constructor(application: Application) : s_2, PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener, PurchasesResponseListener {
    /**
     * Built once in init with this object as the purchases-updated listener; every query, launch,
     * acknowledge and consume in this class goes through it.
     */
    private var billingClient: BillingClient
    /**
     * Wait before the next reconnect attempt. It starts at 1000 ms, doubles after each scheduled
     * retry up to 900000 ms, and goes back to 1000 after a successful setup.
     */
    private var reconnectDelayMs: Long
    /**
     * Product details by productId, filled by both the "subs" and the "inapp" detail queries; the
     * launch methods can only start a flow for an id that is already present here.
     */
    private val productDetailsMap: MutableMap<String, ProductDetails>
    /**
     * Product id of the flow being launched, kept so failure statistics can name it. "" means no
     * flow is pending; it is cleared when the launch fails or is canceled, and on every
     * onPurchasesUpdated.
     */
    private var pendingProductId: String
    /**
     * Partner campaign of the pending flow. handlePurchase attaches it to the receipt upload, and
     * onPurchasesUpdated clears it only after all purchases are handled.
     */
    private var pendingPartnerCampaignId: PartnerCampaignId? = null

    fun querySubscriptionPurchases() {
        JkLog.logInfo("MyBillingImpl", "queryPurchases")
        val s = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        // This object is passed as the listener, so the result arrives in
        // onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(s, this)
    }

    // called when Google Play connection is initialized successfully
    // billing client is ready here
    fun queryProductDetails() {
        JkLog.logInfo("MyBillingImpl", "queryProductDetails")

        // A copy, so that adding the current product below leaves the shared companion list
        // unchanged.
        val productIdsList: MutableList<String> = subscriptionProductIds.toMutableList()
        // Also query the product of the current subscription
        val currentGoogleOrAppleProductId =
            IabManager.instance.currentGoogleOrAppleProductId2
        // A null or empty id adds nothing; a non-empty id is appended even when the fixed list
        // already contains it.
        if (currentGoogleOrAppleProductId != null && !currentGoogleOrAppleProductId.isEmpty()) {
            productIdsList.add(currentGoogleOrAppleProductId)
            JkLog.logInfo(
                "MyBillingImpl",
                "currentGoogleOrAppleProductId=$currentGoogleOrAppleProductId"
            )
        }

        // Every id is requested with type "subs", and the answer goes to onProductDetailsResponse
        // through this listener.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productIdsList
                    .map{productId ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType("subs")
                            .build()
                    }
                )
                .build()

        JkLog.logInfo("MyBillingImpl", "queryProductDetailsAsync")
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.logInfo("MyBillingImpl", "onBillingSetupFinished: $responseCode $debugMessage")
        // Only OK counts as connected; every other code goes to retryBillingConnection.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectDelayMs = 1000 // reset the retry delay
            // The BillingClient is ready. You can query purchases here.
            queryProductDetails()

            // Query in-app product details
            queryInAppProductDetails()

            // Without a logged-in user, only product details are loaded and subscription purchases
            // are not queried.
            if (UserManager.instance.isLoggedIn) {
                querySubscriptionPurchases()
            }
        } else {
            // Retry the connection with exponential backoff
            retryBillingConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        // Retry the connection with exponential backoff
        JkLog.logInfo("MyBillingImpl", "onBillingServiceDisconnected")
        // Nothing is reset here, so the next attempt uses the current reconnectDelayMs; repeated
        // disconnects keep doubling the wait until a successful setup resets it.
        retryBillingConnection()
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.logInfo("MyBillingImpl", "onQueryPurchasesResponse: $responseCode $debugMessage")
        // Runs whatever the response code is. processPurchases only logs acknowledgement counts;
        // the state change happens in syncPurchases.
        processPurchases(purchasesList)

        // Sync purchases to IabManager
        IabManager.instance.syncPurchases(purchasesList)
    }

    /**
     * Both launch methods call this after setting the pending fields. When the client is not
     * ready, that is only logged and the flow is launched anyway, and the result code decides the
     * cleanup. OK leaves the pending fields for onPurchasesUpdated, USER_CANCELED clears them
     * without tracking, and any other code is tracked under the still-set pendingProductId before
     * they are cleared.
     */
    private fun launchBillingFlow2(activity: Activity, params: BillingFlowParams): Int {
        if (!billingClient.isReady) {
            JkLog.logErrorWithTag(
                "MyBillingImpl",
                "launchBillingFlow: BillingClient is not ready"
            )
        }
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.logInfo(
            "MyBillingImpl",
            "launchBillingFlow: BillingResponse $responseCode $debugMessage"
        )
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // do nothing
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            pendingProductId = ""
            pendingPartnerCampaignId = null
        } else {
            // Log Google subscription purchase failed statistics
            StatisticsUtil.trackGoogleSubscriptionResponse(
                pendingProductId,
                responseCode,
                debugMessage,
                "launch_billing_flow"
            )
            // handle error
            pendingProductId = ""
            pendingPartnerCampaignId = null
        }
        return responseCode
    }

    /**
     * A null list logs "processPurchases: null purchase(s)" and nothing else; a list only gets its
     * acknowledgement status logged.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        JkLog.logInfo(
            "MyBillingImpl",
            "processPurchases: " + (purchasesList?.size) + " purchase(s)"
        )
        if (purchasesList != null) {
            logAcknowledgementStatus(purchasesList)
        }
    }

    /**
     * Walks every pricing phase of every offer and keeps the token of the offer that owns the
     * lowest single phase price. Example: offer A has phases 0 (trial) and 49990000 micros, offer
     * B has 59990000, so A's token wins on its 0 phase. The strict < keeps the earlier offer on a
     * tie. A null or empty list gives "".
     */
    private fun findCheapestOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>?): String {
        val isOfferDetailsEmpty = CollectionUtils.isEmpty(offerDetails)
        if (!isOfferDetailsEmpty) {
            var cheapestPrice: Long = Long.Companion.MAX_VALUE
            var cheapestOffer = ""
            for (offerDetail in offerDetails!!) {
                val offerTags = offerDetail.pricingPhases
                for (pricingPhase in offerTags.pricingPhaseList) {
                    if (pricingPhase.priceAmountMicros < cheapestPrice) {
                        cheapestPrice = pricingPhase.priceAmountMicros
                        cheapestOffer = offerDetail.offerToken
                    }
                }
            }
            return cheapestOffer
        }
        return ""
    }

    /**
     * Logging only; nothing is acknowledged here.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var ack_yes = 0
        var ack_no = 0
        for (purchase in purchasesList) {
            JkLog.logInfo("MyBillingImpl", "purchase: $purchase")
            JkLog.logInfo("MyBillingImpl", "purchaseState: ${purchase.purchaseState}")
            if (purchase.isAcknowledged) {
                ack_yes++
            } else {
                ack_no++
            }
        }
        JkLog.logInfo(
            "MyBillingImpl",
            "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no
        )
    }

    /**
     * Callback for every launched flow. OK and USER_CANCELED are not tracked. Any other code is
     * tracked under pendingProductId, so that step must run before the field is reset. Only OK
     * processes purchases, and the campaign id is cleared last so handlePurchase can still read
     * it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.logInfo("MyBillingImpl", "onPurchasesUpdated: $responseCode $debugMessage")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ||
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
        ) {
            // do nothing for the values
        } else {
            // Log Google subscription purchase failed statistics
            StatisticsUtil.trackGoogleSubscriptionResponse(
                pendingProductId,
                responseCode,
                debugMessage,
                "on_purchase_updated"
            )
        }
        // Cleared for every response code, so a later failure is not charged to this product.
        pendingProductId = ""

        // ITEM_ALREADY_OWNED and DEVELOPER_ERROR are only logged; other non-OK codes reach no
        // branch.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> JkLog.logInfo(
                "MyBillingImpl",
                "onPurchasesUpdated: User canceled the purchase"
            )

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> JkLog.logInfo(
                "MyBillingImpl",
                "onPurchasesUpdated: The user already owns this item"
            )

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> JkLog.logErrorWithTag(
                "MyBillingImpl",
                "onPurchasesUpdated: Developer error"
            )

            BillingClient.BillingResponseCode.OK -> {
                // acknowledges, uploads receipts, consumes consumables and updates IabManager
                if (!CollectionUtils.isEmpty(purchases)) {
                    for (purchase in purchases!!) {
                        // Each purchase has its own try, so one purchase that throws does not stop
                        // the rest.
                        try {
                            handlePurchase(purchase)
                        } catch (e: Exception) {
                            JkLog.logErrorWithThrowable(
                                "MyBillingImpl",
                                "onPurchasedSuccess failed for orderId=${purchase.orderId}, products=${purchase.products}",
                                e
                            )
                        }
                    }
                }
            }
        }

        // Reset pending partner campaign id
        pendingPartnerCampaignId = null
    }

    /**
     * A purchase with a null orderId is skipped entirely, and only its first product id is used.
     * The signature is checked once. Its result gates both the acknowledgement and the consume or
     * grant step, but not the receipt upload, which is queued whenever a receipt entry can be
     * built.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.orderId != null) {
            val productId = purchase.products.firstOrNull()
            if (productId == null) {
                JkLog.logErrorWithTag(
                    "MyBillingImpl",
                    "onPurchasedSuccess: missing productId for orderId=${purchase.orderId}"
                )
                return
            }

            JkLog.logInfo("MyBillingImpl", "purchase: $purchase")
            val signatureVerified = SignatureVerifier.verifyPurchase(
                purchase.originalJson, purchase.signature
            )
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    // Compare account ID
                    val currentUser =
                        UserManager.instance.getUserId()
                    val accountId = if ((purchase.accountIdentifiers != null)) (purchase.accountIdentifiers!!.obfuscatedAccountId) else (null)
                    if (currentUser != null && !accountId.isNullOrEmpty() && (currentUser.getId() == accountId)) {
                        JkLog.logInfo("MyBillingImpl", "AccountId is verified!")
                        if (signatureVerified) {
                            JkLog.logInfo("MyBillingImpl", "Signature is verified!")
                            val purchaseToken = purchase.purchaseToken
                            acknowledgePurchase(purchaseToken)
                        }
                    }
                }
            }

            // A null receipt entry skips the upload, the consume and the grant alike.
            val receiptEntry = IabUtil.createReceiptEntry(purchase)
            if (receiptEntry != null) {
                val info = IabUtil.createReceiptInfo(purchase)
                var partnerCampaignIdJson: String? = null
                // Reads the campaign recorded at launch; it becomes a one-key JSON map under
                // "partnerCampaignId", or stays null when there is no campaign.
                val partnerCampaignId = pendingPartnerCampaignId
                if (partnerCampaignId != null) {
                    partnerCampaignIdJson =
                        mapOf("partnerCampaignId" to partnerCampaignId).toJson()
                }
                val task =
                    UpdateInAppPurchaseUploadTask(
                        listOf(info),
                        listOf(receiptEntry),
                        partnerCampaignIdJson
                    )
                JkLog.logInfo("MyBillingImpl", "UpdateInAppPurchaseUploadTask")
                JkLog.logInfo("MyBillingImpl", "InAppPurchaseReceiptInfo: " + info!!.toJson())
                JkLog.logInfo(
                    "MyBillingImpl",
                    "InAppPurchaseReceiptEntry: " + receiptEntry?.toJson()
                )
                // Queued before the branch below, so verified and unverified purchases are both
                // uploaded.
                UploadManager.instance.addTask(task)

                // Branch order: an unverified signature is only logged; a consumable id is
                // consumed, and the success event posted, only when PURCHASED; every other id
                // takes the premium grant path.
                if (!signatureVerified) {
                    JkLog.logErrorWithTag(
                        "MyBillingImpl",
                        "onPurchasedSuccess: signature not verified for orderId=${purchase.orderId}"
                    )
                } else if (consumableProductIds.contains(productId)) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Consume the purchase.
                        val purchaseToken = purchase.purchaseToken
                        consumePurchase(purchaseToken)
                        EventBus2.RoundEventBusRegistry.post(
                            "EVENT_IN_APP_PURCHASE_SUCCESS",
                            Bundle()
                        )
                    }
                } else {
                    // Grant path: records the receipt, marks the paid IAP, updates statistics,
                    // stores the purchase time under "lastIapPurchasedTimestamp", and posts the
                    // receipt to listeners of EVENT_IAB_INVENTORY_UPDATED.
                    IabManager.instance.addReceiptInfo(info)
                    IabManager.instance.setHasPaidIap(true)
                    // Update premium properties
                    StatisticsUtil.trackPremiumProperties()
                    StatisticsUtil.trackGoPremium(productId)
                    UserManager.instance.putLongUserData(
                        "lastIapPurchasedTimestamp",
                        AppUtil.getApiTimeB()
                    )
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST",
                        UploadInAppPurchaseReceiptRequestData(listOf(receiptEntry))
                    )
                    EventBus2.RoundEventBusRegistry.post(
                        "EVENT_IAB_INVENTORY_UPDATED",
                        bundle
                    )

                    // AppsFlyer: Track purchase event
                    val eventValues = HashMap<String, Any?>()
                    // Revenue and content type come from IabUtil for this product id; the currency
                    // is always sent as "USD", whatever getCurrencyCode found.
                    eventValues[AFInAppEventParameterName.REVENUE] =
                        IabUtil.getProductPrice(productId)
                    eventValues[AFInAppEventParameterName.CONTENT_TYPE] =
                        IabUtil.getSubscriptionPeriod(productId)
                    eventValues[AFInAppEventParameterName.CONTENT_ID] = productId
                    eventValues[AFInAppEventParameterName.CURRENCY] = "USD"
                    AppsFlyerLib.getInstance().logEvent(
                        AppUtil.appContext,
                        AFInAppEventType.PURCHASE, eventValues
                    )
                }
            }
        }
    }

    /**
     * Asynchronous; the callback only logs the result, and nothing in this method retries a failed
     * acknowledgement.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        JkLog.logMessageWithTag("MyBillingImpl", "acknowledgePurchase in Server")
        JkLog.logMessageWithTag("MyBillingImpl", "acknowledgePurchase in Client")
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        billingClient.acknowledgePurchase(acknowledgeParams) { billingResult: BillingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            JkLog.logMessageWithTag(
                "MyBillingImpl",
                "acknowledgePurchase: $responseCode $debugMessage"
            )
        }
    }

    /**
     * Asynchronous. On ERROR the callback issues the same consume again at once, with no count or
     * delay. Every non-OK result, ERROR included, is logged as a failure.
     */
    private fun consumePurchase(purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        billingClient.consumeAsync(consumeParams) { billingResult: BillingResult, _: String ->
            // Handle the result of the consume operation
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            JkLog.logInfo(
                "MyBillingImpl",
                "consumeOneTimePurchase: $responseCode $debugMessage"
            )
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> JkLog.logInfo(
                    "MyBillingImpl",
                    "consumeOneTimePurchase: Successfully consumed the purchase"
                )

                else -> {
                    // Retry consuming on a generic error
                    if (responseCode == BillingClient.BillingResponseCode.ERROR) {
                        consumePurchase(purchaseToken)
                    }
                    JkLog.logErrorWithTag(
                        "MyBillingImpl",
                        "consumeOneTimePurchase: Failed to consume the purchase"
                    )
                }
            }
        }
    }

    // get formatted price such as "$2.99"
    private fun getFormattedPrice2(productDetails: ProductDetails): String {
        // Returns the first pricing phase with a positive price, scanning offers in order, so a
        // free trial is skipped. Example: phases 0 then "$49.99" give "$49.99". No priced phase,
        // or no offers, gives "".
        if (!CollectionUtils.isEmpty(productDetails.subscriptionOfferDetails)) {
            val offerDetails = productDetails.subscriptionOfferDetails!!
            for (offerDetail in offerDetails) {
                // Debug builds also log every zero-priced phase.
                if (BuildConfig.DEBUG) {
                    // print trial information
                    for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                        if (pricingPhase.priceAmountMicros == 0L) {
                            JkLog.logInfo(
                                "MyBillingImpl",
                                "Free trial: billingPeriod " + pricingPhase.billingPeriod + ", " + pricingPhase.formattedPrice
                            )
                        }
                    }
                }

                for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                    if (pricingPhase.priceAmountMicros > 0) {
                        return pricingPhase.formattedPrice
                    }
                }
            }
        }
        return ""
    }

    /**
     * Unlike getFormattedPrice2, this takes the very first phase of the first offer that has
     * phases, even a zero-priced trial, which gives "0". Missing or empty offers give "".
     */
    private fun getPriceAmountMicros(productDetails: ProductDetails): String {
        if (!CollectionUtils.isEmpty(productDetails.subscriptionOfferDetails)) {
            val offerDetailsList = productDetails.subscriptionOfferDetails!!
            for (offerDetail in offerDetailsList) {
                for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                    return java.lang.String.valueOf(pricingPhase.priceAmountMicros)
                }
            }
        }
        return ""
    }

    /**
     * Currency of the first phase found; "USD" when there are no offers or no phases.
     */
    private fun getCurrencyCode(productDetails: ProductDetails): String {
        if (!CollectionUtils.isEmpty(productDetails.subscriptionOfferDetails)) {
            val offerDetailsList = productDetails.subscriptionOfferDetails!!
            for (offerDetail in offerDetailsList) {
                val pricingPhaseList = offerDetail.pricingPhases.pricingPhaseList

                for (pricingPhase in pricingPhaseList) {
                    return pricingPhase.priceCurrencyCode
                }
            }
        }
        return "USD"
    }

    /**
     * Days of the first zero-priced phase whose billing period matches P<number><D|W|M|Y>. Weeks
     * count as 7 days, months as 30 and years as 365: P7D gives 7, P1W 7, P1M 30, P1Y 365. Returns
     * 0 when there are no offers, no zero-priced phase, or the number does not fit an Int.
     */
    private fun getFreeTrialDays(productDetails: ProductDetails): Int {
        if (CollectionUtils.isEmpty(productDetails.subscriptionOfferDetails)) {
            return 0
        }

        val offerDetailsList = productDetails.subscriptionOfferDetails!!

        for (offerDetail in offerDetailsList) {
            val pricingPhaseList = offerDetail.pricingPhases.pricingPhaseList
            for (pricingPhase in pricingPhaseList) {
                if (pricingPhase.priceAmountMicros == 0L) {
                    val billingPeriod = pricingPhase.billingPeriod
                    // Parse ISO 8601 duration format (e.g., P7D, P1W, P1M, P1Y)
                    val regex = Regex("P(\\d+)([DWMY])")
                    val matcher = regex.find(billingPeriod)
                    // A zero-priced phase whose period does not match is passed over, and the scan
                    // goes on.
                    if (matcher != null) {
                        val value = matcher.groupValues.get(1).toIntOrNull()
                        val unit = matcher.groupValues.get(2)
                        if (value != null) {
                            when (unit) {
                                "D" ->  //days
                                    return value

                                "W" ->  //weeks
                                    return value * 7

                                "M" ->  //months
                                    return value * 30

                                "Y" ->  //years
                                    return value * 365
                            }
                        }
                        // Reached only when toIntOrNull fails, since the regex allows no other
                        // unit.
                        return 0
                    }
                }
            }
        }

        return 0
    }

    /**
     * Pulls the raw product JSON out of productDetails.toString(), taking the text between
     * "jsonString='" and "', parsedJson=". The lazy match with DOT_MATCHES_ALL stops at the first
     * such end marker, even across line breaks. It then reads the first "localizedIn" tag and
     * returns its country: "en-GB" gives "GB". A tag with no country such as "en", a missing or
     * empty array, no match, or any exception gives "US".
     */
    private fun getLocaleRegion(productDetails: ProductDetails): String {
        try {
            // Get the JSON string from productDetails
            val pattern = Regex("jsonString='(.*?)', parsedJson=", RegexOption.DOT_MATCHES_ALL)
            val matcher = pattern.find(productDetails.toString())
            // Parse the JSON string
            if (matcher != null) {
                val jsonString = matcher.groupValues.get(1)
                val obj = JSONObject(jsonString)

                val localizedIn = obj.optJSONArray("localizedIn")
                if (localizedIn != null && localizedIn.length() > 0) {
                    val code = localizedIn.optString(0, "")
                    if (code.length > 0) {
                        val locale = Locale.forLanguageTag(code)
                        if (locale.country.length > 0) {
                            return locale.country
                        }
                    }
                }
            }
            return "US"
        } catch (e: Exception) {
            return "US"
        }
    }

    /**
     * Schedules startConnection on ThreadUtils after the current delay, then doubles the delay for
     * the next failure, capped at 900000 ms. The waits run 1000, 2000, 4000 … 512000 ms, then
     * 900000 for every later attempt until onBillingSetupFinished sees OK.
     */
    private fun retryBillingConnection() {
        JkLog.logInfo("MyBillingImpl", "retryBillingServiceConnectionWithExponentialBackoff")

        ThreadUtils.postDelayed(
            Runnable { billingClient.startConnection(this) },
            reconnectDelayMs
        )
        reconnectDelayMs = min(reconnectDelayMs * 2, 900000)
    }

    fun launchPurchase(activity: Activity, productId: String) {
        // Subscription purchase with no campaign attached.
        launchPurchaseWithCampaign(activity, productId, null)
    }

    // Purchase with optional partner campaign
    fun launchPurchaseWithCampaign(
        activity: Activity,
        productId: String,
        partnerCampaignId: PartnerCampaignId? = null
    ) {
        // Works only after onProductDetailsResponse has stored this id; otherwise it logs and
        // returns, and the caller is not told.
        val productDetails = productDetailsMap.get(productId)
        if (productDetails == null) {
            JkLog.logInfo("MyBillingImpl", "None product details for $productId")
            return
        }

        // A subscription purchase needs an offer token; the offer with the cheapest single phase
        // is the one launched.
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(findCheapestOfferToken(productDetails.subscriptionOfferDetails))
            .build()

        val billingParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))

        // Set obfuscated account ID to validate purchase belongs to signed-in user
        val currentUser =
            UserManager.instance.getUserId()
        // When nobody is signed in, no account id is set, and such a purchase then fails
        // handlePurchase's account check for acknowledgement.
        if (currentUser != null) {
            billingParamsBuilder.setObfuscatedAccountId(currentUser.getId())
        }

        // Set before the launch so launchBillingFlow2 and onPurchasesUpdated can read them.
        pendingProductId = productId
        pendingPartnerCampaignId = partnerCampaignId

        val billingParams = billingParamsBuilder.build()
        launchBillingFlow2(activity, billingParams)
    }

    /**
     * Requests the consumable ids with type "inapp". Every returned product is stored in
     * productDetailsMap. IabManager gets price, title, micros and currency only from a product's
     * first one-time offer with a positive price, after which the loop breaks. In debug builds,
     * all returned products are logged again for each product that reaches that point.
     */
    private fun queryInAppProductDetails() {
        JkLog.logInfo("MyBillingImpl", "queryInAppProductDetails")
        val inAppProductsList: List<String> = consumableProductIds
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(inAppProductsList.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("inapp")
                        .build()
                })
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, queryProductDetailsResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            JkLog.logInfo(
                "MyBillingImpl",
                "queryInAppProductDetails: $responseCode $debugMessage"
            )
            // A non-OK response is only logged; nothing retries.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                val productDetailsList =
                    queryProductDetailsResult.productDetailsList
                if (productDetailsList != null) {
                    for (product in productDetailsList) {
                        productDetailsMap[product.productId] = product
                        val pricingList = product.oneTimePurchaseOfferDetailsList
                        if (pricingList != null) {
                            for (pricing in pricingList) {
                                if (pricing.priceAmountMicros > 0) {
                                    if (BuildConfig.DEBUG) {
                                        val allProducts = queryProductDetailsResult.productDetailsList
                                        if (allProducts != null) {
                                            for (product1 in allProducts) {
                                                JkLog.logInfo(
                                                    "MyBillingImpl",
                                                    "queryInAppProductDetails: $product1"
                                                )
                                            }
                                        }
                                    }
                                    IabManager.instance.setPrice(
                                        product.productId,
                                        pricing.formattedPrice
                                    )
                                    IabManager.instance.setTitle(product.productId, product.title)
                                    IabManager.instance.setPriceAmountMicros(
                                        product.productId, pricing.priceAmountMicros.toString()
                                    )
                                    IabManager.instance.setPriceCurrencyCode(
                                        product.productId, pricing.priceCurrencyCode
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Readies the consumable purchases before a screen that sells them (the swing-review upload):
     * their product details and the purchases still to be handled.
     */
    fun launchBillingFlow2() {
        // The two calls are independent and asynchronous, so their results can arrive in either
        // order.
        queryInAppProductDetails()
        queryInAppPurchases()
    }

    fun queryInAppPurchases() {
        // Query purchases for consumables
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build()

        // Consumes every consumable still owned in the PURCHASED state; no receipt is uploaded and
        // no event is posted here. The joined id matches only single-product purchases: products
        // ["a", "b"] become "a, b", which matches no entry.
        billingClient.queryPurchasesAsync(
            queryPurchasesParams
        ) { billingResult: BillingResult, purchases: MutableList<Purchase> ->
            if (billingResult.responseCode ==
                BillingClient.BillingResponseCode.OK
            ) {
                for (purchase in purchases) {
                    val purchaseToken = purchase.purchaseToken
                    val productId = java.lang.String.join(", ", purchase.products)
                    JkLog.logInfo(
                        "MyBillingImpl",
                        "queryOneTimePurchaseAndConsume productId: $productId"
                    )

                    // Check if this is a consumable product
                    if (consumableProductIds.contains(productId) && purchase.purchaseState ==
                        Purchase.PurchaseState.PURCHASED
                    ) {
                        consumePurchase(purchaseToken)
                    }
                }
            } else {
                JkLog.logErrorWithTag(
                    "MyBillingImpl",
                    "Failed to query purchases: " + billingResult.debugMessage
                )
            }
        }
    }

    companion object {
        /**
         * Queried as "subs" after every successful setup; any of these whose details arrived can
         * be launched with launchPurchase.
         */
        private val subscriptionProductIds = listOf(
            "subscription.yearly.winback4.7day",
            "subscription.monthly.winback4.nft",
            "subscription.weekly.winback4",

            "subscription.v4.yearly.higher.7day",
            "subscription.v4.monthly.higher",
            "subscription.v4.weekly.higher",

            "subscription.v4.yearly.hi.krnft",
            "subscription.v4.monthly.hi.krnft",
            "subscription.v4.weekly.hi.krnft",

            "subscription.yearly.promo",
            "subscription.monthly.promo",
            "subscription.weekly.promo",

            "subscription.weekly.partner.level0",
            "subscription.monthly.partner.level0",
            "subscription.yearly.partner.level0",
            "subscription.weekly.partner.level1",
            "subscription.monthly.partner.level1",
            "subscription.yearly.partner.level1",
            "subscription.weekly.partner.level2",
            "subscription.monthly.partner.level2",
            "subscription.yearly.partner.level2",
            "subscription.weekly.partner.level3",
            "subscription.monthly.partner.level3",
            "subscription.yearly.partner.level3",

            "subscription.weekly.partner.level0.ft",
            "subscription.monthly.partner.level0.ft",
            "subscription.yearly.partner.level0.ft",
            "subscription.weekly.partner.level1.ft",
            "subscription.monthly.partner.level1.ft",
            "subscription.yearly.partner.level1.ft",
            "subscription.weekly.partner.level2.ft",
            "subscription.monthly.partner.level2.ft",
            "subscription.yearly.partner.level2.ft",
            "subscription.weekly.partner.level3.ft",
            "subscription.monthly.partner.level3.ft",
            "subscription.yearly.partner.level3.ft"
        )

        /**
         * Queried as "inapp". handlePurchase and queryInAppPurchases check this list to decide
         * between consuming and granting premium.
         */
        private val consumableProductIds = listOf(
            "consumable.swingreviewquota.nonpremium",
            "consumable.swingreviewquota.premium"
        )

        /**
         * Volatile lets the unlocked first read in getOrCreate see an instance that is fully
         * constructed.
         */
        @Volatile
        private var instance: GooglePlayBilling? = null

        /**
         * Double-checked creation. The unlocked read returns an existing instance without taking
         * the lock; inside the lock the field is read again, so two first callers build only one
         * object. The application passed by any later caller is ignored.
         */
        @JvmStatic
        fun getOrCreate(application: Application): GooglePlayBilling {
            val value: GooglePlayBilling? = instance
            if (value == null) {
                synchronized(this) {
                    var created = instance
                    if (created == null) {
                        created = GooglePlayBilling(application)
                        instance = created
                    }
                    return created
                }
            }
            return value
        }
    }

    /**
     * Handles the "subs" details requested by queryProductDetails. The listed warning and error
     * codes log and return, and unlisted codes do nothing. On OK each product is stored, and its
     * price, title, micros, currency and free-trial days are copied into IabManager.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.logInfo("MyBillingImpl", "onSkuDetailsResponse: $responseCode $debugMessage")
        when (responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingClient.BillingResponseCode.USER_CANCELED, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                JkLog.logWarn(
                    "MyBillingImpl",
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )
                return
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, BillingClient.BillingResponseCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ERROR -> {
                JkLog.logErrorWithTag(
                    "MyBillingImpl",
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )
                return
            }

            BillingClient.BillingResponseCode.OK -> {
                JkLog.logInfo(
                    "MyBillingImpl",
                    "onSkuDetailsResponse: $responseCode $debugMessage"
                )

                val productDetailsList =
                    queryProductDetailsResult.productDetailsList
                if (!CollectionUtils.isEmpty(productDetailsList)) {
                    for (productDetails in productDetailsList) {
                        if (BuildConfig.DEBUG) {
                            JkLog.logInfo("MyBillingImpl", "productDetails: $productDetails")
                            JkLog.logInfo(
                                "MyBillingImpl",
                                "localeRegion: " + getLocaleRegion(productDetails)
                            )
                            JkLog.logInfo(
                                "MyBillingImpl",
                                "freeTrialDays: " + getFreeTrialDays(productDetails)
                            )
                        }
                        productDetailsMap[productDetails.productId] = productDetails
                        val iabManager = IabManager.instance
                        val productId = productDetails.productId
                        // Store price information for later use
                        iabManager.setPrice(productId, getFormattedPrice2(productDetails))
                        iabManager.setTitle(productId, productDetails.title)
                        iabManager.setPriceAmountMicros(productId, getPriceAmountMicros(productDetails))
                        iabManager.setPriceCurrencyCode(productId, getCurrencyCode(productDetails))
                        // The shared currency is overwritten for each product, so the last product
                        // in the list decides it.
                        iabManager.setCurrencyCode(getCurrencyCode(productDetails))
                        iabManager.setFreeTrialDays(productId, getFreeTrialDays(productDetails))
                        val localeRegion = getLocaleRegion(productDetails)
                        // The region is saved and sent as a user property only when it differs
                        // from the stored one.
                        if (localeRegion != iabManager.priceLocaleRegion) {
                            iabManager.setLocaleRegion(localeRegion)
                            StatisticsUtil.setUserProperty(
                                "price_locale_region",
                                localeRegion
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after the property initializers, so pendingPartnerCampaignId is already null. The
     * listener and the pending-purchase options for one-time products and prepaid plans must be
     * set before build. startConnection then leads to onBillingSetupFinished, which either loads
     * data or starts the retry cycle.
     */
    init {
        productDetailsMap = Maps.newHashMap<String, ProductDetails>()
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()
            )
            .build()
        reconnectDelayMs = 1000
        pendingProductId = ""
        // Kick off connection to Google Play
        if (!billingClient.isReady) {
            JkLog.logInfo("MyBillingImpl", "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * One-time ("inapp") purchase, needing details stored by queryInAppProductDetails. It launches
     * the cheapest one-time offer by price, with its token or "" when the token is null. Unlike
     * launchPurchaseWithCampaign, it leaves pendingPartnerCampaignId as it is.
     */
    fun purchaseProduct(activity: Activity, productId: String) {
        val productDetails = productDetailsMap.get(productId)
        if (productDetails == null) {
            JkLog.logInfo("MyBillingImpl", "None product details for $productId")
            return
        }

        var offerToken = ""
        val pricingPhases = productDetails.oneTimePurchaseOfferDetailsList
        if (pricingPhases != null) {
            val minPricingPhase = pricingPhases.minBy { it.priceAmountMicros }
            offerToken = if (minPricingPhase.offerToken != null) minPricingPhase.offerToken else ""
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()

        val billingParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))

        // Set obfuscated account ID to validate purchase belongs to signed-in user
        val currentUser =
            UserManager.instance.getUserId()
        if (currentUser != null) {
            billingParamsBuilder.setObfuscatedAccountId(currentUser.getId())
        }

        pendingProductId = productId

        val billingParams = billingParamsBuilder.build()
        launchBillingFlow2(activity, billingParams)
    }

    /**
     * Asks Play to show in-app messages of category 2. A result code of 1 re-queries subscription
     * purchases, so IabManager is synced again through onQueryPurchasesResponse. Codes 0 and 1 are
     * tracked; any other code is ignored.
     */
    fun showInAppMessage(activity: Activity) {
        val inAppMessageParams = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(2)
            .build()
        billingClient.showInAppMessages(activity, inAppMessageParams, object : InAppMessageResponseListener {
            override fun onInAppMessageResponse(inAppMessageResult: InAppMessageResult) {
                if (inAppMessageResult.responseCode == 0) {
                    StatisticsUtil.trackInAppMessageFromGoogle(0)
                } else if (inAppMessageResult.responseCode == 1) {
                    querySubscriptionPurchases()
                    StatisticsUtil.trackInAppMessageFromGoogle(1)
                }
            }
        })
    }
}
