/*
 * Clears the shared isActive flag after the background work completed; it is posted through
 * doInUiThread.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref

class HandleOpenProductDeactivateOnSuccess(
    private val isActive: Ref.BooleanRef
): Function0<Unit> {

    override fun invoke() {
        isActive.element = false
    }
}
