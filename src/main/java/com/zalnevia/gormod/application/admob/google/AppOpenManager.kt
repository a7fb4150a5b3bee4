/*
 * Loads and shows one app-open ad when the whole app comes back to the foreground, unless a
 * purchase flag is set. It registers for activity callbacks to track the current activity and for
 * process lifecycle events, where ON_START calls showAdIfAvailable. A loaded ad counts as
 * available for 4 hours. Dismissal or a failed show clears it and fetches the next one. lastTime
 * and SHOW_TIME space out shows, and the purchase flag lives in the companion, so setPurchased
 * affects every instance.
 */
package com.zalnevia.gormod.application.admob.google

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.App
import com.zalnevia.gormod.application.utils.AppConst
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenManager(private val application: App) : Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {

    private var appOpenAd: AppOpenAd? = null
    /**
     * Time the current ad was loaded; isAdAvailable uses it for expiry.
     */
    private var loadTime:Long = 0
    /**
     * Time the last ad was shown, compared against SHOW_TIME before the next show.
     */
    private var lastTime:Long = 0
    private var currentActivity: Activity? = null
    private var isShowingAd = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Blocks later loads and foreground shows only; an ad that is already loaded is kept.
     */
    fun setPurchased(purchased: Boolean) {
        isPurchased=purchased
    }

    fun fetchAd() {
        if (isPurchased) return

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return
        }
        // Loading is asynchronous, so a second call before onAdLoaded still sees no ad and starts
        // another load.
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = Date().time
                }

                // A failed load leaves appOpenAd null, so the next showAdIfAvailable call fetches
                // again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
            }
        val request = AdRequest.Builder().build()

        AppOpenAd.load(
            application, application.getString(R.string.key_ad_mob_app_open), request,
            loadCallback
        )
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * Cleared when any activity is destroyed, so no ad is shown until another activity starts or
     * resumes.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    fun showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {

                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        isShowingAd = false
                        fetchAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        appOpenAd = null
                        isShowingAd = false
                        fetchAd()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        lastTime= System.currentTimeMillis()
                    }
                }
            // The callback is attached before the throttle check, so it is in place whenever show
            // eventually runs.
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            // Show at most once per minute.
            if (currentActivity != null) {
                // lastTime starts at 0, so before the first show the difference is the whole
                // current epoch time. After that, the ad is shown only once more than SHOW_TIME ms
                // have passed; otherwise it stays loaded for a later call.
                if(System.currentTimeMillis() - lastTime > AppConst.SHOW_TIME) {
                    appOpenAd!!.show(currentActivity!!)
                }
            }
            } else {

        // While an ad is showing it is still available, so this fetch returns early; it loads only
        // when no usable ad exists.
        fetchAd()
        }
    }

    /**
     * With numHours 4, the limit is 3600000 × 4 = 14,400,000 ms after loadTime.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_START) {
            if (isPurchased) return
            showAdIfAvailable()
        }
    }

    companion object {

        /**
         * Kept in the companion, so the flag is shared across instances and survives a new
         * AppOpenManager.
         */
        private var isPurchased = false
    }
}
