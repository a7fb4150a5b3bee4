/*
 * Preloads one interstitial ad for an activity and shows it when the caller asks, then lets the
 * caller continue through the listener's onAdsDismiss. preLoad stores the loaded ad and attaches a
 * callback that reports dismissal or a failed show to whichever listener show stored last, and
 * records lastTime when the ad appears. show displays the ad only when one is loaded and more than
 * SHOW_TIME ms have passed since the last display; otherwise it calls onAdsDismiss at once.
 */
package com.zalnevia.gormod.application.admob.google

import android.app.Activity
import android.util.Log
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.utils.AppConst
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialManager(private val context: Activity) {

    /**
     * Set by a successful load and cleared by a failed load or a failed show; show reads it to
     * decide whether to display.
     */
    var mInterstitialAd: InterstitialAd? = null

    private val TAG = "Activity"

    var listener: InterstitialListener? = null

    /**
     * Starts at 0, so the first loaded ad passes the SHOW_TIME check unless SHOW_TIME exceeds the
     * current epoch time.
     */
    var lastTime:Long=0


    /**
     * Must finish loading before show can display anything; calling it again replaces the stored
     * ad.
     */
    fun preLoad() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.key_ad_mob_interstitial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd

                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                listener?.onAdsDismiss()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Cleared so that later show calls go straight to the listener
                                // instead of retrying this ad.
                                mInterstitialAd = null
                                listener?.onAdsDismiss()
                            }

                            override fun onAdShowedFullScreenContent() {
                                lastTime =System.currentTimeMillis()
                            }
                        }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.i(TAG, adError.message)
                    mInterstitialAd = null
                }
            })
    }

    fun show(listener: InterstitialListener) {

        // Stored before any branch, so the ad callbacks from preLoad report to this listener.
        this.listener = listener

        // Show at most once per minute; otherwise continue straight away.
        mInterstitialAd?.let {
            if(System.currentTimeMillis() - lastTime  >AppConst.SHOW_TIME){
                mInterstitialAd?.show(context)
            }else{
                listener.onAdsDismiss()
            }
        } ?: listener.onAdsDismiss()
    }
}
