package com.cyrolor.features

/**
 * The backend environment the app talks to: the controller sent with every request, the Firebase
 * key of the main-screen settings, and the EasyPay keys (blanked in this build; a null service key
 * leaves the per-mode keys from Paysystem in use).
 */
class PribeTorApi(
    val controllerParameterValue: String,
    val mainScreenSettingsFirebaseKey: String,
    val easyPaySecretKey: String,
    val easyPayPartnerKey: String,
    val easyPayServiceKey: String?,
)
