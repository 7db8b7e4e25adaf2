/*
 * Gets the fingerprint system service from an activity, cast to FingerprintManager.
 */
package ic.android.ui.activity.ext.biometric.old

import android.app.Activity
import android.content.Context
import android.hardware.fingerprint.FingerprintManager

internal val Activity.fingerprintManager: FingerprintManager get() {
    return this.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
}
