/*
 * Exposes the AppsFlyer SDK singleton, fetched anew on each read.
 */
package com.cyrolor.io.analytics.impl

import com.appsflyer.AppsFlyerLib

val appsFlyerLib: AppsFlyerLib get() = AppsFlyerLib.getInstance()
