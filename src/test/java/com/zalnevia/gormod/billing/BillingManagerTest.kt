/*
 * Tests BillingManager on a bare Activity: how leastPricedOfferToken picks one subscription offer,
 * and how onPurchasesUpdated sets isPurchased and answers the pending subscribe callback. Each
 * step idles the main looper before the results are read.
 */
package com.zalnevia.gormod.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.zalnevia.gormod.application.admob.billing.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * Built once per test from an Activity that was created but never started.
     */
    private val billing = BillingManager(Robolectric.buildActivity(Activity::class.java).get())
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each micros value becomes one pricing phase of the offer.
     */
    private fun offer(token: String, vararg micros: Long) = ProductDetails.SubscriptionOfferDetails(
        token, ProductDetails.PricingPhases(micros.map { ProductDetails.PricingPhase(it) }))

    @Test
    fun leastPricedOfferTokenPicksTheCheapestPhase() {
        // A null offer list gives an empty token.
        assertEquals("", billing.leastPricedOfferToken(null))
        // Trial's cheapest phase is 0, below base's only phase of 990 000, so trial wins.
        assertEquals("trial", billing.leastPricedOfferToken(listOf(offer("base", 990_000), offer("trial", 0, 990_000))))
        // Prices past Int range in micros (e.g. 50 000 rupiah).
        assertEquals("cheap", billing.leastPricedOfferToken(
            listOf(offer("dear", 90_000_000_000), offer("cheap", 50_000_000_000))))
    }

    @Test
    fun purchaseUpdatesSetPurchasedAndAnswerTheSubscriber() {
        idle()
        var result: Boolean? = null
        billing.subscribe("com.subgorsubbox") { result = it }
        idle()
        // Subscribing alone does not answer: the callback is still null and isPurchased is false.
        assertEquals(listOf(null, false), listOf(result, billing.isPurchased))
        fun update(code: Int, vararg states: Int) {
            // Only OK results carry purchases; other codes pass a null list, as the billing client
            // does on failure.
            billing.onPurchasesUpdated(BillingResult(code), if (code == BillingResponseCode.OK) states.map { Purchase("t", it) } else null)
            idle()
        }
        // A PENDING purchase answers false and does not count as purchased.
        update(BillingResponseCode.OK, Purchase.PurchaseState.PENDING)
        assertEquals(listOf(false, false), listOf(result, billing.isPurchased))
        update(BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED)
        assertEquals(listOf(true, true), listOf(result, billing.isPurchased))
        // A cancel or an error clears isPurchased even after a PURCHASED update.
        update(BillingResponseCode.USER_CANCELED)
        assertEquals(false, billing.isPurchased)
        update(BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED)
        update(BillingResponseCode.ERROR)
        assertEquals(false, billing.isPurchased)
    }
}
