package ic.android.ui.activity.ext.biometric

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.os.Build
import ic.android.ui.activity.ext.biometric.old.fingerprintManager

/**
 * Whether the device can authenticate the user biometrically now (hardware present and a biometric
 * enrolled).
 */
@Suppress("DEPRECATION")
fun Activity.isBiometricSupported() : Boolean =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		val biometricManager = getSystemService(BiometricManager::class.java)
		biometricManager != null && biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
	} else {
		fingerprintManager.let { it.isHardwareDetected && it.hasEnrolledFingerprints() }
	}
