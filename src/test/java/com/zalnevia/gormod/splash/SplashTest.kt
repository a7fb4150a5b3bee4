/*
 * Times the splash with the paused choreographer: the first frame attaches the splash and starts
 * the icon fade, and 3100 ms later navigation moves on. It checks that a subscriber goes home even
 * on a first launch, that a pause and resume start the whole delay again, and that destroying the
 * activity before the delay ends neither navigates nor counts. tearDown clears the static test
 * purchase.
 */
package com.zalnevia.gormod.splash

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.preference.SharedManager
import com.zalnevia.gormod.currentFragment
import com.zalnevia.gormod.firstFrame
import com.zalnevia.gormod.idleFor
import com.zalnevia.gormod.navController
import com.zalnevia.gormod.slowFrames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = slowFrames()

    @After
    fun tearDown() = BillingClient.setTestPurchase(null)

    @Test
    fun subscriberGoesHomeEvenOnFirstLaunchAfterTheIconFadesIn() {
        BillingClient.setTestPurchase(Purchase("t", Purchase.PurchaseState.PURCHASED))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        firstFrame()
        // A non-null animation on app_ic shows the fade started on the first frame.
        assertNotNull(activity.currentFragment!!.requireView().findViewById<View>(R.id.app_ic)!!.animation)
        idleFor(3100)
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)
        // The count still goes to 1 even though the purchase sent the user home instead of to
        // trial.
        assertEquals(1, SharedManager(activity).count)
    }

    @Test
    fun pausingStartsTheDelayAgainOnResume() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        firstFrame()
        idleFor(1000)
        controller.pause().resume()
        // 1000 ms before the pause plus 2500 after would pass 3100 if the delay kept running, so
        // staying on splash shows it started again at resume.
        idleFor(2500)
        val nav = controller.get().navController
        assertEquals(R.id.splash, nav.currentDestination!!.id)
        // 3200 ms since the resume passes the 3100 delay, so the first launch lands on trial.
        idleFor(700)
        assertEquals(R.id.trial, nav.currentDestination!!.id)
    }

    @Test
    fun leavingBeforeTheDelayNeitherNavigatesNorCounts() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        firstFrame()
        // 3000 ms is 100 short of the delay; the extra 3100 ms after destroy must bring no
        // navigation and no count.
        idleFor(3000)
        val nav = controller.get().navController
        controller.pause().stop().destroy()
        idleFor(3100)
        assertEquals(R.id.splash, nav.currentDestination!!.id)
        assertEquals(0, SharedManager(RuntimeEnvironment.getApplication()).count)
    }
}
