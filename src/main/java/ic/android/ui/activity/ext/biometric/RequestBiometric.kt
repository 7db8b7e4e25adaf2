/*
 * Shows the system biometric prompt for an activity and reports the result through the activity's
 * onBiometricSuccess, onBiometricCanceled or onBiometricError. Below Android P the request goes to
 * the fingerprint-manager path instead. Activities that are not AbstractActivity throw
 * NotSupportedException, and when biometrics are unsupported the error callback fires without any
 * prompt. A user cancel counts as a cancellation; any other authentication error logs its text at
 * debug level, shows it as a long toast, then reports an error.
 */
package ic.android.ui.activity.ext.biometric

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.widget.Toast

import ic.android.app.thisApp
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.biometric.old.requestBiometricBeforeAndroidP
import ic.base.throwables.NotSupportedException
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun Activity.requestBiometric(titleText: String, cancelText: String) {

    // BiometricPrompt exists only from API 28 (P), so older versions return here before it is
    // touched.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return requestBiometricBeforeAndroidP()

    // After this check the receiver is smart-cast to AbstractActivity for the rest of the
    // function.
    if (this !is AbstractActivity) throw NotSupportedException.Runtime("className: ${ this::class.qualifiedName ?: "Unknown" }")

    if (!isBiometricSupported()) return onBiometricError()

    val prompt = BiometricPrompt.Builder(this)
        .setTitle(titleText)
        .setNegativeButton(cancelText, this.mainExecutor) { _, _ ->
            onBiometricCanceled()
        }
        .build()

    prompt.authenticate(

        CancellationSignal().also { signal ->

            signal.setOnCancelListener {
                onBiometricCanceled()
            }

        },

        this.mainExecutor,

        object: BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // For example, BIOMETRIC_ERROR_USER_CANCELED goes to onBiometricCanceled, while
                // BIOMETRIC_ERROR_LOCKOUT takes the toast-and-error branch.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    onBiometricCanceled()
                } else {
                    // A null errString skips the log and the toast, but onBiometricError still
                    // fires.
                    errString?.let {
                        val text = it.toString()
                        // Log the error text, then show it as a long toast
                        val level = LogLevel.Debug
                        if (globalLogger.isLogLevelEnabled(level)) {
                            // The logger's mutex is held only around the write and released in
                            // finally, so a throwing implementLog cannot leave it seized.
                            val mutex = (globalLogger as Mutable).mutex
                            mutex.seize()
                            try {
                                globalLogger.implementLog(level, "showToast", "text: \"$text\"")
                            } finally {
                                mutex.release()
                            }
                        }
                        Toast.makeText(thisApp, text, Toast.LENGTH_LONG).show()
                    }
                    onBiometricError()
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                onBiometricSuccess()
            }

        }

    )

}
