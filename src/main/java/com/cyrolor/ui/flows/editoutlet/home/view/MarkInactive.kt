/*
 * UI-thread callback clearing the shared isActive flag after normal completion.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import kotlin.jvm.internal.Ref

class MarkInactive(private val isActive: Ref.BooleanRef) : Function0<Unit> {

    override operator fun invoke() {
        isActive.element = false
    }

}
