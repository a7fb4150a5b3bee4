// Stand-in for Google Mobile Ads' RewardItem (not served here): the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
