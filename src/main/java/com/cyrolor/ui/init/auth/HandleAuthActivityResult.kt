/*
 * Dispatches on the "status" string that AuthActivity returns. A missing status throws
 * NullPointerException, and an unknown value throws RuntimeException.
 */
package com.cyrolor.ui.init.auth

import android.os.Bundle

fun handleAuthActivityResult(
    result: Bundle,
    onCancel: () -> Unit,
    onSuccess: () -> Unit,
) {
    when (val status = result.getString("status")!!) {
        "Canceled" -> onCancel()
        "Success" -> onSuccess()
        else -> throw RuntimeException("status: $status")
    }
}
