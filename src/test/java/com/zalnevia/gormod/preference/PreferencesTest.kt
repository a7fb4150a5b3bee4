/*
 * Writes a count and a string list through MainActivity's setters, then reads them back through a
 * new SharedManager on the application context, so the values must be in shared storage and not in
 * one instance. A list key that was never written reads as an empty list.
 */
package com.zalnevia.gormod.preference

import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.preference.SharedManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @Test
    fun countAndListsRoundTripAndAMissingListReadsEmpty() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setPreferenceCount(5)
        activity.setPreferenceStringList(arrayListOf("Map A", "Map B"), "rewards")
        val stored = SharedManager(activity.applicationContext)
        assertEquals(5, stored.count)
        assertEquals(listOf("Map A", "Map B"), stored.getList("rewards"))
        assertEquals(emptyList<String>(), stored.getList("none"))
    }
}
