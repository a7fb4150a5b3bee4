/*
 * Reports a rewarded ad's outcome: shown then dismissed, or failed.
 */
package com.zalnevia.gormod.application.admob.interfaces

interface RewardedListener {
    fun onSuccess()
    fun onError()
}
