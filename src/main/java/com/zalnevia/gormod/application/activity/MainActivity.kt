/*
 * Hosts the navigation graph and acts as the MainListener for its fragments, forwarding each call
 * almost one-to-one. Preference reads and writes go to SharedManager, and ad and billing calls go
 * to AdmodManager. onCreate must run before any listener method because it creates the binding,
 * navController, sharedManager and admodManager, and the lateinit fields throw if read earlier.
 * AdmodManager gets the binding so it can reach the banner views in this activity's layout.
 */
package com.zalnevia.gormod.application.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.AdmodManager
import com.zalnevia.gormod.application.admob.billing.BillingManager
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.zalnevia.gormod.application.preference.SharedManager
import com.zalnevia.gormod.application.utils.AppUtils
import com.zalnevia.gormod.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainListener {
    private lateinit var sharedManager: SharedManager
    private lateinit var admodManager: AdmodManager
    private lateinit var navController: NavController
    /**
     * Nullable so it can be cleared in onDestroy; the non-null assertions below rely on it being
     * set at the top of onCreate.
     */
    private var binding: ActivityMainBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        // Casting to a nullable type and then using !! still throws if the layout has no fragment
        // with this id.
        val host =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        navController = host!!.navController
        // The toolbar title and up arrow follow the current destination, and up presses arrive
        // through onSupportNavigateUp.
        NavigationUI.setupActionBarWithNavController(this, navController)
        sharedManager = SharedManager(applicationContext)
        // The AdmodManager constructor picks an ad network and starts loading ads at once.
        admodManager = AdmodManager(this, binding!!)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun getPreferenceCount(): Int {
        return sharedManager.count
    }

    override fun setPreferenceCount(count: Int) {
        sharedManager.count = count
    }

    override fun setPreferenceStringList(iconSet: ArrayList<String>, key: String) {
        sharedManager.setList(iconSet, key)
    }

    override fun getPreferenceStringList(key: String): ArrayList<String> {
        return sharedManager.getList(key)
    }

    override fun subscribe(listener: BillingManager.SubscribeListener) {
        admodManager.subscribe(listener)
    }

    override fun isPurchased(): Boolean {
        return admodManager.isPurchased()
    }

    override fun setAppOpenPurchase(purchased: Boolean) {
        admodManager.setAppOpenPurchase(purchased)
    }

    override fun showAppOpen() {
        admodManager.showAppOpen()
    }

    override fun showRewarded(listener: RewardedListener) {
        admodManager.showRewarded(listener)
    }

    override fun showInterstitial(callback: InterstitialListener) {
        admodManager.showInterstitial(callback)
    }

    override fun showRewardedInterstitial(listener: RewardedListener) {
        admodManager.showRewardedInterstitial(listener)
    }

    override fun showBanner(show: Boolean) {
        admodManager.showBanner(show)
    }

    override fun openDownload(path: String) {
        // Adds the file to the media index. Both callbacks are null, so the file is opened without
        // waiting for the scan to finish.
        MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
        AppUtils.openDownloaded(this, path)
    }

    override fun onBackPressed() {
        // Routes back presses through the dispatcher, so registered back callbacks are tried
        // before the default behaviour.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity's reference to the view hierarchy. AdmodManager still holds the
        // binding it was given.
        binding = null
    }
}
