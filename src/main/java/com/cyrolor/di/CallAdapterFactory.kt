/*
 * RxJava2 call adapter whose calls run through Retrofit's asynchronous enqueue path.
 */
package com.cyrolor.di

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

val callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.createAsync()
