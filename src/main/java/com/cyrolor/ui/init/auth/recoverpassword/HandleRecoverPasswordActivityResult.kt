/*
 * Reads the "directive" from a recover-password result bundle and calls onSuccess only for
 * "Success"; any other value throws.
 */
package com.cyrolor.ui.init.auth.recoverpassword

import android.os.Bundle

fun handleRecoverPasswordActivityResult(
    result: Bundle,
    onSuccess: () -> Unit
) {
    // The !! throws if the bundle has no "directive" string.
    val directive = result.getString("directive")!!
    when (directive) {
        "Success" -> {
            onSuccess()
        }
        else ->
            throw RuntimeException("directive: $directive")
    }
}
