/*
 * Tests the trial screen, reached through the splash on a first launch, from home's premium
 * button, or by direct navigation. Views are looked up in the current fragment's own view, and
 * premiumShown checks that the intro and the premium panel are shown one at a time. tearDown
 * clears the test purchase, resets AppOpenManager's static isPurchased through reflection, and
 * resets RxJavaPlugins, since one test swaps the io scheduler; all three are static and would
 * outlive the test.
 */
package com.zalnevia.gormod.trial

import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.admob.google.AppOpenManager
import com.zalnevia.gormod.application.preference.SharedManager
import com.zalnevia.gormod.currentFragment
import com.zalnevia.gormod.firstFrame
import com.zalnevia.gormod.idleFor
import com.zalnevia.gormod.idleUntil
import com.zalnevia.gormod.navController
import com.zalnevia.gormod.slowFrames
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class TrialTest {
    /**
     * The field is read and set with a null receiver, so it must be static.
     */
    private val appOpenPurchased = AppOpenManager::class.java.getDeclaredField("isPurchased").apply { isAccessible = true }
    /**
     * The views the premium panel shows together, each visible exactly when the intro is hidden.
     */
    private val premium = listOf(R.id.premium_layout, R.id.title_premium, R.id.menu_linear, R.id.btn_close)

    @Before
    fun setUp() = slowFrames()

    @After
    fun tearDown() {
        BillingClient.setTestPurchase(null)
        appOpenPurchased.setBoolean(null, false)
        RxJavaPlugins.reset()
    }

    /** Through the splash: a first launch lands on the trial, a later one on home. */
    private fun launch(count: Int = 0): MainActivity {
        // The count written before launch makes the splash pick the screen: 0 gives trial, and
        // anything higher gives home.
        SharedManager(RuntimeEnvironment.getApplication()).count = count
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        firstFrame()
        idleFor(3100)
        // This frame lays out the destination the splash switched to, so its views can be found.
        firstFrame()
        return activity
    }

    private fun MainActivity.online(on: Boolean) {
        val cm = getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Searching only the current fragment's view keeps ids used on other screens from matching.
     */
    private fun MainActivity.v(id: Int): View = currentFragment!!.requireView().findViewById<View>(id)!!
    private fun MainActivity.at() = navController.currentDestination!!.id
    private fun MainActivity.premiumShown(shown: Boolean) {
        assertEquals(!shown, v(R.id.intro_layout).visibility == View.VISIBLE)
        premium.forEach { assertEquals(shown, v(it).visibility == View.VISIBLE) }
    }

    @Test
    fun fromSplashIntroThenNextShowsPremium() {
        val a = launch()
        a.premiumShown(false)
        a.v(R.id.btn_next).performClick()
        a.premiumShown(true)
        // Next moves the pager to page 1 along with showing the premium panel.
        assertEquals(1, (a.v(R.id.pager) as ViewPager).currentItem)
    }

    @Test
    fun homePremiumButtonShowsPremiumAtOnce() {
        val a = launch(count = 1)
        // The button sits on home, and the click goes to trial with the premium panel already
        // open.
        a.v(R.id.btn_premium).performClick()
        firstFrame()
        assertEquals(R.id.trial, a.at())
        a.premiumShown(true)
    }

    @Test
    fun tabsLoadTheirTextAndUnderlineOnlyThemselves() {
        val a = launch()
        // Each load hops to its own io thread, and one that ends late would overwrite the text of a
        // tab clicked after it; in place, loads deliver in the order of the clicks.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        a.v(R.id.btn_next).performClick()
        val tabs = mapOf(R.id.btn_setting_privacy to R.raw.privacy_policy,
            R.id.btn_setting_terms to R.raw.terms_of_use, R.id.btn_setting_subscription to R.raw.subscription_form)
        for ((tab, raw) in tabs) {
            a.v(tab).performClick()
            val text = a.resources.openRawResource(raw).reader().readText()
            // The expected text is the raw file itself, and the poll waits until the tab's load
            // has put it on screen.
            idleUntil { (a.v(R.id.setting_text_trial) as TextView).text.toString() == text }
            // After each click only that tab carries the underline bit.
            tabs.keys.forEach { assertEquals(it == tab, (a.v(it) as TextView).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0) }
        }
    }

    @Test
    fun subscribeUnpaidOrOfflineStays() {
        val a = launch()
        a.online(true)
        a.v(R.id.btn_next).performClick()
        a.v(R.id.btn_subscription).performClick()
        idleFor(500)
        // Online but with no test purchase, the flow ends with this toast, stays on trial and
        // leaves the user unsubscribed.
        assertEquals("Purchasing complete", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.trial, a.at())
        assertFalse(a.isPurchased())

        a.online(false)
        a.v(R.id.btn_subscription).performClick()
        // Offline, the toast comes straight from the click, without idling.
        assertEquals("Please enable internet connection and try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun subscribeWithPurchaseGoesHomeAsSubscriber() {
        val a = launch()
        a.online(true)
        a.v(R.id.btn_next).performClick()
        // Set after Next, so the purchase is seen only when the subscription button is clicked.
        BillingClient.setTestPurchase(Purchase("t", Purchase.PurchaseState.PURCHASED))
        a.v(R.id.btn_subscription).performClick()
        idleFor(500)
        assertEquals(R.id.home, a.at())
        assertTrue(a.isPurchased())
        // A subscription also sets AppOpenManager's static flag, which tearDown then puts back.
        assertTrue(appOpenPurchased.getBoolean(null))
    }

    @Test
    fun closeAndBackGoHomePassingPositionAndSpan() {
        // The close button and system back must both leave the same way.
        val leave = listOf<(MainActivity) -> Unit>({ it.v(R.id.btn_close).performClick() },
            { it.onBackPressedDispatcher.onBackPressed() })
        for (how in leave) {
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Entering trial directly with span 3 and position 4 skips the splash, and leaving
            // must pass both values on to home.
            a.navController.navigate(R.id.trial, bundleOf("span" to 3, "position" to 4, "fromSplash" to false))
            firstFrame()
            how(a)
            firstFrame()

            assertEquals(R.id.home, a.at())
            val args = a.currentFragment!!.requireArguments()
            // The default of true makes a missing fromSplash fail the check, so home must get an
            // explicit false.
            assertEquals(listOf(false, 4, 3), listOf(args.getBoolean("fromSplash", true), args.getInt("position"), args.getInt("span")))
        }
    }
}
