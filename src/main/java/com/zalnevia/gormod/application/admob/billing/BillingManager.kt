/*
 * Wraps a Google Play Billing client for one subscription product: it connects when needed,
 * restores purchase state and launches the purchase flow. Every client request goes through
 * executeServiceRequest, which runs it at once when connected or after startConnection reports OK.
 * Purchase queries and purchase updates both end in handlePurchased, which sets isPurchased from
 * each purchase and acknowledges it. The acknowledge callback then reports isPurchased to the last
 * listener given to subscribe. destroy drops that listener and ends the connection.
 */
package com.zalnevia.gormod.application.admob.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList

class BillingManager(
    internal val activity: Activity
) :
    PurchasesUpdatedListener {
    /**
     * Created in init and set to null only by destroy; the methods that use !! on it must not run
     * after that.
     */
    private var billingClient: BillingClient? = null
    private val productDetailsMap: MutableMap<String, ProductDetails> =
        HashMap()
    /**
     * Becomes true only when setup finishes with OK and false on disconnect; executeServiceRequest
     * reads it to decide whether to reconnect first.
     */
    private var isServiceConnected = false
    /**
     * Set from the purchase state in completePurchase and reset to false whenever handlePurchased
     * gets an error or a null list.
     */
    var isPurchased = false
        private set

    /**
     * The listener from the latest subscribe call; it is told the result only after an
     * acknowledgement succeeds.
     */
    private var subscribeListener: SubscribeListener? = null

    init {
        billingSetup()
    }

    private fun billingSetup() {
        billingClient = BillingClient
            .newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // isServiceConnected is still false here, so this starts the first connection and then
        // queries existing purchases.
        notifyPurchase()
    }

    /**
     * Called by the library after a billing flow or another purchase change, and handled the same
     * way as a purchase query.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        handlePurchased(billingResult, purchases)
    }

    /**
     * Asks for the owned subscriptions; callers reach it only through executeServiceRequest, so
     * the client is connected.
     */
    private fun queryPurchases() {

        val queryPurchase = QueryPurchasesParams.newBuilder()
            .setProductType(BillingConst.PRODUCT_TYPE)
            .build()
        billingClient!!.queryPurchasesAsync(
            queryPurchase
        ) { billingResult, list ->
            handlePurchased(
                billingResult,
                list
            )
        }
    }

    fun notifyPurchase() {
        executeServiceRequest {
            queryPurchases()
        }
    }

    /**
     * Always queries the product list from buildProductList, then passes the first result whose
     * productId equals product to listener; if none matches or the list is empty, listener is
     * never called. The result code is not checked.
     */
    private fun queryProductDetails(
        product: String,
        listener: ResponseListener
    ) {
        showInfo("queryProductDetails")
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(buildProductList())
            .build()
        if (billingClient == null) return
        billingClient!!.queryProductDetailsAsync(params) { result, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                for (productDetails in productDetailsList) {
                    if (product == productDetails.productId) {
                        listener.onResult(productDetails)
                        return@queryProductDetailsAsync
                    }
                }
                showInfo("your product not contains to productDetails")
            } else showInfo("onProductDetailsResponse: No products")
        }
    }

    /**
     * An OK code with an empty list leaves isPurchased unchanged. An OK code with a null list
     * takes the error branch and sets it to false.
     */
    private fun handlePurchased(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                completePurchase(purchase)
            }
        }
        else {

            isPurchased = false
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) showInfo(
                "purchase canceled"
            )
            else showInfo("purchase error")
        }
    }

    private fun buildProductList(): ImmutableList<QueryProductDetailsParams.Product> {

        return ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingConst.PREMIUM_SUB)
                .setProductType(BillingConst.PRODUCT_TYPE)
                .build()
        )
    }

    /**
     * If isPurchased is already true, this reports true at once without contacting billing.
     * Otherwise the listener hears back only after a purchase is acknowledged.
     */
    fun subscribe(product: String, subscribeListener: SubscribeListener) {

        showInfo("on change subscribe product")
        this.subscribeListener = subscribeListener

        if (isPurchased) {
            showInfo("your product is subscribed")
            subscribeListener.onResult(isPurchased)
            return
        }
        executeServiceRequest {
            queryProductDetails(product, object : ResponseListener {
                override fun onResult(productDetails: ProductDetails) {
                    val offerToken =
                        leastPricedOfferToken(productDetails.subscriptionOfferDetails)
                    val productDetailsParamsList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            productDetailsParamsList
                        )
                        .build()
                    // Checks for null again because destroy may have cleared the client before the
                    // details callback arrived.
                    if (billingClient != null) {
                        billingClient!!.launchBillingFlow(
                            activity,
                            billingFlowParams
                        )
                    }
                }
            })
        }
    }

    /**
     * With several purchases, the last one decides isPurchased. Every purchase is acknowledged
     * whatever its state.
     */
    private fun completePurchase(item: Purchase) {

        isPurchased = item.purchaseState == Purchase.PurchaseState.PURCHASED

        acknowledgePurchase(item)
    }

    private fun acknowledgePurchase(item: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(item.purchaseToken)
            .build()
        billingClient!!.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                subscribeListener?.onResult(isPurchased)
            }
        }
    }

    /**
     * executeOnSuccess runs only on an OK setup. On any other code it is dropped and
     * isServiceConnected stays false, so the next request tries to connect again.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true
                    executeOnSuccess?.run()
                }
            }

            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
            }
        })
    }

    private fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) runnable.run()
        else  // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable)
    }

    /**
     * Scans every pricing phase of every offer and keeps the token of the offer that has the
     * cheapest single phase. For example, offer A with phases 0 and 4990000 micros and offer B
     * with 2990000 picks A. A null list or no phases returns the empty string.
     */
    internal fun leastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ): String {
        var offerToken = ""
        if (offerDetails != null) {
            var leastPrice = Long.MAX_VALUE
            for (offerDetail in offerDetails) {
                for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                    if (pricingPhase.priceAmountMicros < leastPrice) {
                        leastPrice = pricingPhase.priceAmountMicros
                        offerToken = offerDetail.offerToken
                    }
                }
            }
        }
        return offerToken
    }

    private fun showInfo(info: String) {
    }

    interface ResponseListener {
        fun onResult(productDetails: ProductDetails)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface SubscribeListener {
        fun onResult(isSubscribe: Boolean)
    }

    /**
     * The connection is ended and the client cleared only when isReady; otherwise the client
     * reference is kept.
     */
    fun destroy() {
        subscribeListener = null
        if (billingClient != null) {
            if (billingClient!!.isReady) {
                billingClient!!.endConnection()
                billingClient = null
            }
        }
    }

}
