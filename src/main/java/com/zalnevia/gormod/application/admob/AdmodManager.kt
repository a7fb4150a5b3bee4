/*
 * Chooses one ad network when constructed. If AppUtils.checkOperator returns true it sets up
 * Yandex ads; otherwise it loads MessageManager's form and sets up Google ads together with
 * billing. isGoogleAds and isYandexAds record that choice, and each show method checks them, so
 * only managers of the chosen network are built or called. Google ads are skipped once billing
 * reports a purchase, but the Yandex paths never check purchase state. Subscribing, rewarded ads
 * and rewarded interstitials also require a network connection and show a toast without one.
 */
package com.zalnevia.gormod.application.admob

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.App
import com.zalnevia.gormod.application.admob.billing.BillingConst
import com.zalnevia.gormod.application.admob.billing.BillingManager
import com.zalnevia.gormod.application.admob.google.AppOpenManager
import com.zalnevia.gormod.application.admob.google.InterstitialManager
import com.zalnevia.gormod.application.admob.google.MessageManager
import com.zalnevia.gormod.application.admob.google.RewardInterstitialManager
import com.zalnevia.gormod.application.admob.google.RewardedManager
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.zalnevia.gormod.application.admob.yandex.YanInterstitialAds
import com.zalnevia.gormod.application.admob.yandex.YanRewardedAds
import com.zalnevia.gormod.application.utils.AppUtils
import com.zalnevia.gormod.databinding.ActivityMainBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * binding is only used to reach the googleBanner and yandexBanner views.
 */
class AdmodManager constructor(private val activity: Activity, var binding: ActivityMainBinding) {
    /**
     * After init exactly one of these two flags is true.
     */
    private var isGoogleAds = false
    private var isYandexAds = false
    private var billingManager: BillingManager? = null
    private var appOpenManager: AppOpenManager? = null
    private var rewardedManager: RewardedManager? = null
    private var interstitialManager: InterstitialManager? = null
    private var rewardInterstitialManager: RewardInterstitialManager? = null
    private var yanInterstitial: YanInterstitialAds? = null
    private var yanRewardedAds: YanRewardedAds? = null
    private var messageManager: MessageManager? = null


    init {
        initAds()
    }

    private fun initAds(){
        // The true branch uses Yandex only; the false branch loads MessageManager's form before
        // starting Google ads.
        if (AppUtils.checkOperator(activity)) {
            initYandexAds()
        } else {
            messageManager = MessageManager(activity)
            messageManager!!.loadForm()
            initGoogleAds()
        }
    }

    private fun initGoogleAds() {
        isGoogleAds = true
        isYandexAds = false

        // The completion callback is empty, so the managers below are created without waiting for
        // initialization to finish.
        MobileAds.initialize(activity) {}

        billingManager = BillingManager(activity)
        appOpenManager = AppOpenManager(activity.application as App)
        rewardedManager = RewardedManager(activity)
        interstitialManager = InterstitialManager(activity)
        rewardInterstitialManager = RewardInterstitialManager(activity)

        // Starts loading an interstitial up front; showInterstitial also calls preLoad before
        // every show.
        interstitialManager!!.preLoad()
    }

    private fun initYandexAds() {
        isYandexAds = true
        isGoogleAds = false

        com.yandex.mobile.ads.common.MobileAds.initialize(activity) {}

        yanRewardedAds = YanRewardedAds(activity)
        yanInterstitial = YanInterstitialAds(activity)

        yanInterstitial!!.preLoad()

        // The unit id and size are set only here; showYandexBanner just loads a request and
        // toggles visibility.
        binding.yandexBanner.setAdUnitId(activity.getString(R.string.yan_banner))
        binding.yandexBanner.setAdSize(AdSize.stickySize(activity, AdSize.FULL_SCREEN.width))
    }

    fun subscribe(listener: BillingManager.SubscribeListener) {
        // Under Yandex, billingManager is never created, so this always shows the toast even when
        // the device is online.
        if (AppUtils.checkNetwork(activity) && isGoogleAds) {
            billingManager?.subscribe(BillingConst.PREMIUM_SUB, listener)
        }
        else
            Toast.makeText(activity, "Please enable internet connection and try again.", Toast.LENGTH_SHORT).show()
    }

    fun isPurchased(): Boolean {
        // Returns false whenever billingManager is null, which means it is always false under
        // Yandex.
        return billingManager?.isPurchased ?: false
    }

    fun setAppOpenPurchase(purchased: Boolean) {
        // This does nothing under Yandex because appOpenManager stays null.
        appOpenManager?.setPurchased(purchased)
    }

    fun showAppOpen() {
        if (!isPurchased() && isGoogleAds) {
            // isGoogleAds is only true after initGoogleAds has built appOpenManager, so this !!
            // cannot fail.
            appOpenManager!!.showAdIfAvailable()
        }
    }

    fun showRewarded(listener: RewardedListener) {
        if (AppUtils.checkNetwork(activity)) {
            // With Google and a purchase, neither branch runs and the listener is not called from
            // here.
            if (!isPurchased() && isGoogleAds) {
                rewardedManager!!.show(listener)
            }

            // The Yandex branch ignores purchase state and shows the rewarded ad regardless.
            if (yanRewardedAds != null && isYandexAds) {
                yanRewardedAds!!.show(listener)
            }
        } else {
            Toast.makeText(activity, "Please enable internet connection and try again.", Toast.LENGTH_SHORT).show()
        }
    }

    fun showInterstitial(callback: InterstitialListener) {
        if (!isPurchased() && isGoogleAds) {
            interstitialManager!!.preLoad()
            interstitialManager!!.show(callback)
        }

        if (yanInterstitial != null && isYandexAds) {
            yanInterstitial!!.show(callback)
        }
    }

    fun showRewardedInterstitial(listener: RewardedListener) {
        if (AppUtils.checkNetwork(activity)) {
            if (!isPurchased() && isGoogleAds) {
                rewardInterstitialManager!!.show(listener)
            }

            if (yanRewardedAds != null && isYandexAds) {
                // Under Yandex a rewarded interstitial request falls back to the plain rewarded
                // ad.
                yanRewardedAds!!.show(listener)
            }
        } else {
            Toast.makeText(activity, "Please enable internet connection and try again.", Toast.LENGTH_SHORT).show()
        }
    }

    fun setClosedRewardedInterstitial(isClosed: Boolean) {
        // This does nothing under Yandex because rewardInterstitialManager is never created.
        rewardInterstitialManager?.setClosed(isClosed)
    }

    fun showBanner(show: Boolean) {
        // With Google and a purchase the else-if is also false, so the banner keeps whatever
        // visibility it had before.
        if (!isPurchased() && isGoogleAds) {
            showGoogleBanner(binding.googleBanner, show)
        } else if (isYandexAds) {
            showYandexBanner(binding.yandexBanner, show)
        }
    }

    fun showGoogleBanner(bannerView: AdView, show: Boolean) {
        // A new request is loaded on every call, including calls that hide the banner.
        val adRequest = AdRequest.Builder().build()
        bannerView.loadAd(adRequest)

        if (show)
            bannerView.visibility = View.VISIBLE
        else
            bannerView.visibility = View.GONE
    }

    private fun showYandexBanner(adView: BannerAdView, show: Boolean) {
        // Unlike the Google path, a Yandex ad is only requested when the banner is being shown.
        if (show) {
            val adRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.visibility = View.VISIBLE
        } else {
            adView.visibility = View.GONE
        }
    }
}
