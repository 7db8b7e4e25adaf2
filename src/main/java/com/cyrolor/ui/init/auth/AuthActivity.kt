/*
 * Hosts the authentication screen as an activity. An anonymous AuthViewController forwards its
 * four navigation callbacks to private methods here, which either finish with a status bundle or
 * start the recover-password or terms screens. A receiver for the "com.reteno.custom-inapp-data"
 * broadcast is registered in beforeCreate and unregistered in afterDestroy, so those two hooks
 * must stay paired. A result from the recover-password screen becomes a success finish, and any
 * other result throws.
 */
package com.cyrolor.ui.init.auth

import android.app.Activity
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.cyrolor.push.MainRetenoInAppDataReceiver
import com.cyrolor.ui.init.auth.ext.notifyBackButton
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordActivity
import com.cyrolor.ui.init.auth.recoverpassword.startRecoverPasswordActivityForResult
import com.cyrolor.ui.init.auth.terms.startPolicyActivity
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import kotlin.reflect.KClass

class AuthActivity : ViewControllerActivity() {

    /**
     * One instance lives as long as the activity, so the same object registered in beforeCreate is
     * the one passed to unregisterReceiver.
     */
    private val retenoReceiver = MainRetenoInAppDataReceiver()

    override val viewController = object : AuthViewController() {
        override fun goBackWithCancel() {
            this@AuthActivity.goBackWithCancel()
        }

        override fun goBackWithSuccess() {
            this@AuthActivity.goBackWithSuccess()
        }

        override fun goToRecoverPassword(phoneNumber: String) {
            this@AuthActivity.goToRecoverPassword(phoneNumber)
        }

        override fun goToTerms(title: String, url: String) {
            this@AuthActivity.goToTerms(title, url)
        }
    }

    override fun onBackButton() = viewController.notifyBackButton()

    private fun goBackWithCancel() {
        // Both outcomes finish with RESULT_OK, so the caller can tell them apart only by the
        // "status" string, which handleAuthActivityResult reads.
        finishWithResult(
            RESULT_OK,
            Bundle(
                Pair("status", "Canceled")
            )
        )
    }

    private fun goBackWithSuccess() {
        finishWithResult(
            RESULT_OK,
            Bundle(
                Pair("status", "Success")
            )
        )
    }

    private fun goToRecoverPassword(phoneNumber: String) {
        startRecoverPasswordActivityForResult(phoneNumber)
    }

    private fun goToTerms(title: String, url: String) {
        startPolicyActivity(title = title, url = url)
    }

    override fun beforeCreate(stateBundle: Bundle?) {
        val logger: Logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            // The cast assumes the global logger is Mutable; the log call runs while its mutex is
            // held, and finally releases the mutex even if logging throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "RetenoReceiver", "register AuthActivity")
            } finally {
                mutex.release()
            }
        }
        // On API 26 and above the receiver is registered with RECEIVER_EXPORTED, so broadcasts
        // with this action from other apps can reach it; older versions use the overload without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(retenoReceiver, IntentFilter("com.reteno.custom-inapp-data"), RECEIVER_EXPORTED)
        } else {
            registerReceiver(retenoReceiver, IntentFilter("com.reteno.custom-inapp-data"))
        }
    }

    override fun afterDestroy() {
        val logger: Logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "RetenoReceiver", "unregister AuthActivity")
            } finally {
                mutex.release()
            }
        }
        // Android's unregisterReceiver throws IllegalArgumentException if the receiver is not
        // registered, so this depends on beforeCreate having run.
        unregisterReceiver(retenoReceiver)
    }

    override fun onActivityResult(
        activityClass: KClass<out Activity>,
        result: Bundle,
    ) {
        when (activityClass) {
            RecoverPasswordActivity::class -> {
                // A missing "directive" fails the !! with a NullPointerException. Only "Success"
                // is handled, and it closes this screen with the same success status as a normal
                // sign-in.
                when (val directive = result.getString("directive")!!) {
                    "Success" -> goBackWithSuccess()
                    else -> throw RuntimeException("directive: $directive")
                }
            }

            else -> throw RuntimeException("activityClass: ${activityClass.qualifiedName}")
        }
    }

}
