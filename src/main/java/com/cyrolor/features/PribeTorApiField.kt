/*
 * Holds the one PribeTorApi instance; the getter returns it and is named pribeTorApiOf for Java
 * callers.
 */
package com.cyrolor.features

val pribeTorApi: PribeTorApi = PribeTorApi(
    controllerParameterValue = "",
    mainScreenSettingsFirebaseKey = "mainScreenSettings",
    easyPaySecretKey = "",
    easyPayPartnerKey = "",
    easyPayServiceKey = null,
)

@JvmName("pribeTorApiOf")
fun getPribeTorApi(): PribeTorApi = pribeTorApi
