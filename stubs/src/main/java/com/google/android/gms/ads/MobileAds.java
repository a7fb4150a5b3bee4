// Stand-in for Google Mobile Ads' MobileAds (not served here): initialize answers at once, and one
// test switch makes every Google ad load fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean loadFailure;
    /** Test record: how many times initialize ran. */
    public static int initCount;

    /** Test hook: while true, every Google ad load ends in onAdFailedToLoad. */
    public static void setLoadFailure(boolean fail) {
        loadFailure = fail;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initCount++;
        listener.onInitializationComplete(new InitializationStatus() {});
    }

    /** Stand-in internal: posts the load result of a full-screen ad to the main looper. */
    public static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        boolean fail = loadFailure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) callback.onAdFailedToLoad(new LoadAdError("No fill."));
            else callback.onAdLoaded(ad);
        });
    }
}
