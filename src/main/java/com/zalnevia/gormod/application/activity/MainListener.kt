/*
 * Contract fragments use to reach their host: the ad and billing calls inherited from
 * AdmobListener, plus preference storage and opening downloaded files.
 */
package com.zalnevia.gormod.application.activity

import com.zalnevia.gormod.application.admob.interfaces.AdmobListener
import java.util.ArrayList

interface MainListener: AdmobListener {
    fun setPreferenceCount(count: Int)

    fun getPreferenceCount() : Int

    fun setPreferenceStringList(iconSet: ArrayList<String>, key: String)

    fun getPreferenceStringList(key: String) : ArrayList<String>

    fun openDownload(path: String)
}
