/*
 * Drives the home screen against a MockWebServer whose dispatcher answers every .json path with
 * the current catalog and any other path with the body "png", recording each path. setUp points
 * the app at the server through the gormod.baseUrl system property, and tearDown clears it. Tests
 * go straight from splash to home with span and position arguments, read the grid as one title per
 * row (null for the loading row), and poll with idleUntil because catalog, image and database work
 * runs on Rx io threads. Reflection reaches the Repository inside HomeViewModel and the
 * interstitial manager's lastTime.
 */
package com.zalnevia.gormod.home

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.admob.google.InterstitialManager
import com.zalnevia.gormod.application.viewmodels.HomeViewModel
import com.zalnevia.gormod.domain.Repository
import com.zalnevia.gormod.domain.model.Model
import com.zalnevia.gormod.firstFrame
import com.zalnevia.gormod.idleUntil
import com.zalnevia.gormod.navController
import com.zalnevia.gormod.slowFrames
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds paths on the server's threads while the test reads
     * them.
     */
    private val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Read at each request, so replacing it changes what the next catalog request gets, even from
     * an activity that is already running.
     */
    private var catalog = maps("Alpha Map", "Beta")

    /**
     * Builds a JSON array of maps whose previews point back at the server, so image loads are
     * recorded too; maps("A") gives one entry with preview /p/A.png, and maps() gives [].
     */
    private fun maps(vararg titles: String) = MockResponse().setBody(titles.joinToString(",", "[", "]") {
        """{"preview":"${server.url("/p/$it.png")}","title":"$it","description":"d","images":[],"resource":"r"}"""
    })

    private val catalogRequests get() = paths.count { it.endsWith(".json") }

    @Before
    fun setUp() {
        slowFrames()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return if (request.path!!.endsWith(".json")) catalog else MockResponse().setBody("png")
            }
        }
        System.setProperty("gormod.baseUrl", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("gormod.baseUrl")
        BillingClient.setTestPurchase(null)
        server.shutdown()
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun MainActivity.home(position: Int = 0) = apply {
        // Jumps over the splash delay, with span 2 and fromSplash false.
        navController.navigate(R.id.splash_to_home, bundleOf("span" to 2, "position" to position, "fromSplash" to false))
        firstFrame()
    }

    private fun <T : View> MainActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun MainActivity.click(id: Int) = v<View>(id).performClick().also { firstFrame() }
    private fun MainActivity.visible(id: Int) = v<View>(id).visibility == View.VISIBLE
    private val MainActivity.grid get() = v<RecyclerView>(R.id.recycler_mods)

    /** The title of each row the grid shows; null for the loading row. */
    private fun MainActivity.titles(): List<String?> {
        firstFrame()
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.title_mod)?.text?.toString() }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and the !!
     * fails the test if the field is null.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

    /** The app's Repository singleton, as Hilt gives it to HomeViewModel. */
    private fun MainActivity.repo() = ViewModelProvider(this)[HomeViewModel::class.java].field("repository") as Repository

    /**
     * A lastTime above 0 is taken as proof that an interstitial was shown.
     */
    private fun MainActivity.interstitialShown() =
        (field("admodManager").field("interstitialManager") as InterstitialManager).lastTime > 0

    private fun model(title: String) = Model(0, "", title, "", mutableListOf(), "")

    @Test
    fun catalogShowsAfterLoadingRowIsStoredAndCached() {
        // Holding back the catalog's headers by 300 ms keeps the loading row on screen long enough
        // to assert it.
        catalog.setHeadersDelay(300, TimeUnit.MILLISECONDS)
        val first = launch()
        val repo = first.repo()
        // The stored "Old" row is gone by the final database check, so a successful catalog
        // replaces what was stored.
        repo.insertData(model("Old")).subscribeOn(Schedulers.io()).blockingAwait()
        first.home()
        assertEquals(listOf(null), first.titles())
        idleUntil { first.titles() == listOf("Alpha Map", "Beta") }
        idleUntil { paths.contains("/p/Beta.png") }
        idleUntil { repo.getDatabaseData().subscribeOn(Schedulers.io()).blockingGet().map { it.title }.sorted() == listOf("Alpha Map", "Beta") }
        // The second activity shows the titles at once, and only one catalog request was made, so
        // it used the stored catalog without going to the network.
        val second = launch().home()
        assertEquals(listOf("Alpha Map", "Beta"), second.titles())
        assertEquals(1, catalogRequests)
    }

    @Test
    fun networkErrorShowsDatabaseRowsAndEmptyCatalogLeavesGrid() {
        // With a 500 answer the grid falls back to the rows already in the database.
        catalog = MockResponse().setResponseCode(500)
        val failing = launch()
        failing.repo().insertData(model("Stored")).subscribeOn(Schedulers.io()).blockingAwait()
        failing.home()
        idleUntil { failing.titles() == listOf("Stored") }

        catalog = maps()
        val empty = launch().home()
        // The failing launch made the first request, so 2 means the empty catalog has been
        // fetched.
        idleUntil { catalogRequests == 2 }
        // Gives the empty answer time to reach the grid, which must still show only the loading
        // row.
        Thread.sleep(300)
        assertEquals(listOf(null), empty.titles())
    }

    @Test
    fun failingNetworkAndDatabaseStopAfterOneMoreTry() {
        catalog = MockResponse().setResponseCode(500)
        val a = launch()
        // This read makes Room create the file, so the table can then be dropped and database
        // reads fail as well.
        a.repo().getDatabaseData().subscribeOn(Schedulers.io()).blockingGet() // Room opens the database
        SQLiteDatabase.openDatabase(a.getDatabasePath("app_local.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DROP TABLE model") }
        a.home()
        idleUntil { catalogRequests >= 2 }
        // About 300 ms of frames leaves room for further retries, yet the count stays at 2: the
        // first try and one more.
        repeat(30) { firstFrame(); Thread.sleep(10) }
        assertEquals(2, catalogRequests)
    }

    @Test
    fun searchFiltersByTitleAndClosingShowsAll() {
        catalog = maps("Alpha Map", "Beta map", "Gamma")
        val all = listOf("Alpha Map", "Beta map", "Gamma")
        val a = launch().home()
        idleUntil { a.titles() == all }
        a.click(R.id.btn_search)
        assertTrue(a.visible(R.id.search_layout))
        val search = a.v<SearchView>(R.id.search_view)
        // Filtering ignores case: "MAP" keeps "Alpha Map" and "Beta map".
        search.setQuery("MAP", false)
        idleUntil { a.titles() == listOf("Alpha Map", "Beta map") }
        // A second press on the search button closes the search and brings every row back.
        a.click(R.id.btn_search)
        idleUntil { a.titles() == all }

        a.click(R.id.btn_search)
        search.setQuery("gam", false)
        idleUntil { a.titles() == listOf("Gamma") }
        // The query is cleared before the close button is pressed, and the full list must come
        // back.
        search.setQuery("", false)
        a.v<View>(androidx.appcompat.R.id.search_close_btn).performClick()
        idleUntil { a.titles() == all }
    }

    @Test
    fun settingsTogglesPanelAndShowsRawTexts() {
        val a = launch().home()
        val title = a.v<TextView>(R.id.toolbar_title)
        a.click(R.id.btn_settings)
        assertEquals("Settings", title.text.toString())
        assertTrue(a.visible(R.id.settings_layout) && !a.visible(R.id.btn_search))
        val text = a.v<TextView>(R.id.setting_text)
        // Each link replaces setting_text with a text whose first words are the expected heading.
        for ((id, head) in listOf(R.id.privacy to "Privacy Policy", R.id.subscription to "Subscription", R.id.terms to "Terms of Use")) {
            a.click(id)
            idleUntil { text.text.startsWith(head) }
        }
        a.click(R.id.btn_settings)
        assertEquals(a.getString(R.string.title), title.text.toString())
        assertTrue(!a.visible(R.id.settings_layout) && a.visible(R.id.btn_search))
    }

    @Test
    fun premiumOpensTrialOnPremiumPage() {
        // Position 3 set here and span 2 from home() must both reach trial unchanged, along with
        // fromPremium set to true.
        val a = launch().home(position = 3)
        a.click(R.id.btn_premium)
        val args = a.navController.currentBackStackEntry!!.arguments!!
        assertEquals(R.id.trial, a.navController.currentDestination!!.id)
        assertEquals(listOf(true, 3, 2), listOf(args.getBoolean("fromPremium"), args.getInt("position"), args.getInt("span")))
        assertTrue(a.visible(R.id.premium_layout))
    }

    private fun MainActivity.openSecondMap() {
        idleUntil { titles() == listOf("Alpha Map", "Beta") }
        firstFrame()
        // Position 1 holds "Beta", which the details arguments must carry as "entity".
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        firstFrame()
        assertEquals(R.id.details, navController.currentDestination!!.id)
        assertEquals("Beta", navController.currentBackStackEntry!!.arguments!!.getString("entity"))
    }

    @Test
    fun tapShowsInterstitialThenDetailsForFreeUser() {
        val a = launch().home()
        a.openSecondMap()
        assertTrue(a.interstitialShown())
    }

    @Test
    fun tapOpensDetailsStraightForSubscriber() {
        // A purchase set before launch hides the premium button and lets the tap skip the
        // interstitial.
        BillingClient.setTestPurchase(Purchase("t", Purchase.PurchaseState.PURCHASED))
        val a = launch().home()
        assertTrue(!a.visible(R.id.btn_premium))
        a.openSecondMap()
        assertTrue(!a.interstitialShown())
    }

    @Test
    fun backFinishesActivity() {
        val a = launch().home()
        // Back on home finishes the activity instead of going back to the splash.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
