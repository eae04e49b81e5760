/*
 * Runs Google Play subscription billing as one shared instance per process, created through
 * getInstance, whose construction starts the billing connection. A successful setup loads product
 * details for a fixed catalogue plus the current product and, for logged-in users, the existing
 * subscriptions. launchPurchaseWithCampaign can only start a purchase for a product whose details
 * are already cached, and it records the pending product and campaign while the flow runs. Play
 * reports results to onPurchasesUpdated, which passes each purchase to handlePurchase for
 * signature check, acknowledgement, receipt upload, IabManager updates, an event-bus post and
 * analytics. Failed setup and disconnects reconnect with a doubling delay capped at 15 minutes.
 */
package com.raldalin.i8birdies.premium

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver as q_2
import app.util2.CollectionUtils as CollectionUtil
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.event.EventBus
import com.selvoza.framework.toJson
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.manager.upload.UpdateInAppPurchaseUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlin.math.min
import threading.MainThread

/**
 * One object implements every billing listener interface, so setup, disconnect, product-detail,
 * purchase-query and purchase-update callbacks all land on the same instance and share its fields.
 * The private constructor means instances come only from getInstance.
 */
class MyBillingImpl private constructor(
    application: Application
) : q_2, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener,
    PurchasesResponseListener {

    /**
     * Filled only by an OK product-details response, keyed by product id, and overwritten on
     * repeat queries. Nothing here removes entries. launchPurchaseWithCampaign returns early for
     * any id missing here, so no purchase can start before the first successful query.
     */
    private val productDetailsById: MutableMap<String, ProductDetails> =
        Maps.newHashMap<String, ProductDetails>()

    /**
     * setListener(this) routes every purchase result to onPurchasesUpdated. The client is built
     * during construction so that init can connect it right away.
     */
    private val billingClient: BillingClient = BillingClient
        .newBuilder(application)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    /**
     * Wait before the next reconnect attempt. It starts at 1000 ms, doubles after each scheduled
     * retry up to 900000 ms, and goes back to 1000 ms on a successful setup.
     */
    private var reconnectDelayMillis: Long

    /**
     * Product id of the purchase flow in progress, used only to label failure statistics. Empty
     * means none. It is cleared after a failed launch and on every onPurchasesUpdated.
     */
    private var pendingProductId = ""

    /**
     * Campaign tied to the flow in progress, which handlePurchase attaches to the upload task. It
     * is cleared after a failed launch and at the end of each onPurchasesUpdated.
     */
    private var partnerCampaignId: PartnerCampaignId? = null

    /**
     * Runs after the property initializers, so billingClient already exists here. The connection
     * result arrives later in onBillingSetupFinished.
     */
    init {
        reconnectDelayMillis = 1_000
        if (!billingClient.isReady) {
            JkLog.info(TAG, "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    companion object {

        private const val TAG = "MyBillingImpl"

        /**
         * Volatile makes the lock-free read in getInstance see a fully published instance.
         */
        @Volatile
        private var INSTANCE: MyBillingImpl? = null

        /**
         * Subscription catalogue queried on every setup. All entries are SUBS. queryProductDetails
         * copies this list before adding to it, so it is never changed.
         */
        private val subscriptionProducts = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.yearly.winback4.7day")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.monthly.winback4.nft")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.weekly.winback4")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.v4.yearly.higher.7day")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.v4.monthly.higher")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.v4.weekly.higher")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.yearly.promo")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.monthly.promo")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("subscription.weekly.promo")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.weekly.partner.level0")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.monthly.partner.level0")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.yearly.partner.level0")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.weekly.partner.level1")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.monthly.partner.level1")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.yearly.partner.level1")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.weekly.partner.level2")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.monthly.partner.level2")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.yearly.partner.level2")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.weekly.partner.level3")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.monthly.partner.level3")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId("subscription.yearly.partner.level3")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        @JvmStatic
        fun getInstance(application: Application): MyBillingImpl {
            // Double-checked locking. The first read skips the lock once an instance exists. The
            // second read inside the lock stops two racing threads from each building a client.
            // After the first call, the application argument is ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MyBillingImpl(application).also { INSTANCE = it }
            }
        }
    }

    /**
     * The delay in use is the value before doubling. Starting from 1000 the waits go 1 s, 2 s, 4 s
     * and so on up to 512 s. The next doubling gives min(1024000, 900000) = 900000, so every later
     * wait is 15 minutes.
     */
    private fun retryBillingConnection() {
        JkLog.info(TAG, "retryBillingServiceConnectionWithExponentialBackoff")
        // Posted to the main thread. The outcome comes back through onBillingSetupFinished, which
        // either resets the delay or calls this method again.
        MainThread.postDelayed({ billingClient.startConnection(this) }, reconnectDelayMillis)
        reconnectDelayMillis = min(reconnectDelayMillis * 2, 900_000)
    }

    private fun acknowledgePurchase(purchaseToken: String) {
        JkLog.debug(TAG, "acknowledgePurchase in Server")
        JkLog.debug(TAG, "acknowledgePurchase in Client")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // The result is only logged and changes no state here.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            val code = billingResult.responseCode
            val message = billingResult.debugMessage
            JkLog.debug(TAG, "acknowledgePurchase: $code $message")
        }
    }

    /**
     * Returns the currency of the first pricing phase of the first offer that has any phases, and
     * "USD" when offers are null, empty or have no phases. Example: a first offer with phases in
     * EUR gives "EUR" without looking at the other offers.
     */
    private fun resolveCurrencyCode(productDetails: ProductDetails): String {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (!CollectionUtil.isEmpty(subscriptionOfferDetails)) {
            for (subscriptionOfferDetail in subscriptionOfferDetails!!) {
                for (pricingPhase in subscriptionOfferDetail.pricingPhases.pricingPhaseList) {
                    val priceCurrencyCode = pricingPhase.priceCurrencyCode
                    return priceCurrencyCode
                }
            }
        }
        return "USD"
    }

    /**
     * Skips zero-priced phases, such as a free trial, and returns the display price of the first
     * phase priced above zero. Example: an offer with phases [0 micros, 49990000 micros] returns
     * the second phase's formatted price. It returns the empty string when no phase is priced
     * above zero.
     */
    private fun getFormattedPrice2(productDetails: ProductDetails): String {
        val formattedPrice = ""
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (!CollectionUtil.isEmpty(subscriptionOfferDetails)) {
            for (subscriptionOfferDetail in subscriptionOfferDetails!!) {
                for (pricingPhase in subscriptionOfferDetail.pricingPhases.pricingPhaseList) {
                    if (pricingPhase.priceAmountMicros > 0) {
                        return pricingPhase.formattedPrice
                    }
                }
            }
        }
        return formattedPrice
    }

    /**
     * A client that is not ready is only logged. The launch is attempted anyway, and its response
     * code decides what follows.
     */
    private fun launchBillingFlow2(activity: Activity, billingFlowParams: BillingFlowParams): Int {
        if (!billingClient.isReady) {
            JkLog.error(TAG, "launchBillingFlow: BillingClient is not ready")
        }

        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.info(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")

        // On any non-OK result the pending product and campaign are reset, so a later purchase
        // does not inherit them. USER_CANCELED is reset too but is not counted as a billing
        // failure.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                StatisticsUtil.logBillingFailure(
                    pendingProductId,
                    responseCode,
                    debugMessage,
                    "launch_billing_flow"
                )
            }
            pendingProductId = ""
            partnerCampaignId = null
        }
        // launchPurchaseWithCampaign discards this code; callers see the outcome only through
        // logs, statistics and onPurchasesUpdated.
        return responseCode
    }

    /**
     * Compares single pricing phases, not offer totals: the offer holding the lowest-priced phase
     * wins, and the strict comparison keeps the first one found on a tie. Example: offers A [9.99]
     * and B [0, 9.99] give B's token because 0 < 9.99. Null or empty offers give the empty string.
     */
    private fun getCheapestOfferToken(offers: List<ProductDetails.SubscriptionOfferDetails>?): String {
        var cheapestToken = ""
        if (!CollectionUtil.isEmpty(offers)) {
            var cheapestPrice = Long.MAX_VALUE
            for (offer in offers!!) {
                for (phase in offer.pricingPhases.pricingPhaseList) {
                    if (phase.priceAmountMicros < cheapestPrice) {
                        cheapestPrice = phase.priceAmountMicros
                        cheapestToken = offer.offerToken
                    }
                }
            }
        }

        return cheapestToken
    }

    /**
     * Counts only feed the log line below; no purchase is changed.
     */
    private fun logAcknowledgementStatus(purchases: List<Purchase>) {
        var acknowledged = 0
        var unacknowledged = 0
        for (purchase in purchases) {
            JkLog.info(TAG, "purchase: $purchase")
            JkLog.info(TAG, "purchaseState: ${purchase.purchaseState}")

            if (purchase.isAcknowledged) {
                acknowledged++
            } else {
                unacknowledged++
            }
        }
        JkLog.info(
            TAG,
            "logAcknowledgementStatus: acknowledged=$acknowledged unacknowledged=$unacknowledged"
        )
    }

    /**
     * Steps run in a fixed order: signature check, conditional acknowledgement, receipt upload,
     * IabManager receipt update, event-bus post, then statistics and the AppsFlyer event.
     */
    private fun handlePurchase(purchase: Purchase) {
        val purchaseReceiptEntry = PurchaseReceipts.entry(purchase)
        val purchaseReceiptInfo = PurchaseReceipts.info(purchase)
        // Only the first product id is used, for statistics and the analytics event.
        val purchaseProductId = purchase.products[0]
        JkLog.info(TAG, "purchase: $purchase")

        // A false result returns before any acknowledgement, upload or state change, so the
        // purchase leaves no trace beyond the log.
        if (!verifySignature(purchase.originalJson, purchase.signature)) {
            JkLog.warn(TAG, "Signature verification failed for purchase: ${purchase.orderId}")
            return
        }
        JkLog.info(TAG, "Signature is verified!")

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            if (SessionManager.instance.getCurrentUser().id == purchase.accountIdentifiers?.obfuscatedAccountId) {
                JkLog.info(TAG, "AccountId is verified!")
                val purchaseToken = purchase.purchaseToken
                acknowledgePurchase(purchaseToken)
            }
        }

        // Copied to a local so the null check smart-casts. The campaign travels as a one-key JSON
        // object, or as null when no campaign was given.
        val partnerId = partnerCampaignId
        val partnerCampaignId2Json = if(partnerId != null) mapOf("partnerCampaignId" to partnerId).toJson() else null

        val task = UpdateInAppPurchaseUploadTask(
            listOf(
                purchaseReceiptInfo
            ), listOf(
                purchaseReceiptEntry
            ), partnerCampaignId2Json)
        JkLog.info(TAG, "UpdateInAppPurchaseUploadTask")
        JkLog.info(TAG, "InAppPurchaseReceiptInfo: ${purchaseReceiptInfo!!.toJson()}")
        JkLog.info(TAG, "InAppPurchaseReceiptEntry: ${purchaseReceiptEntry!!.toJson()}")
        UploadManager.instance.submit(task)

        // Read-modify-write of the stored receipts, followed by marking IabManager dirty.
        val receipts = IabManager.instance.receipts()
        receipts.add(purchaseReceiptInfo)
        IabManager.instance.setReceipts(receipts)
        IabManager.instance.setDirty(true)

        val data = Bundle()
        val request = UploadInAppPurchaseReceiptRequestData(
            Lists.newArrayList(
                purchaseReceiptEntry
            )
        )
        // Listeners of EVENT_IAB_INVENTORY_UPDATED get the receipt entry wrapped in an upload
        // request under this bundle key.
        data.putSerializable("EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST", request)
        EventBus.registry.post("EVENT_IAB_INVENTORY_UPDATED", data)

        StatisticsUtil.logPurchase(purchaseProductId)
        StatisticsUtil.logInventoryUpdated()
        SessionManager.instance.putValue("lastIapPurchasedTimestamp", AppUtil.nowMillis())

        // Revenue and content type are looked up from the product id. Currency is fixed to "USD"
        // no matter what resolveCurrencyCode found.
        val eventValues = HashMap<String, Any>()
        eventValues["af_revenue"] = PurchaseReceipts.revenue(purchaseProductId)
        eventValues["af_content_type"] = PurchaseReceipts.contentType(purchaseProductId)
        eventValues["af_content_id"] = purchaseProductId
        eventValues["af_currency"] = "USD"
        AppsFlyerLib.getInstance()
            .logEvent(
                AppUtil.applicationContext,
                AFInAppEventType.PURCHASE, eventValues
            )
    }

    /**
     * Only logs: a null list logs "null purchase(s)" and skips the acknowledgement count. No
     * purchase is acknowledged or uploaded from here.
     */
    private fun processPurchases(purchases: List<Purchase>?) {
        JkLog.info(TAG, "processPurchases: ${purchases?.size} purchase(s)")
        purchases?.let {
            logAcknowledgementStatus(purchases)
        }
    }

    /**
     * Passes a null campaign, which also replaces any campaign left from an earlier flow.
     */
    fun launchPurchase(activity: Activity, productId: String) {
        launchPurchaseWithCampaign(activity, productId)
    }

    /**
     * Needs product details from an earlier successful queryProductDetails. Otherwise it logs and
     * returns without launching or touching pending state.
     */
    fun launchPurchaseWithCampaign(activity: Activity, productId: String, partnerCampaignId: PartnerCampaignId? = null) {
        val productDetails = productDetailsById[productId]
        if(productDetails == null) {
            JkLog.info(TAG, "None product details for $productId")
            return
        }
        val offerToken = getCheapestOfferToken(productDetails.subscriptionOfferDetails)
        val params = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build(),
        )

        val b = BillingFlowParams.newBuilder().setProductDetailsParamsList(params)

        val user = SessionManager.instance.getCurrentUser()
        // handlePurchase compares the account id set here with the current user's id before
        // acknowledging. With no user, none is set.
        user?.let {
            b.setObfuscatedAccountId(it.id)    // Specify an optional obfuscated string that is uniquely associated with the user's account in your app.
        }

        // Set just before launching, so failure statistics from launchBillingFlow2 or
        // onPurchasesUpdated carry this product id, and handlePurchase can read the campaign.
        pendingProductId = productId
        this.partnerCampaignId = partnerCampaignId
        launchBillingFlow2(activity, b.build())
    }

    /**
     * Results arrive asynchronously in onProductDetailsResponse, which fills the cache used for
     * launching purchases.
     */
    fun queryProductDetails() {
        JkLog.info(TAG, "queryProductDetails")

        // Copies the shared catalogue so adding the current product does not change it. A current
        // id already in the catalogue is simply requested twice.
        val products = Lists.newArrayList(subscriptionProducts)
        val productId = IabManager.instance.currentProductId()
        if (!Strings.isNullOrEmpty(productId)) {
            JkLog.info(TAG, "currentGoogleOrAppleProductId=$productId")
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()
            )
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(products).build()

        JkLog.info(TAG, "queryProductDetailsAsync")
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    /**
     * Queries active subscriptions only. The answer arrives in onQueryPurchasesResponse.
     */
    fun queryPurchases() {
        JkLog.info(TAG, "queryPurchases")

        val params2 = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(params2, this)
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.info(TAG, "onQueryPurchasesResponse: $responseCode $debugMessage")
        // The list reaches IabManager whatever the response code; processPurchases only logs.
        processPurchases(purchasesList)
        IabManager.instance.setPurchases(purchasesList)
    }

    /**
     * Only OK changes state. The listed warning and error codes are just logged, and any other
     * code is ignored.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        val productDetailsList = queryProductDetailsResult.productDetailsList
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                JkLog.warn(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
            }

            BillingClient.BillingResponseCode.OK -> {
                JkLog.info(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")

                if (!CollectionUtil.isEmpty(productDetailsList)) {
                    for (productDetails in productDetailsList) {
                        // Process the result.
                        JkLog.info(TAG, "productDetails: $productDetails")
                        // The cache, display price and title are all keyed by product id, so a
                        // product returned again replaces its earlier values.
                        productDetailsById[productDetails.productId] = productDetails
                        IabManager.instance.setFormattedPrice(
                            productDetails.productId,
                            getFormattedPrice2(productDetails)
                        )
                        IabManager.instance.setTitle(productDetails.productId, productDetails.title)
                        // One currency code for all products: each product overwrites it, so the
                        // last product in the list decides.
                        IabManager.instance.setCurrencyCode(resolveCurrencyCode(productDetails))
                    }
                }
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                JkLog.error(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
            }

            else -> {}
        }
    }

    /**
     * Failure statistics are logged before pendingProductId is cleared, so they carry the product
     * id. The id is cleared for every response code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.info(TAG, "onPurchasesUpdated: $responseCode $debugMessage")

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK && billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            StatisticsUtil.logBillingFailure(
                pendingProductId,
                responseCode,
                debugMessage,
                "on_purchase_updated"
            )
        }
        pendingProductId = ""

        when (billingResult.responseCode) {
            // partnerCampaignId is still set while each purchase is handled and is cleared only
            // after the loop.
            BillingClient.BillingResponseCode.OK -> if (!CollectionUtil.isEmpty(list)) {
                for (purchase in list!!) {
                    handlePurchase(purchase)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                JkLog.info(TAG, "onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                JkLog.info(TAG, "onPurchasesUpdated: The user already owns this item")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                JkLog.error(TAG, "onPurchasesUpdated: Developer error")
            }
        }

        partnerCampaignId = null
    }

    /**
     * A successful setup resets the backoff to 1000 ms and reloads product details. Purchases are
     * queried only for a logged-in user. Any other code schedules another attempt.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        JkLog.info(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectDelayMillis = 1_000
            queryProductDetails()
            if (SessionManager.instance.isLoggedIn()) {
                queryPurchases()
            }
        } else {
            retryBillingConnection()
        }
    }

    /**
     * Reconnects with the same backoff as a failed setup, so repeated drops stretch the wait up to
     * 15 minutes.
     */
    override fun onBillingServiceDisconnected() {
        JkLog.info(TAG, "onBillingServiceDisconnected")
        retryBillingConnection()
    }
}
