/*
 * Request constants exposed as getter-backed properties, so each value is re-evaluated on every
 * read.
 */
package com.cyrolor.io.common.webapi

import android.os.Build

import ic.android.system.isHuawei

val APP_ID: String get() = "YOUR_APP_ID"
val APP_KEY: String get() = "YOUR_APP_KEY"

val NEW_CARD_PAYEE_ID: String get() = "14986"

val toIgnoreTrustCertificates: Boolean get() =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isHuawei
