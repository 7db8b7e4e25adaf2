/*
 * UI-thread callback clearing the shared isActive flag after the task failed.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import kotlin.jvm.internal.Ref

class MarkInactiveAfterError(private val isActive: Ref.BooleanRef) : Function0<Unit> {

    override operator fun invoke() {
        isActive.element = false
    }

}
