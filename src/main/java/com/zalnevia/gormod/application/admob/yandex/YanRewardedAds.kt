/*
 * Loads and shows a rewarded ad on demand, with no preloading: each show call builds a new ad,
 * starts the load and attaches a listener that shows the ad as soon as it loads. The outcome goes
 * to the given RewardedListener: onError when loading fails, onSuccess when a shown ad is
 * dismissed.
 */
package com.zalnevia.gormod.application.admob.yandex

import android.content.Context
import android.content.res.Resources
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

class YanRewardedAds(private val context: Context){
    private var rewardedAd: RewardedAd? = null
    private val res: Resources = context.resources
    /**
     * Tracks whether the current ad reached the screen; reset on each show call and set by the
     * loaded, shown and rewarded events.
     */
    private var isConsumed = false

    fun show(listener: RewardedListener){
        isConsumed = false
        rewardedAd = RewardedAd(context)
        rewardedAd!!.setAdUnitId(res.getString(R.string.yan_rewarded))
        val adRequest = AdRequest.Builder().build()
        rewardedAd!!.loadAd(adRequest)
        rewardedAd!!.setRewardedAdEventListener(object : RewardedAdEventListener{
            override fun onAdLoaded() {
                if (rewardedAd != null){
                    rewardedAd!!.show()
                    isConsumed = true
                }
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                rewardedAd = null
                listener.onError()
            }

            override fun onAdShown() {
                isConsumed = true
            }

            override fun onAdDismissed() {
                rewardedAd = null
                // Only a dismissal after the ad was shown reports success; otherwise the listener
                // gets no call here.
                if (isConsumed){
                    listener.onSuccess()
                }
            }

            override fun onRewarded(reward: Reward) {
                isConsumed = true
            }

            override fun onAdClicked() { }

            override fun onLeftApplication() { }

            override fun onReturnedToApplication() { }

            override fun onImpression(impressionData: ImpressionData?) { }

        })
    }
}
