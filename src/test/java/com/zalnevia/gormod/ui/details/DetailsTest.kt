/*
 * Runs MainActivity's map details screen under Robolectric against a MockWebServer that serves a
 * one-map catalog and its zip, and checks the download, share, install, offline, closing and
 * observer-cleanup paths. HostFiles plays the host's MediaStore and external storage documents
 * provider, turning inserted and created documents into plain files under one storage root so that
 * results can be read straight from disk. setUp points external storage at that root and registers
 * HostFiles under both authorities. Each test opens the screen through details(), which first
 * waits for the catalog to reach the local database. The billing stub's static test purchase
 * decides between the ad and the subscriber paths.
 */
package com.zalnevia.gormod.ui.details

import android.app.Activity
import android.app.Dialog
import android.content.*
import android.database.*
import android.database.sqlite.SQLiteDatabase
import android.net.*
import android.os.*
import android.os.storage.StorageManager
import android.provider.DocumentsContract.*
import android.provider.MediaStore.MediaColumns
import android.view.*
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.*
import com.zalnevia.gormod.*
import com.zalnevia.gormod.application.activity.MainActivity
import com.zalnevia.gormod.application.preference.SharedManager
import com.zalnevia.gormod.application.utils.AppConst.ANDROID_DOCID
import com.zalnevia.gormod.application.utils.AppConst.EXTERNAL_STORAGE_PROVIDER_AUTHORITY as DOCS
import com.zalnevia.gormod.application.utils.FileUtils
import okhttp3.mockwebserver.*
import okio.Buffer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.*
import java.util.zip.*

/** The host's MediaStore files and external storage documents, as files under the storage root. */
class HostFiles : ContentProvider() {
    // Counts inserts made on the main looper; the test keeps only the instance registered under
    // "media".
    var mainThreadInserts = 0
    // Media URIs carry the relative path in their last segment, while document ids drop the volume
    // before ':', so "primary:Download/x" maps to root/Download/x.
    private fun file(uri: Uri) = File(Environment.getExternalStorageDirectory(),
        if (uri.authority == "media") uri.lastPathSegment!! else getDocumentId(uri).substringAfter(':'))
    // Written through a stream: ParcelFileDescriptor.open needs java.io opened to reflection.
    private fun Uri.writable() = also { shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) {
        file(it).apply { parentFile!!.mkdirs() }.outputStream() } }
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    // appendPath escapes the '/' between relative path and name, so "a/b" plus "c.map" stays one
    // segment and file() reads "a/b/c.map" back from lastPathSegment.
    override fun insert(uri: Uri, v: ContentValues?) = uri.buildUpon()
        .appendPath(v!!.getAsString(MediaColumns.RELATIVE_PATH) + "/" + v.getAsString(MediaColumns.DISPLAY_NAME)).build().writable()
        .also { if (Looper.myLooper() == Looper.getMainLooper()) mainThreadInserts++ }
    // Each row holds one value, so callers must ask for a one-column projection or
    // MatrixCursor.addRow throws; a folder that does not exist makes list()!! throw.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
        // For a children URI, every entry of the folder becomes a child id made of the parent id,
        // "/" and the entry name.
        if (uri.lastPathSegment == "children") file(uri).list()!!.forEach { addRow(arrayOf(getDocumentId(uri) + "/" + it)) }
        else addRow(arrayOf(file(uri).name))
    }
    // Answers DocumentsContract's provider calls: deleteDocument removes the file, and any other
    // method is treated as a create, e.g. "primary:Maps" and "forest.map" give a writable
    // "primary:Maps/forest.map".
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val uri = extras!!.getParcelable<Uri>(EXTRA_URI)!!
        if (method.endsWith("deleteDocument")) return null.also { file(uri).delete() }
        val id = getDocumentId(uri) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME)
        return bundleOf(EXTRA_URI to buildDocumentUriUsingTree(uri, id).writable())
    }
}

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    private val title = "big forest"
    /**
     * A single entry inside a maps folder; the download test expects it directly under big_forest.
     */
    private val zip = zipOf("maps/forest.map" to "MAP")
    private val server = MockWebServer()
    /**
     * Counts every zip request, failed ones included; a repeated download must not add one.
     */
    private var zipRequests = 0
    /**
     * When set, this replaces the zip response, so the failure test can serve a 404 or a dropped
     * connection.
     */
    private var zipFailure: MockResponse? = null
    private lateinit var media: HostFiles
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var activity: MainActivity
    private val downloads get() = FileUtils.PACKAGE_DOWNLOAD

    @Before
    fun setUp() {
        slowFrames()
        server.dispatcher = object : Dispatcher() {
            // Only the catalog and the zip are served; preview and image URLs get 404, yet the
            // pager still has one page per listed image.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/ModsEL/GoreboxMaps/goreBox.json" -> MockResponse().setBody("""[{"preview":"${server.url("p")}",
                    "title":"$title","description":"Dark woods","images":["${server.url("1")}","${server.url("2")}"],
                    "resource":"${server.url("forest.zip")}"}]""")
                "/forest.zip" -> (zipFailure ?: MockResponse().setBody(Buffer().write(zip))).also { zipRequests++ }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // tearDown clears this again so that no later test keeps this server's address.
        System.setProperty("gormod.baseUrl", server.url("/").toString())
        // One storage root, as on the host: the one FileUtils took its downloads from.
        root = File(FileUtils.PACKAGE_DOWNLOAD).parentFile!!.parentFile!!.apply { mkdirs() }
        // root lies two levels above the downloads folder (x/Download/goreBox_mods gives x);
        // pointing both directories at it puts HostFiles' files and the app's paths in one tree.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The tests start connected; offlineActionsOnlyToast later turns the default network off.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Two separate provider instances of the same class, so mainThreadInserts counts media
        // inserts only.
        media = Robolectric.setupContentProvider(HostFiles::class.java, "media")
        Robolectric.setupContentProvider(HostFiles::class.java, DOCS)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("gormod.baseUrl")
        // The test purchase is static in the billing stub and would otherwise carry over into the
        // next test.
        BillingClient.setTestPurchase(null)
        root.deleteRecursively()
    }

    /**
     * Stays false until the database file and its model table exist and hold a row; open or query
     * errors are caught and count as zero.
     */
    private fun stored() = runCatching {
        SQLiteDatabase.openDatabase(app.getDatabasePath("app_local.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { DatabaseUtils.queryNumEntries(it, "model") } }.getOrDefault(0L) > 0

    /** Goes home, which stores the catalog in Room, and opens the map. */
    private fun details(): View {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.splash_to_home, bundleOf("span" to 2, "position" to 0, "fromSplash" to false))
        idleUntil { stored() }
        return reopen()
    }

    private fun reopen(): View {
        activity.navController.navigate(R.id.home_to_details, bundleOf("entity" to title, "position" to 0))
        firstFrame()
        val view = (activity.currentFragment as DetailsFragment).requireView()
        idleUntil { view.text(R.id.mod_title).isNotEmpty() }
        return view
    }

    /**
     * A missing view gives the string "null", not an empty one.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text.toString()
    private fun View.shown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE
    private fun View.click(id: Int) = requireViewById<View>(id).performClick()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.text(id: Int) = window!!.decorView.text(id)
    private fun Dialog.click(id: Int) = window!!.decorView.click(id)
    /**
     * Checks isShowing because the latest dialog may already be dismissed, then compares its title
     * with the string resource.
     */
    private fun titled(id: Int) = dialog().isShowing && dialog().text(R.id.title) == app.getString(id)

    @Test
    fun detailsShowMapAndAdIconsUnlessRewarded() {
        // showIc: another title shows the icon, the map's own title then hides it.
        SharedManager(app).run { setList(arrayListOf("x", title), "goreBox_mods.KEY_DOWN"); setList(arrayListOf("x"), "goreBox_mods.KEY_INST") }
        val view = details()
        // The stored title "big forest" is shown with each word capitalised.
        assertEquals("Big Forest", view.text(R.id.mod_title))
        assertEquals("Dark woods", view.text(R.id.text_description))
        assertEquals(2, view.requireViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        // One dot per image, held in the first child of pager_dots.
        assertEquals(2, (view.requireViewById<ViewGroup>(R.id.pager_dots).getChildAt(0) as ViewGroup).childCount)
        assertFalse(view.shown(R.id.ic_ad_download))
        assertTrue(view.shown(R.id.ic_ad_install))
    }

    @Test
    fun freeDownloadRewardsUnzipsAndOpensFolderThenSkipsAd() {
        val view = details()
        view.click(R.id.btn_download)
        val ask = dialog()
        assertEquals(app.getString(R.string.watch_ads_download), ask.text(R.id.description))
        ask.click(R.id.btn_done)
        val shown = mutableListOf<String>()
        // Attached before idleUntil, so every percentage shown from here on is recorded.
        ask.requireViewById<TextView>(R.id.percentage).doAfterTextChanged { shown += it.toString() }
        idleUntil { titled(R.string.download_success) }
        assertTrue("100" in shown)
        assertEquals(listOf(title), SharedManager(app).getList("goreBox_mods.KEY_DOWN"))
        assertFalse(view.shown(R.id.ic_ad_download))
        // The entry maps/forest.map lands in a folder named after the title, with '_' in place of
        // the space.
        assertEquals("MAP", File(downloads, "big_forest/forest.map").readText())
        assertEquals(0, media.mainThreadInserts) // unzipped off the main thread
        // The success dialog names the downloads path, and its button opens that folder through
        // the documents provider.
        assertTrue(dialog().text(R.id.description).endsWith(downloads))
        dialog().click(R.id.btn_done)
        assertEquals(buildDocumentUri(DOCS, "primary:Download/goreBox_mods"), shadowOf(activity).nextStartedActivity.data)

        // Downloading the same map again reports success at once, without another zip request.
        view.click(R.id.btn_download)
        assertTrue(titled(R.string.download_success))
        assertEquals(1, zipRequests)
    }

    @Test
    fun subscriberDownloadsWithoutAd() {
        // A purchased subscription from the billing stub hides both ad icons and skips the ad
        // prompt.
        BillingClient.setTestPurchase(Purchase("t", Purchase.PurchaseState.PURCHASED))
        val view = details()
        assertFalse(view.shown(R.id.ic_ad_download) || view.shown(R.id.ic_ad_install))
        view.click(R.id.btn_download)
        assertEquals(app.getString(R.string.will_uploaded), dialog().text(R.id.description))
        idleUntil { titled(R.string.download_success) }
    }

    @Test
    fun failedDownloadTellsTheUser() {
        BillingClient.setTestPurchase(Purchase("t", Purchase.PurchaseState.PURCHASED))
        val view = details()
        // An HTTP 404 and a connection dropped after the request must both end in the same toast.
        for (failure in listOf(MockResponse().setResponseCode(404), MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))) {
            zipFailure = failure
            // Counted again each round so that the first round's toast cannot satisfy the second
            // wait.
            val toasts = ShadowToast.shownToastCount()
            view.click(R.id.btn_download)
            idleUntil { ShadowToast.shownToastCount() == toasts + 1 }
            assertEquals("Download failed, please try again.", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun shareRunsAdThenStartsChooser() {
        details().click(R.id.btn_share)
        // The chooser starts only after the ad step, so the test waits for it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // The shared file is the served zip, copied into filesDir/goreBox_mods under the map's
        // name and exposed through the app's provider.
        assertEquals("content://com.zalnevia.gormod.provider/files/goreBox_mods/big_forest.zip", uri.toString())
        assertArrayEquals(zip, File(app.filesDir, "goreBox_mods/big_forest.zip").readBytes())
    }

    @Test
    fun installAsksForGameFolderThenCopiesMaps() {
        // The game's Maps folder under root, where HostFiles writes the copied map once the tree
        // is granted.
        val maps = File(root, "Android/data/com.F2Games.GBDE/files/Maps").apply { mkdirs() }
        // A mounted primary volume at root, matching the "primary:" document ids that HostFiles
        // maps onto root.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build())
        details().click(R.id.btn_install)
        dialog().click(R.id.btn_done)
        // The first dialog confirms the install, and the permission dialog then leads to the
        // folder picker.
        idleUntil { dialog() is PermissionDialog }
        dialog().click(R.id.btn_done)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.action)
        assertEquals(buildDocumentUri(DOCS, ANDROID_DOCID), pick.getParcelableExtra<Uri>(EXTRA_INITIAL_URI))
        // Grants the tree the picker started at; the copy then runs through HostFiles' call and
        // query.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(buildTreeDocumentUri(DOCS, ANDROID_DOCID)))
        idleUntil { titled(R.string.install_success) }
        assertEquals("MAP", File(maps, "forest.map").readText())
        assertFalse(File(downloads, "forest.map").exists())
        assertEquals(app.getString(R.string.ok), dialog().text(R.id.btn_done))
        dialog().click(R.id.btn_done)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun offlineActionsOnlyToast() {
        val view = details()
        // The details screen is itself a dialog, so this is the dialog that the offline clicks
        // must not replace.
        val last = dialog()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        listOf(R.id.btn_download, R.id.btn_share, R.id.btn_install).forEach { view.click(it) }
        idleUntil { true }
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        assertSame(last, dialog())
        assertEquals(0, zipRequests)
    }

    /**
     * One frame in, the screen is still fading; after 20 more frames it has gone home.
     */
    private fun closesAfterFade() {
        firstFrame()
        assertEquals(R.id.details, activity.navController.currentDestination!!.id)
        repeat(20) { firstFrame() } // a paused choreographer draws one frame per clock advance
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)
    }

    @Test
    fun backAndBackKeyCloseAfterFade() {
        details().click(R.id.btn_back)
        closesAfterFade()
        reopen()
        val dialog = (activity.currentFragment as DetailsFragment).requireDialog()
        // Both halves are sent, because a Dialog starts tracking back on the down and acts on the
        // up.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dialog.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        closesAfterFade()
    }

    @Test
    fun fileRules() {
        // Spaces, brackets and the listed symbols are dropped while '_' is kept, leaving
        // "mapv2_a.map".
        assertEquals("mapv2_a.map", FileUtils.replaceChars("map (v2)|\\?*<\">:+/%№!_a.map"))

        // m.rar was never written, so unzipping it must throw IOException.
        assertThrows(IOException::class.java) { FileUtils.unzip(app, File(app.filesDir, "m.rar"), "goreBox_mods", true) }
        // A macOS metadata entry sits beside the real map; only the cleaned name a1.map may come
        // out, in a folder named after the zip.
        val file = File(app.filesDir, "my_map.zip").apply { writeBytes(zipOf("__MACOSX/._a (1).map" to "", "a (1).map" to "A")) }
        FileUtils.unzip(app, file, "goreBox_mods", true)
        assertEquals(listOf("a1.map"), File(downloads, "my_map").list()!!.toList())
        File(downloads, "empty_map").mkdirs()
        // "My Map" matches my_map, which holds a file, "Empty Map" matches an empty folder, and
        // "Other" matches nothing; only the folder with content counts.
        assertEquals(listOf(true, false, false), listOf("My Map", "Empty Map", "Other").map { FileUtils.checkExistingFiles(it) })
    }

    @Test
    fun screensObserveOnlyWhileTheirViewsLive() {
        details()
        val screen = activity.window.decorView
        // Baseline taken with details open; each screen visited below must remove its observers
        // when its view goes.
        val observers = (activity.lifecycle as LifecycleRegistry).observerCount
        activity.navController.popBackStack()
        // Home: closing the search observes the list again.
        repeat(4) { screen.click(R.id.btn_search); firstFrame() }
        activity.navController.navigate(R.id.home_to_trial, bundleOf("position" to 0, "span" to 2))
        // Trial: each tab observes the text again.
        listOf(R.id.btn_setting_privacy, R.id.btn_setting_terms, R.id.btn_close).forEach { firstFrame(); screen.click(it) }
        reopen()
        assertEquals(observers, (activity.lifecycle as LifecycleRegistry).observerCount)
    }

    /**
     * use closes the ZipOutputStream first, which writes the central directory, so toByteArray
     * returns a complete archive.
     */
    private fun zipOf(vararg entries: Pair<String, String>) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z -> entries.forEach { z.putNextEntry(ZipEntry(it.first)); z.write(it.second.toByteArray()) } }
    }.toByteArray()
}
