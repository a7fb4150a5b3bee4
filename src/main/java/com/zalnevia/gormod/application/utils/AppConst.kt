/*
 * Shared constants: the target package name, its Android/data document ID and storage provider
 * authority for tree access, the Maps path under that package, and key strings built by prefixing
 * APP_NAME.
 */
package com.zalnevia.gormod.application.utils

object AppConst {
    const val ANDROID_DOCID = "primary:Android/data/com.F2Games.GBDE"
    const val EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents"
    const val PACKAGE_NAME = "com.F2Games.GBDE"

    const val PACKAGE = "Android/data/com.F2Games.GBDE/files/Maps"

    const val APP_NAME = "goreBox_mods"
    /**
     * Each key is APP_NAME followed by a suffix such as .KEY_DOWN, so keys from this app stay
     * apart from other apps' keys.
     */
    const val KEY_DOWNLOAD = APP_NAME + ".KEY_DOWN"
    const val KEY_FILES = APP_NAME + ".KEY_FILES"
    const val KEY_INSTALL = APP_NAME + ".KEY_INST"

    const val KEY_COUNT = APP_NAME + ".KEY_COUNT"
    const val KEY_STRING = APP_NAME + ".KEY_STRING"
    const val KEY_TIME = APP_NAME + ".KEY_TIME"
    const val SHOW_TIME = 60_000L

    const val PREF_NAME = APP_NAME + ".PREF_NAME"
    const val POSITION = "position"
    const val FROM_PREMIUM = "fromPremium"
    const val FROM_SPLASH = "fromSplash"
    const val ENTITY = "entity"
    const val SPAN = "span"

}
