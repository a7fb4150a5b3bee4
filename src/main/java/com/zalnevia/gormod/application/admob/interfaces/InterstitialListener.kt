/*
 * Callback fired when an interstitial closes or is skipped unshown.
 */
package com.zalnevia.gormod.application.admob.interfaces

interface InterstitialListener {
    fun onAdsDismiss()
}
