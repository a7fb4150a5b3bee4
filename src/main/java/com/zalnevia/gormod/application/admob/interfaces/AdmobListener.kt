/*
 * Declares the ad and purchase operations the app calls: billing subscription, recording an
 * app-open purchase, and showing app-open, banner, interstitial and rewarded ads.
 */
package com.zalnevia.gormod.application.admob.interfaces

import com.zalnevia.gormod.application.admob.billing.BillingManager

interface AdmobListener {
    fun subscribe(listener: BillingManager.SubscribeListener)

    fun setAppOpenPurchase(purchased: Boolean)

    fun isPurchased(): Boolean

    fun showAppOpen()

    fun showBanner(show: Boolean)

    fun showInterstitial(callback: InterstitialListener)

    fun showRewarded(listener: RewardedListener)

    fun showRewardedInterstitial(listener: RewardedListener)
}
