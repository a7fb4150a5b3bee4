// Stand-in for Yandex Mobile Ads' banner AdSize (not served here): a width.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class AdSize {
    public static final AdSize FULL_SCREEN = new AdSize(-1);

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize stickySize(Context context, int width) {
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
