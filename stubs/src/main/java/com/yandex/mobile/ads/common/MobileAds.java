// Stand-in for Yandex Mobile Ads' MobileAds (not served here): initialize answers at once, and one
// test switch makes every Yandex ad load fail.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public class MobileAds {
    private static boolean loadFailure;
    /** Test record: how many times initialize ran. */
    public static int initCount;

    /** Test hook: while true, every Yandex ad load ends in onAdFailedToLoad. */
    public static void setLoadFailure(boolean fail) {
        loadFailure = fail;
    }

    public static void initialize(Context context, InitializationListener listener) {
        initCount++;
        listener.onInitializationCompleted();
    }

    /** Stand-in internal: posts loaded, or failed when a test asked for failure, to the main looper. */
    public static void deliver(Runnable loaded, Consumer<AdRequestError> failed) {
        boolean fail = loadFailure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) failed.accept(new AdRequestError("No fill."));
            else loaded.run();
        });
    }
}
