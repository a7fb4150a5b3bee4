/*
 * Checks under Robolectric that MainActivity starts on the splash destination and, once the 3.1 s
 * splash has run, moves on to trial on a first launch or to home on a later one, with
 * SharedManager's launch count going up by one each time. setUp pauses the choreographer through
 * slowFrames, so time moves only as the test advances the looper.
 */
package com.zalnevia.gormod

import android.os.Looper
import com.zalnevia.gormod.application.App
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.preference.SharedManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = slowFrames()

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The splash's 3.1 s, counted from the first frame, which attaches its view. */
    private fun afterSplash() {
        // The frame must come first: the delay counts from the attach, so idling without it would
        // stop short of the switch.
        firstFrame()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
    }

    @Test
    fun appAndMainActivityComeUpOnSplash() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = launch()
        // Setting the title through supportActionBar and reading it back from R.id.toolbar checks
        // that this toolbar is the one the activity uses as its action bar.
        activity.supportActionBar!!.title = "start"
        assertEquals("start", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
        assertEquals(R.id.splash, activity.navController.currentDestination!!.id)
    }

    @Test
    fun firstLaunchGoesToTrialAndCountsTheLaunch() {
        val activity = launch()
        afterSplash()
        assertEquals(R.id.trial, activity.navController.currentDestination!!.id)
        // Robolectric gives each test fresh preferences, so the count goes from 0 to 1 here.
        assertEquals(1, SharedManager(activity).count)
    }

    @Test
    fun laterLaunchGoesHome() {
        // A count of 1 written before launch makes this a later launch, and the splash adds one
        // more, so 2 is read afterwards.
        SharedManager(RuntimeEnvironment.getApplication()).count = 1
        val activity = launch()
        afterSplash()
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)
        assertEquals(2, SharedManager(activity).count)
    }
}
