// Stand-in for Yandex Mobile Ads' ImpressionData (not served here): never delivered.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
