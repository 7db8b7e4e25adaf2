package com.cyrolor.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Raised by every setValue and cleared by the first delivery, so each value reaches one
     * observer once.
     */
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every wrapped observer races on compareAndSet; only the winner receives the value.
        if (hasActiveObservers()) {
            Log.w(
                TAG, "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        // Must be raised before super.setValue, which notifies active observers right away and
        // would otherwise find the flag false.
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    fun call() {
        // Null still counts as an event because setValue raises the flag.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
