/*
 * Hilt application class that installs multidex once the base context is attached and sets a
 * global RxJava error handler.
 */
package com.zalnevia.gormod.application

import android.content.Context
import androidx.multidex.MultiDex
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.rxjava3.plugins.RxJavaPlugins

@HiltAndroidApp
class App: Hilt_App() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // The empty handler drops any error RxJava cannot deliver instead of letting it crash the
        // app.
        RxJavaPlugins.setErrorHandler {}
    }
}
