// Stand-in for Yandex Mobile Ads' Reward (not served here): the app reads nothing from it.
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
