/*
 * LiveData that hands each value to its observer once: setValue raises the pending flag, and the
 * observer wrapper clears it with compareAndSet before forwarding, so an observer that subscribes
 * again later does not get the old value a second time.
 */
package com.zalnevia.gormod.application.utils.event

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEvent<M> : MutableLiveData<M>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in M>) {
        // Only the first wrapper to run wins the compareAndSet, so any further observer misses the
        // value.
        if (hasActiveObservers())
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")

        // Observe the internal MutableLiveData.
        super.observe(owner, Observer { t: M? ->
            if (pending.compareAndSet(true, false))
                observer.onChanged(t as M)
        })
    }

    @MainThread
    override fun setValue(value: M?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Used for cases where M is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        value = null
    }

    companion object {

        private const val TAG = "SingleEvent"
    }
}
