/*
 * Provides one shared EasypayApi, lazily bound to WebEasypayApi on first read.
 */
package com.cyrolor.data.io.easypay.field

import com.cyrolor.data.io.easypay.EasypayApi
import com.cyrolor.data.io.easypay.imp.WebEasypayApi

val easyPayApi: EasypayApi by lazy { WebEasypayApi }
