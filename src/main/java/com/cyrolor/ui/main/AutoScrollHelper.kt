/*
 * Advances banner pages on a timer, switched on or off by remote settings and tied to a lifecycle.
 * On resume it subscribes to the main-screen settings subject. Each emission either starts a
 * 3-second interval that calls nextPageCallback on the main thread or stops it, as isScrollEnable
 * decides. On pause it marks itself backgrounded and disposes both subscriptions; onCleared
 * disposes them without touching the flag.
 */
package com.cyrolor.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.ScrollSettings

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AutoScrollHelper(
    private val firebaseDbManager: LiveFirebaseDbManager,
    private val isScrollEnable: (scrollSettings: ScrollSettings?) -> Boolean,
    private val nextPageCallback: () -> Unit
) : LifecycleObserver {

    private var settingsDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null

    /**
     * Starts true, so no tick advances a page until the first settings emission clears it; each
     * timer tick checks it before calling back.
     */
    private var taskInBackground = true

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkAutoBannerAutoScroll() {
        // Disposing first means repeated resumes never leave two settings subscriptions alive.
        settingsDisposable?.dispose()
        settingsDisposable =
            firebaseDbManager.mainScreensSettingsSubject
                .map {
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    taskInBackground = false
                    if (isScrollEnable(it.scroll)) {
                        startTimer()
                    } else {
                        stopTimer()
                    }
                }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopBannerAutoScroll() {
        taskInBackground = true
        onCleared()
    }

    fun onCleared() {
        settingsDisposable?.dispose()
        timerDisposable?.dispose()
    }

    private fun startTimer() {
        // The running interval is disposed before a new one is made, so each emission leaves at
        // most one timer; its first tick fires 3000 ms after subscription.
        stopTimer()
        timerDisposable =
            Observable.interval(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (taskInBackground.not())
                        nextPageCallback()
                }
    }

    private fun stopTimer() {
        timerDisposable?.dispose()
    }

}
