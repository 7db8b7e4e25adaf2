package com.cyrolor.io.auth

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.cyrolor.di.serverApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.model.outlet.Outlet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Starts at 0 so the first call always uploads.
 */
private var firebasePushTokenUpdatedAt: Long = 0

fun uploadFirebaseTokenForOutlets(outlets: List<Outlet>) {
    if (outlets.isEmpty()) return
    val now = System.currentTimeMillis()
    // At most one upload per 240 000 ms (4 minutes). The time is stored before uploading, so a
    // failed upload still blocks retries for that window.
    if (now - firebasePushTokenUpdatedAt < 240_000) return
    firebasePushTokenUpdatedAt = now
    FirebaseMessaging.getInstance().token.let { task ->
        Observable
            .just(outlets.map { it.outletId }.filter { it.isNotEmpty() })
            .concatMapIterable { it }
            .concatMap { outletId ->
                val phone = PribeTorPrefs.phoneNumber.let { phoneNumber ->
                    if (phoneNumber.startsWith("+38")) phoneNumber.substring(3, phoneNumber.length) else phoneNumber
                }
                // concatMap sends one outlet at a time; errors go to the empty handler. The token
                // task may still run here: wait for it on this io thread.
                serverApi.updateFirebaseToken(outletId, phone, Tasks.await(task))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }
}
