/*
 * Opens RecoverPasswordActivity for a result with request code 0. The phone number goes in the
 * "phoneNumber" extra, which the activity uses as its initial number.
 */
package com.cyrolor.ui.init.auth.recoverpassword

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

internal fun Activity.startRecoverPasswordActivityForResult(phoneNumber: String) {
    startActivityForResult(
        RecoverPasswordActivity::class.java,
        requestCode = 0,
        extras = Bundle(
            "phoneNumber" to phoneNumber
        )
    )
}
