/*
 * Unwraps DataWrapper streams to their data, and adapts a Play services Task to a Single.
 */
package com.cyrolor.util

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.cyrolor.data.model.DataWrapper

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

fun <T> Observable<DataWrapper<T>>.withoutDataWrapper(): Observable<T> =
    map { it.data }

fun <T> Flowable<DataWrapper<T>>.withoutDataWrapper(): Flowable<T> =
    map { it.data }

fun <T> Single<DataWrapper<T>>.withoutDataWrapper(): Single<T> =
    map { it.data }

fun <T> Task<T>.rx() = Single.fromCallable {
    // Blocks the subscribing thread for up to 20 seconds; a timeout or a task failure becomes the
    // Single's error.
    Tasks.await(this, 20, TimeUnit.SECONDS)
}
