/*
 * Drives MainActivity's ad and consent calls under Robolectric and checks them through the static
 * counters on the ad and consent classes (initCount, shownCount) and through the callback names
 * the shared listener records in order. The SIM country picks the network: with none set MobileAds
 * starts, and with "ru" YanAds starts. setUp zeroes the counters and puts the device online, and
 * tearDown resets the load failure, consent state and test purchase, because all of these are
 * static and would carry over into the next test. Most checks need idle() first, since loads are
 * posted and a pending layout holds them back.
 */
package com.zalnevia.gormod.ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.yandex.mobile.ads.banner.BannerAdView
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.zalnevia.gormod.application.admob.yandex.YanInterstitialAds
import com.zalnevia.gormod.firstFrame
import com.zalnevia.gormod.slowFrames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import com.yandex.mobile.ads.common.MobileAds as YanAds
import com.yandex.mobile.ads.interstitial.InterstitialAd as YanInterstitial

/** Ads and consent through AdmodManager as MainActivity creates it; the operator picks the network. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One list for all ad kinds, so the final assertEquals checks both which callbacks fired and
     * in what order.
     */
    private val calls = mutableListOf<String>()
    /**
     * A single object serves both listener interfaces, so interstitial and rewarded results end up
     * in the same list.
     */
    private val listener = object : RewardedListener, InterstitialListener {
        override fun onSuccess() { calls += "success" }
        override fun onError() { calls += "error" }
        override fun onAdsDismiss() { calls += "dismiss" }
    }

    @Before
    fun setUp() {
        slowFrames()
        online(true)
        MobileAds.initCount = 0; YanAds.initCount = 0; ConsentForm.shownCount = 0
        FullScreenAd.shownCount = 0; YanInterstitial.shownCount = 0
    }

    @After
    fun tearDown() {
        MobileAds.setLoadFailure(false)
        ConsentInformation.setTestState(ConsentStatus.NOT_REQUIRED, false)
        BillingClient.setTestPurchase(null)
    }

    private fun idle() = firstFrame() // a frame lifts the layout barrier that holds posted loads back

    /**
     * Online means the active network reports INTERNET; offline means capabilities with nothing in
     * them.
     */
    private fun online(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The frame after setup lets the loads posted during launch run before the test looks at
     * counters.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun googleConsentBannerInterstitialAndRewardedAds() {
        // In this state launch shows the consent form once, as the check three lines down expects.
        ConsentInformation.setTestState(ConsentStatus.REQUIRED, true)
        val a = launch()
        assertEquals(1, MobileAds.initCount)
        assertEquals(0, YanAds.initCount)
        assertEquals(1, ConsentForm.shownCount)
        val banner = a.findViewById<View>(R.id.google_banner)!!
        a.showBanner(true)
        assertEquals(View.VISIBLE, banner.visibility)
        a.showBanner(false)
        assertEquals(View.GONE, banner.visibility)
        // The preloaded interstitial shows; a second one within the minute is skipped, both go on.
        a.showInterstitial(listener)
        a.showInterstitial(listener)
        assertEquals(1, FullScreenAd.shownCount)
        a.showRewarded(listener)
        a.showRewardedInterstitial(listener)
        idle()
        MobileAds.setLoadFailure(true)
        // With loading made to fail, both rewarded calls report error and show nothing, so the
        // count stays at 3: one interstitial, one rewarded and one rewarded interstitial.
        a.showRewarded(listener)
        a.showRewardedInterstitial(listener)
        idle()
        // Two dismiss from the shown and the skipped interstitial, two success from the rewarded
        // pair, then two error after the load failure.
        assertEquals(listOf("dismiss", "dismiss", "success", "success", "error", "error"), calls)
        assertEquals(3, FullScreenAd.shownCount)
    }

    @Test
    fun googleAppOpenShowsLoadedAdButNotToSubscriber() {
        ConsentInformation.setTestState(ConsentStatus.NOT_REQUIRED, true)
        var a = launch()
        assertEquals(0, ConsentForm.shownCount)
        // Marks the user as not subscribed, so app-open ads are allowed to show.
        a.setAppOpenPurchase(false)
        a.showAppOpen() // none loaded yet: it loads one
        assertEquals(0, FullScreenAd.shownCount)
        idle()
        a.showAppOpen()
        assertEquals(1, FullScreenAd.shownCount)

        // The purchase is set before the second launch, so this activity sees a subscriber and
        // neither showAppOpen call shows anything; the count stays at the 1 from the first
        // activity.
        BillingClient.setTestPurchase(Purchase("token", Purchase.PurchaseState.PURCHASED))
        a = launch()
        assertTrue(a.isPurchased())
        a.showAppOpen()
        idle()
        a.showAppOpen()
        assertEquals(1, FullScreenAd.shownCount)
    }

    @Test
    fun yandexForRussianOperatorWithoutBilling() {
        // A "ru" SIM country makes launch start YanAds instead of MobileAds.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("ru")
        BillingClient.setTestPurchase(Purchase("token", Purchase.PurchaseState.PURCHASED))
        val a = launch()
        assertEquals(1, YanAds.initCount)
        assertEquals(0, MobileAds.initCount)
        val banner = a.findViewById<BannerAdView>(R.id.yandex_banner)!!
        assertEquals(a.getString(R.string.yan_banner), banner.adUnitId)
        assertNotNull(banner.adSize)
        a.showBanner(true)
        assertEquals(View.VISIBLE, banner.visibility)
        a.showBanner(false)
        assertEquals(View.GONE, banner.visibility)
        YanInterstitialAds(a).apply { preLoad() }.show(listener) // still loading: the flow goes on without it
        a.showInterstitial(listener)
        a.showInterstitial(listener)
        // Three interstitial requests in all, counting the early one, yet only one is shown; each
        // of the three still ends in dismiss.
        assertEquals(1, YanInterstitial.shownCount)
        a.showRewarded(listener)
        idle() // one request at a time: a newer one replaces the ad the older one shows
        a.showRewardedInterstitial(listener)
        var subscribed = false
        // On this path subscribe never calls back and leaves the internet toast checked below.
        a.subscribe { subscribed = true }
        idle()
        assertEquals(listOf("dismiss", "dismiss", "dismiss", "success", "success"), calls)
        assertFalse(subscribed || a.isPurchased())
        assertEquals("Please enable internet connection and try again.", ShadowToast.getTextOfLatestToast())
        // Every ad here goes through the second network, so no MobileAds full-screen ad is
        // counted.
        assertEquals(0, FullScreenAd.shownCount)
    }

    @Test
    fun offlineRewardedCallsOnlyToast() {
        // With no INTERNET capability the rewarded calls fire no callback at all; each shows one
        // toast, which makes 2.
        online(false)
        val a = launch()
        a.showRewarded(listener)
        a.showRewardedInterstitial(listener)
        idle()
        assertEquals(emptyList<String>(), calls)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(0, FullScreenAd.shownCount)
    }
}
