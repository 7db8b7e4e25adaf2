/*
 * Hosts the recover-password screen and connects its controller's navigation callbacks to the
 * Android activity. Backing out finishes without setting a result, so the caller gets
 * RESULT_CANCELED. Success finishes with RESULT_OK and the directive bundle that
 * handleRecoverPasswordActivityResult reads.
 */
package com.cyrolor.ui.init.auth.recoverpassword

import android.app.Activity
import android.os.Bundle
import com.cyrolor.ui.init.auth.terms.startPolicyActivity
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

internal class RecoverPasswordActivity : ViewControllerActivity() {

    // Created once, on first access
    private val viewControllerVal: Val<RecoverPasswordViewController> = object : CachedVal<RecoverPasswordViewController>() {
        override fun initValue() =
            RecoverPasswordViewController(
                initialPhoneNumber = (intent.extras ?: Bundle()).getString("phoneNumber") ?: "+380",
                goBack = ::goBack,
                goBackWithSuccess = ::goBackWithSuccess,
                goToTerms = ::goToTerms,
            )
    }

    override val viewController: RecoverPasswordViewController get() = viewControllerVal()

    private fun goBack() {
        finish()
    }

    private fun goBackWithSuccess() {
        // The "directive" key and the "Success" value must match the strings checked in
        // handleRecoverPasswordActivityResult.
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "directive" to "Success"
            )
        )
    }

    private fun goToTerms(title: String, url: String) {
        startPolicyActivity(title, url)
    }

}
