/*
 * Runs fingerprint authentication for versions before Android P, with the same outcomes as the
 * BiometricPrompt path. FingerprintManager shows no dialog of its own. It is called with no crypto
 * object, flags 0 and a null handler, so callbacks arrive on the main looper. Non-AbstractActivity
 * receivers throw, and unsupported hardware reports an error at once.
 */
package ic.android.ui.activity.ext.biometric.old

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.widget.Toast

import ic.android.app.thisApp
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.biometric.isBiometricSupported
import ic.base.throwables.NotSupportedException
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun Activity.requestBiometricBeforeAndroidP() {

    // The smart cast from this check is what lets the callbacks below reach the onBiometric
    // methods.
    if (this !is AbstractActivity) throw NotSupportedException.Runtime("className: ${ this::class.qualifiedName ?: "Unknown" }")

    if (!isBiometricSupported()) return onBiometricError()

    fingerprintManager.authenticate(

        null,

        CancellationSignal().also { signal ->

            signal.setOnCancelListener {
                onBiometricCanceled()
            }

        },

        0,

        object: FingerprintManager.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // Only FINGERPRINT_ERROR_CANCELED counts as a cancellation; every other code shows
                // its text, if any, and reports an error.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    onBiometricCanceled()
                } else {
                    errString?.let {
                        val text = it.toString()
                        // Log the error text, then show it as a long toast
                        val level = LogLevel.Debug
                        if (globalLogger.isLogLevelEnabled(level)) {
                            // The mutex is held only for the write and released in finally, even
                            // if logging throws.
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

            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                onBiometricSuccess()
            }

        },

        null

    )

}
