/*
 * Keeps one preloaded interstitial and shows it at most once per SHOW_TIME interval. preLoad must
 * run first: it builds a fresh ad, attaches the event listener and starts loading, and each
 * dismissal calls preLoad again so the next ad is ready. show stores the caller's
 * InterstitialListener for the dismissal event to notify. When no ad can be shown, show calls
 * onAdsDismiss at once, so the caller resumes either way.
 */
package com.zalnevia.gormod.application.admob.yandex

import android.content.Context
import android.content.res.Resources
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.utils.AppConst
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

class YanInterstitialAds(private val context: Context){
    private var interstitialAd: InterstitialAd? = null
    /**
     * Wall-clock time of the last display, set in onAdShown rather than when show is called.
     */
    private var lastTime: Long = 0
    private val res: Resources = context.resources
    private var listener: InterstitialListener? = null

    fun preLoad(){
        interstitialAd = InterstitialAd(context)
        interstitialAd!!.setAdUnitId(res.getString(R.string.yan_interstitial))
        val adRequest = AdRequest.Builder().build()
        interstitialAd!!.setInterstitialAdEventListener(object : InterstitialAdEventListener{
            override fun onAdLoaded() { }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                // Nulling the ad makes show skip straight to onAdsDismiss; nothing here retries,
                // so interstitials stay off until preLoad runs again.
                interstitialAd = null
            }

            override fun onAdShown() {
                lastTime = System.currentTimeMillis()
            }

            override fun onAdDismissed() {
                if (listener != null) {
                    listener!!.onAdsDismiss()
                }
                // Reloading after each dismissal replaces the spent ad object with a new one for
                // the next show.
                preLoad()
            }

            override fun onAdClicked() { }

            override fun onLeftApplication() { }

            override fun onReturnedToApplication() { }

            override fun onImpression(impressionData: ImpressionData?) { }

        })
        interstitialAd!!.loadAd(adRequest)
    }

    fun show(callback: InterstitialListener){
        this.listener = callback
        // An ad still loading would show nothing, so only a loaded one is shown.
        if (interstitialAd?.isLoaded == true){
            // SHOW_TIME (60 s) since the last shown ad; lastTime starts at 0, so the first show
            // passes this check.
            if ((System.currentTimeMillis() - lastTime) > AppConst.SHOW_TIME){
                interstitialAd!!.show()
            } else {
                callback.onAdsDismiss()
            }
        }  else {
            callback.onAdsDismiss()
        }
    }
}
