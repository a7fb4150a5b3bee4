// Stand-in for Yandex Mobile Ads' InterstitialAd (not served here): loadAd posts the result to the
// main looper; show reports shown, then dismissed, at once, and shows nothing while it still loads.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

public class InterstitialAd {
    /** Test record: how many interstitials were shown. */
    public static int shownCount;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.deliver(() -> {
            loaded = true;
            listener.onAdLoaded();
        }, error -> listener.onAdFailedToLoad(error));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        shownCount++;
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
